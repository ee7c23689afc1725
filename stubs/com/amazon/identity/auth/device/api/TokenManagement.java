/* Stand-in for the sign-in SDK's TokenManagement (not served by any registry): answers the stand-in customer's fixed token and no cookies. */
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public class TokenManagement {

    /** The one stand-in customer's access token; the backend stand-in accepts exactly this. */
    public static final String STAND_IN_TOKEN = "stand-in-customer-access-token";

    public TokenManagement(Context context) {
    }

    /** Answers at once: callback (if any) on the calling thread, and a future that is already done. */
    public MAPFuture<Bundle> getToken(String account, String tokenKey, Bundle options, Callback callback) {
        Bundle result = new Bundle();
        result.putString("value_key", STAND_IN_TOKEN);
        if (callback != null) {
            callback.onSuccess(result);
        }
        return new MAPFuture<Bundle>(result);
    }

    public void getCookies(String account, String domain, Bundle options, Callback callback) {
        Bundle result = new Bundle();
        result.putStringArray("com.amazon.identity.auth.device.api.cookiekeys.all", new String[0]);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
