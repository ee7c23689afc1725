/*
 * Retained message dialog for a WebViewActivity host, whose OK button shows the host's progress
 * dialog and reloads its web view. The message is carried in the arguments, showDialog adds the
 * fragment under the shared dialog tag only when that tag is free, and retention plus the cleared
 * dismiss message keep the dialog on screen across rotation.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.WebViewActivity;

public class CustomMessageAndRefreshOnCloseAlert extends DialogFragment {
    public static CustomMessageAndRefreshOnCloseAlert newInstance(String msg) {
        CustomMessageAndRefreshOnCloseAlert alert = new CustomMessageAndRefreshOnCloseAlert();
        Bundle args = new Bundle();
        args.putString("message", msg);
        alert.setArguments(args);
        return alert;
    }


    public static void showDialog(final Activity activity, final String msg) {
        try {

            //ALERT MESSAGE
            if (null != activity && null == activity.getFragmentManager().findFragmentByTag("dialog")) {
                DialogFragment newFragment = CustomMessageAndRefreshOnCloseAlert.newInstance(msg);
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception ex) {
            ALog.error("Ember: Failed to show alert", ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance lets the same fragment and dialog survive a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Keep the retained dialog from being dismissed when the view is torn down on rotation.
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
                                // The host must be a WebViewActivity; any other activity makes
                                // this cast throw.
                                WebViewActivity activity = (WebViewActivity)getActivity();
                                // The progress dialog is shown before reload() so there is
                                // feedback while the page reloads; a back press cancels the alert
                                // without reloading.
                                activity.getProgDialog().show();
                                activity.getWebView().reload();

                            }
                        }
                )
                .create();
    }

}
