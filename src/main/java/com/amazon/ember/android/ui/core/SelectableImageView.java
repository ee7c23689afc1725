/*
 * Tints the image by setting or clearing a color filter on every drawable state change, keyed only
 * on the pressed flag.
 */
package com.amazon.ember.android.ui.core;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that darkens its image while pressed, so a tappable image shows touch feedback.
 */
public class SelectableImageView extends ImageView {

    /**
     * ARGB black with alpha 0x55 (85 of 255, about a third), so the image darkens but stays
     * visible.
     */
    private static final int PRESSED_TINT = 0x55000000;

    public SelectableImageView(Context context) {
        super(context);
    }

    public SelectableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // SRC_ATOP paints the tint only over the image's own opaque pixels, so transparent
            // corners stay clear.
            setColorFilter(PRESSED_TINT, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
