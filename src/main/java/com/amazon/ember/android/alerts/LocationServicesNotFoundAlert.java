/*
 * Shows a prompt asking the user to pick a city. Its OK button sends the host BasementActivity to
 * the entry labelled "Select a City", and its Cancel button only closes the prompt. showDialog
 * adds the fragment under the tag "dialog" only when the activity's fragment manager holds no
 * fragment with that tag, so it never stacks on another dialog that uses the same tag.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.ui.basement_navigation.BasementActivity;

public class LocationServicesNotFoundAlert extends DialogFragment {


    /**
     * The empty public constructor lets the framework re-create the fragment by reflection after a
     * configuration change or process restart.
     */
    public LocationServicesNotFoundAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setMessage("Please select a city to view deals.")
            .setPositiveButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // no actions
                        }
                    }
            )
            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The cast assumes the host is a BasementActivity; any other host
                            // throws ClassCastException when OK is tapped, and showDialog's catch
                            // does not cover that.
                            BasementActivity activity = (BasementActivity) getActivity();
                            activity.openFragmentForBasementItem(activity.basementItemForBasementLabel("Select a City"), false);
                        }
                    }
            )
            .setCancelable(false)
            .create();

    }

    public static void showDialog(Activity activity) {
        try {
            // Any exception is swallowed, including the IllegalStateException a commit throws
            // after the activity has saved its state, so the call either shows the dialog or does
            // nothing.
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                DialogFragment newFragment = new LocationServicesNotFoundAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }



}
