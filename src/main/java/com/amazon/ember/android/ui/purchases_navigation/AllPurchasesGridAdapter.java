/*
 * Purchase grid adapter built on ListItemAdapter that reports a single view type, so every item
 * view is recycled as one kind.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.content.Context;

import com.amazon.ember.android.ui.restaurants.common.ListItemAdapter;

/**
 * Grid adapter for showing all purchases.
 */

public class AllPurchasesGridAdapter extends ListItemAdapter {

    public AllPurchasesGridAdapter(final Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
