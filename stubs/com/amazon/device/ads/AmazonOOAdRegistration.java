/* Stand-in for the ads SDK's AmazonOOAdRegistration (not served by any registry): accepts the calls and does nothing. */
package com.amazon.device.ads;

import android.content.Context;

public final class AmazonOOAdRegistration {

    public static void enableLogging(boolean enable) {
    }

    public static void setAppName(String appName) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setAppDefinedMarketplace(String marketplace) {
    }

    public static void registerApp(Context context) {
    }

    public static void identifyAmazonUserUsingMAP() {
    }
}
