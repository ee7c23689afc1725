package com.amazon.ember.android.utils;

import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.push.EmberNotificationRegistrationService;
import com.amazon.ember.android.push.ExternalLinkInfo;
import com.amazon.ember.android.push.PushNotificationInfo;

/**
 * SchemeRoutingUtils includes all scheme-related interactions, including push notifications and external links.
 */
public class SchemeRoutingUtils {

    /**
     * Static state lives for the whole process and is shared by every caller.
     */
    private static String mAsinToOpen = null;
    private static boolean mShouldForceExpiringVouchers = false;

    public static void registerForPush(Context c, String token, String domain) {
        EmberNotificationRegistrationService.registerDeviceForPushNotifications(c, token, domain);
    }

    //----------------------- Push Notifications -----------------------------

    /**
     * Looks at an Intent to parse out any push notification details from the intent
     *
     * @param intent Intent to parse
     * @return PushNotificationInfo parsed from the intent
     */
    public static PushNotificationInfo getPushFromIntent(Intent intent) {
        return PushNotificationInfo.parseIntentForNotification(intent);
    }

    //------------------------ External Links --------------------------------

    /**
     * Looks at an Intent to see if it should be handled as an external link
     *
     * @param c      Context to use
     * @param intent Intent to parse
     * @return ExternalLinkInfo describing the external link in the intent
     */
    public static ExternalLinkInfo getExternalLinkFromIntent(Context c, Intent intent) {
        return ExternalLinkInfo.getExternalLinkFromIntent(c, intent);
    }

    /**
     * Used to signify when top level navigation is done, should the Expiring Soon view be loaded
     *
     * @return whether the app should go to the expiring vouchers page
     */
    public static boolean shouldForceExpiringVouchers() {
        return mShouldForceExpiringVouchers;
    }

    /**
     * Set to true so the Expiring Soon view opens once top-level navigation finishes; callers
     * reset it.
     */
    public static void setShouldForceExpiringVouchers(boolean forceExpiringVouchers) {
        mShouldForceExpiringVouchers = forceExpiringVouchers;
    }

    /**
     * External links are stored in the data of the intent, so to make a routed view "unroute" itself,
     * it'll clear the data from the intent.
     *
     * @param intent The intent containing the link to clear
     */
    public static void clearExternalFromIntent(Intent intent) {
        // Clearing the data stops the same external link from being routed again when the intent
        // is read later.
        intent.setData(null);
    }

}
