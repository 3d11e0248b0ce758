// Stand-in for the push service's instance-ID listener service, which can't be had here: a start
// of the service is a token refresh, handed to onTokenRefresh().
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TokenListenerService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
