package com.amazon.ember.android.ui.restaurants.menu.cart_addition;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.amazon.ember.android.R;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.ember.mobile.menus.SizePrice;
import com.amazon.embershared.Currency;

/**
 * The view used to display a single size choice of a menu item within a LinearLayout.
 */
public class SizeView extends LinearLayout
{
    private SizePrice mSizePrice;
    private RadioButton mRadioButton;
    /**
     * This field, not the View's own selected state, holds the choice. The overrides below do not
     * call super.
     */
    private boolean isSelected;

    public SizeView(final Context context, final SizePrice sizePrice, final boolean isSelected)
    {
        super(context);
        mSizePrice = sizePrice;
        // The flag must be set before inflateView, which checks the button from it.
        this.isSelected = isSelected;
        inflateView(context);
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(final boolean isSelected)
    {
        this.isSelected = isSelected;
        // The button exists only after inflation, which the constructor always completes.
        mRadioButton.setChecked(isSelected);
    }

    /**
     * The listener is set on the radio button, so it receives that RadioButton as its view.
     */
    public void setToggleListener(final OnClickListener toggleListener)
    {
        mRadioButton.setOnClickListener(toggleListener);
    }

    public String getSize()
    {
        return mSizePrice.getSize();
    }

    public String getSizeAsin()
    {
        return mSizePrice.getAsin();
    }

    public Currency getPrice()
    {
        return mSizePrice.getPrice();
    }

    private void inflateView(final Context context)
    {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.restaurant_item_option_radio, this, true);
        mRadioButton = (RadioButton) findViewById(R.id.radio_option_button);
        mRadioButton.setChecked(isSelected);

        // The size name, with its full price on a second line when there is one.
        String text = mSizePrice.getSize();
        // With no price, only the size name is shown. Otherwise the formatted price follows in
        // parentheses on a second line.
        if (mSizePrice.getPrice() != null) {
            text += "\n(" + CurrencyUtils.toStringWithDecimal(mSizePrice.getPrice(), context) + ")";
        }
        mRadioButton.setText(text);
    }
}
