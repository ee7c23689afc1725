/*
 * Shows a single-button error message that the caller can supply. showDialog sets the text on a
 * new fragment before showing it under "dialog", and does nothing if a fragment with that tag is
 * already attached.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class RestaurantOptionAlert extends DialogFragment {
    /**
     * Default text, used only when setMessage is never called.
     */
    private String mMessage = "We're sorry but we encountered an unexpected problem. Please try again";

    public RestaurantOptionAlert() {}

    public void setMessage(String message){mMessage=message;}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setMessage(mMessage)
            .setNegativeButton("OK", null)
            .create();
    }

    public static void showDialog(Activity activity, String message) {
        try {
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                RestaurantOptionAlert newFragment = new RestaurantOptionAlert();
                // This must run before show, because onCreateDialog reads mMessage when it builds
                // the dialog; a null argument replaces the default as well.
                newFragment.setMessage(message);
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
