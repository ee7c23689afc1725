package com.amazon.ember.android.helper;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;

import java.lang.ref.WeakReference;

/**
 * Helper methods added to the listviews to assist in taking care of the gradient 
 * background for the listviews
 * 
 *
 */
public class ListViewHelper {

	
	/**
	* Sets up the window for dithered gradient backgrounds and removes the list dividers
	* 
	* @param lv
	* @param activityForGradientDither
	*/
	public static void customListView(ListView lv, WeakReference<Activity> activityForGradientDither) {
	    // Nothing is changed if the reference or its activity is gone, including the list
	    // dividers.
	    if(activityForGradientDither != null && activityForGradientDither.get() != null) {
			// The 32-bit window format together with dithering keeps gradient backgrounds from
			// banding.
			activityForGradientDither.get().getWindow().setFormat(PixelFormat.RGBA_8888);
			
			activityForGradientDither.get().getWindow().addFlags(LayoutParams.FLAG_DITHER);
			//that gets rid of android default divider
			lv.setDivider(null);
			lv.setDividerHeight(0);
		}		
	}	
}
