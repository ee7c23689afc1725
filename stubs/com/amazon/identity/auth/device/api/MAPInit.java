/* Stand-in for the sign-in SDK's MAPInit (not served by any registry): there is nothing to initialize. */
package com.amazon.identity.auth.device.api;

import android.content.Context;

public final class MAPInit {

    private static final MAPInit INSTANCE = new MAPInit();

    public static MAPInit getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }
}
