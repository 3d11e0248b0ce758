/*
 * Launch screen: it initialises an SDK, starts loading an interstitial ad, plays a GIF loader and
 * two slide animations, then after three seconds opens SplashActivity, tries to show the
 * interstitial and finishes itself.
 */
package privador.photoblender.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import privador.photoblender.Model.CutIntoLayout;
import privador.photoblender.R;

import unnamed.AdmobInterstitialActivity;
import unnamed.SdkInitializer;
import unnamed.SdkKit;

public class StartActivity extends AdmobInterstitialActivity {


    ImageView loaderImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before super.onCreate and
        // setContentView, ahead of any content being added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        SdkInitializer.init(this, new SdkKit());

        setContentView(R.layout.activity_start);

        // Requesting the interstitial here gives it the three-second delay to load before
        // showAdmobInterstitial is called.
        setupAdmobInterstitial();
        requestAdmobInterstitial();
        loaderImage = (ImageView) findViewById(R.id.imgloader);
        Glide.with(StartActivity.this).load(R.drawable.loader).asGif().into(loaderImage);


        // A fifth of the display height; the logo starts 2.5 times that below its place, which is
        // half the screen, so on a 1920-pixel display it starts 960 pixels down and slides up over
        // one second.
        int height = getWindowManager().getDefaultDisplay().getHeight() / 5;
        CutIntoLayout cutIntoLayoutText = (CutIntoLayout) findViewById(R.id.cut_into_layoutText);
        TranslateAnimation textAnimation = new TranslateAnimation(0, 0, 0, 0.1f);
        textAnimation.setDuration(1000);
        cutIntoLayoutText.startAnimation(textAnimation);

        CutIntoLayout cutIntoLayoutLogo = (CutIntoLayout) findViewById(R.id.cut_into_layoutLogo);
        TranslateAnimation logoAnimation = new TranslateAnimation(0, 0, height * 2.5f, 0);
        logoAnimation.setDuration(1000);
        cutIntoLayoutLogo.startAnimation(logoAnimation);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The user left the launch screen before it handed off.
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(StartActivity.this, SplashActivity.class);
                startActivityForResult(intent, 101);
                // An exception while showing the ad is printed and swallowed, so the transition
                // and finish still run.
                try {
                    showAdmobInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                overridePendingTransition(R.anim.alpha, R.anim.alpha);
                finish();
            }
        }, 3000);
    }
}
