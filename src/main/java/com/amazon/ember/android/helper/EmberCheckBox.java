/*
 * Checkbox that replaces any requested typeface with the shared TypefaceInstance font of the same
 * style, and keeps the requested one only in the layout editor.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A subclass of {@link android.widget.CheckBox} customizing the font.
 */
public class EmberCheckBox  extends CheckBox {

    public EmberCheckBox(Context context) {
        super(context);
    }

    public EmberCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmberCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if(isInEditMode()) {
            super.setTypeface(tf, style);
        } else {
            Typeface defaultTypeface = null;
            // Outside edit mode the passed typeface is ignored and the style alone picks the font;
            // a style outside these four leaves null.
            switch(style) {
                case Typeface.NORMAL:
                    defaultTypeface = TypefaceInstance.getInstance(getContext()).NORMAL;
                    break;
                case Typeface.BOLD:
                    defaultTypeface = TypefaceInstance.getInstance(getContext()).BOLD;
                    break;
                case Typeface.ITALIC:
                    defaultTypeface = TypefaceInstance.getInstance(getContext()).ITALIC;
                    break;
                case Typeface.BOLD_ITALIC:
                    defaultTypeface = TypefaceInstance.getInstance(getContext()).BOLD_ITALIC;
                    break;
            }
            // The one-argument form applies the font as it is, without the fake bold or skew that
            // the two-argument form adds.
            super.setTypeface(defaultTypeface);
        }
    }

}
