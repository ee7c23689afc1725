package com.amazon.ember.android.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;

/**
 * manages the tray notification for received notification.
 */
public class EmberNotificationManager {

    private NotificationCompat.Builder builder;
    EmberNotificationBuilder data;

    public static final String PLAY_STORE_URI_KEY = "playStoreUri";
    public static final String PLAY_STORE_URI_VALUE =
            "https://play.google.com/store/apps/details?id=com.amazon.ember.android";

    /**
     * Builds the notification for a received push.
     * @param context current context
     * @param notification the extra which was received in the push notification
     * @param intent the intent which needs to to be kept as pending intent
     */
    public EmberNotificationManager(Context context, Intent notification, EmberNotificationIntentBuilder intent){
        data = new EmberNotificationBuilder(notification);

        // The sound is addressed by a numeric resource id, not by name, so it must match the
        // generated resource id for the sound.
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/2131099648");

        builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification_bar_logo)
                .setContentTitle(data.title)
                .setContentText(data.text) // All notification data (title, text, ticker) will come from the push intent
                .setSound(sound)
                .setTicker(data.ticker)
                .setAutoCancel(true);

        PendingIntent contentIntent;
        // Check to see that we are able to use this schemeUrl
        if(!EmberApplication.isSchemeUrlAvailable(context, String.valueOf(intent.getIntent().getData())))
        {
            Intent openIntent = new Intent(context, BasementActivity.class);
            // If the scheme cannot be handled, tapping opens BasementActivity with the store URL
            // instead of the push target.
            openIntent.putExtra(PLAY_STORE_URI_KEY, PLAY_STORE_URI_VALUE);

            // Request code 0 and flags 0 mean all notifications share one PendingIntent slot, so a
            // later intent with the same target can reuse the first one's extras.
            contentIntent = PendingIntent.getActivity(context, 0, openIntent, 0); // Intent to start the basement with playstore url
        }
        else
        {
            contentIntent = PendingIntent.getActivity(
                    context, 0, intent.getIntent(), 0);
        }

        builder.setContentIntent(contentIntent);
    }

    /**
     * send notification to the tray
     * @param context the current context.
     * @param uniqueID to distinguish the notification (to ensure that the notification are not discarded.)
     */
    public void sendNotification(Context context, int uniqueID){
        // get the notification manager
        NotificationManager mNotificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // sending notification using the notification manager with uniqueID.
        mNotificationManager.notify(uniqueID, builder.build());
    }
}
