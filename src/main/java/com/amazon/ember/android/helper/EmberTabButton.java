package com.amazon.ember.android.helper;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

/**
 * This is the override for ember button which is used as tabs
 * It has the onclick methods override as well
 * It assists in customizing the look and feel of the app with different fonts
 * 
 *
 */
public class EmberTabButton extends EmberButton {
    
    public EmberTabButton(Context context) {
        super(context);
    }
    
    public EmberTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmberTabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /*
     * Overriding to clear the pressed state on click
     */
    @Override
    public boolean performClick() {
        //this is a hack wherein we first disable the button and then enable it to manually remove the pressed state
        if (Build.VERSION.SDK_INT > 19 && this.isEnabled()){
            this.setEnabled(false);
            this.setEnabled(true);
        }
        
        return super.performClick();
    }
}
