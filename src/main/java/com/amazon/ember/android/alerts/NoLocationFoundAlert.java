/*
 * Reports that the current location could not be found and offers a way to choose a city instead.
 * "Select a city" sends the host BasementActivity to its "Select a City" entry, and Cancel does
 * nothing beyond closing. showDialog guards on the shared "dialog" tag, so it does not appear over
 * another dialog with that tag, and it swallows errors.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.ui.basement_navigation.BasementActivity;

public class NoLocationFoundAlert extends DialogFragment {

    public NoLocationFoundAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new AlertDialog.Builder(getActivity())
                .setMessage("Can't find your current location, please select a city.")
                .setPositiveButton("Select a city",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Requires a BasementActivity host; any other activity throws
                                // ClassCastException on tap, outside any catch.
                                BasementActivity activity = (BasementActivity) getActivity();
                                // The entry is found by its label text, so the string must match
                                // the label the activity uses.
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
            // A null activity or a failing fragment transaction both end with no dialog and no
            // error reported.
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                DialogFragment newFragment = new NoLocationFoundAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
