/*
 * Binds the four views that DeliveryAddressFragment uses from its layout and clears them again.
 * inject looks up each id through the ButterKnife finder, which rejects a missing view and names
 * the field in its error, then casts the view to the field's type. reset nulls those same fields.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

public class DeliveryAddressFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DeliveryAddressFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.delivery_address_list, "field 'mListView'");
        target.mListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.delivery_address_autocomplete, "field 'mSearchBarView'");
        target.mSearchBarView = (EmberAutoCompleteTextView) view;
        view = finder.findRequiredView(source, R.id.progressBar3, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.clear_button, "field 'mClearButton'");
        target.mClearButton = (ImageButton) view;
    }

    /**
     * Nulls every field that inject assigns, so the fragment keeps no reference to views from a
     * released layout.
     */
    public static void reset(DeliveryAddressFragment target) {
        target.mListView = null;
        target.mSearchBarView = null;
        target.mProgressBar = null;
        target.mClearButton = null;
    }
}
