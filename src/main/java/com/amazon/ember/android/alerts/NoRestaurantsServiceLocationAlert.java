/*
 * Tells the user no takeout or delivery restaurants serve the area, with one OK button. showDialog
 * attaches it under the tag "dialog" only when the activity has no fragment with that tag, and
 * swallows any exception.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class NoRestaurantsServiceLocationAlert extends DialogFragment {

    public NoRestaurantsServiceLocationAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new AlertDialog.Builder(getActivity())
                .setMessage("Sorry, we do not have takeout or delivery restaurants serving this area yet.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // The listener is empty, yet tapping OK still closes the dialog, since
                    // AlertDialog buttons dismiss after their listener runs.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })

                .create();


    }

    public static void showDialog(Activity activity) {
        try {
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                DialogFragment newFragment = new NoRestaurantsServiceLocationAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
