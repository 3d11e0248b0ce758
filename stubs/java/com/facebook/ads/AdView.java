// Stand-in for the Facebook Audience Network SDK, which no registry here serves and no ad network
// answers: every load reports that no ad came (no fill), and nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        // No ad network answers, so the banner stays empty.
    }
}
