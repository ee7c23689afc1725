package com.amazon.ember.android.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.amazon.ember.android.actions.ClickActions;
import com.amazon.ember.mobile.model.CommonResponseMetadata;

/**
 * Utils class that is used to assist in the handling of metadata from service
 * 
 */
public class MetaDataUtils {

	
	
	/**
	 * Method attempts to show message alert when a metadata object is present in the response
	 * 
	 * @param activity The activity associated with the user interface
	 * @param meta The metadata that is returned with the response from service call
	 * 
	 * @return Whether a force quit alert was shown
	 */
	public static boolean showMetaAlert (final Activity activity, final CommonResponseMetadata meta) {
		// Stays false for the plain message alert, so true means only that a force quit alert was
		// shown.
		boolean displayed = false;
		
		if(activity != null && meta != null) {
			AlertDialog.Builder metaAlert = new AlertDialog.Builder(activity);
			
			/* if a kill switch has been signaled */
			if (meta.isForceQuit()) {
				// The force quit alert cannot be dismissed with back. Both buttons cancel it, and
				// cancelling exits the activity, so either choice ends the app.
				metaAlert.setCancelable(false);
				metaAlert.setTitle(meta.getForcedMessageTitle());
				metaAlert.setMessage(meta.getForcedMessageText());
				metaAlert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					    try {
	                        // The URL is opened before cancelling, so the exit follows the browser
	                        // being launched.
	                        openUriForIntent(meta.getForcedMessageURL(), activity);
					    } catch (Exception e) {
					        ALog.error(e);
					    }
                        dialog.cancel();
					}
				});
				metaAlert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				metaAlert.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						ClickActions.exit(activity);
					}
				});
				metaAlert.show();
				displayed = true;
			}

			/* if a corresponding message exists for this response */
			else {
				// Non force quit metadata still shows an alert, using the same forced message
				// fields; it can be dismissed and never exits.
				metaAlert.setTitle(meta.getForcedMessageTitle());
				metaAlert.setMessage(meta.getForcedMessageText());
				metaAlert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					    try {
                            openUriForIntent(meta.getForcedMessageURL(), activity);
                        } catch (Exception e) {
                            ALog.error(e);
                        }
					}
				});
				metaAlert.setNegativeButton("Close", null);
				metaAlert.show();
			}
		}
		return displayed;
	}
	
	/** 
	 * Method used to determine if the metadata object is present
	 * 
	 * @param meta The meta data object that will be checked
	 * 
	 * @return The pass/fail case of the metadata
	 */
	public static boolean shouldShowMetaDataPopUp(CommonResponseMetadata meta){
		// True for any non-null metadata, whatever its content.
		if(meta != null){
			return true;
		} else{
			return false;
		}
	}
	
    /**
     * Used to open a URL with a view intent
     * @param message
     * @param context
     */
    private static void openUriForIntent(String message, Activity context) {

		 // A null or unparsable URL or a missing handler activity is logged rather than thrown.
		 try {
	    	Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
	        context.startActivity(urlIntent);
		 } catch (Exception e) {
		    ALog.error(e);
		 }
    }
}
