/*
 * Handles each incoming push message on the IntentService worker thread. onHandleIntent passes
 * non-empty extras to showNotification, which reads the "type" extra and does one of three things:
 * builds a custom notification ("0"), builds an expandable download or update notification and
 * then opens UpdateDialogActivity ("1"), or calls fetchAds for any other or missing type. fetchAds
 * loads the ad list from the server into AppGlobals.customAds, starts downloadAdImage for each
 * banner and launches CustomAdActivity. Notification ids come from the shared static
 * notificationCounter, and icons are fetched synchronously by getBitmapFromUrl. The wake lock
 * taken by GcmBroadcastReceiver is released at the end of onHandleIntent.
 */
package privador.photoblender.gcm_notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import privador.photoblender.Activity.CustomAdActivity;
import privador.photoblender.Model.CustomAdMaster;
import privador.photoblender.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import unnamed.CloudMessagingClient;
import unnamed.UpdateDialogActivity;
import unnamed.ByteArrayRequest;
import unnamed.AppGlobals;

public class GCMNotificationIntentService extends IntentService
{
    /**
     * Next notification id, kept in 1 through 20. It is static, so it carries over between service
     * instances in the same process and is shared by both notification branches.
     */
    public static int notificationCounter = 1;
    public static int defaultNotificationId = 111222;
    /**
     * Overwritten by each downloadAdImage call, so it refers only to the most recently queued
     * banner request.
     */
    private ByteArrayRequest imageRequest;

    public GCMNotificationIntentService()
    {
        // The string names the IntentService worker thread that runs onHandleIntent.
        super("GcmIntentService");
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();

        CloudMessagingClient.getInstance(GCMNotificationIntentService.this).getMessageType(intent);
        // Messages with no extras get neither a notification nor an ad fetch, but still reach the
        // wake-lock release below.
        if (!extras.isEmpty())
        {
            showNotification(getApplicationContext(), extras);
            Log.i("GCMIntentService", "Received: " + extras.toString());
        }
        // Must run for every intent delivered through GcmBroadcastReceiver.startWakefulService to
        // release its wake lock. It comes after showNotification, so the lock stays held while
        // icons download.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Picks the output by the "type" extra, compared as a string. "0" and "1" post a notification
     * only when their required extras are all non-null, and otherwise show nothing. Any other
     * value, or no type at all, triggers fetchAds. Errors while building a notification are caught
     * and printed, so one bad message does not stop the service.
     */
    private void showNotification(Context context, Bundle sendMessage)
    {

        Log.i("rowan", "handleMessage: "  + " DEVICE_ID" + sendMessage);

        if (sendMessage.getString("type") != null && sendMessage.getString("type").equals("0")) {

            // Without play_link, icon and app_name a type "0" message is dropped silently;
            // message, send_icon and icon_title are optional.
            if (sendMessage.getString("play_link") != null && sendMessage.getString("icon") != null && sendMessage.getString("app_name") != null) {
                RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);

                try {

                    // Blocks on the network; a failed download yields a null bitmap here rather
                    // than an exception.
                    contentView.setImageViewBitmap(R.id.imagenotileft, getBitmapFromUrl(sendMessage.getString("icon")));

                    // A non-empty send_icon URL supplies the right-hand image; when it is absent
                    // or empty, the bundled download image is used instead.
                    if (sendMessage.getString("send_icon") != null && !sendMessage.getString("send_icon").equals("")) {
                        contentView.setImageViewBitmap(R.id.imagenotiright, getBitmapFromUrl(sendMessage.getString("send_icon")));
                    } else {
                        contentView.setImageViewResource(R.id.imagenotiright, R.mipmap.download);
                    }

                    contentView.setTextViewText(R.id.title, sendMessage.getString("app_name"));
                    contentView.setTextViewText(R.id.text, sendMessage.getString("message"));

                    // A non-empty icon_title takes the message line's place: for icon_title
                    // "Free", the view shows "Free" and hides the message text. When icon_title is
                    // absent or empty, the message is shown instead.
                    if (sendMessage.getString("icon_title") != null && !sendMessage.getString("icon_title").equals("")) {
                        contentView.setViewVisibility(R.id.iconTitle, View.VISIBLE);
                        contentView.setViewVisibility(R.id.text, View.GONE);
                        contentView.setTextViewText(R.id.iconTitle, sendMessage.getString("icon_title"));
                    } else {
                        contentView.setViewVisibility(R.id.iconTitle, View.GONE);
                        contentView.setViewVisibility(R.id.text, View.VISIBLE);
                    }

                    Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    String playLink = sendMessage.getString("play_link");
                    // Tapping the notification opens play_link with ACTION_VIEW in whichever app
                    // handles that URI.
                    Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                    notificationIntent.setData(Uri.parse(playLink));
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Auto-cancel removes the notification once tapped. The vibration pattern
                    // alternates off and on times in milliseconds, starting with a 100 ms delay.
                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(this)
                                    .setSound(defaultRingtoneUri)
                                    .setVibrate(new long[]{100, 250, 100, 250})
                                    .setSmallIcon(R.mipmap.notification_icon)
                                    .setTicker(sendMessage.getString("app_name")).setAutoCancel(true)
                                    .setContentIntent(contentIntent)
                                    .setContent(contentView);
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    Log.e("random", " " + notificationCounter);

                    // Posting with an id already in use replaces that notification, so with the
                    // 1..20 cycle the 21st message replaces the first if it is still shown. If
                    // notify throws, the counter is not advanced.
                    notificationManager.notify(notificationCounter, builder.build());
                    // Notification ids cycle through 1..20
                    if (notificationCounter != 20) {
                        notificationCounter++;
                    } else {
                        notificationCounter = 1;
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

        }else if (sendMessage.getString("type") != null && sendMessage.getString("type").equals("1")) {

            // Type "1" also needs is_update and icon_title to be present, though icon_title may be
            // empty.
            if (sendMessage.getString("is_update") != null && sendMessage.getString("play_link") != null && sendMessage.getString("icon") != null && sendMessage.getString("app_name") != null && sendMessage.getString("is_update") != null && sendMessage.getString("icon_title") != null) {
                RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
                // Second layout, used when the notification is expanded; it is attached through
                // setCustomBigContentView below.
                RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.notification_big_layout);

                try {

                    contentView.setImageViewBitmap(R.id.imagenotileft, getBitmapFromUrl(sendMessage.getString("icon")));

                    if (sendMessage.getString("send_icon") != null && !sendMessage.getString("send_icon").equals("")) {
                        contentView.setImageViewBitmap(R.id.imagenotiright, getBitmapFromUrl(sendMessage.getString("send_icon")));
                    } else {
                        contentView.setImageViewResource(R.id.imagenotiright, R.mipmap.download);
                    }

                    contentView.setTextViewText(R.id.title, sendMessage.getString("app_name"));
                    contentView.setTextViewText(R.id.text, sendMessage.getString("message"));

                    if (sendMessage.getString("icon_title") != null && !sendMessage.getString("icon_title").equals("")) {
                        contentView.setViewVisibility(R.id.iconTitle, View.VISIBLE);
                        contentView.setViewVisibility(R.id.text, View.GONE);
                        contentView.setTextViewText(R.id.iconTitle, sendMessage.getString("icon_title"));
                    } else {
                        contentView.setViewVisibility(R.id.iconTitle, View.GONE);
                        contentView.setViewVisibility(R.id.text, View.VISIBLE);
                    }


                    bigContentView.setImageViewBitmap(R.id.imagenotileft, getBitmapFromUrl(sendMessage.getString("icon")));


                    if (sendMessage.getString("send_icon") != null && !sendMessage.getString("send_icon").equals("")) {
                    }

                    // Unlike the collapsed view, the expanded view keeps the message text visible
                    // and only toggles iconTitle.
                    bigContentView.setTextViewText(R.id.title, sendMessage.getString("app_name"));
                    bigContentView.setTextViewText(R.id.text, sendMessage.getString("message"));

                    if (sendMessage.getString("icon_title") != null && !sendMessage.getString("icon_title").equals("")) {
                        bigContentView.setViewVisibility(R.id.iconTitle, View.VISIBLE);
                        bigContentView.setTextViewText(R.id.iconTitle, sendMessage.getString("icon_title"));
                    } else {
                        bigContentView.setViewVisibility(R.id.iconTitle, View.GONE);
                    }

                    // Only the exact value "update" selects the update label and upload image; any
                    // other is_update value shows the download variant. The outer check guarantees
                    // is_update is non-null here.
                    if (sendMessage.getString("is_update").equals("update")) {
                        bigContentView.setTextViewText(R.id.txtUpdate, "Update This App");
                        bigContentView.setImageViewResource(R.id.imagenotiright, R.mipmap.upload);
                    } else {
                        bigContentView.setTextViewText(R.id.txtUpdate, "Download This App");
                        bigContentView.setImageViewResource(R.id.imagenotiright, R.mipmap.download);
                    }

                    Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    String playLink = sendMessage.getString("play_link");
                    Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                    notificationIntent.setData(Uri.parse(playLink));
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Unlike type "0", this notification requests maximum priority and carries the
                    // expanded layout.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                            .setSound(defaultRingtoneUri)
                            .setVibrate(new long[]{100, 250, 100, 250})
                            .setSmallIcon(R.mipmap.notification_icon)
                            .setTicker(sendMessage.getString("app_name")).setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setContent(contentView)
                            .setCustomBigContentView(bigContentView);
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    Log.e("random", " " + notificationCounter);

                    notificationManager.notify(notificationCounter, builder.build());
                    if (notificationCounter != 20) {
                        notificationCounter++;
                    } else {
                        notificationCounter = 1;
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }


                // Started after the try block, so the dialog opens even if building or posting the
                // notification failed. FLAG_ACTIVITY_NEW_TASK is required because a service has no
                // activity task to start into. The extras are renamed on the way: is_update
                // becomes "update", icon_title "tagLine", icon "icon_link" and play_link
                // "app_link".
                Intent i = new Intent(this, UpdateDialogActivity.class);
                i.putExtra("app_name", sendMessage.getString("app_name"));
                i.putExtra("update", sendMessage.getString("is_update"));
                i.putExtra("tagLine", sendMessage.getString("icon_title"));
                i.putExtra("message", sendMessage.getString("message"));
                i.putExtra("icon_link", sendMessage.getString("icon"));
                i.putExtra("app_link", sendMessage.getString("play_link"));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }

        }else{
            // Reached for any type other than "0" or "1", including a missing type.
            fetchAds(this);
        }
    }

    /**
     * Sends a GET to AppGlobals.baseUrl + "/ads/" + AppGlobals.appIdentifier and returns as soon
     * as the request is queued. Volley delivers the reply to the listeners below on the main
     * thread. Each call creates its own RequestQueue.
     */
    public void fetchAds(Context context){
        try {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            String url = AppGlobals.baseUrl+"/ads/"+AppGlobals.appIdentifier;
            Log.e("url"," "+url);
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>()
            {

                @Override
                public void onResponse(JSONObject response)
                {
                    try {
                        Log.e("reponse", response.toString());
                        // getString throws if "status" is missing, which aborts the whole handler
                        // through the catch below. adStatus is stored globally before it is
                        // checked.
                        AppGlobals.adStatus = response.getString("status");
                        if(AppGlobals.adStatus!=null && AppGlobals.adStatus.equals("true")) {

                            // The list is parsed only when empty. Once ads are loaded, later
                            // fetches keep the old list and skip banner downloads, but still
                            // launch the ad activity.
                            if(AppGlobals.customAds.size()<=0) {

                                JSONArray array = response.getJSONArray("data");

                                AppGlobals.customAds.clear();
                                for (int i = 0; i < array.length(); i++) {

                                    // Each data entry can supply up to six ads, from the pairs
                                    // ads_link/banner and ads_link1..5/banner1..5. A pair is
                                    // skipped when its link or banner is empty or its link
                                    // contains this app's package name, and only the first pair
                                    // records an ad name. A missing key makes getString throw,
                                    // which ends parsing and the ad launch and leaves the ads
                                    // already added without downloaded banners.
                                    if (!array.getJSONObject(i).getString("ads_link").equals("") && !array.getJSONObject(i).getString("banner").equals("") && !array.getJSONObject(i).getString("ads_link").contains(getPackageName()) ) {
                                        CustomAdMaster model = new CustomAdMaster();
                                        model.setAdsLink(array.getJSONObject(i).getString("ads_link"));
                                        model.setAdsName(array.getJSONObject(i).getString("ads_name"));
                                        // Banner values are appended to AppGlobals.imageBaseUrl to
                                        // form the full download URL.
                                        model.setBannerUrl(AppGlobals.imageBaseUrl + array.getJSONObject(i).getString("banner"));
                                        AppGlobals.customAds.add(model);
                                    }

                                    if (!array.getJSONObject(i).getString("ads_link1").equals("") && !array.getJSONObject(i).getString("banner1").equals("") && !array.getJSONObject(i).getString("ads_link1").contains(getPackageName()) ) {
                                        CustomAdMaster model = new CustomAdMaster();
                                        model.setAdsLink(array.getJSONObject(i).getString("ads_link1"));
                                        model.setBannerUrl(AppGlobals.imageBaseUrl + array.getJSONObject(i).getString("banner1"));
                                        AppGlobals.customAds.add(model);
                                    }

                                    if (!array.getJSONObject(i).getString("ads_link2").equals("") && !array.getJSONObject(i).getString("banner2").equals("") && !array.getJSONObject(i).getString("ads_link2").contains(getPackageName()) ) {
                                        CustomAdMaster model = new CustomAdMaster();
                                        model.setAdsLink(array.getJSONObject(i).getString("ads_link2"));
                                        model.setBannerUrl(AppGlobals.imageBaseUrl + array.getJSONObject(i).getString("banner2"));
                                        AppGlobals.customAds.add(model);
                                    }

                                    if (!array.getJSONObject(i).getString("ads_link3").equals("") && !array.getJSONObject(i).getString("banner3").equals("") && !array.getJSONObject(i).getString("ads_link3").contains(getPackageName()) ) {
                                        CustomAdMaster model = new CustomAdMaster();
                                        model.setAdsLink(array.getJSONObject(i).getString("ads_link3"));
                                        model.setBannerUrl(AppGlobals.imageBaseUrl + array.getJSONObject(i).getString("banner3"));
                                        AppGlobals.customAds.add(model);
                                    }

                                    if (!array.getJSONObject(i).getString("ads_link4").equals("") && !array.getJSONObject(i).getString("banner4").equals("") && !array.getJSONObject(i).getString("ads_link4").contains(getPackageName()) ) {
                                        CustomAdMaster model = new CustomAdMaster();
                                        model.setAdsLink(array.getJSONObject(i).getString("ads_link4"));
                                        model.setBannerUrl(AppGlobals.imageBaseUrl + array.getJSONObject(i).getString("banner4"));
                                        AppGlobals.customAds.add(model);
                                    }

                                    if (!array.getJSONObject(i).getString("ads_link5").equals("") && !array.getJSONObject(i).getString("banner5").equals("") && !array.getJSONObject(i).getString("ads_link5").contains(getPackageName())) {
                                        CustomAdMaster model = new CustomAdMaster();
                                        model.setAdsLink(array.getJSONObject(i).getString("ads_link5"));
                                        model.setBannerUrl(AppGlobals.imageBaseUrl + array.getJSONObject(i).getString("banner5"));
                                        AppGlobals.customAds.add(model);
                                    }
                                    // When several entries carry a non-null ad_icon, the last one
                                    // wins.
                                    if(!array.getJSONObject(i).isNull("ad_icon"))
                                        AppGlobals.adIconUrl = AppGlobals.imageBaseUrl + array.getJSONObject(i).getString("ad_icon");
                                }

                                if(AppGlobals.customAds!=null && AppGlobals.customAds.size()>0) {
                                    for (int i=0; i<AppGlobals.customAds.size(); i++) {
                                        // Passes each ad's list position so the asynchronous
                                        // download can attach its bitmap to the same entry.
                                        downloadAdImage(AppGlobals.customAds.get(i).getBannerUrl(), i);
                                    }
                                }
                            }

                            if(AppGlobals.adStatus!=null && AppGlobals.adStatus.equals("true")) {

                                // FLAG_ACTIVITY_NEW_TASK lets the service start the activity; the
                                // "isStart" extra is set to true.
                                Intent adIntent = new Intent(GCMNotificationIntentService.this, CustomAdActivity.class);
                                adIntent.putExtra("isStart", true);
                                adIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(adIntent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // A failed request only logs: no ads are loaded and CustomAdActivity is not
                    // started.
                    Log.e("Error", "Error: " + error.getMessage());
                }
            });
            requestQueue.add(objectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one banner as raw bytes and decodes it into the ad at index in AppGlobals.customAds
     * when the response arrives, so index must still point at the same ad by then. decodeByteArray
     * returns null for bytes it cannot decode, and that null is stored as the banner. A list that
     * no longer has that index throws, and the catch logs it. Each call builds a new RequestQueue
     * over HurlStack.
     */
    private void downloadAdImage(String url, final int index) {
        RequestQueue requestQueue = Volley.newRequestQueue(GCMNotificationIntentService.this, new HurlStack());

        imageRequest = new ByteArrayRequest(Request.Method.GET,url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        if (response != null) {

                            try {
                                AppGlobals.customAds.get(index).setBannerBitmap(BitmapFactory.decodeByteArray(response, 0, response.length));
                            } catch (Exception e) {
                                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE" + e.getMessage());
                                e.printStackTrace();
                            }

                        }
                    }
                } ,new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no HTTP response was received at all, as with a
                // timeout.
                Log.e("Tag", "Volley error: "+error.getMessage()+", code: "+error.networkResponse);
            }
        }, null);

        requestQueue.add(imageRequest);
    }

    /**
     * Downloads and decodes an image synchronously, so it must run off the main thread, as it does
     * on onHandleIntent's worker. Any IOException, including a malformed URL, is logged and gives
     * null. decodeStream also returns null for data it cannot decode. Other exceptions propagate
     * to showNotification's catch, which drops that notification.
     */
    public Bitmap getBitmapFromUrl(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);

            bitmap = BitmapFactory.decodeStream(url.openConnection()
                    .getInputStream());

        } catch (IOException e) {
            Log.i("rowan", "getBitmapFromURL: " + e);
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }



}
