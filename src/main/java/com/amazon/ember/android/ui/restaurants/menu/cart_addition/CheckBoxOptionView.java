package com.amazon.ember.android.ui.restaurants.menu.cart_addition;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.ember.mobile.menus.Option;
import com.amazon.ember.mobile.menus.OptionGroup;
import com.amazon.ember.mobile.menus.SizePrice;
import com.amazon.embershared.Currency;

/**
 * The view used to display a single menu item option within a LinearLayout.
 */
public class CheckBoxOptionView extends LinearLayout
{
    private Option mOption;
    private OptionGroup mOptionGroup;
    private String mChosenSize;
    private CheckBox mCheckBox;
    private boolean isSelected;
    private OnClickListener mToggleListener;
    private Context mContext;

    public CheckBoxOptionView(final Context context, final Option option, final OptionGroup optionGroup, final String chosenSize,
            final boolean isSelected)
    {
        super(context);
        mOptionGroup = optionGroup;
        mOption = option;
        mChosenSize = chosenSize;
        this.isSelected = isSelected;
        mContext = context;
        inflateView(context);
    }

    /**
     * Returns whether the view is selected or not.
     * @return true if selected, otherwise false.
     */
    public boolean isSelected()
    {
        return isSelected;
    }

    /**
     * Set the selected status of the view.
     * @param isSelected Whether to set this view as distinctly selected.
     */
    public void setSelected(final boolean isSelected)
    {
        this.isSelected = isSelected;
        updateView();
    }

    /**
     * Gets the UI model of the option underlying this view.
     *
     * @return The option model underlying this view.
     */
    public Option getOption()
    {
        return mOption;
    }

    /**
     * Set the on click listener to be used on this item when toggled.
     *
     * @param onClick The listener to be informed when the view is toggled.
     */
    public void setToggleListener(final OnClickListener onClick)
    {
        mToggleListener = onClick;
        mCheckBox.setOnClickListener(mToggleListener);
    }

    /**
     * Set the chosen size of the item provided.
     *
     * @param chosenSize The chosen size for this view.
     */
    public void setChosenSize(final String chosenSize)
    {
        mChosenSize = chosenSize;
        updateView();
    }

    /**
     * Get the Price of the option for the current chosen size.
     * Returns the base price of the option if no size-prices exist,
     * or if the current chosen size is null.
     *
     * @return the Price of the option for the current chosen size.
     */
    public Currency getPrice()
    {
        // A null size or no size prices falls back to the base price, for example an unsized item.
        if ((mChosenSize == null) || (mOption.getSizePrices() == null)) {
            return mOption.getBasePrice();
        }

        // First size price whose size equals the chosen size wins; sizes with no entry also fall
        // back to the base price.
        for (final SizePrice sizePrice: mOption.getSizePrices()) {
            if (mChosenSize.equals(sizePrice.getSize())) {
                return sizePrice.getPrice();
            }
        }

        return mOption.getBasePrice();
    }

    /**
     * Gets the UI model of the option group underlying this view.
     *
     * @return The option group model underlying this view.
     */
    public OptionGroup getOptionGroup()
    {
        return mOptionGroup;
    }

    /**
     * Also called from the constructor, so it re-finds the checkbox each time and must run only
     * after inflation.
     */
    public void updateView()
    {
        mCheckBox = (CheckBox) findViewById(R.id.chkbox_option_box);
        mCheckBox.setChecked(isSelected);
        CharSequence text = "<span>" + mOption.getName();
        // A surcharge line is shown only for a positive price; a zero price shows just the option
        // name.
        if (getPrice().getAmount() > 0) {
            text += "<br />(+" + CurrencyUtils.toStringWithDecimal(getPrice(), mContext) + ")";
        }
        text += "</span>";

        // The name is inserted into markup unescaped, so markup characters in it are interpreted
        // by fromHtml.
        text = Html.fromHtml((String)text);

        mCheckBox.setText(text);
    }

    private void inflateView(final Context context)
    {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.restaurant_item_option_checkbox, this, true);
        updateView();
    }
}
