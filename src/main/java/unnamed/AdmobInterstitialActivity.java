/*
 * Gives subclassing activities helpers that create, load and show two interstitials built from
 * AdmobInterstitial and one Facebook interstitial, and that place banner and native ads into a
 * caller's LinearLayout. Each interstitial is built by its setup method, which must run before the
 * matching request or load method, because those use the field without a null check. The show
 * methods do nothing unless the ad is loaded, and closing an interstitial requests a new one so a
 * later show can succeed. The interstitialShown flag tracks whether the Facebook interstitial is
 * on screen.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import privador.photoblender.R;

import java.util.ArrayList;
import java.util.List;

public class AdmobInterstitialActivity extends BaseActivity {

    // admob ad
    private AdmobInterstitial admobInterstitial;

    // fb ad
    private InterstitialAd facebookInterstitial;
    /**
     * True between the Facebook interstitial's display and dismissal callbacks; it is changed only
     * through setInterstitialShown.
     */
    private boolean interstitialShown;
    /**
     * The inflated native ad layout, assigned once a Facebook native ad has loaded.
     */
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    private AdView bannerAdView;

    /**
     * A second interstitial with its own ad unit id and its own reload cycle, independent of
     * admobInterstitial.
     */
    private AdmobInterstitial triggerInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // setup admob interstitial ad
    public void setupAdmobInterstitial() {
        admobInterstitial = new AdmobInterstitial(this);
        admobInterstitial.setAdUnitId(getString(R.string.inter_admob));
        // Reloading on close leaves an ad ready for the next showAdmobInterstitial call; the load
        // and open callbacks are left empty.
        admobInterstitial.setAdListener(new AdmobInterstitialListener() {
            @Override
            public void onAdClosed() {
                requestAdmobInterstitial();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    /**
     * Needs setupAdmobInterstitial to have run first, otherwise admobInterstitial is null and this
     * throws NullPointerException.
     */
    public void requestAdmobInterstitial() {
        admobInterstitial.loadAd(new AdRequest.Builder()
                .build());
    }

    public void showAdmobInterstitial() {
        // Calling before setup, or before a load has finished, is allowed and simply shows
        // nothing.
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    public void setupTriggerInterstitial() {
        triggerInterstitial = new AdmobInterstitial(this);
        triggerInterstitial.setAdUnitId(getString(R.string.trigger_full_screen));
        triggerInterstitial.setAdListener(new AdmobInterstitialListener() {
            @Override
            public void onAdClosed() {
                requestTriggerInterstitial();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    /**
     * Same precondition as requestAdmobInterstitial: setupTriggerInterstitial must have run first.
     */
    public void requestTriggerInterstitial() {
        triggerInterstitial.loadAd(new AdRequest.Builder()
                .build());
    }

    public void showTriggerInterstitial() {
        if (triggerInterstitial != null && triggerInterstitial.isLoaded()) {
            triggerInterstitial.show();
        }
    }


    // setup fb interstitial
    public void setupFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.inter_fb));
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                setInterstitialShown(true);
            }

            // The flag is cleared first, so the check that follows passes and a fresh Facebook
            // interstitial is loaded after each dismissal.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                setInterstitialShown(false);
                if (!isInterstitialShown()) {
                    loadFacebookInterstitial();
                }
            }

            // Load errors are ignored here and start no retry.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }


    /**
     * Requires setupFacebookInterstitial first, since facebookInterstitial is otherwise null.
     */
    public void loadFacebookInterstitial() {
        facebookInterstitial.loadAd();
    }

    public void showFacebookInterstitial() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        }
    }

    // display admob native ad
    public void addAdmobNativeAd(Context context, LinearLayout ll) {
        AdmobBannerView bannerView = new AdmobBannerView(context);
        bannerView.setAdSize(new AdSize2(360, 250));
        bannerView.setAdUnitId(context.getString(R.string.big_native_admob));
        bannerView.loadAd(new AdRequest.Builder()
                .build());
        ll.addView(bannerView);
    }


    public void addFacebookBanner(Context context, LinearLayout ll) {
        // Instantiate an AdView view

        bannerAdView = new AdView(context, getString(R.string.banner_fb), AdSize.BANNER_320_50);
        // The banner is attached to ll before loadAd, so the view is already in the layout while
        // its ad loads.
        ll.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    /**
     * Nothing is added to adRoot until the native ad loads; on error adRoot stays unchanged. The
     * nativeAd field is replaced on each call.
     */
    public void addFacebookNativeAd(final Context context, final LinearLayout adRoot) {
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                LayoutInflater inflater = LayoutInflater.from(context);

                // Inflated with attachToRoot false so adRoot supplies the layout params, then
                // added explicitly on the next line.
                nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.ad_unit, adRoot, false);
                adRoot.addView(nativeAdContainer);
                ImageView navNativeAdIcon = (ImageView) nativeAdContainer.findViewById(R.id.native_ad_icon);
                TextView navNativeAdTitle = (TextView) nativeAdContainer.findViewById(R.id.native_ad_title);
                MediaView navNativeAdMedia = (MediaView) nativeAdContainer.findViewById(R.id.native_ad_media);
                TextView navNativeAdSocialContext = (TextView) nativeAdContainer.findViewById(R.id.native_ad_social_context);
                TextView navNativeAdBody = (TextView) nativeAdContainer.findViewById(R.id.native_ad_body);
                Button navNativeAdCallToAction = (Button) nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                navNativeAdTitle.setText(nativeAd.getAdTitle());
                navNativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                navNativeAdBody.setText(nativeAd.getAdBody());
                navNativeAdCallToAction.setText(nativeAd.getAdCallToAction());

// Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, navNativeAdIcon);

// Download and setting the cover image.
                navNativeAdMedia.setNativeAd(nativeAd);

// Add adChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);


// Register the title and call-to-action as clickable views.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(navNativeAdTitle);
                clickableViews.add(navNativeAdCallToAction);
                // adRoot is registered as the ad view, while only the title and call-to-action
                // views are passed as clickable.
                nativeAd.registerViewForInteraction(adRoot, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

// Request an ad
        nativeAd.loadAd();
    }

    public boolean isInterstitialShown() {
        return interstitialShown;
    }

    public void setInterstitialShown(boolean interstitialShown) {
        this.interstitialShown = interstitialShown;
    }

}
