package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.ScrollView;

/**
 * This is the override for ember scroll view
 * It assists in customizing the look and feel of the app
 * with a custom solid color
 * 
 *
 */
public class EmberScrollView extends ScrollView {

	public EmberScrollView(Context context) {
		super(context);
	}
	
	public EmberScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmberScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    @ViewDebug.ExportedProperty(category = "drawing")
    @Override
    public int getSolidColor() {
    	// Same grey, 102 on each channel, every time; this is what the fading edges are drawn
    	// with, whatever the background.
    	int color = Color.rgb(102,102,102);
    	return color;
    }

}
