/*
 * Generic error dialog with a fixed try-again message and an OK button that only closes it.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.amazon.ember.android.helper.ALog;

public class ClientErrorAlert extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage( "It looks like something went wrong. Please try again." )
                .setNegativeButton(
                        "OK",
                        null )
                .create();
    }

    public static void showDialog(final Activity activity) {
        try {
            // Skipped when the activity is null or a fragment tagged dialog already exists, so it
            // never stacks on another alert; errors during show are logged.
            if( null != activity && null == activity.getFragmentManager().findFragmentByTag("dialog")) {
                DialogFragment newFragment = new ClientErrorAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        }  catch( Exception ex ) {
            ALog.error( ex );
        }
    }
}
