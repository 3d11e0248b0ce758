// Stand-in for the Google Mobile Ads (AdMob) SDK under the names the app uses; no ad network is
// reachable here, so every load reports that no ad came (no fill) and nothing is ever shown.
package unnamed;

public abstract class AdmobInterstitialListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
