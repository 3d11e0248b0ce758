package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Loads images into views through Glide, tied to the lifecycle of the screen or context given. */
public class ImageLoader {
    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager withActivity(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager withContext(Context context) {
        return Glide.with(context);
    }
}
