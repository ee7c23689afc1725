/*
 * Broadcast receiver that, on each broadcast it receives, logs the receipt time and asks
 * DealSummaryUpdaterService to refresh the deal summaries.
 */
package com.amazon.ember.android.accounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.content.DealSummaryUpdaterService;
import com.amazon.ember.android.helper.ALog;

public class SSOAccountListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ALog.info( "Received SSO accounts changed event @" + System.currentTimeMillis() );
        DealSummaryUpdaterService.refreshDealSummaries(context);
    }
}
