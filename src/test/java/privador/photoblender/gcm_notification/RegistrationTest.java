/*
 * Robolectric tests that run RegistrationIntentService against a BackendServer started for each
 * test on a temporary folder, with AppGlobals.baseUrl pointed at it. Each test checks what a run
 * leaves behind: the token in the default preferences and in AppGlobals, the "gm" value in the
 * preferences named after the package, the POSTs the server received, and the broadcasts sent.
 * AppGlobals is static and shared by all tests, so setUp resets its URL every time, and any test
 * that replaces the server must reset it again.
 */
package privador.photoblender.gcm_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import unnamed.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, so the URL can only be known after start.
        backend = BackendServer.start(folder.getRoot(), 0);
        AppGlobals.baseUrl = backend.baseUrl();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stops whichever server is current; aFailedUploadIsSentAgainByTheNextRun replaces the
        // first one, and it is the replacement that gets stopped here.
        backend.stop();
    }

    private void register() {
        // Calls onHandleIntent directly on the test thread instead of going through startService,
        // so the registration work runs before register returns.
        Robolectric.buildService(RegistrationIntentService.class).create().get()
                .onHandleIntent(new Intent(app, RegistrationIntentService.class));
    }

    private List<BackendServer.Post> postsAfterWaiting() throws InterruptedException {
        // Polls at most 50 times at 100 ms, about 5 s, until the first POST arrives, then waits
        // 300 ms more so a second, duplicate upload would also be counted.
        for (int i = 0; i < 50 && backend.posts().isEmpty(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        return backend.posts();
    }

    private String gm() {
        // Gives "" when the key is absent; the tests expect "1" after a run whose upload reached
        // the server and "0" after one whose upload did not.
        return app.getSharedPreferences(app.getPackageName(), 0).getString("gm", "");
    }

    @Test
    public void registrationTwiceKeepsOneTokenAndUploadsItOnce() throws Exception {
        register();
        register();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        String token = prefs.getString("device_token", null);
        assertNotNull(token);
        assertEquals(token, AppGlobals.deviceToken);
        List<BackendServer.Post> posts = postsAfterWaiting();
        // Two runs but one POST, so the second run must not upload the same token again.
        assertEquals(1, posts.size());
        assertEquals("/token", posts.get(0).path);
        assertEquals(token, posts.get(0).fields.get("token"));
        assertEquals(AppGlobals.appIdentifier, posts.get(0).fields.get("app_identifier"));
        assertEquals("1", gm());
        assertTrue(prefs.getBoolean("sentTokenToServer", false));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("registrationComplete", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void withNoNetworkNothingIsUploadedUntilALaterRun() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is how "no connection" is simulated; the saved info is put back
        // before the second run.
        shadowOf(cm).setActiveNetworkInfo(null);

        register();

        assertEquals("0", gm());
        assertTrue(postsAfterWaiting().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        register();

        assertEquals("1", gm());
        assertEquals(1, postsAfterWaiting().size());
    }

    @Test
    public void aFailedUploadIsSentAgainByTheNextRun() throws Exception {
        // Stopping the server first makes the upload fail.
        backend.stop();
        register();
        assertEquals("0", gm());

        // The new server may get a different port, so the global URL has to be set again.
        backend = BackendServer.start(folder.getRoot(), 0);
        AppGlobals.baseUrl = backend.baseUrl();
        register();
        assertEquals("1", gm());
        assertEquals(1, postsAfterWaiting().size());
    }

    @Test
    public void aTokenRefreshRegistersAndUploadsTheNewToken() throws Exception {
        register();
        String first = postsAfterWaiting().get(0).fields.get("token");
        // The push service drops the old token.
        app.getSharedPreferences("instance_id_tokens", 0).edit().clear().commit();

        // The shadow only records the started service without running it, so the test checks its
        // class and then runs the registration itself.
        Robolectric.buildService(InstanceIdListenerService.class).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        register();

        String token = PreferenceManager.getDefaultSharedPreferences(app).getString("device_token", null);
        assertNotEquals(first, token);
        // Registration waits for its upload, so the post is already there.
        assertEquals(token, backend.posts().get(1).fields.get("token"));
    }
}
