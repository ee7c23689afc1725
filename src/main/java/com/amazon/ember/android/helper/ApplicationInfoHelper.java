package com.amazon.ember.android.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.amazon.ember.android.http.EmberHttp;

/**
 * Static lookups of the app's and the device's identity.
 */
public class ApplicationInfoHelper {

    /**
     * The app's instance identifier, the same one EmberHttp sends with each request.
     */
    public static String getApplicationId(Context context) {
        return EmberHttp.getApplicationId(context);
    }

    /**
     * Version code from the app's PackageInfo, or 0 if it cannot be read.
     */
    public static int getApplicationVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Version name from the app's PackageInfo, or an empty string if it cannot be read.
     */
    public static String getApplicationVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing PackageInfo and a null versionName both give "", so callers never get null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The device's ANDROID_ID, or the app's instance id where the device has none (never null:
     * the metrics client info is a Hashtable).
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : getApplicationId(context);
    }

    public static String getDeviceName() {
        // The manufacturer and the model, joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Returns null when the package manager cannot find this app's own package. Callers map that
     * null to 0 or "".
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0: only the basic fields, such as the versions, are requested.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            ALog.warn(e.getMessage(), e);
            return null;
        }
    }
}
