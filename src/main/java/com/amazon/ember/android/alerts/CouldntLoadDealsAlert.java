/*
 * Non-cancelable error dialog for a failed deal load, whose only button, OK, finishes the host
 * activity.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class CouldntLoadDealsAlert extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press and outside taps cannot close it, so OK and its finish() are the only way
        // out.
        setCancelable( false );
        return new AlertDialog.Builder(getActivity())
                .setMessage(
                        "Something went wrong while trying to load the deal. Please try again." )
                .setNegativeButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // getActivity() is null once the fragment is detached, and then
                                // the click only closes the dialog.
                                if ( getActivity() != null ) {
                                    getActivity().finish();
                                }
                            }
                        } )
                .create();
    }

    public static void showDialog(final Activity activity) {
        try {
            // Shown only if no dialog-tagged fragment exists; exceptions are swallowed without
            // logging.
            if( null != activity && null == activity.getFragmentManager().findFragmentByTag("dialog")) {
                DialogFragment newFragment = new CouldntLoadDealsAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        }  catch( Exception ex ) {
        }
    }
}
