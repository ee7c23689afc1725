/*
 * Confirmation dialog asking the user to change country: its positive button opens
 * ChangeCountryActivity, passing the city as cityOverride, and its negative button runs an
 * optional caller-supplied listener. The static show methods add it under the shared tag dialog
 * only when no fragment with that tag exists, so at most one such alert is attached to the
 * activity at a time, and dismissDialog removes whatever holds that tag.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.ui.settings_navigation.ChangeCountryActivity;

public class ChangeCountryAlert extends DialogFragment {
    private final static String CITY_KEY = "city";
    /**
     * Kept as a plain field rather than in the arguments bundle; when it is null, Cancel just
     * closes the dialog.
     */
    private DialogInterface.OnClickListener cancelListener = null;

    static ChangeCountryAlert newInstance( String city ) {
        final ChangeCountryAlert f = new ChangeCountryAlert();

        Bundle args = new Bundle();
        args.putString( CITY_KEY, city );
        f.setArguments( args );
        return f;
    }

    static ChangeCountryAlert newInstance(String city, DialogInterface.OnClickListener cancelListener){
        ChangeCountryAlert f = newInstance( city );
        f.cancelListener = cancelListener;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage( "Would you like to change your country to continue?" )
                .setNegativeButton( "Cancel",
                        cancelListener)
                .setPositiveButton( "Change Country",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent( getActivity(), ChangeCountryActivity.class );
                                // newInstance always stores this key, so it is present for every
                                // instance built there, even when city is null.
                                if ( getArguments().containsKey(CITY_KEY) ) {
                                    String city = getArguments().getString(CITY_KEY);
                                    intent.putExtra( "cityOverride", city );
                                }
                                startActivity( intent );


                            }
                        }
                )
                .create();
    }

    /**
     * Dismisses any DialogFragment under the dialog tag, whichever alert class it belongs to;
     * failures are ignored without logging.
     */
    public static void dismissDialog(final Activity activity) {
        try {
            if( null != activity && null != activity.getFragmentManager().findFragmentByTag("dialog")) {
                DialogFragment newFragment = (DialogFragment)activity.getFragmentManager().findFragmentByTag("dialog");
                newFragment.dismiss();
            }
        } catch( Exception ex ) {

        }
    }

    public static void showDialog(final Activity activity, final String city) {
        try {
            // Does nothing when the activity is null or another dialog-tagged fragment is already
            // attached; errors are logged.
            if( null != activity && null == activity.getFragmentManager().findFragmentByTag("dialog")) {
                DialogFragment newFragment = newInstance(city);
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        }  catch( Exception ex ) {
            ALog.error( ex );
        }
    }

    public static void showDialogWithCancelListener(DialogInterface.OnClickListener cancelListener, final Activity activity, final String city){
        try {
            // Same guard as showDialog, but the instance also carries the given cancel listener.
            if (null != activity && null == activity.getFragmentManager().findFragmentByTag("dialog")) {
                DialogFragment newFragment = newInstance(city, cancelListener);
                newFragment.show(activity.getFragmentManager(), "dialog");
            }
        } catch (Exception ex) {
            ALog.error( ex );
        }
    }
}
