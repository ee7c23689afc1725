/*
 * Tells the user that location services are off so the city cannot be detected, and offers two
 * ways forward: open the system location settings or open the city picker inside BasementActivity.
 * The wording for the device type is chosen by EmberApplication.isKindle. The fragment is added
 * only when no fragment holds the shared "dialog" tag.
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
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;

public class LocationServicesDisabledAlert  extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Location Services are disabled for your " + (EmberApplication.isKindle ? "Kindle" : "Android device") + " so we're unable to detect your city.")
                .setNegativeButton("Location Services", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Launches the system location settings screen from the fragment.
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);startActivity(myIntent);
                    }
                })
                .setPositiveButton("Select a city", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The host must be a BasementActivity; any other host makes this cast
                        // throw when the button is tapped.
                        BasementActivity activity = (BasementActivity)getActivity();
                        // The menu item is found by its label text, so this string must match the
                        // basement item's label exactly.
                        activity.openFragmentForBasementItem(activity.basementItemForBasementLabel("Select a City"), false);
                    }
                }).setCancelable(false)
                .create();
    }

    public static void showDialog(Activity activity) {
        try {
            // Errors while adding the fragment are swallowed.
            if(activity!=null && activity.getFragmentManager().findFragmentByTag("dialog")==null) {
                DialogFragment newFragment = new LocationServicesDisabledAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
            // swallow for now
        }
    }

}
