/*
 * Shows a generic "unexpected problem" message with a single OK button that closes it. showDialog
 * adds the fragment under the tag "dialog" only when no fragment with that tag is attached, and
 * drops any exception.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class ServiceErrorAlert extends DialogFragment {

    public ServiceErrorAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setMessage("We're sorry but we encountered an unexpected problem. Please try again.")
            .setNegativeButton("OK", null)
            .create();
    }

    public static void showDialog(Activity activity) {
        try {
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                DialogFragment newFragment = new ServiceErrorAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
