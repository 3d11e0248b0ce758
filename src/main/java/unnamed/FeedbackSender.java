/*
 * Builds four form fields (rating, feedback text, app id and device token) and posts them to the
 * backend's feedback path through a new Volley queue tied to the given activity. The outcome is
 * only logged, so callers get no result back.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/** Posts a rating and its feedback text to the backend. */
public class FeedbackSender {
    public void sendFeedback(String rating, String feedback, Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("rating", rating);
        params.put("feedback", feedback);
        params.put("app_identifier", AppGlobals.appIdentifier);
        // A missing token is sent as an empty string, so the map never holds a null value.
        params.put("token", AppGlobals.deviceToken == null ? "" : AppGlobals.deviceToken);
        Volley.newRequestQueue(activity).add(new ByteArrayRequest(Request.Method.POST, AppGlobals.baseUrl + "/feedback",
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        Log.i("FeedbackSender", "Feedback sent");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Concatenation turns a null message into the text "null" rather than
                        // throwing.
                        Log.e("FeedbackSender", "Error: " + error.getMessage());
                    }
                }, params));
    }
}
