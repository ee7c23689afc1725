/*
 * Lazily created singleton that loads six font files from the app's assets once and exposes them
 * as public fields. Views can then share the same Typeface objects instead of reading the assets
 * again for each view.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Typeface;

public class CustomTypeface {
	
	private static CustomTypeface instance;
	
	public Typeface AVENIR_BOOK;
	public Typeface AVENIR_ROMAN;
	public Typeface AVENIR_MEDIUM;
	public Typeface AVENIR_MEDIUM_OBLIQUE;
	public Typeface AVENIR_HEAVY;
	public Typeface AVENIR_LIGHT;
	
	private CustomTypeface(Context context) {
		AVENIR_BOOK = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Book.otf");
		AVENIR_ROMAN = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Roman.otf");
		AVENIR_MEDIUM = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Medium.otf");
		AVENIR_MEDIUM_OBLIQUE = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-MediumOblique.otf");		
		AVENIR_HEAVY = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Heavy.otf");
		AVENIR_LIGHT = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Light.otf");
	}
	
	/**
	 * The Context is used only on the first call to load the fonts; later calls ignore it and
	 * return the cached instance.
	 */
	public static CustomTypeface getInstance(Context context) {
		// Until the first call finishes, every typeface field is null, so the fields must be read
		// through getInstance.
		if (instance == null) {
    		instance = new CustomTypeface(context);
    	}
    	
    	return instance;
	}
}
