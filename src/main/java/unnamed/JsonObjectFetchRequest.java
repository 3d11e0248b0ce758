package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** Fetches a JSON object, sending the given body with methods that carry one. */
public class JsonObjectFetchRequest extends JsonObjectRequest {
    public JsonObjectFetchRequest(int method, String url, JSONObject body,
                                  final ResponseCallbacks.SuccessListener<JSONObject> successListener,
                                  final ResponseCallbacks.FailureListener failureListener) {
        super(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                successListener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failureListener.onFailure(new RequestError(error));
            }
        });
    }
}
