/*
 * Gives the same location-services-off message as the city-detection alert, but the second button
 * is only OK. It therefore offers the system settings shortcut without sending the user to a city
 * picker, and it is added only when the shared "dialog" tag is free.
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

public class LocationServicesDisabledDontSelectACityAlert extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Location Services are disabled for your " + (EmberApplication.isKindle ? "Kindle" : "Android device") + " so we're unable to detect your city.")
                .setNegativeButton("Location Services", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings screen.
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);startActivity(myIntent);
                    }
                })
                .setPositiveButton("OK", null)
                .setCancelable(false)
                .create();
    }

    public static void showDialog(Activity activity) {
        try {
            // Skipped if the shared tag is taken; exceptions are swallowed.
            if(activity!=null && activity.getFragmentManager().findFragmentByTag("dialog")==null) {
                DialogFragment newFragment = new LocationServicesDisabledDontSelectACityAlert();
                newFragment.show(activity.getFragmentManager(),"dialog");
            }
        } catch (Exception e) {
            // swallow for now
        }
    }

}
