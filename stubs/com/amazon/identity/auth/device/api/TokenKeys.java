/* Stand-in for the sign-in SDK's TokenKeys (not served by any registry). */
package com.amazon.identity.auth.device.api;

public final class TokenKeys {

    public static String getAccessTokenKeyForPackage(String packageName) {
        return "access_token." + packageName;
    }
}
