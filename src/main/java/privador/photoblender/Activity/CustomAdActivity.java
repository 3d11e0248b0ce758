package privador.photoblender.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import privador.photoblender.R;
import unnamed.AppGlobals;
import unnamed.BaseActivity;
import unnamed.CustomAdAdapter;
import unnamed.CustomAdSliderFragment;

/**
 * Shows the custom ads one at a time from SplashActivity.adPosition, with a row of progress bars
 * above, and finishes after the last. Started by a push with "isStart" it stands alone, and a
 * tapped ad opens its link itself; started by the home screen, it returns the link.
 */
public class CustomAdActivity extends BaseActivity {
    /**
     * One slide lasts this long; the timer and the progress bars both use it.
     */
    private static final int SLIDE_MILLIS = 5000;

    public static boolean isStandalone;
    public static boolean isPaused;

    private final Handler handler = new Handler();
    private CustomAdAdapter adapter;
    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            // Past the last ad, the position resets to 0 and the screen closes, so the next
            // opening starts from the first ad.
            SplashActivity.adPosition++;
            if (SplashActivity.adPosition >= AppGlobals.customAds.size()) {
                SplashActivity.adPosition = 0;
                finish();
            } else {
                showSlide();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both static flags are reset on every start, because they outlive earlier instances of
        // this screen.
        isStandalone = getIntent().getBooleanExtra("isStart", false);
        isPaused = false;
        if (AppGlobals.customAds.isEmpty()) {
            finish();
            return;
        }
        // adPosition is static and may point past a list that has shrunk since it was set, so such
        // an index restarts at 0.
        if (SplashActivity.adPosition >= AppGlobals.customAds.size()) {
            SplashActivity.adPosition = 0;
        }
        setContentView(R.layout.activity_custom_ad);
        // A slide of D ms passes 4 * D, so the bar's max is D and it fills as the slide ends.
        adapter = new CustomAdAdapter(this, AppGlobals.customAds, 4 * SLIDE_MILLIS);
        ((RecyclerView) findViewById(R.id.rvProgress)).setAdapter(adapter);
        showSlide();
    }

    private void showSlide() {
        getFragmentManager().beginTransaction()
                .replace(R.id.flSlider, CustomAdSliderFragment.newInstance(AppGlobals.customAds.get(SplashActivity.adPosition)))
                .commit();
        adapter.selectUpTo(SplashActivity.adPosition, true);
        // Removing first keeps only one pending timer, even when a slide is shown while another is
        // still queued.
        handler.removeCallbacks(nextSlide);
        handler.postDelayed(nextSlide, SLIDE_MILLIS);
    }

    /** Holds the slide timer and the bar while the ad is pressed. */
    public void pauseSlider() {
        isPaused = true;
        handler.removeCallbacks(nextSlide);
    }

    /** Runs the held slide again, its timer and its bar from the start. */
    public void resumeSlider() {
        // Only a paused slider resumes; otherwise a second timer would be posted beside the
        // running one.
        if (!isPaused) {
            return;
        }
        isPaused = false;
        adapter.selectUpTo(SplashActivity.adPosition, true);
        handler.postDelayed(nextSlide, SLIDE_MILLIS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(nextSlide);
        // Stops the bar's ticking, which checks this flag at each step.
        isPaused = true;
    }
}
