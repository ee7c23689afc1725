/*
 * A Button whose setTypeface turns the requested style into one of the app fonts held by
 * TypefaceInstance, except in the layout editor, where Button's own handling is kept. The three
 * constructors only pass through to Button, so it can be built in code or inflated from XML.
 * setIcon places a drawable resource to the left of the text.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A subclass of {@link android.widget.Button} customizing the font.
 */
public class EmberButton extends Button {

    public EmberButton(Context context) {
        super(context);
    }

    public EmberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmberButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the given drawable to the left of the text.
     */
    public void setIcon(int drawableId, Context context) {
        // Intrinsic bounds draw the icon at its own size, with no scaling to the text height.
        setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(drawableId), null, null, null);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // In the layout preview TypefaceInstance is not used.
        if (isInEditMode()) {
            super.setTypeface(tf, style);
        } else {
            // The passed typeface is ignored; the style picks one of the app fonts.
            Typeface defaultTypeface = null;
            switch (style) {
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
            // A style other than the four cases leaves defaultTypeface null, and setTypeface(null)
            // leaves the view on the platform default font.
            super.setTypeface(defaultTypeface);
        }
    }
}
