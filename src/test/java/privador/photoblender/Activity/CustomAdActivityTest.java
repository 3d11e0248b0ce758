/*
 * Robolectric tests of the ad slideshow activity, driven by two ads that each have a link and a
 * small bitmap. They check the timed advance through the ads, pausing on a long press, the
 * progress bar's fill, and what a tap does in standalone versus for-result mode. The ad list and
 * the position are static, so each test resets them first. Time moves only when the main looper is
 * idled.
 */
package privador.photoblender.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import privador.photoblender.Model.CustomAdMaster;
import privador.photoblender.R;
import unnamed.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class CustomAdActivityTest {

    @Before
    public void twoAds() {
        // Static state outlives a test, so it is cleared here to start each test at the first of
        // exactly two ads.
        AppGlobals.customAds.clear();
        SplashActivity.adPosition = 0;
        for (String link : new String[]{"market://details?id=example.one", "market://details?id=example.two"}) {
            CustomAdMaster ad = new CustomAdMaster();
            ad.setAdsLink(link);
            // 8 by 8 is enough for a banner to show; no test checks its pixels.
            ad.setBannerBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            AppGlobals.customAds.add(ad);
        }
    }

    private static CustomAdActivity start(boolean standalone) {
        Intent intent = new Intent();
        // The isStart extra selects standalone mode; without it the activity runs for a result.
        if (standalone) {
            intent.putExtra("isStart", true);
        }
        CustomAdActivity activity = Robolectric.buildActivity(CustomAdActivity.class, intent).setup().get();
        // Runs the work that setup posted, so the first slide has started before a test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void slidesThroughBothAdsAndFinishes() {
        CustomAdActivity activity = start(true);
        assertTrue(CustomAdActivity.isStandalone);
        assertEquals(0, SplashActivity.adPosition);

        // Per these asserts a slide lasts five seconds: after 5 s the first ad is completed and
        // the second is playing.
        idleFor(5);
        assertEquals(1, SplashActivity.adPosition);
        assertTrue(AppGlobals.customAds.get(0).isCompleted());
        assertTrue(AppGlobals.customAds.get(1).isPlaying());
        assertFalse(activity.isFinishing());

        idleFor(5);
        assertTrue(activity.isFinishing());
        // After the last ad the activity finishes and the position wraps back to 0.
        assertEquals(0, SplashActivity.adPosition);

        AppGlobals.customAds.clear();
        // With no ads at all, the activity finishes right after starting.
        assertTrue(start(false).isFinishing());
    }

    @Test
    public void aLongPressHoldsTheSlideUntilReleased() {
        CustomAdActivity activity = start(true);
        View banner = activity.findViewById(R.id.ivGalleryImage);

        long down = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Twelve seconds covers more than two slides, yet the position stays 0 while the finger is
        // down.
        idleFor(12);
        assertEquals(0, SplashActivity.adPosition);
        assertFalse(activity.isFinishing());

        long now = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The release ends the long press: it opens no link.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        idleFor(5);
        assertEquals(1, SplashActivity.adPosition);
    }

    @Test
    public void theBarFillsOverTheWholeSlide() {
        CustomAdActivity activity = start(true);
        ViewGroup bars = activity.findViewById(R.id.rvProgress);
        SeekBar first = bars.getChildAt(0).findViewById(R.id.seekBarAd);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // At 2 of 5 seconds the bar should be two fifths full, within a twentieth of its max; e.g.
        // a max of 100 expects 40 ± 5.
        assertEquals(first.getMax() * 2 / 5, first.getProgress(), first.getMax() / 20);
    }

    @Test
    public void aTapReturnsTheLinkOrOpensItWhenStandalone() {
        CustomAdActivity forResult = start(false);
        forResult.findViewById(R.id.ivGalleryImage).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(forResult).getResultCode());
        assertEquals("market://details?id=example.one", shadowOf(forResult).getResultIntent().getStringExtra("uri"));

        CustomAdActivity standalone = start(true);
        standalone.findViewById(R.id.ivGalleryImage).performClick();
        Intent opened = shadowOf(standalone).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=example.one", opened.getDataString());
    }
}
