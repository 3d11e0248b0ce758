/*
 * In the background, posts this device's token and the app id as a URL-encoded form to the
 * backend's token path. It returns the HTTP status code, or -1 when anything throws.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Sends this device's push token to the backend, with the app's id, as form fields. */
public class TokenUploadTask extends AsyncTask<String, Void, Integer> {
    public TokenUploadTask(Context context) {
    }

    @Override
    protected Integer doInBackground(String... tokens) {
        try {
            // Only the first argument is used; each value is URL-encoded as UTF-8, so a space
            // becomes "+".
            String form = "token=" + URLEncoder.encode(tokens[0], "UTF-8")
                    + "&app_identifier=" + URLEncoder.encode(AppGlobals.appIdentifier, "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(AppGlobals.baseUrl + "/token").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            // Closing completes the body before the status is read. getResponseCode also returns
            // -1 when the reply has no valid status, the same value as a failure.
            out.close();
            int code = connection.getResponseCode();
            connection.disconnect();
            return code;
        } catch (Exception e) {
            Log.e("TokenUploadTask", "Token upload failed", e);
            return -1;
        }
    }
}
