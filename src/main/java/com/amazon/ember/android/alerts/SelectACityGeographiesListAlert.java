/*
 * Shows the same no-deals message as SelectACityAlert, but neither button navigates anywhere.
 * "Select a city" has a null listener and Cancel an empty one, so each only dismisses. showDialog
 * adds it under "dialog" only when no fragment with that tag is attached, and ignores exceptions.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class SelectACityGeographiesListAlert extends DialogFragment {

    public SelectACityGeographiesListAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // With a null listener the positive button still closes the dialog, because the alert
        // dismisses itself after any button tap.
        return new AlertDialog.Builder(getActivity())
                .setMessage("Can't find any deals here, please select a city.")
                .setPositiveButton("Select a city",
                        null
                )
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // no actions
                            }
                        }
                )
                .create();


    }

    public static void showDialog(Activity activity) {
        try {
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {


                DialogFragment newFragment = new SelectACityGeographiesListAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
