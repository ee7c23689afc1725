/*
 * On each broadcast it receives, this clears locally held user data and then calls
 * registerCustomer again. The cleared data covers cached purchase records, cached content, the
 * passcode, the image cache and stored contact information. All steps run in order inside one try,
 * so an exception in any step skips every later step, including the re-registration, and is only
 * logged.
 */
package com.amazon.ember.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.cache.ImageLruCache;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.repositories.ContactInformationRepository;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.android.ui.settings_navigation.PasscodeHelper;

public class SignOutBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            OrderRepository.getInstance().clearAllCachedPurchaseRecords();
            ContentManager.getInstance().getContentApi().deleteAllCachedContent();
            PasscodeHelper.deletePasscode(context);
            ImageLruCache.getInstance(context).clearCache();
            ContactInformationRepository.getInstance().clearContactInformation();
            // Runs last, after all local data has been cleared.
            EmberRestAPI.registerCustomer(context);
        } catch (Exception e) {
            ALog.warn(e.getMessage(), e);
        }
    }
}
