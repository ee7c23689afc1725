package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * This is the override for ember radio button
 * It assists in customizing the look and feel of the app
 * with different fonts
 * 
 *
 */
public class EmberRadioButton extends RadioButton {
	
	public EmberRadioButton(Context context) {
		super(context);
	}
	
	public EmberRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmberRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Edit mode skips the custom fonts so the layout editor can render without TypefaceInstance.
	 * Every other call drops the passed typeface and uses only the style to pick a font.
	 */
	@Override
	public void setTypeface(Typeface tf, int style) {
		
		// If we are currently in Layout Editor ...
		if (this.isInEditMode()) {
			
			// Set the default font given
			super.setTypeface(tf, style);
			return;
		}
		
		// Default font to use.
		Typeface newFont = null;
		
		// Get the new font based on the style.
		switch (style) {
			// A style outside these four cases leaves newFont null, so the base setTypeface
			// receives null.
			case Typeface.BOLD:
			    newFont = TypefaceInstance.getInstance(getContext()).BOLD;
				break;
			case Typeface.ITALIC:
			    newFont = TypefaceInstance.getInstance(getContext()).ITALIC;
				break;
			case Typeface.BOLD_ITALIC:
			    newFont = TypefaceInstance.getInstance(getContext()).BOLD_ITALIC;
				break;
			case Typeface.NORMAL:
			    newFont = TypefaceInstance.getInstance(getContext()).NORMAL;
			    break;
			    
		}
		
		// Replace the given font with our own font for this style.
		super.setTypeface(newFont);
	}

}
