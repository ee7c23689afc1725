/*
 * EmberButton subclass that replaces any requested typeface with the TypefaceInstance font
 * matching the style, and keeps the requested one only when drawn in the layout editor.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class EmberCustomTypefaceButton extends EmberButton {

    public EmberCustomTypefaceButton(Context context) {
        super(context);
    }

    public EmberCustomTypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmberCustomTypefaceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if(isInEditMode()) {
            super.setTypeface(tf, style);
        } else {
            Typeface defaultTypeface = null;
            // The style alone selects the font, so BOLD_ITALIC maps to the BOLD_ITALIC instance,
            // and an unlisted style leaves null.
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
            // Calling the one-argument overload does not re-enter this override, and it applies
            // the font without synthetic styling.
            super.setTypeface(defaultTypeface);
        }
    }

}
