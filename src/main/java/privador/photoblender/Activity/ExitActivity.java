package privador.photoblender.Activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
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
 * Exit screen: the promoted apps once more, and a choice to leave (RESULT_OK, which closes the
 * home screen too) or stay.
 */
public class ExitActivity extends AdmobInterstitialActivity implements View.OnClickListener, AppListLoader.Listener {
    private BroadcastReceiver connectivityReceiver;
    private LinearLayout adLayout;
    private boolean adShown;
    private RecyclerView appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        adLayout = (LinearLayout) findViewById(R.id.llAdView);
        appList = (RecyclerView) findViewById(R.id.rvApps);
        findViewById(R.id.ivExit).setOnClickListener(this);
        findViewById(R.id.ivStay).setOnClickListener(this);
        AppListLoader.load(this, this);
    }

    @Override
    public void onAppsLoaded(ArrayList<AppInfo> appInfos, boolean isConnected) {
        appList.setAdapter(new AppListAdapter(this, appInfos, 1));
    }

    // Shows the ad container only while a network connection is available; the ad is loaded once.
    public void updateAdVisibility() {
        if (AppUtils.isNetworkAvailable(this)) {
            adLayout.setVisibility(View.VISIBLE);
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
        connectivityReceiver = new ActivityCallbackReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        updateAdVisibility();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivExit) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
