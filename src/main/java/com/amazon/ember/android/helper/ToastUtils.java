package com.amazon.ember.android.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers that can be called from any thread.
 */
public class ToastUtils {

    /**
     * This method can be called from any thread. This will take a string and show it in a
     * toast on the UI thread.
     * @param context Context for the toast.
     * @param message The String to be used in the Toast.
     */
    public static void showToast(final Context context, final String message) {
        // A null context is ignored and no toast is queued.
        if (context != null) {
            // Toast.makeText needs a looper thread, so the work is posted to the main thread. The
            // context stays referenced until the runnable runs.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * This method can be called from any thread. This will take a resource id and show it in a
     * toast on the UI thread.
     * @param context Context for the toast.
     * @param stringId The ID of the string to be used in the Toast.
     */
    public static void showToast(final Context context, final int stringId) {
        if (context != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

}
