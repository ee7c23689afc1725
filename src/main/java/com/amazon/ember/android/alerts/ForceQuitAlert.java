package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.ftux.SplashMainActivity;
import com.amazon.ember.android.utils.ObjectMapperUtils;
import com.amazon.ember.mobile.model.CommonResponseMetadata;

/**
 * A custom dialog that warns the user the application will have to exit.
 *
 */

public class ForceQuitAlert extends DialogFragment {

    /**
     * Wrapper for showing the dialog
     *
     * @param activity - the parent activity
     */
    public static void showDialog(Activity activity) {
        // Errors while showing are logged and dropped, for example a show attempted after the
        // activity saved its state.
        try {
            if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {
                DialogFragment newFragment = new ForceQuitAlert();
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception e) {
            // swallow for now
            ALog.error(e);
        }
    }
    /**
     * Opens an application for an intent
     *
     * @param intentString
     * @param context
     */
    private static void openUriForIntent(String intentString, Activity context) {
        try {
            // Open external app for URL
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentString));
            context.startActivity(urlIntent);
        } catch (Exception e) {
            ALog.error(e);
        }
    }

    /**
     * Utility method for determining whether to display a specific kind of dialog box based on the context
     * currently visible.
     *
     * @param context is activity visible?
     * @return true if dialog on screen, false otherwise
     */
    public static boolean isShowing(Context context) {
        // Reports whether any fragment holds the shared "dialog" tag, not only a ForceQuitAlert.
        boolean isShowing = false;

        // Context needs to exist, act as an activity ...
        if (context == null || !(context instanceof Activity)) {
            return isShowing;
        }

        try {
            // Cast and try and get fragment associated with alert
            Activity activity = ((Activity) context);
            Fragment metaFragment = activity.getFragmentManager().findFragmentByTag("dialog");

            // If fragment exists, return
            if (metaFragment != null) {
                isShowing = true;
            }
        } catch (Exception ex) {
            // Ignore
        }

        return isShowing;
    }

    /**
     * Fires an intent to force the application to quit and display meta data messaging.
     *
     * @param context
     * @param metaData
     */
    public static void startForceQuitIntent(Context context, CommonResponseMetadata metaData) {
        // Need to make an Intent that is successful, but carries some flags
        Intent exitIntent = new Intent(context, SplashMainActivity.class);
        // NEW_TASK allows starting from a non-activity context; CLEAR_TOP drops activities above
        // the splash screen.
        exitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both preferences must be set for shouldForceQuit to return true; the metadata is stored
        // as a string by ObjectMapperUtils.
        SharedPreferenceHelper.setBooleanPreference(context, "shouldForceQuit", true);
        SharedPreferenceHelper.setPreference(context,
                "metaData",
                ObjectMapperUtils.objectToString(metaData));
        context.startActivity(exitIntent);
    }

    /**
     * Check value to see if we rely on forced resolution alert to stay quit.
     *
     * @param context
     */
    public static boolean shouldForceQuit(Context context) {
        // True only when the flag is set and metadata is stored; the flag alone is not enough.
        return SharedPreferenceHelper.getBooleanPreference(context, "shouldForceQuit", false) &&
                SharedPreferenceHelper.getPreference(context, "metaData", null) != null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alert = null;

        try {

            // When the check fails, alert stays null and the fragment shows no dialog.
            if (shouldForceQuit(getActivity())) {

                // Both the fragment and the dialog are non-cancelable, so the user must pick
                // Continue or Close.
                setCancelable(false);

                // Need to pull original metadata
                final CommonResponseMetadata meta = ObjectMapperUtils.objectFromString(
                        SharedPreferenceHelper.getPreference(getActivity(), "metaData", null),
                        CommonResponseMetadata.class);

                // Begin to build an actual dialog
                AlertDialog.Builder metaAlert = new AlertDialog.Builder(getActivity());

                metaAlert.setCancelable(false);
                metaAlert.setTitle(meta.getForcedMessageTitle());
                metaAlert.setMessage(meta.getForcedMessageText());
                metaAlert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        try {
                            // The cache and both force-quit preferences are cleared before
                            // leaving, so the next launch does not show this alert again.
                            ContentManager.getInstance().getContentApi().clearAllCachedContent();

                            // Need to clear forced metadata
                            SharedPreferenceHelper.setBooleanPreference(getActivity(),
                                    "shouldForceQuit",
                                    false);
                            SharedPreferenceHelper.setPreference(getActivity(), "metaData", null);

                            // A missing or bad URL is only logged by openUriForIntent; the
                            // activity still finishes.
                            openUriForIntent(meta.getForcedMessageURL(), getActivity());
                            getActivity().finish();
                        } catch (Exception e) {
                            ALog.error(e);
                        }
                        // Runs even when the steps above threw, so the dialog always closes on
                        // Continue.
                        dialog.cancel();
                    }
                });
                metaAlert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike Continue, nothing here catches exceptions, and no URL is opened.
                        ContentManager.getInstance().getContentApi().clearAllCachedContent();
                        // Need to clear forced metadata
                        SharedPreferenceHelper.setBooleanPreference(getActivity(),
                                "shouldForceQuit",
                                false);
                        SharedPreferenceHelper.setPreference(getActivity(), "metaData", null);
                        getActivity().finish();
                    }
                });

                alert = metaAlert.create();
            }


        } catch (Exception e) {
            // Any failure, such as unreadable stored metadata, is logged and no dialog is shown.
            ALog.error("[ERROR] Unable to prompt metaData alert", e);
        }

        // Without an alert the fragment is not shown as a dialog, so it does not set up a null one.
        if (alert == null) {
            setShowsDialog(false);
        }

        return alert;
    }
}
