package unnamed;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/** Makes started request queues, cached in the app's cache folder. */
public class RequestQueueFactory {
    public static HttpRequestQueue create(Context context) {
        return createWithStack(context, new UrlConnectionStack());
    }

    public static HttpRequestQueue createWithStack(Context context, UrlConnectionStack stack) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        HttpRequestQueue queue = new HttpRequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(stack));
        queue.start();
        return queue;
    }
}
