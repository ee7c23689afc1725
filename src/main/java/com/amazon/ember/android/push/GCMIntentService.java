/*
 * Receives push messages and registration callbacks from the GCM client library. A new
 * registration ID is forwarded to SchemeRoutingUtils; each incoming message either triggers a deal
 * summary refresh or becomes a tray notification. For notifications, handlePushNotification picks
 * the link URL from the message extras and records a received-notification metric named after what
 * the URL contains. It then posts the notification through EmberNotificationManager.
 */
package com.amazon.ember.android.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amazon.ember.android.content.DealSummaryUpdaterService;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.utils.SchemeRoutingUtils;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Substrings matched against the lowercased scheme URL to pick the metric name, followed by
     * the extra keys that may carry that URL.
     */
    public static final String DEAL = "deal/";
    public static final String GATEWAY= "gateway";
    public static final String EXPIRINGVOUCHERS= "expiringvouchers";
    /**
     * Fixed tray ID for pushes without a URL, so each such push replaces the previous one.
     */
    public static final int PUSH_ID = 1;
    public static final String URI_ID_V3 = "uriV3";
    public static final String URI_ID_V2 = "uriV2";
    public static final String URI_ID_V1 = "uri";
    public static final String BETA_TRUE = "beta=true";

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        ALog.debug("onRegistered - Registration ID: " + registrationId);
        // Forwards the new ID with a null third argument; nothing is stored here.
        SchemeRoutingUtils.registerForPush(context, registrationId, null);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        // Unregistration is only logged; no server call is made.
        ALog.debug("onUnregistered " + registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent notification) {
        ALog.debug("onMessage" + notification.getExtras());

        // A widget-refresh push only refreshes deal summaries and never shows a notification. GCM
        // delivers every data value as a string.
        if(Boolean.parseBoolean(notification.getStringExtra("refreshWidget")))
        {
            DealSummaryUpdaterService.refreshDealSummaries(context);
        }
        else {
            handlePushNotification(context, notification);
        }
    }

    private void handlePushNotification(Context context, Intent notification) {
        try {
            //Scheme url from the intent extra, newest version first
            String schemeUrl = notification.getStringExtra(URI_ID_V3);
            // Keys are tried newest first: uriV3, then uriV2, then uri. An empty string under a
            // newer key is not null, so it still wins over an older key.
            if (schemeUrl == null)
            {
                schemeUrl = notification.getStringExtra(URI_ID_V2);
            }
            if (schemeUrl == null)
            {
                schemeUrl = notification.getStringExtra(URI_ID_V1);
            }
            // Built before the emptiness check; a push without a URL gets an empty one, so it is
            // still shown below.
            EmberNotificationIntentBuilder amazonLocalNotificationIntent =
                    new EmberNotificationIntentBuilder(//pending intent for the builder.
                            context,
                            schemeUrl == null ? "" : schemeUrl);

            EmberNotificationManager amazonLocalNotificationManager =
                    new EmberNotificationManager(
                            context, //current context
                            notification, //extra set from built at server side
                            amazonLocalNotificationIntent); //pending inetnt from builder constructe above.

            // Only pushes with a URL are counted in metrics. Their tray ID below is
            // schemeUrl.hashCode(), so a repeat of the same URL replaces its earlier notification,
            // while different URLs stack.
            if (!TextUtils.isEmpty(schemeUrl)) {

                String lowercaseUrl = schemeUrl.toLowerCase();
                String betaTag = "";
                if(lowercaseUrl.contains(BETA_TRUE))
                {
                    betaTag = "Devo";
                }

                String metricEvent;
                if (lowercaseUrl.contains(EXPIRINGVOUCHERS))
                {
                    metricEvent = "ReceivedRemoteExpiringVoucherNotification";
                }
                else if (lowercaseUrl.contains(GATEWAY))
                {
                    metricEvent = "ReceivedRemoteOfferGatewayNotification";
                }
                else if (lowercaseUrl.contains(DEAL))
                {
                    metricEvent = "ReceivedRemoteOfferNotification";
                }
                else
                {
                    metricEvent = "ReceivedRemoteUnknownNotification";
                }

                MetricsCollector.getInstance().addMetricsForEvent(metricEvent + betaTag);

                // create the notification with unique ID for the use case.
                amazonLocalNotificationManager.sendNotification(context,
                        schemeUrl.hashCode());
            }
            else
            {
                amazonLocalNotificationManager.sendNotification(context,
                        PUSH_ID);
            }
        }
        catch (Exception ex)
        {
            // Any failure while building or posting is logged and the push is dropped.
            ALog.warn(ex.getMessage(), ex);
        }
    }

    @Override
    protected void onError(Context context, String errorId) {
        // Errors are only logged; no retry is started here.
        ALog.debug("onError " + errorId);
    }
}
