package privador.photoblender.Activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import privador.photoblender.R;
import unnamed.ActivityCallbackReceiver;
import unnamed.AdmobInterstitialActivity;
import unnamed.AppInfo;
import unnamed.AppListAdapter;
import unnamed.AppListLoader;
import unnamed.AppUtils;

/**
 * What the home and exit screens share: the promoted apps list, and an ad container shown only
 * while a network is up.
 */
public abstract class PromotedAppsActivity extends AdmobInterstitialActivity implements AppListLoader.Listener {
    private BroadcastReceiver connectivityReceiver;
    private LinearLayout adLayout;
    private boolean adShown;
    private RecyclerView appList;
    private int listMode;

    /** Called after setContentView; listMode is AppListAdapter's row layout. */
    protected void setupPromotions(int listMode) {
        this.listMode = listMode;
        adLayout = (LinearLayout) findViewById(R.id.llAdView);
        appList = (RecyclerView) findViewById(R.id.rvApps);
        AppListLoader.load(this, this);
    }

    @Override
    public void onAppsLoaded(ArrayList<AppInfo> appInfos, boolean isConnected) {
        // isConnected is not used here; an empty list simply shows no rows.
        appList.setAdapter(new AppListAdapter(this, appInfos, listMode));
    }

    // Shows the ad container only while a network connection is available; the ad is loaded once.
    public void updateAdVisibility() {
        if (AppUtils.isNetworkAvailable(this)) {
            adLayout.setVisibility(View.VISIBLE);
            // adShown keeps the ad from being added again each time the network comes back or the
            // screen resumes.
            if (!adShown) {
                addFacebookNativeAd(this, adLayout);
                adShown = true;
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume and unregistered in onPause, so it is registered
        // only while the screen is in front.
        connectivityReceiver = new ActivityCallbackReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Checked at once, because the network may have changed while the screen was paused.
        updateAdVisibility();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }
}
