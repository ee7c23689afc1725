package com.amazon.ember.android.ui.restaurants.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shown when the restaurant cart could not be created or updated.
 */
public class RestaurantOrderCartErrorAlert extends DialogFragment {

    /**
     * The public no-argument constructor lets the framework recreate the dialog after a
     * configuration change.
     */
    public RestaurantOrderCartErrorAlert() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("We're sorry but we couldn't update your cart. Please try again.")
                .setNegativeButton("OK", null)
                .create();
    }

    public static void showDialog(Activity activity) {
        // try/catch here since this is a convenience method that should fail silently
        try {
            // If a fragment tagged "dialog" already exists, nothing is shown, so repeated failures
            // give a single alert.
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {
                DialogFragment newFragment = new RestaurantOrderCartErrorAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception ignored) {}
    }
}
