/*
 * Dialog showing a caller-given message with an OK button that only closes it, kept alive across
 * configuration changes. The message travels in the arguments bundle, and showDialog adds the
 * fragment under the shared dialog tag only when that tag is free, logging any failure.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.amazon.ember.android.helper.ALog;

public class CustomMessageAlert extends DialogFragment {
    public static CustomMessageAlert newInstance(String msg) {
        CustomMessageAlert alert = new CustomMessageAlert();
        Bundle args = new Bundle();
        args.putString("message", msg);
        alert.setArguments(args);
        return alert;
    }


    public static void showDialog(final Activity activity, final String msg) {
        try {

            //ALERT MESSAGE
            if (null != activity && null == activity.getFragmentManager().findFragmentByTag("dialog")) {
                DialogFragment newFragment = CustomMessageAlert.newInstance(msg);
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception ex) {
            ALog.error("Ember: Failed to show alert", ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the same fragment object when the activity is recreated, for
        // example on rotation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the retained dialog from being dismissed as its view
        // is destroyed during recreation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setNegativeButton(
                        "OK",
                        null)
                .create();
    }

}
