// Stand-in for the push service's instance-ID client, which can't be had here: a token is made on
// the device, one for each sender and scope, and kept there, not fetched.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceIdProvider {
    private final SharedPreferences tokens;

    private InstanceIdProvider(Context context) {
        tokens = context.getSharedPreferences("instance_id_tokens", Context.MODE_PRIVATE);
    }

    public static InstanceIdProvider getInstance(Context context) {
        return new InstanceIdProvider(context);
    }

    /**
     * Runs on any thread here, while the SDK's getToken throws IOException when called on the main
     * thread.
     */
    public synchronized String getToken(String senderId, String scope, Bundle extras) throws IOException {
        if (senderId == null || senderId.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String key = senderId + "|" + scope;
        String token = tokens.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.edit().putString(key, token).commit();
        }
        return token;
    }
}
