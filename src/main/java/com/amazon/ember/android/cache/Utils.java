package com.amazon.ember.android.cache;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {

    /**
     * Converts a length in pixels to density-independent pixels for the context's display.
     */
    public static int convertPixelsToDp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }
}
