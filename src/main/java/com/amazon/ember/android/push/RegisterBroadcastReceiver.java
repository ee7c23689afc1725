/*
 * On each broadcast it receives, this registers the device with GCM under a fixed sender id and
 * records the app's package name in shared preferences. It skips both steps on Kindle devices.
 * checkDevice and checkManifest run first. If either throws, register and the preference write are
 * skipped, and the exception is only logged.
 */
package com.amazon.ember.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.google.android.gcm.GCMRegistrar;

/**
 * {@link RegisterBroadcastReceiver} registers the device for GCM push notifications
 * on non-Kindle devices.
 */
public class RegisterBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Preference key under which onReceive stores the package name.
	 */
	public static final String PACKAGE_NAME_KEY = "PACKAGE_NAME_KEY";
	/**
	 * GCM sender id.
	 */
	public static final String SENDER_KEY = "YOUR_GCM_SENDER_ID";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (!EmberApplication.isKindle) {
				GCMRegistrar.checkDevice(context);
				GCMRegistrar.checkManifest(context);
				GCMRegistrar.register(context, SENDER_KEY);
				SharedPreferenceHelper.setPreference(context, PACKAGE_NAME_KEY, context.getPackageName());
			}
		} catch (Exception e) {
			ALog.warn(e.getMessage(), e);
		}
	}
}
