/*
 * Screen that previews the image at MainActivity.savedPath, shares it through image ACTION_SEND
 * intents that are either pinned to one app package or offered through a system chooser, and asks
 * for a rating when back is pressed. A connectivity receiver is registered in onResume and
 * unregistered in onPause, and updateAdVisibility shows the native ad container only while the
 * network is up. Back presses are gated by the SetRateUs preference: once it is true the screen
 * just finishes, otherwise showRateDialog builds a multi-page rating dialog after a one-second
 * delay. Every path that closes the screen sets RESULT_OK before finishing.
 */
package privador.photoblender.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import privador.photoblender.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityCallbackReceiver;
import unnamed.AdmobInterstitialActivity;
import unnamed.AppInfo;
import unnamed.AppListLoader;
import unnamed.AppUtils;
import unnamed.FeedbackSender;
import unnamed.PreferenceHelper;

/**
 * Acts as the click listener for the home and share icons itself; the AppListLoader.Listener
 * callback is implemented with an empty body.
 */
public class ShareActivity extends AdmobInterstitialActivity implements View.OnClickListener, AppListLoader.Listener {

    /**
     * Recreated on every onResume and unregistered in onPause, so one registration is live while
     * the screen is in the foreground.
     */
    private BroadcastReceiver connectivityReceiver;
    private ImageView homeButton, saveImageView;
    /**
     * Local copy of the SetRateUs preference, read only when showRateDialog runs.
     */
    private boolean rateUsSaved;
    /**
     * Static, so it is shared by all instances and can be set from other classes; when true,
     * showRateDialog posts nothing even though SetRateUs is still false.
     */
    public static Boolean rateDisabled = false;
    /**
     * Stays null until the delayed runnable builds the dialog; onBackPressed and the runnable both
     * check it to avoid building a second dialog, and onDestroy dismisses it if set.
     */
    private Dialog rateDialog;
    private LinearLayout adLayout;
    /**
     * Set by any of the three reaction icons and read by the Confirm button before it moves from
     * the reaction page to the feedback page.
     */
    private boolean choiceMade;
    /**
     * Guards addAdmobNativeAd so repeated connectivity changes show or hide the same ad instead of
     * adding another one.
     */
    private boolean adShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so the no-title and
        // fullscreen settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        // initViews looks up views in the inflated layout, so it must run after setContentView.
        initViews();
    }

    // Shows the ad container only while a network connection is available; the ad is loaded once.
    public void updateAdVisibility() {
        // Losing the connection only sets the container to GONE; when the connection returns,
        // adShown is already true, so the existing ad is shown again rather than added a second
        // time.
        if (AppUtils.isNetworkAvailable(this)) {
            adLayout.setVisibility(View.VISIBLE);
            if (!adShown) {
                addAdmobNativeAd(ShareActivity.this, adLayout);
                adShown = true;
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // registration and the unregister in onPause must stay in matching lifecycle methods.
        connectivityReceiver = new ActivityCallbackReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    private void initViews() {
        homeButton = (ImageView) findViewById(R.id.iv_home);
        saveImageView = (ImageView) findViewById(R.id.ivSaveImage);
        homeButton.setOnClickListener(this);
        adLayout = (LinearLayout) findViewById(R.id.llAdView);

        // Glide loads the saved file into the preview asynchronously; every share intent attaches
        // the same static path, so it has to be set before this screen opens, since new File on a
        // null path throws.
        Glide.with(ShareActivity.this).load(MainActivity.savedPath).into(saveImageView);
        ImageView whatsapp = (ImageView) findViewById(R.id.ivWhatsApp);
        whatsapp.setOnClickListener(this);
        ImageView facebook = (ImageView) findViewById(R.id.ivFacebook);
        facebook.setOnClickListener(this);
        ImageView insta = (ImageView) findViewById(R.id.ivInsta);
        insta.setOnClickListener(this);
        ImageView hike = (ImageView) findViewById(R.id.ivHike);
        hike.setOnClickListener(this);
        ImageView more = (ImageView) findViewById(R.id.ivMore);
        more.setOnClickListener(this);

    }

    private void showRateDialog() {

        // The false default means the dialog is offered when the key has never been written; Ask
        // me later writes false so the dialog can come back on a later back press, while the other
        // exits write true.
        rateUsSaved = PreferenceHelper.getBoolean(this, "SetRateUs", false);


        if (!rateUsSaved && !rateDisabled) {
            // The dialog is created inside the delayed runnable. Until it runs, rateDialog stays
            // null, so a second back press within that second posts another runnable; only the
            // first builds the dialog, and none does once the screen is finishing.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The activity may have started finishing during the one-second delay, for
                    // example through the home icon, and building a dialog then would attach it to
                    // a closing window.
                    if (isFinishing() || rateDialog != null) {
                        return;
                    }

                    rateDialog = new Dialog(ShareActivity.this, R.style.CustomDialog);
                    rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    rateDialog.setContentView(R.layout.rate_dialog_pager);
                    rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Neither outside touches nor the back key close the dialog, so the only ways
                    // out are Ask me later, No sorry, or completing the Confirm flow.
                    rateDialog.setCanceledOnTouchOutside(false);
                    rateDialog.setCancelable(false);

                    // One layout holds three pages: ratingLayout with the stars, rateLikeLayout
                    // with the reaction icons and feedbackLayout with the text box; moving between
                    // them only changes their visibility.
                    final RatingBar bar = (RatingBar) rateDialog.findViewById(R.id.ratingBar);
                    TextView askMeLater = (TextView) rateDialog.findViewById(R.id.askmelater);
                    TextView noSorry = (TextView) rateDialog.findViewById(R.id.nosorry);
                    TextView confirm = (TextView) rateDialog.findViewById(R.id.confirm);
                    final TextView txtRate = (TextView) rateDialog.findViewById(R.id.txtRate);
                    final EditText feedback = (EditText) rateDialog.findViewById(R.id.etFeedback);

                    final ImageView likeIcon = (ImageView) rateDialog.findViewById(R.id.ivLike);
                    final ImageView dislikeIcon = (ImageView) rateDialog.findViewById(R.id.ivDisLike);
                    final ImageView smileIcon = (ImageView) rateDialog.findViewById(R.id.ivSmile);

                    final LinearLayout ratingLayout = (LinearLayout) rateDialog.findViewById(R.id.llRating);
                    final LinearLayout rateLikeLayout = (LinearLayout) rateDialog.findViewById(R.id.llRateLike);
                    final LinearLayout feedbackLayout = (LinearLayout) rateDialog.findViewById(R.id.llFeedback);
                    final LinearLayout decisionLayout = (LinearLayout) rateDialog.findViewById(R.id.lldecision);

                    // The label uses the truncated integer of the current rating: 4.5 becomes 4
                    // and shows Liked it. in green, while 0 hides the label; it is made visible
                    // first so a nonzero value reappears after a 0 hid it.
                    bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {


                            txtRate.setVisibility(View.VISIBLE);

                            if ((int) ratingBar.getRating() == 0) {
                                txtRate.setVisibility(View.INVISIBLE);
                            } else if ((int) ratingBar.getRating() == 1) {
                                txtRate.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.darkred));
                                txtRate.setText("Hate it.");
                            } else if ((int) ratingBar.getRating() == 2) {
                                txtRate.setText("Dislike it.");
                                txtRate.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.darkred));
                            } else if ((int) ratingBar.getRating() == 3) {
                                txtRate.setText("It's Ok");
                                txtRate.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.blue));
                            } else if ((int) ratingBar.getRating() == 4) {
                                txtRate.setText("Liked it.");
                                txtRate.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.green_notification));
                            } else if ((int) ratingBar.getRating() == 5) {
                                txtRate.setText("Loved it.");
                                txtRate.setTextColor(ContextCompat.getColor(ShareActivity.this, R.color.green_notification));
                            }

                        }
                    });

                    // Each reaction icon highlights itself and resets the other two drawables; if
                    // the reaction page is showing, it slides straight to the feedback page with
                    // Confirm relabelled Finish and the other two buttons hidden, and it shows
                    // decisionLayout again because Confirm hid it on entering the reaction page.
                    likeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choiceMade = true;
                            dislikeIcon.setImageResource(R.drawable.dislike_icon);
                            smileIcon.setImageResource(R.drawable.happiness_icon);
                            likeIcon.setImageResource(R.drawable.like_icon_green);

                            if (rateLikeLayout.getVisibility() == View.VISIBLE) {

                                if (choiceMade) {
                                    rateLikeLayout.setAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.slide_right));
                                    rateLikeLayout.setVisibility(View.GONE);
                                    feedbackLayout.setAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.slide_right2));
                                    feedbackLayout.setVisibility(View.VISIBLE);

                                    confirm.setVisibility(View.VISIBLE);
                                    noSorry.setVisibility(View.INVISIBLE);
                                    askMeLater.setVisibility(View.INVISIBLE);
                                    confirm.setText("Finish");
                                    feedback.requestFocus();

                                    decisionLayout.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(ShareActivity.this, "Please select any one.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    // Same flow as the like icon, with the dislike drawable highlighted.
                    dislikeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choiceMade = true;
                            dislikeIcon.setImageResource(R.drawable.dislike_icon_green);
                            smileIcon.setImageResource(R.drawable.happiness_icon);
                            likeIcon.setImageResource(R.drawable.like_icon);

                            if (rateLikeLayout.getVisibility() == View.VISIBLE) {

                                if (choiceMade) {
                                    rateLikeLayout.setAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.slide_right));
                                    rateLikeLayout.setVisibility(View.GONE);
                                    feedbackLayout.setAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.slide_right2));
                                    feedbackLayout.setVisibility(View.VISIBLE);
                                    confirm.setVisibility(View.VISIBLE);
                                    noSorry.setVisibility(View.INVISIBLE);
                                    askMeLater.setVisibility(View.INVISIBLE);
                                    confirm.setText("Finish");
                                    decisionLayout.setVisibility(View.VISIBLE);
                                    feedback.requestFocus();
                                } else {
                                    Toast.makeText(ShareActivity.this, "Please select any one.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                    // Same flow as the other two icons, with the smile drawable highlighted.
                    smileIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            choiceMade = true;
                            dislikeIcon.setImageResource(R.drawable.dislike_icon);
                            smileIcon.setImageResource(R.drawable.happiness_icon_green);
                            likeIcon.setImageResource(R.drawable.like_icon);
                            if (rateLikeLayout.getVisibility() == View.VISIBLE) {

                                if (choiceMade) {
                                    rateLikeLayout.setAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.slide_right));
                                    rateLikeLayout.setVisibility(View.GONE);
                                    feedbackLayout.setAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.slide_right2));
                                    feedbackLayout.setVisibility(View.VISIBLE);

                                    confirm.setVisibility(View.VISIBLE);
                                    noSorry.setVisibility(View.INVISIBLE);
                                    askMeLater.setVisibility(View.INVISIBLE);
                                    confirm.setText("Finish");
                                    decisionLayout.setVisibility(View.VISIBLE);
                                    feedback.requestFocus();
                                } else {
                                    Toast.makeText(ShareActivity.this, "Please select any one.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                    // Writes false so the dialog can appear again on a later back press, then
                    // closes the dialog and the screen.
                    askMeLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PreferenceHelper.putBoolean(getApplicationContext(), "SetRateUs", false);
                            rateDialog.cancel();
                            setResult(RESULT_OK);
                            finish();

                        }
                    });


                    // Writes true so later back presses finish the screen at once without the
                    // dialog.
                    noSorry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PreferenceHelper.putBoolean(getApplicationContext(), "SetRateUs", true);
                            rateDialog.cancel();
                            setResult(RESULT_OK);
                            finish();

                        }
                    });

                    // Ratings of 3 or less step through the pages, and higher ratings go to the
                    // store. For 2 stars, the first press hides the stars and shows the reactions,
                    // a reaction tap shows the feedback page, and the next press, with both
                    // earlier pages gone, sends the feedback and finishes. A 3.5 rating is above 3
                    // and goes to the store even though its label reads It's Ok.
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            float rating = bar.getRating();

                            if (rating <= 3) {
                                if (ratingLayout.getVisibility() == View.VISIBLE) {
                                    ratingLayout.setAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.slide_right));
                                    ratingLayout.setVisibility(View.GONE);
                                    rateLikeLayout.setAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.slide_right2));
                                    rateLikeLayout.setVisibility(View.VISIBLE);
                                    decisionLayout.setVisibility(View.GONE);

                                } else if (rateLikeLayout.getVisibility() == View.VISIBLE) {

                                    if (choiceMade) {
                                        rateLikeLayout.setAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.slide_right));
                                        rateLikeLayout.setVisibility(View.GONE);
                                        feedbackLayout.setAnimation(AnimationUtils.loadAnimation(ShareActivity.this, R.anim.slide_right2));
                                        feedbackLayout.setVisibility(View.VISIBLE);

                                        confirm.setVisibility(View.VISIBLE);
                                        noSorry.setVisibility(View.INVISIBLE);
                                        askMeLater.setVisibility(View.INVISIBLE);
                                        confirm.setText("Finish");
                                    } else {
                                        Toast.makeText(ShareActivity.this, "Please select any one.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // String.valueOf turns the float into text such as 2.0; the
                                    // feedback text may be empty and is sent as it stands.
                                    FeedbackSender feedbackSender = new FeedbackSender();
                                    feedbackSender.sendFeedback(String.valueOf(rating), feedback.getText().toString(), ShareActivity.this);
                                    Toast.makeText(ShareActivity.this, "Thanks for Review Us.", Toast.LENGTH_LONG).show();
                                    PreferenceHelper.putBoolean(getApplicationContext(), "SetRateUs", true);
                                    // The dialog is closed before finish so it is not left
                                    // attached to the finishing window; the true preference keeps
                                    // it from being offered again.
                                    rateDialog.dismiss();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } else {
                                // Above 3 stars the feedback pages are skipped. startActivity in
                                // openPlayStore still runs after finish, because finish only
                                // schedules the teardown.
                                PreferenceHelper.putBoolean(getApplicationContext(), "SetRateUs", true);
                                rateDialog.cancel();
                                setResult(RESULT_OK);
                                finish();
                                openPlayStore();

                            }

                        }
                    });

                    rateDialog.show();

                }
            }, 1000);
        }


    }

    /**
     * Opens the store listing for this app's own package through the market scheme; if no
     * installed app handles that scheme, startActivity throws ActivityNotFoundException and a
     * toast is shown instead.
     */
    public void openPlayStore() {

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        // The home icon leaves with RESULT_OK at once, with no rating prompt, unlike the back key.
        switch (v.getId()) {
            case R.id.iv_home:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ivWhatsApp:
                // Each pinned case sends the saved file as a file URI with an image type and
                // restricts the intent with setPackage; if that package is absent, startActivity
                // throws and the catch shows the not-installed toast. Only this case builds its
                // caption from AppUtils.shareTitle; the other cases use the app_name string.
                try {
                    Intent iwha = new Intent(Intent.ACTION_SEND);
                    iwha.setType("image/*");
                    iwha.putExtra(Intent.EXTRA_TEXT, AppUtils.shareTitle + " Create By : " + AppUtils.creatorName);
                    iwha.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MainActivity.savedPath)));
                    iwha.setPackage("com.whatsapp");
                    startActivity(iwha);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            // Same pattern as the case above, with a different target package and the app_name
            // caption.
            case R.id.ivFacebook:
                try {
                    Intent ifb = new Intent(Intent.ACTION_SEND);
                    ifb.setType("image/*");
                    ifb.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : " + AppUtils.creatorName);
                    ifb.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MainActivity.savedPath)));
                    ifb.setPackage("com.facebook.katana");
                    startActivity(ifb);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivInsta:
                try {
                    Intent ii = new Intent(Intent.ACTION_SEND);
                    ii.setType("image/*");
                    ii.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : " + AppUtils.creatorName);
                    ii.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MainActivity.savedPath)));
                    ii.setPackage("com.instagram.android");
                    startActivity(ii);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ivHike:
                try {
                    Intent ii = new Intent(Intent.ACTION_SEND);
                    ii.setType("image/*");
                    ii.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : " + AppUtils.creatorName);
                    ii.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MainActivity.savedPath)));
                    ii.setPackage("com.bsb.hike");
                    startActivity(ii);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            // With no package set, the chooser lists the apps that accept an image send, and the
            // user picks one.
            case R.id.ivMore:
                Intent im = new Intent(Intent.ACTION_SEND);
                im.setType("image/*");
                im.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Create By : " + AppUtils.creatorName);
                im.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MainActivity.savedPath)));
                startActivity(Intent.createChooser(im, "Share Image using"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Required by AppListLoader.Listener; the loaded list and the connection flag are ignored
     * here.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo> appInfos, boolean isConnected) {

    }

    /**
     * Until SetRateUs is true, back does not finish the screen: a press with no dialog yet calls
     * showRateDialog, and when rateDisabled is set that call posts nothing, so the screen stays
     * open.
     */
    @Override
    public void onBackPressed() {
        if (PreferenceHelper.getBoolean(this, "SetRateUs", false)) {
            setResult(RESULT_OK);
            finish();
        } else if (rateDialog == null) {
            showRateDialog();
        }
    }
}
