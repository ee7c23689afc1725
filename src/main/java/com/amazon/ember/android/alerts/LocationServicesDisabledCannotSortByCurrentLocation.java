/*
 * Warns that location services are off, so results cannot be sorted by current location. It offers
 * Cancel or a shortcut to the system location settings, and adds itself only when the shared
 * "dialog" tag is free.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.amazon.ember.android.helper.EmberApplication;

/**
 * Dialog displayed when Location Services is disabled in the Settings of the device.
 *
 */

public class LocationServicesDisabledCannotSortByCurrentLocation extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The device wording in the message comes from EmberApplication.isKindle.
        return new AlertDialog.Builder(getActivity())
                .setMessage("Location Services are disabled for your " + (EmberApplication.isKindle ? "Kindle" : "Android device") + " so we're unable to sort by current location")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Location Services", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings screen; the dialog closes after the
                        // click.
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);startActivity(myIntent);
                    }
                })
                .setCancelable(false)
                .create();
    }

    public static void showDialog(Activity activity) {
        try {
            // Any fragment already under "dialog" prevents this alert from being added, and
            // exceptions are swallowed.
            if(activity!=null && activity.getFragmentManager().findFragmentByTag("dialog")==null) {
                DialogFragment newFragment = new LocationServicesDisabledCannotSortByCurrentLocation();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
            // swallow for now
        }
    }

}
