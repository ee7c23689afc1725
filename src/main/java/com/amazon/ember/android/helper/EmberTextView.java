package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.TextView;

/**
 * A subclass of {@link android.widget.TextView} customizing the font.
 */
public class EmberTextView extends TextView {

    public EmberTextView(Context context) {
        super(context);
    }

    public EmberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the text and turns the phone numbers in it into links that open the dialer.
     */
    public void setLinkableText(String text) {
        setText(text);
        // Must follow setText: the links are spans on the text just set, and a later setText drops
        // them. Each matched number becomes a "tel:" URL.
        Linkify.addLinks(this, Patterns.PHONE, "tel:");
    }

    /**
     * Width in pixels of the current text drawn with this view's paint.
     */
    public int measureTextWidth() {
        // Measures the whole text as one line, without padding, drawables or wrapping. The
        // fraction is cut off, so 120.7 gives 120.
        return (int) getPaint().measureText(getText().toString());
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // In the layout editor the platform font handling stays in place.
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
            super.setTypeface(defaultTypeface);
        }
    }
}
