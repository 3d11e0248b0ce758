/*
 * Forwards any received broadcast to the context held since construction, calling its
 * updateAdVisibility when it is a SplashActivity, ExitActivity or ShareActivity; any other context
 * does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import privador.photoblender.Activity.ExitActivity;
import privador.photoblender.Activity.ShareActivity;
import privador.photoblender.Activity.SplashActivity;

public class ActivityCallbackReceiver extends WakefulBroadcastReceiver {

    Context activity;

    /**
     * Used when the system creates the receiver itself; activity then stays null, and since
     * instanceof is false for null, onReceive does nothing.
     */
    public ActivityCallbackReceiver() {
    }

    public ActivityCallbackReceiver(Context activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).updateAdVisibility();
        } else if (activity instanceof ExitActivity) {
            ((ExitActivity) activity).updateAdVisibility();
        } else if (activity instanceof ShareActivity) {
            ((ShareActivity) activity).updateAdVisibility();
        }
    }


}
