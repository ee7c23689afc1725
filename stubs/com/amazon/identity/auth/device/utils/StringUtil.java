/* Stand-in for the sign-in SDK's utils.StringUtil (not served by any registry). */
package com.amazon.identity.auth.device.utils;

public final class StringUtil {

    public static boolean isEmptyOrWhitespace(String s) {
        return s == null || s.trim().length() == 0;
    }
}
