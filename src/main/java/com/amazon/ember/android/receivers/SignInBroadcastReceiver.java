/*
 * On each broadcast it receives, this calls EmberRestAPI.registerCustomer with the receiving
 * context. Any exception is logged as a warning and not rethrown.
 */
package com.amazon.ember.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.http.EmberRestAPI;

public class SignInBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            EmberRestAPI.registerCustomer(context);
        } catch (Exception e) {
            ALog.warn(e.getMessage(), e);
        }
    }
}
