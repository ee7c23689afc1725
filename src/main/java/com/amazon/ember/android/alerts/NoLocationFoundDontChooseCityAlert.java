/*
 * Informs the user that the current location could not be found. Its single OK button only closes
 * the dialog, and it offers no route to a city picker. showDialog shows it under "dialog" only
 * when nothing with that tag is attached, ignoring exceptions.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class NoLocationFoundDontChooseCityAlert extends DialogFragment {

    public NoLocationFoundDontChooseCityAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder's non-cancelable flag is passed on to the dialog it creates.
        return new AlertDialog.Builder(getActivity())
            .setMessage("Can't find your current location")
            .setNegativeButton("OK", null)
            .setCancelable(false)
            .create();

    }

    public static void showDialog(Activity activity) {
        try {
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                DialogFragment newFragment = new NoLocationFoundDontChooseCityAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
