// Stand-in for the Android support library's ContextCompat: reads the colour from the context's
// resources, as the framework does.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        // Uses the themed getColor at every API level, unlike ContextCompat, which falls back to
        // getColor(id) below API 23.
        return context.getResources().getColor(id, context.getTheme());
    }
}
