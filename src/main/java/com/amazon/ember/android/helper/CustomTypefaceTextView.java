/*
 * TextView whose font comes from an integer in the CustomTypefaceTextView styleable attributes.
 * The two constructors that take an AttributeSet read that integer and apply the matching shared
 * typeface from CustomTypeface. The Context-only constructor leaves the default font. An unset or
 * unknown code falls back to the medium font. In the layout editor the lookup is skipped, so
 * previews never load the font assets.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amazon.ember.android.R;

public class CustomTypefaceTextView extends TextView {

	/**
	 * Codes compared against the integer read from the styleable; each selects the CustomTypeface
	 * field with the matching name.
	 */
	private static final int AVENIR_MEDIUM = 0;
	private static final int AVENIR_MEDIUM_OBLIQUE = 1;
	private static final int AVENIR_BOOK = 2;
	private static final int AVENIR_HEAVY = 3;
	private static final int AVENIR_ROMAN = 4;
	private static final int AVENIR_LIGHT = 5;
	
	public CustomTypefaceTextView(Context context) {
        // No AttributeSet is available here, so the default TextView typeface stays unless a
        // caller sets one.
        super(context);
    }

    public CustomTypefaceTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        parseAttributeSet(context, attrs);
    }

    public CustomTypefaceTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        parseAttributeSet(context, attrs);
    }

    private void parseAttributeSet(final Context context, final AttributeSet attrs) {
        // isInEditMode is true inside the layout editor, where loading fonts from assets is
        // avoided.
        if (isInEditMode()) {
            return;
        } else {        	
            TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.CustomTypefaceTextView);
            // Reads the styleable's first attribute; the default 0 means a view with no attribute
            // gets the medium font.
            int typeface = values.getInt(0 , 0);

            switch(typeface) {
	            case AVENIR_MEDIUM_OBLIQUE:
	            	setTypeface(CustomTypeface.getInstance(context).AVENIR_MEDIUM_OBLIQUE);
	            	break;
	
	            case AVENIR_BOOK:
	            	setTypeface(CustomTypeface.getInstance(context).AVENIR_BOOK);
	            	break;
	            	
	            case AVENIR_HEAVY:            	
	            	setTypeface(CustomTypeface.getInstance(context).AVENIR_HEAVY);
	            	break;
	            	
	            case AVENIR_ROMAN:            	
	            	setTypeface(CustomTypeface.getInstance(context).AVENIR_ROMAN);
	            	break;
	            	
	            case AVENIR_LIGHT:            	
	            	setTypeface(CustomTypeface.getInstance(context).AVENIR_LIGHT);
	            	break;
	            	
	            case AVENIR_MEDIUM:
	            // Any code outside 0 to 5 also lands here, for example 9 gives the medium font, so
	            // a bad value never leaves the view without a typeface.
	            default:
	            	setTypeface(CustomTypeface.getInstance(context).AVENIR_MEDIUM);
	            	break;
            }            
            
            // Hands the TypedArray back to the framework; it must not be read after this call.
            values.recycle();
        }
    }

}
