/* Stand-in for Crashlytics (not served by any registry): accepts the call and reports nothing. */
package com.crashlytics.android;

import android.content.Context;

public final class Crashlytics {

    public static void start(Context context) {
    }
}
