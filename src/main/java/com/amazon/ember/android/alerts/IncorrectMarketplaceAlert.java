package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.R;

/**
 * Dialog class that informs the user that they are using an incompatible marketplace.
 * It offers them the option to exit.
 */
public class IncorrectMarketplaceAlert extends DialogFragment {
    /**
     * Built-in platform alert icon.
     */
    public static final int IC_DIALOG_ALERT = android.R.drawable.ic_dialog_alert;

    /**
     * Wrapper for showing the dialog
     *
     * @param activity - the parent activity
     */
    public static void showDialog(Activity activity) {
        try {
            if(activity!=null && activity.getFragmentManager().findFragmentByTag("dialog")==null) {
                // If another fragment already holds the "dialog" tag, this alert is not shown.
                DialogFragment newFragment = new IncorrectMarketplaceAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
            // swallow for now
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener exitButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // Exiting is the only choice
                getActivity().finish();
            }
        };

        // The user shouldn't be able to cancel out of this dialog
        setCancelable(false);

        // Exit is the only button; with cancel disabled the user cannot get back into the app from
        // here.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.unsupportedLocaleTitle))
                .setMessage(getString(R.string.unsupportedLocaleBody))
                .setIcon(IC_DIALOG_ALERT)
                .setPositiveButton(getString(R.string.unsupportedLocaleExit), exitButtonListener)
                .create();
    }
}
