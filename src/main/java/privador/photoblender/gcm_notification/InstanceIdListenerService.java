package privador.photoblender.gcm_notification;

import android.content.Intent;

import unnamed.TokenListenerService;

public class InstanceIdListenerService extends TokenListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
