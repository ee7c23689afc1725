/*
 * Differs from NoInternetAlert only in its message, which names sorting and filtering deals.
 * Settings opens the system wireless settings, and Cancel closes the dialog. showDialog shows it
 * under "dialog" only while no fragment holds that tag, and swallows exceptions.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.ember.android.R;

public class NoInternetNoRefineAlert extends DialogFragment {

    public NoInternetNoRefineAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The activity's theme is set first because the builder takes its dialog style from the
        // theme of the context it is given.
        getActivity().setTheme(R.style.AppTheme);
        return new AlertDialog.Builder(getActivity())
            .setTitle("Network Unavailable")
            .setMessage("Please connect to the Internet to sort or filter deals.")
            .setPositiveButton("Settings",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // startActivity belongs to the fragment here, which needs the fragment
                            // attached when the button fires.
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    }
            )
            .setNegativeButton("Cancel", null)

            .create();


    }

    public static void showDialog(Activity activity) {
        try {
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                DialogFragment newFragment = new NoInternetNoRefineAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
