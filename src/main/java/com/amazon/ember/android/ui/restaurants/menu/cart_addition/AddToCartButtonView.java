/*
 * Wraps a single EmberButton, inflated from the restaurant_add_item_button layout into this
 * LinearLayout, and passes click listeners and label text through to it, so callers can treat the
 * whole view as the button.
 */
package com.amazon.ember.android.ui.restaurants.menu.cart_addition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberButton;

/**
 * This is the button that is used to add to the cart within a LinearLayout.
 */
public class AddToCartButtonView extends LinearLayout
{

    private EmberButton mAddItemButton;

    public AddToCartButtonView(final Context context)
    {
        super(context);
        inflateView(context);
    }

    public AddToCartButtonView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        inflateView(context);
    }

    /**
     * Both constructors call this first, so mAddItemButton is found before any setter can use it;
     * attaching with true makes this view the button's parent.
     */
    private void inflateView(final Context context)
    {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.restaurant_add_item_button, this, true);
        mAddItemButton = (EmberButton) findViewById(R.id.add_item_to_cart_button);
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener)
    {
        mAddItemButton.setOnClickListener(onClickListener);
    }

    public void setText(final CharSequence charSecunce)
    {
        mAddItemButton.setText(charSecunce);
    }

}
