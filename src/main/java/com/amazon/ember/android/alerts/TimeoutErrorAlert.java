/*
 * Shows a one-button notice that a request took too long. showDialog creates it only for a
 * non-null activity with no fragment tagged "dialog", and swallows any exception from showing.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class TimeoutErrorAlert extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setMessage("It looks like it took a while to make your request. Please try again.")
            .setNegativeButton("OK", null)
            .create();
    }

    public static void showDialog(Activity activity) {
        try {
            if (activity != null) {
                FragmentManager manager = activity.getFragmentManager();

                // Shares the "dialog" tag with SignInAlert, so a visible sign-in prompt suppresses
                // this alert and vice versa.
                if (manager.findFragmentByTag("dialog") == null) {
                    DialogFragment newFragment = new TimeoutErrorAlert();
                    newFragment.show(activity.getFragmentManager(), "dialog");
                }
            }
        } catch (Exception e) {
            // Do nothing. Assume the dialogFrag has been removed.
        }
    }
}
