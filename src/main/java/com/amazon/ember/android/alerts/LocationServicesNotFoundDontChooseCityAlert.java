/*
 * Tells the user that location services are missing and their city cannot be detected, with the
 * device wording picked by a flag on EmberApplication. Neither button does more than close the
 * dialog: Cancel has an empty listener and OK has none. showDialog adds the fragment under
 * "dialog" only when no fragment with that tag is attached, and silently drops any exception.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.helper.EmberApplication;

public class LocationServicesNotFoundDontChooseCityAlert extends DialogFragment {


    public LocationServicesNotFoundDontChooseCityAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is read each time the dialog is built, so a re-created dialog reflects its
        // current value.
        return new AlertDialog.Builder(getActivity())
            .setMessage("Location Services are not found for your " + (EmberApplication.isKindle ? "Kindle" : "Android device") + " so we're unable to detect your city.")
            .setPositiveButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // no actions
                        }
                    }
            )
            .setNegativeButton("OK", null)
            .setCancelable(false)
            .create();

    }

    public static void showDialog(Activity activity) {
        try {
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                DialogFragment newFragment = new LocationServicesNotFoundDontChooseCityAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }



}
