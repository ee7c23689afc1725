/* Stand-in for the sign-in SDK's SigninOption (not served by any registry). */
package com.amazon.identity.auth.device.api;

public enum SigninOption {
    WebviewSignin
}
