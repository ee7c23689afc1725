/*
 * Asks the user to confirm signing out and, on confirmation, deregisters the device while a
 * loading dialog is shown, then reports the result to the host activity. showDialog stores a
 * caller-chosen id in the arguments and shows the fragment under the tag "sign_out". onAttach
 * binds the host as the listener. The positive button shows LoadingAlert and calls
 * deregisterDevice with a wrapper callback; on both success and error, that callback dismisses the
 * loader and passes the id and result bundle to onSignOutComplete.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.identity.AccountManager;
import com.amazon.identity.auth.device.api.Callback;

public class SignOutAlert extends DialogFragment {

    public static final String ID_EXTRA = "signOutId";

    /**
     * Example id for uniqueSignOutId; it is echoed in onSignOutComplete, and ID_NOT_FOUND is used
     * when the argument is missing.
     */
    public static final int SETTINGS_SIGN_OUT_ID = 1;
    public static final int ID_NOT_FOUND = -1;

    public interface SignOutAlertCallbacks {
        void onSignOutComplete(int signOutId, Bundle result);
    }

    private SignOutAlertCallbacks mListener;

    /**
     * Skips a null activity or an already present "sign_out" fragment, so only one confirmation
     * shows at a time. Exceptions from showing are swallowed without logging.
     */
    public static void showDialog(Activity activity, int uniqueSignOutId) {
        try {
            if (activity != null) {
                FragmentManager manager = activity.getFragmentManager();

                if (manager.findFragmentByTag("sign_out") == null) {
                    Bundle args = new Bundle();
                    args.putInt(ID_EXTRA, uniqueSignOutId);

                    DialogFragment newFragment = new SignOutAlert();
                    newFragment.setArguments(args);
                    newFragment.show(activity.getFragmentManager(), "sign_out");
                }
            }
        } catch (Exception e) {
            // Do nothing. Assume the dialogFrag has been removed
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep state of this across orientation changes.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the retained dialog from being dismissed when its
        // view is torn down on rotation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that doesn't implement SignOutAlertCallbacks gets an IllegalStateException at
            // attach time rather than a later cast failure.
            mListener = (SignOutAlertCallbacks) activity;
        } catch(ClassCastException e) {
            throw new IllegalStateException("Must implement SignOutAlertCallbacks");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setMessage("Are you sure you want to sign out of your Amazon account?")
            .setPositiveButton("Sign Out",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The activity is captured once so the later callback dismisses the loader
                        // on the same activity that showed it.
                        final Activity activity = getActivity();
                        LoadingAlert.showDialog(activity);
                        Callback wrapperCallback = new Callback() {
                            @Override
                            public void onSuccess(Bundle result) {
                                // Success and error are handled identically: the loader is
                                // dismissed first, then the listener gets the id and the result
                                // bundle. The listener must inspect the bundle to tell which
                                // outcome occurred.
                                LoadingAlert.dismissDialog(activity);
                                if (mListener != null) {
                                    mListener.onSignOutComplete(
                                        getArguments().getInt(ID_EXTRA, ID_NOT_FOUND), result);
                                }
                            }

                            @Override
                            public void onError(Bundle result) {
                                LoadingAlert.dismissDialog(activity);
                                if (mListener != null) {
                                    mListener.onSignOutComplete(
                                            getArguments().getInt(ID_EXTRA, ID_NOT_FOUND), result);
                                }
                            }
                        };

                        // Log the user out.
                        AccountManager.getInstance().deregisterDevice(wrapperCallback);
                    }
                }
            )
            .setNegativeButton("Cancel", null)
            .create();
    }
}
