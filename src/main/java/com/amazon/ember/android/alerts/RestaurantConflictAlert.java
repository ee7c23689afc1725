/*
 * Asks whether to empty a cart holding items from another restaurant. "Add This Item" records a
 * metrics event and clears the cart singleton, and "Don't Add Item" only dismisses. showDialog
 * adds it under "dialog" only while no fragment holds that tag, and swallows exceptions.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.R;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.models.Cart;

public class RestaurantConflictAlert extends DialogFragment {

    public RestaurantConflictAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The activity theme is set before building so the builder picks up AppTheme's dialog
        // styling.
        getActivity().setTheme(R.style.AppTheme);
        return new AlertDialog.Builder(getActivity())
            .setTitle("Change Items in Your Cart?")
            .setMessage("We're sorry, but you can't add items from different restaurants to your order. Do you want to clear your existing order and add this new item?")
            .setPositiveButton("Add This Item",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The metric is recorded before the cart is cleared. The listener adds
                            // no item itself; it only empties the cart with the
                            // RESTAURANT_CONFLICT reason.
                            MetricsCollector.getInstance().addMetricsForEvent("RestaurantCartAbandoned");
                            Cart.getInstance().clearCart(Cart.Reason.RESTAURANT_CONFLICT);
                        }
                    }
            )
            .setNegativeButton("Don't Add Item", null)

            .create();


    }

    public static void showDialog(Activity activity) {
        try {
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                DialogFragment newFragment = new RestaurantConflictAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
