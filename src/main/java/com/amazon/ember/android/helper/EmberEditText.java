/*
 * Text field that uses the shared app fonts in place of requested typefaces. When the back key
 * reaches it before the keyboard does, it reveals a view registered through setViewToBeShown.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * A subclass of {@link android.widget.EditText} customizing the font.
 */
public class EmberEditText extends EditText {

    /**
     * May stay null, in which case back presses pass through without revealing anything.
     */
    private View mViewToBeShown;

    public EmberEditText(Context context) {
        super(context);
    }

    public EmberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewToBeShown(View theView){
        mViewToBeShown = theView;
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if(isInEditMode()) {
            super.setTypeface(tf, style);
        } else {
            Typeface defaultTypeface = null;
            // Outside the layout editor the style picks one of the four TypefaceInstance fonts and
            // the passed typeface is dropped; any other style gives null.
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
            super.setTypeface(defaultTypeface);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so the key still goes on to the input method
        // and the system. The view is set visible on both the down and the up back events.
        boolean isEventProcessed = false;
        // Show the view when back button is clicked
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(mViewToBeShown != null){
                mViewToBeShown.setVisibility(View.VISIBLE);
            }
        } else {
            isEventProcessed =  super.onKeyPreIme(keyCode, event);
        }
        return isEventProcessed;
    }
}
