/* Stand-in for the sign-in SDK's MAPAccountManager (not served by any registry): signs in at once as one stand-in customer, kept in SharedPreferences. */
package com.amazon.identity.auth.device.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class MAPAccountManager {

    /** Account id of the one stand-in customer. */
    static final String STAND_IN_ACCOUNT = "amzn1.account.STANDIN";

    private static final String PREFS = "map_stand_in";
    private static final String KEY_ACCOUNT = "account";

    private final SharedPreferences mPrefs;

    public MAPAccountManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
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

    /** The stand-in account has every attribute asked for (e.g. email). */
    public void ensureAccountState(Activity activity, String account, Bundle options, Callback callback) {
        if (callback != null) {
            callback.onSuccess(new Bundle());
        }
    }
}
