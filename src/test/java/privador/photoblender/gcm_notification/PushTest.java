/*
 * Robolectric tests cover push handling. A broadcast carrying the cloud-messaging receive action
 * reaches the app's receiver, which starts GCMNotificationIntentService; the test then creates
 * that service and calls onHandleIntent with the same intent. The "type" extra picks the path: 0
 * posts a notification, 1 posts an update notification and opens UpdateDialogActivity, and 2, as
 * sent here, fetches custom ads from the local BackendServer and opens the ad slider. setUp resets
 * the static state each push reads and advances: the AppGlobals ad fields and the service's
 * notificationCounter. Notifications are checked by inflating their RemoteViews into real views.
 */
package privador.photoblender.gcm_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import privador.photoblender.Activity.CustomAdActivity;
import privador.photoblender.Backend;
import privador.photoblender.R;
import unnamed.AppGlobals;
import unnamed.UpdateDialogActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        AppGlobals.customAds.clear();
        AppGlobals.adIconUrl = null;
        // The counter is the id of the next notification, so resetting it to 1 lets each test look
        // up getNotification(1).
        GCMNotificationIntentService.notificationCounter = 1;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Sends a push as the system does, and runs the service that the receiver starts with it. */
    private void push(String... keysAndValues) {
        // Limited to the app's own package, so only its receiver gets the broadcast.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // Arguments are read in pairs, each key followed by its value, so the count must be even.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        app.sendOrderedBroadcast(message, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver only starts the service, and Robolectric records the start without running
        // it, so the service is built here and its handler is called on the test thread.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GCMNotificationIntentService.class, started).create().get().onHandleIntent(started);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * apply inflates the RemoteViews under a throwaway FrameLayout parent, so their text and
     * visibility can be read like normal views.
     */
    private View shown(android.widget.RemoteViews views) {
        return views.apply(app, new FrameLayout(app));
    }

    @Test
    public void aPromotionPostsANotificationThatOpensItsLink() {
        push("type", "0", "play_link", "market://details?id=example.collage", "icon", backend.baseUrl() + "/images/collage_icon.png",
                "app_name", "Collage Maker", "message", "Make collages");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        View content = shown(notification.contentView);
        assertEquals("Collage Maker", text(content, R.id.title));
        assertEquals("Make collages", text(content, R.id.text));
        // This push has no icon_title, so that line stays hidden.
        assertEquals(View.GONE, content.findViewById(R.id.iconTitle).getVisibility());
        // The tap intent carries play_link as its data.
        assertEquals("market://details?id=example.collage", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        // Posting moved the counter from 1 to 2.
        assertEquals(2, GCMNotificationIntentService.notificationCounter);

        // A push at counter 20 still uses id 20, and the counter then returns to 1 rather than
        // going to 21.
        GCMNotificationIntentService.notificationCounter = 20;
        push("type", "0", "play_link", "market://x", "icon", backend.baseUrl() + "/images/sketch_icon.png", "app_name", "X");
        assertNotNull(shadowOf(manager).getNotification(20));
        assertEquals(1, GCMNotificationIntentService.notificationCounter);
    }

    @Test
    public void anUpdatePostsTheBigNotificationAndOpensTheUpdateDialog() {
        push("type", "1", "is_update", "update", "play_link", "market://details?id=privador.photoblender",
                "icon", backend.baseUrl() + "/images/blender_icon.png", "app_name", "Photo Blender",
                "icon_title", "Fresh stickers", "message", "Version 2 is out");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Fresh stickers", text(shown(notification.contentView), R.id.iconTitle));
        // The expanded layout carries the update label.
        assertEquals("Update This App", text(shown(notification.bigContentView), R.id.txtUpdate));

        // The update push also starts the dialog: icon_title is passed on as tagLine and play_link
        // as app_link.
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("Photo Blender", dialog.getStringExtra("app_name"));
        assertEquals("update", dialog.getStringExtra("update"));
        assertEquals("Fresh stickers", dialog.getStringExtra("tagLine"));
        assertEquals("Version 2 is out", dialog.getStringExtra("message"));
        assertEquals("market://details?id=privador.photoblender", dialog.getStringExtra("app_link"));
    }

    /**
     * Builds the dialog activity with the same extras an update push passes, plus an icon link on
     * the local server.
     */
    private UpdateDialogActivity updateDialog(String appName, String update) {
        Intent intent = new Intent(app, UpdateDialogActivity.class)
                .putExtra("app_name", appName).putExtra("update", update).putExtra("tagLine", "Fresh stickers")
                .putExtra("message", "Version 2 is out").putExtra("icon_link", backend.baseUrl() + "/images/blender_icon.png")
                .putExtra("app_link", "market://details?id=privador.photoblender");
        return Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
    }

    @Test
    public void theUpdateDialogShowsTheMessageAndOnlyDownloadOpensTheStore() {
        UpdateDialogActivity activity = updateDialog("Photo Blender", "update");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's root view is reached through a known child so that all its labels can be
        // read.
        View root = dialog.findViewById(R.id.txtMessage).getRootView();
        assertEquals("Photo Blender", text(root, R.id.title));
        // An "update" value gives the label "Update"; "install", used below, gives "Download".
        assertEquals("Update", text(root, R.id.txtUpdate));
        assertEquals("Fresh stickers", text(root, R.id.txtTagLine));
        assertEquals("Version 2 is out", text(root, R.id.txtMessage));

        dialog.findViewById(R.id.llDownload).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=privador.photoblender", store.getDataString());
        // The store intent carries exactly the NEW_TASK and CLEAR_TASK flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, store.getFlags());
        // The activity finishes only after the looper runs, so idle is called before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        UpdateDialogActivity download = updateDialog("Sketch Pad", "install");
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("Download", ((TextView) second.findViewById(R.id.txtUpdate)).getText().toString());
        // Both cancel controls start nothing and only finish the activity after a looper turn.
        second.findViewById(R.id.llCancle).performClick();
        assertNull(shadowOf(download).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(download.isFinishing());

        UpdateDialogActivity closeOnly = updateDialog("Sketch Pad", "update");
        ShadowDialog.getLatestDialog().findViewById(R.id.ivCancle).performClick();
        assertNull(shadowOf(closeOnly).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closeOnly.isFinishing());
    }

    @Test
    public void withNoAppNameNoDialogShows() {
        // Resetting clears the latest dialog, so a null read means this activity, with an empty
        // app name, showed none.
        ShadowDialog.reset();
        updateDialog("", "update");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anyOtherPushFillsTheCustomAdsAndOpensTheSlider() throws Exception {
        push("type", "2");

        // The ads arrive over the network, so the test waits until both entries exist and both
        // banner bitmaps are loaded.
        Backend.await(() -> AppGlobals.customAds.size() == 2
                && AppGlobals.customAds.get(0).getBannerBitmap() != null
                && AppGlobals.customAds.get(1).getBannerBitmap() != null);
        assertEquals("market://details?id=example.collage", AppGlobals.customAds.get(0).getAdsLink());
        // Banner and icon URLs are built from imageBaseUrl plus file names from the server's data.
        assertEquals(AppGlobals.imageBaseUrl + "sketch_banner.png", AppGlobals.customAds.get(1).getBannerUrl());
        assertEquals(AppGlobals.imageBaseUrl + "ad_icon.png", AppGlobals.adIconUrl);
        Intent slider = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomAdActivity.class.getName(), slider.getComponent().getClassName());
        // The slider is opened with isStart set to true.
        assertTrue(slider.getBooleanExtra("isStart", false));
    }

    @Test
    public void aFailedFetchLeavesTheListEmpty() throws Exception {
        // An identifier the server's data does not know makes the fetch fail; with no condition to
        // wait for, the loop idles the looper 20 times, 50 ms apart, so that any reply has time to
        // arrive.
        AppGlobals.appIdentifier = "unknown.app";
        try {
            push("type", "2");
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            // Restored in finally, so later tests get the normal identifier even if the push
            // throws.
            AppGlobals.appIdentifier = "privador.photoblender";
        }
        // The failed fetch added no ads and started no slider.
        assertTrue(AppGlobals.customAds.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
