/*
 * Serves the cart screen's list rows through the shared list-item adapter, reporting ten view
 * types and marking every row as not enabled.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.content.Context;

import com.amazon.ember.android.ui.restaurants.common.ListItemAdapter;

/**
 * Adapter for Cart screen.
 */
public class CartAdapter extends ListItemAdapter {
    public CartAdapter(final Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public boolean isEnabled(final int position) {
        return false;
    }
}
