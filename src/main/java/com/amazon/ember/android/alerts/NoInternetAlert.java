/*
 * Tells the user the page needs an Internet connection. A Settings button opens the system
 * wireless settings screen, and Cancel only dismisses. showDialog adds the fragment under the tag
 * "dialog" only when no fragment with that tag is attached, and ignores any exception thrown while
 * doing so.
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

public class NoInternetAlert extends DialogFragment {

    public NoInternetAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // AppTheme is applied to the host activity before the builder reads its dialog styling
        // from that activity's theme; the change stays on the activity itself.
        getActivity().setTheme(R.style.AppTheme);
        return new AlertDialog.Builder(getActivity())
            .setTitle("Network Unavailable")
            .setMessage("Please connect to the Internet to access this page.")
                .setPositiveButton("Settings",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Launched through the fragment, so the fragment must still be
                                // attached to its activity when Settings is tapped.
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

                DialogFragment newFragment = new NoInternetAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
