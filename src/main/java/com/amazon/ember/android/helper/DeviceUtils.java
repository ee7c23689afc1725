package com.amazon.ember.android.helper;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

    public static enum DeviceSize { SMALL, NORMAL, LARGE, X_LARGE };

    /**
     * Given a {@link Context} this will return the
     * {@link DeviceSize} for the device of the {@link Context}
     * @param context - {@link Context} to obtain {@link DeviceSize}
     * @return the {@link DeviceSize} for the device this {@link Context} is running on
     */
    public static DeviceSize getDeviceLayoutSize(final Context context) {
        DeviceSize deviceSize = DeviceSize.NORMAL;

        // Only the size bits of screenLayout are compared; unknown or undefined sizes map to
        // NORMAL.
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {

        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            deviceSize = DeviceSize.X_LARGE;
            break;
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
            deviceSize = DeviceSize.LARGE;
            break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            deviceSize = DeviceSize.NORMAL;
            break;
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
            deviceSize = DeviceSize.SMALL;
            break;
        default:
            deviceSize = DeviceSize.NORMAL;
            break;
        }

        return deviceSize;
    }

    

}
