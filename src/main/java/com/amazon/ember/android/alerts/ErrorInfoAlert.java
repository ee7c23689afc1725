/*
 * Error dialog whose title and message come from a CommonResponseErrorInfo. showDialog copies both
 * strings into the arguments bundle and onCreateDialog reads them back, so the texts survive
 * fragment recreation.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.mobile.model.CommonResponseErrorInfo;

public class ErrorInfoAlert extends DialogFragment {
    private static final String TITLE_ARGUMENT = "title";
    private static final String MESSAGE_ARGUMENT = "message";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle( arguments.getString( TITLE_ARGUMENT ) )
                .setMessage( arguments.getString( MESSAGE_ARGUMENT ) )
                .setNegativeButton(
                        "OK",
                        null )
                .create();
    }

    public static void showDialog(Context context, final CommonResponseErrorInfo commonResponseErrorInfo) {
        try {
            // Only an Activity can host the fragment; any other context, or null, shows nothing
            // and logs nothing.
            if( null != context && context instanceof Activity ) {
                Activity activity = (Activity)context;
                // Skips when a dialog-tagged fragment is already present; a null error info throws
                // at the getter calls below, and the catch logs it.
                if ( activity.getFragmentManager().findFragmentByTag("dialog") == null) {
                    DialogFragment newFragment = new ErrorInfoAlert();
                    Bundle args = new Bundle();
                    args.putString(TITLE_ARGUMENT, commonResponseErrorInfo.getErrorMessageTitle() );
                    args.putString(MESSAGE_ARGUMENT, commonResponseErrorInfo.getErrorMessageText() );
                    newFragment.setArguments(args);
                    newFragment.show(activity.getFragmentManager(), "dialog");
                }
            }
        }  catch( Exception ex ) {
            ALog.error( ex );
        }
    }
}
