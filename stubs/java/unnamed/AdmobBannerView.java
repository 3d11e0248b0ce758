// Stand-in for the Google Mobile Ads (AdMob) SDK under the names the app uses; no ad network is
// reachable here, so every load reports that no ad came (no fill) and nothing is ever shown.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class AdmobBannerView extends FrameLayout {
    private AdSize2 adSize;
    private String adUnitId;

    public AdmobBannerView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // No ad network answers, so the banner stays empty.
    }
}
