/* Stand-in for the GCM client's GCMRegistrar (not served by any registry): registering answers at once, as the push service would, with a REGISTRATION broadcast to the app. */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

public final class GCMRegistrar {

    /**
     * Checks nothing; the GCM client throws where the Google services framework is missing.
     */
    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    /** The registration id is derived from the package name; the app's GCMBroadcastReceiver routes it to its service. */
    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, "stand-in-registration." + context.getPackageName());
        context.sendBroadcast(intent);
    }
}
