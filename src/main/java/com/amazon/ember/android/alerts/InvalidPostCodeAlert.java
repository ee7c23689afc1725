/*
 * Shows a message-only alert about an invalid postal code, worded for the current marketplace,
 * with a single OK button; showDialog adds it under the shared "dialog" tag only when that tag is
 * free.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.amazon.ember.android.localization.MarketplaceManager;

public class InvalidPostCodeAlert extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the button just closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getEmptyPostalCodeSearch())
                .setNegativeButton("OK", null)
                .create();
    }

    public static void showDialog(Activity activity) {
        try {
            // Failures while adding the fragment are swallowed, so the alert may silently not
            // appear.
            if(activity!=null && activity.getFragmentManager().findFragmentByTag("dialog")==null) {
                DialogFragment newFragment = new InvalidPostCodeAlert();
                newFragment.show(activity.getFragmentManager(),"dialog");
            }
        } catch (Exception e) {
            // swallow for now
        }
    }

    /**
     * Returns the string to display when the user enters an invalid postal code.
     * The message depends on the current marketplace.
     */
    private String getEmptyPostalCodeSearch() {
        String emptyPostCodeSearchMessage;
        // The code "GB" gets "postcode" wording; any other code, or a null one, since equals is
        // called on the literal, gets "zip code" wording.
        if("GB".equals(MarketplaceManager.INSTANCE.getCurrentMarketplace(getActivity()).marketplaceCode)){
            emptyPostCodeSearchMessage = "You have entered an invalid postcode. Please enter a valid postcode to see deals.";
        }else{
            emptyPostCodeSearchMessage = "You have entered an invalid zip code. Please enter a valid zip code to see deals.";
        }
        return emptyPostCodeSearchMessage;
    }

}
