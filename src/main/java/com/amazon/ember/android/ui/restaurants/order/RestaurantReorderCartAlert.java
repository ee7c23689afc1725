/*
 * Asks the user to confirm replacing the current cart with the items of a past order, and runs the
 * caller's listener if they choose Start New Order. Callers normally go through showDialog, which
 * builds the fragment with newInstance and shows it under the tag dialog; the instance is retained
 * across configuration changes so the listener kept in the field is not lost.
 */
package com.amazon.ember.android.ui.restaurants.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class RestaurantReorderCartAlert extends DialogFragment {
    private DialogInterface.OnClickListener mPositiveButtonClick;

    public static RestaurantReorderCartAlert newInstance(DialogInterface.OnClickListener positiveButtonClick) {
        RestaurantReorderCartAlert alert = new RestaurantReorderCartAlert();

        alert.setPositiveButtonClick(positiveButtonClick);

        return alert;
    }

    public static void showDialog(Activity activity, DialogInterface.OnClickListener positiveButtonClick) {
        // try/catch here since this is a convenience method that should fail silently
        try {
            // The tag lookup keeps a second copy from being shown while one is already attached; a
            // null activity does nothing.
            if(activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {
                DialogFragment newFragment = RestaurantReorderCartAlert.newInstance(positiveButtonClick);
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception ignored) {}
    }

    private void setPositiveButtonClick(DialogInterface.OnClickListener positiveButtonClick) {
        this.mPositiveButtonClick = positiveButtonClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain configuration changes of the dialog
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // A retained dialog would otherwise be dismissed when its view is torn down on a
        // configuration change; clearing the dismiss message keeps it open.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Your current cart will be deleted and a new cart with items from this order will be created. Do you want to clear your existing cart?")
                .setPositiveButton("Start New Order", mPositiveButtonClick)
                .setNegativeButton("Cancel", null)
                .create();
    }
}
