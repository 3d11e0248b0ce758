/*
 * Obtains a device token, caches it under "device_token" in the default preferences and mirrors it
 * in AppGlobals.deviceToken. It then uploads the token through TokenUploadTask, tracking progress
 * in "gm" in the package-named preferences: "" not yet tried, "0" pending, "1" accepted.
 * Afterwards it writes "sentTokenToServer" and sends a local "registrationComplete" broadcast,
 * even when something failed.
 */
package privador.photoblender.gcm_notification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.net.HttpURLConnection;

import privador.photoblender.R;

import unnamed.InstanceIdProvider;
import unnamed.TokenUploadTask;
import unnamed.AppGlobals;

public class RegistrationIntentService extends IntentService {


    private static final String[] TOPICS = {"global"};
    String gmState;
    int tokenState = 0;
    static SharedPreferences sharedPrefs;
    static SharedPreferences.Editor prefsEditor;

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try
        {
            String token = sharedPreferences.getString("device_token", null);
            AppGlobals.deviceToken =token;

            // A null cached token triggers a fresh fetch; InstanceIdListenerService clears
            // "device_token" on refresh so that later runs end up here.
            if (token==null) {
                InstanceIdProvider instanceID = InstanceIdProvider.getInstance(this);

                token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
                sharedPreferences.edit().putString("device_token", token).apply();
                AppGlobals.deviceToken=token;
                Log.e("Rowan GCM", "Device token obtained");
            }
            handleToken(token);
            // Reads sharedPrefs, which sendTokenOnce assigns, so this line must follow
            // handleToken. sentTokenToServer becomes true only when "gm" is "1".
            sharedPreferences.edit().putBoolean("sentTokenToServer", sharedPrefs.getString("gm", "").equals("1")).apply();
        } catch (Exception e)
        {
            // Any failure, such as the token fetch, records the token as not sent; the completion
            // broadcast below still goes out.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

    }

    private void handleToken(String token){

            sendTokenOnce(token);

    }

    // Uploads the token only once; the "gm" preference records whether the server took it
    private void sendTokenOnce(String token) {

        sharedPrefs = getSharedPreferences(getPackageName(), 0);
        gmState = sharedPrefs.getString("gm", "");
        // On the first run the missing "gm" value becomes "0", marking the token as pending
        // upload.
        if(tokenState == 0 && gmState.equals("")){
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmState = sharedPrefs.getString("gm", "");
        }

        if(isNetworkAvailable()){
            try {
                // Waits on this worker thread for the upload; a failed one leaves "gm" at "0", so the
                // next run sends it again.
                if (gmState.equals("0") && new TokenUploadTask(getApplicationContext()).execute(token).get() == HttpURLConnection.HTTP_OK) {

                    prefsEditor = sharedPrefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();

                }
            }catch (Exception e){

            }
        }

    }

    boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as available. When none is, the upload is
        // skipped and "gm" stays pending for a later run.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
