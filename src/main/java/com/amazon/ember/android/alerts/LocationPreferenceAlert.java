package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Non-cancelable progress dialog showing a caller-supplied message.
 *
 */

public class LocationPreferenceAlert extends DialogFragment {

    // Argument key for the message shown in the dialog.
    private final static String MESSAGE_KEY = "message";
    /**
     * Own tag, so this dialog can coexist with alerts using the shared "dialog" tag.
     */
    private final static String TAG = "locationPrefDialog";

    public static LocationPreferenceAlert newInstance(String msg) {
        LocationPreferenceAlert alert = new LocationPreferenceAlert();

        Bundle args = new Bundle();
        // The message is kept in arguments so it is restored when the fragment is recreated.
        args.putString(MESSAGE_KEY, msg);
        alert.setArguments(args);

        return alert;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // We don't want the user to be able to cancel this
        this.setCancelable(false);

        final ProgressDialog loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setIndeterminate(true);
        // Reads the argument set by newInstance; a fragment built without arguments would fail
        // here.
        loadingDialog.setMessage(getArguments().getString(MESSAGE_KEY));

        return loadingDialog;
    }

    /**
     * Wrapper for showing the dialog
     *
     * @param activity - the parent activity
     * @param msg - message the user sees
     */
    public static void showDialog(Activity activity, String msg) {
        if(activity!=null && activity.getFragmentManager().findFragmentByTag(TAG)==null) {
            DialogFragment newFragment = newInstance(msg);
            newFragment.show(activity.getFragmentManager(), TAG);
        }
    }

    /**
     * Dismisses the alert dialog.
     */
    public static void dismissDialog(Activity activity) {
        try {
            if(activity!=null && activity.getFragmentManager().findFragmentByTag(TAG)!=null) {
                DialogFragment newFragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(TAG);
                newFragment.dismiss();
            }
        } catch (Exception e) {
            // swallow for now
        }
    }

}
