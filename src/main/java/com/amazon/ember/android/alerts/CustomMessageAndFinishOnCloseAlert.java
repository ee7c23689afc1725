/*
 * Retained message dialog whose OK button finishes the host activity. Otherwise it works like the
 * plain message alert: the text is passed in the arguments bundle, and showDialog adds it under
 * the dialog tag only when no fragment holds that tag, logging any failure.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.helper.ALog;

public class CustomMessageAndFinishOnCloseAlert extends DialogFragment {
    public static CustomMessageAndFinishOnCloseAlert newInstance(String msg) {
        CustomMessageAndFinishOnCloseAlert alert = new CustomMessageAndFinishOnCloseAlert();
        Bundle args = new Bundle();
        args.putString("message", msg);
        alert.setArguments(args);
        return alert;
    }


    public static void showDialog(final Activity activity, final String msg) {
        try {

            //ALERT MESSAGE
            if (null != activity && null == activity.getFragmentManager().findFragmentByTag("dialog")) {
                DialogFragment newFragment = CustomMessageAndFinishOnCloseAlert.newInstance(msg);
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception ex) {
            ALog.error("Ember: Failed to show alert", ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance(true) keeps this fragment, and its dialog with it, across activity
        // recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Without clearing the dismiss message, destroying the view on rotation would dismiss the
        // retained dialog.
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
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only OK finishes; the dialog is still cancelable, so a back
                                // press closes it and leaves the activity running. getActivity()
                                // must be non-null when this runs.
                                getActivity().finish();
                            }
                        }
                )
                .create();
    }

}
