/*
 * Sends the user back to BasementActivity and finishes the calling activity.
 */
package com.amazon.ember.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.amazon.ember.android.ui.basement_navigation.BasementActivity;

public class NavigationUtils {
    /**
     * Clears the Activity stack and navigates to the gateway
     */
    public static void goToGateway(Activity origin) {
        Intent returnHome = new Intent(origin, BasementActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes the activities above an existing BasementActivity and
        // reuses that instance rather than starting a new one.
        returnHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        origin.startActivity(returnHome);
        origin.finish();
    }
}
