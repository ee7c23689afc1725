/*
 * Points the GCM library's broadcast receiver at GCMIntentService by its fully qualified name,
 * which must match that class.
 */
package com.amazon.ember.android.push;

import android.content.Context;

import com.amazon.ember.android.helper.ALog;
import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(final Context context) {
        ALog.info("getGCMIntentServiceClassName");
        return "com.amazon.ember.android.push.GCMIntentService";
    }
}
