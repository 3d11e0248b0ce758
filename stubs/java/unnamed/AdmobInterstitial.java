// Stand-in for the Google Mobile Ads (AdMob) SDK under the names the app uses; no ad network is
// reachable here, so every load reports that no ad came (no fill) and nothing is ever shown.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdmobInterstitial {
    private String adUnitId;
    private AdmobInterstitialListener listener;

    public AdmobInterstitial(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdmobInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // No unit ID is checked here, while the SDK's loadAd throws IllegalStateException when
        // none was set.
        reportNoFill(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /** Tells the listener, on the main thread as the SDK does, that no ad came. */
    static void reportNoFill(final AdmobInterstitialListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdmobInterstitialListener.ERROR_CODE_NO_FILL);
            }
        });
    }
}
