/*
 * Shows a server-supplied notice built from a CommonResponseMetadata's title, text and link.
 * newInstance stores the metadata as a string in the fragment's arguments, and onCreateDialog
 * parses it back, so the content survives re-creation. Continue opens the metadata's URL through
 * an ACTION_VIEW intent, and Close only dismisses. The tag "dialog" both blocks a second dialog
 * and is what isShowing looks for. Failures are logged through ALog rather than thrown.
 */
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
import com.amazon.ember.android.utils.ObjectMapperUtils;
import com.amazon.ember.mobile.model.CommonResponseMetadata;

public class MetaDataAlert extends DialogFragment {

    /**
     * Returns null for null metadata; showDialog then calls show on null, and the
     * NullPointerException is caught and logged, so nothing appears.
     */
    private static MetaDataAlert newInstance(CommonResponseMetadata metaData) {
        if (metaData == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString("metaData", ObjectMapperUtils.objectToString(metaData));
        MetaDataAlert f = new MetaDataAlert();
        f.setArguments(args);
        return f;
    }

    public static void showDialog(Context context, CommonResponseMetadata metaData) {
        try {
            // Only an Activity supplies the fragment manager needed here; any other Context, such
            // as an application context, makes the call a no-op.
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity)context;
                if (activity != null && activity.getFragmentManager().findFragmentByTag("dialog") == null) {


                    DialogFragment newFragment = newInstance(metaData);
                    newFragment.show(activity.getFragmentManager(), "dialog");
                }
            }
        } catch (Exception e) {
            ALog.error(e);
        }
    }

    /**
     * True when any fragment is attached under "dialog", not only a MetaDataAlert; every alert
     * here uses that tag. A null or non-activity context, or an exception, gives false.
     */
    public static boolean isShowing(Context context) {
        try {
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity)context;

                Fragment prior = activity.getFragmentManager().findFragmentByTag("dialog");
                return prior != null;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Hands the URI to whichever app handles ACTION_VIEW. A null URI or one with no handler raises
     * an exception, which is logged.
     */
    private void openUriForIntent(String uri, Activity context) {
        try {

            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(urlIntent);

        } catch (Exception e) {
            ALog.error(e);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alert;
        try {
            // Parsed on every creation, including re-creation, from the string newInstance stored;
            // a missing argument passes null to the parser, and any failure lands in the catch
            // below.
            final CommonResponseMetadata meta = ObjectMapperUtils.objectFromString(getArguments().getString("metaData", null), CommonResponseMetadata.class);


            DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // meta is the final local captured when the dialog was built, so the link
                        // is the one parsed above.
                        MetaDataAlert.this.openUriForIntent(meta.getForcedMessageURL(), MetaDataAlert.this.getActivity());
                    } catch(Exception e) {
                        ALog.error(e);
                    }
                }
            };

            alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(meta.getForcedMessageTitle());
            alert.setMessage(meta.getForcedMessageText());
            alert.setPositiveButton("Continue", continueListener);
            alert.setNegativeButton("Close", null);
            return alert.create();
        } catch (Exception e) {
            ALog.error("[ERROR] Unable to prompt metaData alert", e);
        }
        // Reached only after the failure above has been logged; no dialog object is produced.
        return null;
    }




}
