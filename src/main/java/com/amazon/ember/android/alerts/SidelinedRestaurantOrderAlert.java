/*
 * Confirms cancelling an order. "Cancel order" posts a RefreshCartViewEvent on the event bus from
 * OttoUtils and then finishes the host activity, while "Return to order" only dismisses.
 * showDialog attaches it under "dialog" only when no fragment holds that tag, swallowing
 * exceptions.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.R;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;

public class SidelinedRestaurantOrderAlert extends DialogFragment {

    public SidelinedRestaurantOrderAlert() {}
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // AppTheme is set on the activity first so the builder, which reads its style from that
        // theme, uses it.
        getActivity().setTheme(R.style.AppTheme);
        return new AlertDialog.Builder(getActivity())
            .setTitle("Are you sure you want to cancel?")
            .setMessage("Your order will be canceled and all items will be removed from your cart.")
            .setNegativeButton("Return to order", null)
            .setPositiveButton("Cancel order",
                    new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialogInterface, int i) {
                            EmberNotifications.RefreshCartViewEvent event = new EmberNotifications.RefreshCartViewEvent();
                            // The post comes before finish so that listeners can refresh the cart
                            // view; the anonymous listener, not the fragment, is passed as the
                            // sender.
                            OttoUtils.getInstance().quickPost(this, event);
                            // getActivity() is read after the post, while the fragment is still
                            // attached.
                            getActivity().finish();
                        }
                    }
            )
            .create();


    }

    public static void showDialog(Activity activity) {
        try {
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {

                DialogFragment newFragment = new SidelinedRestaurantOrderAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }




}
