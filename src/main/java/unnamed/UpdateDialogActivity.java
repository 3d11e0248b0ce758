/*
 * Shows an update or download prompt for an app described by intent extras, as a dialog over this
 * activity. onCreate reads the name, tag line, message, icon link, update type and store link, and
 * shows the dialog only when the name is present and non-empty. Every way the dialog closes goes
 * through its dismiss listener, which finishes the activity; the download action opens the store
 * link first.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import privador.photoblender.R;

public class UpdateDialogActivity extends BaseActivity {

    private String appName;

    private String tagLine;
    private String message;

    private String iconLink;
    private String updateType;
    private String appLink;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailog);

        appName = getIntent().getStringExtra("app_name");
        tagLine = getIntent().getStringExtra("tagLine");
        message = getIntent().getStringExtra("message");
        iconLink = getIntent().getStringExtra("icon_link");
        updateType = getIntent().getStringExtra("update");
        appLink = getIntent().getStringExtra("app_link");
        // Without an app name, no dialog appears.
        if (appName != null && !appName.equals("")) {
            showUpdateDialog();
        }
    }

    private void showUpdateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so the back key also dismisses the dialog and, through the dismiss listener,
        // finishes the activity.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.notification_dialog);

        TextView txtUpdate = (TextView) dialog.findViewById(R.id.txtUpdate);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);

        TextView txtMsg = (TextView) dialog.findViewById(R.id.txtMessage);
        TextView txtTagLine = (TextView) dialog.findViewById(R.id.txtTagLine);
        ImageView ivCancel = (ImageView) dialog.findViewById(R.id.ivCancle);


        // Only the message and title get these asset fonts; the tag line keeps its layout font.
        Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");

        txtMsg.setTypeface(typefaceRegular);


        txtTitle.setTypeface(typefaceBold);


        LinearLayout llDownload = (LinearLayout) dialog.findViewById(R.id.llDownload);
        LinearLayout llCancel = (LinearLayout) dialog.findViewById(R.id.llCancle);
        // The label reads "Update" only for the exact extra value "update"; null or any other
        // value gives "Download".
        if ("update".equals(updateType)) {
            txtUpdate.setText("Update");
        } else {
            txtUpdate.setText("Download");
        }
        txtTitle.setText(appName);


        txtMsg.setText(message);
        txtTagLine.setText(tagLine);
        ImageView ivIcon = (ImageView) dialog.findViewById(R.id.imagenotileft);
        Glide.with(this).load(iconLink).asBitmap().centerCrop().placeholder(R.mipmap.app_logo).into(ivIcon);
        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the store and then dismissing also finishes this activity through the
                // dismiss listener.
                openStore(appLink);
                dialog.dismiss();
            }
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel row, like the icon below, dismisses without opening the store.
                dialog.dismiss();
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Finishing on dismiss ties the activity's lifetime to the dialog, whichever control
        // closed it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        dialog.show();
    }


    /**
     * Starts a view intent for the link in a new, cleared task; when no app can handle it, a toast
     * is shown instead.
     */
    public void openStore(String appLink) {
        final Uri uri = Uri.parse(appLink);
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG).show();
        }
    }


}
