/* Stand-in for the sign-in SDK's MAPAccountManager (not served by any registry): signs in at once as one stand-in customer, kept in SharedPreferences. */
package com.amazon.identity.auth.device.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MAPAccountManager {

    /** Account id of the one stand-in customer. */
    static final String STAND_IN_ACCOUNT = "amzn1.account.STANDIN";

    private static final String PREFS = "map_stand_in";
    private static final String KEY_ACCOUNT = "account";

    /** Broadcast to the app (its own package only) once an account is registered, as the SDK tells apps of a new account. */
    public static final String ACTION_ACCOUNT_ADDED = "com.amazon.identity.auth.device.api.ACCOUNT_ADDED";

    private final SharedPreferences mPrefs;
    private final Context mContext;

    public MAPAccountManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mContext = context.getApplicationContext();
    }

    public static final class AuthPortalActivityUIOptions {

        public enum ProgressBarState { SPINNER_MEDIUM }

        public enum ScreenPosition { CENTER_CENTER }
    }

    /** Signs in without any UI; the callback is answered on the calling thread. */
    public void registerAccountWithUI(Activity activity, SigninOption option, Bundle options, Callback callback) {
        mPrefs.edit().putString(KEY_ACCOUNT, STAND_IN_ACCOUNT).commit();
        Bundle result = new Bundle();
        result.putString("com.amazon.dcp.sso.property.account.acctId", STAND_IN_ACCOUNT);
        result.putString("com.amazon.dcp.sso.AddAccount.options.AccessToken", TokenManagement.STAND_IN_TOKEN);
        mContext.sendBroadcast(new Intent(ACTION_ACCOUNT_ADDED).setPackage(mContext.getPackageName()));
        callback.onSuccess(result);
    }

    public void deregisterDevice(Callback callback) {
        mPrefs.edit().remove(KEY_ACCOUNT).commit();
        callback.onSuccess(new Bundle());
    }

    public boolean isDeviceRegistered() {
        return getAccount() != null;
    }

    public String getAccount() {
        return mPrefs.getString(KEY_ACCOUNT, null);
    }

    /** The stand-in account has every attribute asked for (e.g. email); answered later on the main thread, as the SDK answers after its own check. */
    public void ensureAccountState(Activity activity, String account, Bundle options, final Callback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(new Bundle());
                }
            });
        }
    }
}
