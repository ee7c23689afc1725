/*
 * Says no deals were found for the area and offers to choose a city. "Select a city" opens the
 * host BasementActivity's "Select a City" navigation item, and Cancel has an empty listener.
 * showDialog attaches it under the tag "dialog" only when no fragment with that tag exists, and
 * silently drops errors.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.ui.basement_navigation.BasementActivity;

public class SelectACityAlert extends DialogFragment {

    public SelectACityAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new AlertDialog.Builder(getActivity())
                .setMessage("Can't find any deals here, please select a city.")
                .setPositiveButton("Select a city",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The cast fails with ClassCastException if the fragment sits in
                                // an activity that is not a BasementActivity.
                                BasementActivity activity = (BasementActivity) getActivity();
                                // The item is looked up by its display label, so renaming that
                                // label means changing this string too.
                                activity.openFragmentForBasementItem(activity.basementItemForBasementLabel("Select a City"), false);
                            }
                        }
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
            // Skipped when the activity is null or another "dialog" fragment is attached.
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                DialogFragment newFragment = new SelectACityAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
