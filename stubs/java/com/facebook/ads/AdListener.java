// Stand-in for the Facebook Audience Network SDK, which no registry here serves and no ad network
// answers: every load reports that no ad came (no fill), and nothing is ever shown.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
