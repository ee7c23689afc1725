/*
 * Asks whether the app may use the current location and reports the answer to the fragment that
 * opened it. showDialog registers the caller as target fragment with REQUEST_CODE. A Yes or No tap
 * stores TAG_SHOULD_PROMPT in shared preferences, false after Yes and true after No. It then calls
 * the target's onActivityResult with ALLOW_LOCATION or DONT_ALLOW_LOCATION and the activity's
 * launch intent.
 */
package com.amazon.ember.android.alerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.ember.android.helper.SharedPreferenceHelper;

public class LocationServicesPermissionsAlert extends DialogFragment {

    /**
     * Request code stored with the target link so the receiving onActivityResult can tell this
     * dialog's answer apart from other results.
     */
    public static final int REQUEST_CODE = 293;
    /**
     * These result codes differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so the
     * receiver must compare against these constants.
     */
    public static final int ALLOW_LOCATION = 122;
    public static final int DONT_ALLOW_LOCATION = 1234;

    public static final String TAG_SHOULD_PROMPT = "TAG_SHOULD_PROMPT";

    public LocationServicesPermissionsAlert() {}

    /**
     * Returns false for every context; the argument is not read.
     */
    public static boolean shouldShowLocationPermissionsPrompt(Context context) {
        return false;
    }

    public static void showDialog(Fragment fragment) {
        try {
            // getActivity() is null for a detached fragment; the resulting NullPointerException is
            // caught below and nothing is shown.
            if (fragment != null && fragment.getActivity().getFragmentManager().findFragmentByTag("dialog") == null) {
                DialogFragment newFragment = new LocationServicesPermissionsAlert();
                // The target link is what lets the button listeners reach the caller through
                // getTargetFragment and getTargetRequestCode.
                newFragment.setTargetFragment(fragment, REQUEST_CODE);
                newFragment.show(fragment.getActivity().getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the fragment rather than the builder because DialogFragment applies its own
        // cancelable flag to the dialog it hosts. Back presses and outside touches therefore
        // cannot dismiss it, so the user must answer Yes or No.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("Location Services")
                .setMessage("Can we use your current location?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                SharedPreferenceHelper.setBooleanPreference(getActivity(), TAG_SHOULD_PROMPT, false);
                                // The preference is written before the callback so the target
                                // already sees the new value if it reads it while handling the
                                // result.
                                getTargetFragment().onActivityResult(getTargetRequestCode(), ALLOW_LOCATION, getActivity().getIntent());

                            }
                        }
                )
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                SharedPreferenceHelper.setBooleanPreference(getActivity(), TAG_SHOULD_PROMPT, true);
                                getTargetFragment().onActivityResult(getTargetRequestCode(), DONT_ALLOW_LOCATION, getActivity().getIntent());
                            }
                        }
                )
                .create();

    }
}
