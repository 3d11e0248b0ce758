package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/** Fetches a response body as raw bytes, sending the given form parameters where there are any. */
public class ByteArrayRequest extends Request<byte[]> {
    private final ResponseCallbacks.SuccessListener<byte[]> successListener;
    private final Map<String, String> params;

    public ByteArrayRequest(int method, String url, ResponseCallbacks.SuccessListener<byte[]> successListener,
                            final ResponseCallbacks.FailureListener failureListener, Map<String, String> params) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failureListener.onFailure(new RequestError(error));
            }
        });
        this.successListener = successListener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        successListener.onSuccess(response);
    }
}
