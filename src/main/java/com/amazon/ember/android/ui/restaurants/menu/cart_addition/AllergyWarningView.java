/*
 * Shows one allergy warning string: the constructor stores the text, then inflates
 * restaurant_allergy_warning and writes the text once into its allergy_warning TextView, with no
 * way to change it afterwards.
 */
package com.amazon.ember.android.ui.restaurants.menu.cart_addition;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;

/**
 * Very simple view that displays a Allergy Warning inside of a LinearLayout.
 */
public class AllergyWarningView extends LinearLayout
{

    private String mAllergyWarning;

    public AllergyWarningView(final Context context, final String allergyWarning)
    {
        super(context);
        // Must be assigned before inflateView runs, because inflateView reads it to fill the
        // TextView.
        mAllergyWarning = allergyWarning;
        inflateView(context);
    }

    private void inflateView(final Context context)
    {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.restaurant_allergy_warning, this, true);
        final TextView allergeWarningView = (TextView) findViewById(R.id.allergy_warning);
        allergeWarningView.setText(mAllergyWarning);
    }

    private static class ViewHolder
    {
        TextView allergyWarning;
    }

}
