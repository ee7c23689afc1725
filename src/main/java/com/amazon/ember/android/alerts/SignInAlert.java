/*
 * Shows a sign-in prompt as a retained dialog fragment and reports the outcome to its host
 * activity. showDialog puts the message and a caller-chosen id into the fragment arguments and
 * shows the fragment under the tag "dialog". onAttach binds the host as the listener. The positive
 * button starts device registration through AccountManager when the device is not yet registered,
 * and the registration listener passes the stored id and the result to the host, which tells it
 * which request finished.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;

public class SignInAlert extends DialogFragment {

    public static final String MESSAGE_EXTRA = "message";
    public static final String ID_EXTRA = "signInId";

    /**
     * Used as the id in the callback when the arguments carry no ID_EXTRA.
     */
    public static final int ID_NOT_FOUND = -1;
    /**
     * Example ids to pass as uniqueSignInId; the chosen one comes back unchanged in
     * onSignInComplete.
     */
    public static final int SETTINGS_SIGN_IN_ID = 90;
    public static final int BASEMENT_SIGN_IN_ID = 91;

    /**
     * Host activities must implement this, because onAttach casts the activity to it and fails
     * otherwise.
     */
    public interface SignInAlertCallbacks {
        void onSignInComplete(int signInId, AccountManagerResult result);
    }

    private SignInAlertCallbacks mListener;



    /**
     * Does nothing if activity is null or a fragment tagged "dialog" is already present, so
     * repeated calls don't stack dialogs. TimeoutErrorAlert uses the same tag, so either dialog
     * blocks the other while it is shown. Any exception from showing is logged and swallowed.
     */
    public static void showDialog(Activity activity, String message, int uniqueSignInId) {
        try {
            if (activity != null) {
                FragmentManager manager = activity.getFragmentManager();

                if (manager.findFragmentByTag("dialog") == null) {
                    Bundle args = new Bundle();
                    args.putString(MESSAGE_EXTRA, message);
                    args.putInt(ID_EXTRA, uniqueSignInId);

                    SignInAlert alertFragment = new SignInAlert();
                    alertFragment.setArguments(args);

                    alertFragment.show(activity.getFragmentManager(), "dialog");
                }
            }
        } catch (Exception e) {
            ALog.warn(e.getMessage(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the fragment and its arguments across configuration changes
        // such as rotation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, the dialog's dismiss message would fire when the view is
        // destroyed on rotation and close the dialog; clearing it keeps the dialog up.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails fast at attach time, rethrowing with the activity named, when the host doesn't
            // implement the callbacks.
            mListener = (SignInAlertCallbacks) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SignInAlertCallbacks");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
        .setMessage(String.format("Please sign in to see %s", getArguments().getString(MESSAGE_EXTRA)))
        .setPositiveButton("Sign In",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Launch the Amazon sign-in Activity
                    if (!AccountManager.getInstance().isDeviceRegistered()) {
                        AccountManager.getInstance().registerDevice(
                                getActivity(), new AccountManager.AccountManagerListener() {

                            @Override
                            public void onComplete(AccountManagerResult result) {
                                // The result is dropped when no listener is bound or the arguments
                                // are gone.
                                if (mListener != null && getArguments() != null) {
                                    mListener.onSignInComplete(
                                            getArguments().getInt(ID_EXTRA, ID_NOT_FOUND), result);
                                }
                            }
                        });
                    }
                }
            }
        )
        .setNegativeButton("Cancel", null)
        .create();
    }
}
