/*
 * Robolectric tests drive the launch, home, exit and ad screens against a local BackendServer that
 * each test starts in setUp and stops in tearDown. Each test builds activities, clicks their
 * views, and then reads the intent that Robolectric recorded as the next started activity or
 * service, so the assertions check where the app navigates. Results from child screens are fed
 * back with receiveResult on the same intent that was started. One test writes the static
 * AppGlobals ad fields and resets them at its end.
 */
package privador.photoblender.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;
import privador.photoblender.Backend;
import privador.photoblender.Gallery;
import privador.photoblender.Model.CustomAdMaster;
import privador.photoblender.R;
import privador.photoblender.gcm_notification.RegistrationIntentService;
import unnamed.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, because Backend.start writes the server's base
        // URLs into AppGlobals and AppUtils, which the screens read.
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Reads the txtName text of each child view currently laid out in the list and follows each
     * with a semicolon, so rows "A" and "B" give "A;B;".
     */
    private static String appNames(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText()).append(';');
        }
        return names.toString();
    }

    /** The launch job, and the README's start: StartActivity hands on to the home screen. */
    @Test
    public void launchReachesTheHomeScreenWithThePromotedApps() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the main looper's clock by three seconds so that work StartActivity posted with
        // a delay runs before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // getNextStartedActivity removes the intent it returns, so a second call would give the
        // next one or null.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Building the home screen from the recorded intent gives it the same extras that
        // StartActivity sent.
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        RecyclerView apps = home.findViewById(R.id.rvApps);
        // The list is filled from a network reply that is delivered on the main looper, so
        // Backend.await idles the looper up to 100 times, 50 ms apart, until a row is laid out.
        Backend.await(() -> apps.getChildCount() > 0);
        // The names and their order come from the server's data; exactly these two rows are
        // expected.
        assertEquals("Collage Maker;Sketch Pad;", appNames(apps));
        assertEquals(View.VISIBLE, home.findViewById(R.id.llAdView).getVisibility());
        // Clicking the second row, at index 1, must open that app's store page by its market link.
        apps.getChildAt(1).performClick();
        assertEquals("market://details?id=example.sketch", shadowOf(home).getNextStartedActivity().getDataString());
        System.out.println("Reached " + home.getClass().getSimpleName() + ", promoted apps: " + appNames(apps));
    }

    @Test
    public void pickOpensTheEditorWithThePhotosPath() {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home.findViewById(R.id.ivPickPhoto).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Gallery.add returns a media-store content URI numbered from its map size, and the
        // provider answers a query on that URI with the file path.
        Uri photo = Gallery.add("/sdcard/DCIM/beach.jpg");
        // Handing back the pick result makes the home screen resolve the content URI into a file
        // path.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the resolved file path, not the content URI, under the "ImagePath"
        // extra.
        assertEquals("/sdcard/DCIM/beach.jpg", editor.getStringExtra("ImagePath"));
    }

    @Test
    public void privacyLinkOpensTheWebPageAndBackAsksOnTheExitScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity home = controller.get();

        home.findViewById(R.id.txtPrivacy).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back does not finish the home screen directly; it starts ExitActivity and waits for that
        // screen's result.
        home.onBackPressed();
        Intent exitIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exitIntent.getComponent().getClassName());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        // "Stay" finishes the exit screen with RESULT_CANCELED, and relaying that result must
        // leave the home screen running.
        exit.findViewById(R.id.ivStay).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        shadowOf(home).receiveResult(exitIntent, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());

        // A second exit screen checks the other button: RESULT_OK relayed to the home screen makes
        // it finish.
        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        leave.findViewById(R.id.ivExit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());
        shadowOf(home).receiveResult(exitIntent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theCustomAdIconOpensTheSliderAndTheLinkItReturns() {
        // customAds is static and outlives a single test, so it is cleared first; with an empty
        // list the ad icon is GONE.
        AppGlobals.customAds.clear();
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.ivCustomAd).getVisibility());

        // One ad plus an icon URL on the local server make the icon visible; the activity is
        // rebuilt so that its setup reads the new globals.
        AppGlobals.customAds.add(new CustomAdMaster());
        AppGlobals.adIconUrl = backend.baseUrl() + "/images/ad_icon.png";
        home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View icon = home.findViewById(R.id.ivCustomAd);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent slider = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomAdActivity.class.getName(), slider.getComponent().getClassName());
        // The slider returns a link in the "uri" extra, and the home screen opens it as the data
        // of its next started activity.
        shadowOf(home).receiveResult(slider, Activity.RESULT_OK, new Intent().putExtra("uri", "market://details?id=example.one"));
        assertEquals("market://details?id=example.one", shadowOf(home).getNextStartedActivity().getDataString());
        // Restores the globals so that later tests start with no ads.
        AppGlobals.customAds.clear();
        AppGlobals.adIconUrl = null;
    }

    @Test
    public void withNoNetworkNoAppsAndNoAdContainer() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Built without an intent; with no network its app list stays empty and the ad container
        // is hidden.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();

        assertEquals(0, ((RecyclerView) exit.findViewById(R.id.rvApps)).getChildCount());
        assertEquals(View.GONE, exit.findViewById(R.id.llAdView).getVisibility());
    }
}
