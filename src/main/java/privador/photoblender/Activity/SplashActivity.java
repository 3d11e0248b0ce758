/*
 * Home screen that sends the user to the photo picker, the privacy page, the custom ad slider or
 * the exit screen, then acts in onActivityResult on whatever comes back from the three it starts
 * for a result. It also starts the push registration service. The custom ad icon is rechecked
 * against AppGlobals on every resume. Results other than RESULT_OK are dropped before any request
 * code is looked at.
 */
package privador.photoblender.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import privador.photoblender.R;
import privador.photoblender.gcm_notification.RegistrationIntentService;
import unnamed.AppGlobals;

/**
 * Home screen: picks a photo for the editor, lists the promoted apps, links the privacy policy and,
 * once a push has brought custom ads, shows their icon. Back asks on the exit screen.
 */
public class SplashActivity extends PromotedAppsActivity implements View.OnClickListener {
    /**
     * Each code marks one branch of onActivityResult, so the three must stay distinct.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_EXIT = 101;
    private static final int REQUEST_CUSTOM_AD = 103;

    /** The custom ad that CustomAdActivity shows. */
    public static int adPosition = 0;

    private ImageView customAdIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // This must follow setContentView because it looks up rvApps and llAdView; 0 is this
        // screen's row layout, while ExitActivity passes 1.
        setupPromotions(0);
        // This runs on every onCreate, so the registration service is started again whenever the
        // screen is recreated.
        startService(new Intent(this, RegistrationIntentService.class));
        customAdIcon = (ImageView) findViewById(R.id.ivCustomAd);
        findViewById(R.id.ivPickPhoto).setOnClickListener(this);
        findViewById(R.id.txtPrivacy).setOnClickListener(this);
        customAdIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both a URL and at least one ad are needed. With an empty list, CustomAdActivity finishes
        // at once, so showing the icon then would open nothing.
        if (AppGlobals.adIconUrl != null && !AppGlobals.customAds.isEmpty()) {
            customAdIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(AppGlobals.adIconUrl).into(customAdIcon);
        } else {
            customAdIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPickPhoto:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
                break;
            case R.id.txtPrivacy:
                startActivity(new Intent(this, WebActivity.class));
                break;
            case R.id.ivCustomAd:
                // The slider is started for a result so the tapped ad's link comes back here.
                // Without the "isStart" extra, the slider leaves opening the link to this screen.
                startActivityForResult(new Intent(this, CustomAdActivity.class), REQUEST_CUSTOM_AD);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly. Only an exit confirmed with RESULT_OK reaches
        // the REQUEST_EXIT branch below.
        startActivityForResult(new Intent(this, ExitActivity.class), REQUEST_EXIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a "stay" on the exit screen and a slider that ends untapped all return
        // without RESULT_OK, so each ends here.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both data and its URI are checked before the query, because the picker result is read
        // through them.
        if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            // Resolves the content URI to a file path using the DATA column, as the editor does.
            String[] f = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), f, null, null, null);
            cursor.moveToFirst();
            // The DATA column holds a file path, which the editor receives under the "ImagePath"
            // extra.
            String imagePath = cursor.getString(cursor.getColumnIndex(f[0]));
            cursor.close();
            Intent editor = new Intent(this, MainActivity.class);
            editor.putExtra("ImagePath", imagePath);
            startActivity(editor);
        } else if (requestCode == REQUEST_EXIT) {
            // Passing RESULT_OK on and finishing closes this screen too, right after the exit
            // screen that returned.
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_CUSTOM_AD && data != null) {
            try {
                // The returned "uri" extra is opened with ACTION_VIEW. ActivityNotFoundException
                // is thrown when no app handles it, and a toast is shown instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getStringExtra("uri"))));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
