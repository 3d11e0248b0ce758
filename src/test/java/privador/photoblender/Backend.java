package privador.photoblender;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.AppGlobals;
import unnamed.AppUtils;

/** Starts the backend stand-in on its shipped data, on a free port, and points the app at it. */
public final class Backend {
    private Backend() {
    }

    public static BackendServer start() throws IOException {
        // Port 0 lets the OS choose a free port. The data path is relative to the working
        // directory.
        BackendServer server = BackendServer.start(new File("stubs/backend/data"), 0);
        AppGlobals.baseUrl = server.baseUrl();
        // The trailing slash lets file names be appended directly, e.g. base + "/images/" +
        // "ad_icon.png".
        AppGlobals.imageBaseUrl = server.baseUrl() + "/images/";
        AppUtils.privacyPolicyUrl = server.baseUrl() + "/privacy.html";
        return server;
    }

    /** Runs the main looper until the condition holds, as network replies arrive on it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 seconds, before giving up.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Sleeping gives background network threads time to post their replies.
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out");
    }
}
