/*
 * Shows the header for one option group, labelled with its step number; the name and step are
 * fixed at construction and written once, right after inflation.
 */
package com.amazon.ember.android.ui.restaurants.menu.cart_addition;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;

/**
 * The view used to display the option group header .
 */
public class OptionGroupHeaderView extends LinearLayout
{

    private String mOptionGroupName;
    private int mStepNumber;

    public OptionGroupHeaderView(final Context context, final String optionGroupName, final int stepNumber)
    {
        super(context);
        mOptionGroupName = optionGroupName;
        mStepNumber = stepNumber;
        // Both fields must be set before this call, because inflateView reads them to build the
        // label.
        inflateView(context);
    }

    private void inflateView(final Context context)
    {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.restaurant_item_option_group_header, this, true);
        final TextView optionGroupNameView = (TextView) findViewById(R.id.option_group_header);
        // Example: step 2 and group name "Sides" give the label "Step 2: Sides".
        optionGroupNameView.setText("Step " + mStepNumber + ": " + mOptionGroupName);
    }
}
