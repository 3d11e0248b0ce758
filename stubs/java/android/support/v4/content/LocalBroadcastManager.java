// Stand-in for the Android support library's LocalBroadcastManager: sends the broadcast through the
// framework, limited to this app's own package.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;

public class LocalBroadcastManager {
    private final Context context;

    private LocalBroadcastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    public boolean sendBroadcast(Intent intent) {
        // The support library delivers in-process, only to receivers registered with it, and
        // returns whether any matched. This goes through the system and always returns true.
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
        return true;
    }
}
