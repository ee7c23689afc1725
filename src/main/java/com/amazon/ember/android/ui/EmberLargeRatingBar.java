/*
 * Supplies the large-star layout to the inflation that EmberRatingBar runs in its constructors;
 * the layout needs the same view ids the parent looks up.
 */
package com.amazon.ember.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.ember.android.R;

/**
 * Rating bar with the larger stars and thicker text
 */
public class EmberLargeRatingBar extends EmberRatingBar {
    public EmberLargeRatingBar(Context context) {
        super(context);
    }

    public EmberLargeRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getViewResource() {
        return R.layout.ember_large_rating_bar;
    }
}
