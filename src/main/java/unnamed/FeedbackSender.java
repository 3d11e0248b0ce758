package unnamed;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/** Posts a rating and its feedback text to the backend. */
public class FeedbackSender {
    public void sendFeedback(String rating, String feedback, Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("rating", rating);
        params.put("feedback", feedback);
        params.put("app_identifier", AppGlobals.appIdentifier);
        params.put("token", AppGlobals.deviceToken == null ? "" : AppGlobals.deviceToken);
        RequestQueueFactory.create(activity).add(new ByteArrayRequest(Request.Method.POST, AppGlobals.baseUrl + "/feedback",
                new ResponseCallbacks.SuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] response) {
                        Log.i("FeedbackSender", "Feedback sent");
                    }
                }, new ResponseCallbacks.FailureListener() {
                    @Override
                    public void onFailure(RequestError error) {
                        Log.e("FeedbackSender", "Error: " + error.getMessage());
                    }
                }, params));
    }
}
