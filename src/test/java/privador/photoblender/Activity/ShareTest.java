/*
 * Robolectric tests cover the share screen, the rate dialog it shows after back, its ad container
 * that follows connectivity, and the privacy web page. setUp starts the local BackendServer,
 * writes a small JPEG into a temporary folder and stores that file's absolute path in the static
 * MainActivity.savedPath, which the share screen uses as the image to share; the file therefore
 * exists before any ShareActivity is built. The outcome of a rating is checked through the
 * "SetRateUs" preference, through whether the activity is finishing, and through the POST bodies
 * the server recorded. Toast text and the latest dialog are read through Robolectric's static
 * shadows.
 */
package privador.photoblender.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import privador.photoblender.Backend;
import privador.photoblender.R;
import unnamed.AppUtils;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the image
     * file never carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        File saved = folder.newFile("20261213_101010.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // A 40 by 30 bitmap filled with one colour is compressed to JPEG at quality 90, which
            // gives the share screen a real image to decode and show.
            Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.MAGENTA);
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // savedPath is static, so each setUp overwrites it with the path of the current test's
        // file.
        MainActivity.savedPath = saved.getAbsolutePath();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Each call builds a separate ShareActivity, but the instances share the application's
     * preferences, which is how one test's rating choice affects the next screen.
     */
    private static ShareActivity share() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void shareButtonsSendTheImageToTheirAppsOrSayItIsMissing() throws Exception {
        ShareActivity share = share();
        ImageView saved = share.findViewById(R.id.ivSaveImage);
        // The preview is shown asynchronously, so the test waits for a drawable before pressing
        // any share button.
        Backend.await(() -> saved.getDrawable() != null);

        share.findViewById(R.id.ivInsta).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        // Instagram sharing is an ACTION_SEND aimed at that package, with the file URI as the
        // stream and a caption that names the creator.
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(Uri.fromFile(new File(MainActivity.savedPath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Photo Blender Create By : " + AppUtils.creatorName, sent.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.ivMore).performClick();
        // "More" opens a chooser instead of targeting one app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        // With checkActivities on, starting an intent that no installed activity handles throws,
        // so the WhatsApp button falls back to its "not installed" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.ivWhatsApp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        // The home button finishes the screen with RESULT_OK.
        share.findViewById(R.id.iv_home).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());
    }

    private static Dialog rateDialogAfterBack(ShareActivity share) {
        share.onBackPressed();
        // The rate dialog appears only after a delay, so the clock is moved on one second before
        // the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aLowRatingStepsToFeedbackThatReachesTheBackend() throws Exception {
        ShareActivity share = share();
        Dialog dialog = rateDialogAfterBack(share);
        RatingBar bar = dialog.findViewById(R.id.ratingBar);
        TextView label = dialog.findViewById(R.id.txtRate);
        TextView confirm = dialog.findViewById(R.id.confirm);

        // One star sets the label to "Hate it." in dark red; the label follows each rating change.
        bar.setRating(1);
        assertEquals("Hate it.", label.getText().toString());
        assertEquals(share.getColor(R.color.darkred), label.getCurrentTextColor());
        // This rating of 2 is the one sent later, as the string "2.0"; confirming it swaps the
        // stars for a like or dislike step.
        bar.setRating(2);

        confirm.performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.llRating).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llRateLike).getVisibility());
        // Confirming the like step before either choice is made keeps the dialog open and only
        // shows a toast.
        confirm.performClick();
        assertEquals("Please select any one.", ShadowToast.getTextOfLatestToast());

        // Dislike reveals the feedback box and relabels the confirm button "Finish".
        dialog.findViewById(R.id.ivDisLike).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llFeedback).getVisibility());
        assertEquals("Finish", confirm.getText().toString());
        ((EditText) dialog.findViewById(R.id.etFeedback)).setText("Too few stickers");
        confirm.performClick();

        assertTrue(share.isFinishing());
        // SetRateUs set to true marks the dialog as not to be shown again.
        assertTrue(PreferenceHelper.getBoolean(share, "SetRateUs", false));
        // The feedback is sent over the network, so the test waits until the server has recorded a
        // POST, then checks its path and form fields.
        Backend.await(() -> !backend.posts().isEmpty());
        List<BackendServer.Post> posts = backend.posts();
        assertEquals("/feedback", posts.get(0).path);
        assertEquals("2.0", posts.get(0).fields.get("rating"));
        assertEquals("Too few stickers", posts.get(0).fields.get("feedback"));
    }

    @Test
    public void aHighRatingOpensTheStoreAndLaterBacksCloseAtOnce() {
        ShareActivity share = share();
        Dialog dialog = rateDialogAfterBack(share);
        RatingBar bar = dialog.findViewById(R.id.ratingBar);
        // Five stars show "Loved it."; confirming then finishes the screen and opens the store
        // page for the app's own package.
        bar.setRating(5);
        assertEquals("Loved it.", ((TextView) dialog.findViewById(R.id.txtRate)).getText().toString());

        dialog.findViewById(R.id.confirm).performClick();

        assertTrue(share.isFinishing());
        assertEquals("market://details?id=privador.photoblender", shadowOf(share).getNextStartedActivity().getDataString());
        // After a high rating, a new share screen finishes at once on back, with no dialog step.
        ShareActivity again = share();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void askLaterKeepsTheDialogForNextTimeAndNoThanksDoesNot() {
        ShareActivity share = share();
        // "Ask me later" finishes the screen but stores SetRateUs as false: reading with a default
        // of true still returns false.
        rateDialogAfterBack(share).findViewById(R.id.askmelater).performClick();
        assertTrue(share.isFinishing());
        assertFalse(PreferenceHelper.getBoolean(share, "SetRateUs", true));

        ShareActivity next = share();
        // Because of that stored false, the next screen shows the dialog again and stays open
        // while it shows.
        Dialog dialog = rateDialogAfterBack(next);
        assertTrue(dialog.isShowing());
        assertFalse(next.isFinishing());
        dialog.findViewById(R.id.nosorry).performClick();
        // "No thanks" stores true, the same value a finished rating stores.
        assertTrue(PreferenceHelper.getBoolean(next, "SetRateUs", false));
    }

    @Test
    public void leavingWithinTheSecondShowsNoRateDialog() {
        ShareActivity share = share();
        share.onBackPressed();
        // Leaving through home before the delayed dialog is due means no dialog appears even after
        // the second has passed.
        share.findViewById(R.id.iv_home).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAdContainerFollowsConnectivity() {
        ShareActivity share = share();
        View ads = share.findViewById(R.id.llAdView);
        ConnectivityManager cm = (ConnectivityManager) share.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so that it can be restored later.
        NetworkInfo network = cm.getActiveNetworkInfo();

        // Each CONNECTIVITY_ACTION broadcast makes the screen recheck the network; idle delivers
        // the broadcast on the main looper.
        share.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ads.getVisibility());

        // Losing the network hides the container and restoring it shows it again, so the toggle
        // works in both directions.
        shadowOf(cm).setActiveNetworkInfo(null);
        share.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ads.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        share.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ads.getVisibility());
    }

    @Test
    public void privacyPageLoadsFromTheBackendAndHandsOtherSchemesOn() {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        home.findViewById(R.id.txtPrivacy).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);

        // Backend.start set AppUtils.privacyPolicyUrl to the server's page, so that is the URL the
        // WebView loads first.
        assertEquals(backend.baseUrl() + "/privacy.html", shadowOf(view).getLastLoadedUrl());
        // A page on the same server stays inside the WebView (false), while a mailto link is
        // consumed (true) and sent on as an ACTION_VIEW activity.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, backend.baseUrl() + "/other.html"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:privacy@example.com"));
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:privacy@example.com", mail.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, a tel link has no handler, yet it is still consumed and the
        // screen does not close.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:5550100"));
        assertFalse(web.isFinishing());

        // A load error shows its description as a toast.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "http://x");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        // The back control finishes the web screen.
        web.findViewById(R.id.backWeb).performClick();
        assertTrue(web.isFinishing());
    }
}
