/*
 * Shows an indeterminate "Loading..." spinner as a DialogFragment. It is added and removed through
 * static helpers keyed on the "dialog" tag, so a caller pairs showDialog with dismissDialog.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Simple Loading Dialog
 */

public class LoadingAlert extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ProgressDialog loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage("Loading...");

        return loadingDialog;
    }

    /**
     * Wrapper for showing the dialog
     *
     * @param activity - the parent activity
     */
    public static void showDialog(Activity activity) {
        // Does nothing if any fragment already holds the "dialog" tag, even one from a different
        // alert.
        if(activity!=null && activity.getFragmentManager().findFragmentByTag("dialog")==null) {
            DialogFragment newFragment = new LoadingAlert();
            newFragment.show(activity.getFragmentManager(), "dialog");
        }
    }

    /**
     * Dismisses the alert dialog.
     */
    public static void dismissDialog(Activity activity) {
        try {
            if(activity!=null && activity.getFragmentManager().findFragmentByTag("dialog")!=null) {
                // dismissDialog removes whatever DialogFragment holds the tag, not only a
                // LoadingAlert; errors are swallowed.
                DialogFragment newFragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
                newFragment.dismiss();
            }
        } catch (Exception e) {
            // swallow for now
        }
    }

}
