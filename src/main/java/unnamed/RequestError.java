package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/** A failed request: Volley's error, with the server's response where there was one. */
public class RequestError extends Exception {
    public final NetworkResponse networkResponse;

    public RequestError(VolleyError error) {
        super(error.getMessage(), error);
        networkResponse = error.networkResponse;
    }
}
