package com.amazon.ember.android.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.ember.android.helper.SharedPreferenceHelper;

/**
 * Builds the intent which gets tagged onto the pending intent that is used
 * in the notification builder.
 */
public class EmberNotificationIntentBuilder {

    //intent action and category
    private static final String CATEGORY = "android.intent.category.DEFAULT";
    private static final String ACTION = "android.intent.action.VIEW";

    protected Intent notificationIntent;

    /**
     * Constructor to create the intent. Mainly sets the action and the url which has to be triggered
     *
     * @param context the current context
     * @param uri     URL which is placed in the intent to open
     */
    public EmberNotificationIntentBuilder(Context context, String uri) {
        // A VIEW intent with DEFAULT category, pinned to one package so only that app can resolve
        // the push URI.
        notificationIntent = new Intent(ACTION);
        notificationIntent.addCategory(CATEGORY);

        // Set the Intent package name to the package stored in shared preferences of the application
        notificationIntent.setPackage(
                SharedPreferenceHelper.getPreference(
                        context,
                        "PACKAGE_NAME_KEY",
                        "com.amazon.ember.android"
                )
        );

        // Uri.parse throws on a null uri, so callers must pass a non-null string even when the
        // push carried no URI.
        Uri pushUri = Uri.parse(uri);

        // Set the URI as the intent data. Add FLAG_ACTIVITY_CLEAR_TOP to the intent.
        notificationIntent.setData(pushUri);
        // setFlags replaces all flags rather than adding to them, so CLEAR_TOP is the only one
        // set.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * To get the intent we have built
     *
     * @return the above built intent
     */
    public Intent getIntent() {
        return notificationIntent;
    }
}
