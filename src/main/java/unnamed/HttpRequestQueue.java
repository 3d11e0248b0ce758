package unnamed;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

/** The app's Volley request queue; RequestQueueFactory makes and starts one. */
public class HttpRequestQueue extends RequestQueue {
    HttpRequestQueue(Cache cache, Network network) {
        super(cache, network);
    }
}
