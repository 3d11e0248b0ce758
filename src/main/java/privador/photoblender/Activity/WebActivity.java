/*
 * Shows the page at AppUtils.privacyPolicyUrl in a WebView with JavaScript enabled, scaled to fit
 * the screen width; web links open in place and other URL schemes go to external apps. The
 * toolbar's back icon calls onBackPressed so it behaves like the system back key, and load errors
 * are reported in a short toast.
 */
package privador.photoblender.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import privador.photoblender.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;

public class WebActivity extends BaseActivity {

    private WebView privacyWebView ;
    Toolbar toolbar;
    ImageView backButton;
    TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton=(ImageView)toolbar.findViewById(R.id.backWeb);
        titleView=(TextView)toolbar.findViewById(R.id.lblTitle);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        privacyWebView = (WebView) findViewById(R.id.wvPrivacyPolicy);

        WebSettings webSettings = privacyWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Initial scale 1, together with overview mode and a wide viewport, zooms out so the
        // page's full width fits on screen.
        privacyWebView.setInitialScale(1);
        privacyWebView.getSettings().setLoadWithOverviewMode(true);
        privacyWebView.getSettings().setUseWideViewPort(true);
        privacyWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        privacyWebView.setScrollbarFadingEnabled(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        privacyWebView.getSettings().setBuiltInZoomControls(true);
        privacyWebView.getSettings().setDisplayZoomControls(false);
        privacyWebView.setWebViewClient(new WebViewClient() {

            // Web links stay in the WebView; other schemes are handed to an external app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; a mailto: or tel: link
                // does not match either prefix and takes the intent path.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    // A scheme with no handler app throws from startActivity; the tap then does
                    // nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The description text from the WebView is shown as it is, and the page is not
                // retried.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        // The load starts only after the client is set, so links and errors on the first page
        // already go through it.
        privacyWebView.loadUrl(AppUtils.privacyPolicyUrl);
    }
}
