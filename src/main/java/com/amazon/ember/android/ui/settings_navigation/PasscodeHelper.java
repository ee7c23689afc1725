/*
 * Static helpers that read and clear the passcode and last-use time that PasscodeBuilder stores in
 * shared preferences, plus a check of whether more than ten minutes have passed since the last
 * successful entry.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.app.Activity;
import android.content.Context;

import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.identity.AccountManager;

import java.util.Date;

public class PasscodeHelper {
	/**
	 * 10 * 60 * 1000 milliseconds, ten minutes, compared with differences of Date.getTime values.
	 */
	private static final int PASSCODE_TIME_INTERVAL = 10 * 60 * 1000;

	public interface ActivityResponseListener {
		public void gotResult();
	}

	public static boolean isAuthenticatedAndHasPasscode(Activity from) {
		return AccountManager.getInstance().isDeviceRegistered() && hasPasscode(from);
	}

	public static boolean isPasscodeCorrect(Context context, String passcodeToCheck) {
		String passcode = SharedPreferenceHelper.getPreference(context, PasscodeBuilder.PASSCODE_KEY, null);

		// An empty stored value counts as no passcode, so no input matches it.
		if (passcode == null || passcode.equals("")) {
			return false;
		}

		return (passcodeToCheck.equals(passcode));
	}

	public static boolean hasPasscode(Context context) {

		String passcode = SharedPreferenceHelper.getPreference(context, PasscodeBuilder.PASSCODE_KEY, null);

		// Only null counts as absent here; an empty string still returns true, unlike in
		// getPassCode and isPasscodeCorrect.
		if (passcode == null) {
			return false;
		}

		return true;
	}

	public static String getPassCode(Context context) {
		String passcode = SharedPreferenceHelper.getPreference(context, PasscodeBuilder.PASSCODE_KEY, null);

		if (passcode == null || passcode.equals("")) {
			return null;
		}

		return passcode;
	}

	public static boolean checkTimeConstraint(Context from) {
		long lastUsed = SharedPreferenceHelper.getLongPreference(from, PasscodeBuilder.PASSCODE_LAST_USED, 0L);

		// True when more than the interval has passed; with no stored time the default 0 makes it
		// true, as does the 0 written after creating or deleting a passcode.
		return (new Date().getTime() - lastUsed > PASSCODE_TIME_INTERVAL);
	}

	public static void deletePasscode(Context context) {
		// Resets both values that PasscodeBuilder writes.
		SharedPreferenceHelper.setPreference(context, PasscodeBuilder.PASSCODE_KEY, null);
		SharedPreferenceHelper.setLongPreference(context, PasscodeBuilder.PASSCODE_LAST_USED, 0L);
	}
}
