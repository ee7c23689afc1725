/* Stand-in for the sign-in SDK's AccountManagerConstants (not served by any registry): the cookie-type option only. */
package com.amazon.identity.auth.device;

public final class AccountManagerConstants {

    public static final class GetCookiesParams {

        public enum COOKIE_TYPE { COOKIE }
    }
}
