// Stand-in for the push service's messaging client (Google Cloud Messaging), which can't be had
// here: it reads a received push intent's message type.
package unnamed;

import android.content.Context;
import android.content.Intent;

public class CloudMessagingClient {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private CloudMessagingClient() {
    }

    public static CloudMessagingClient getInstance(Context context) {
        return new CloudMessagingClient();
    }

    /** The intent's message type; a push that names none is a plain data message. */
    public String getMessageType(Intent intent) {
        // The intent's action isn't checked here, while the real client gives null for an intent
        // that is not a push message.
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
