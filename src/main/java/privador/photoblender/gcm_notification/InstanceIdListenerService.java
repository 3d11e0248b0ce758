package privador.photoblender.gcm_notification;

import android.content.Intent;
import android.preference.PreferenceManager;

import unnamed.TokenListenerService;

public class InstanceIdListenerService extends TokenListenerService {

    @Override
    public void onTokenRefresh() {
        // Drops the kept token and its sent flag, so registration gets the new token and uploads it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("device_token").apply();
        getSharedPreferences(getPackageName(), 0).edit().remove("gm").apply();
        // With both values gone, RegistrationIntentService fetches a fresh token and resets "gm"
        // to "0" before uploading it.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
