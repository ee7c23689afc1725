/*
 * Purchase list adapter built on ListItemAdapter that reports two view types and otherwise keeps
 * the parent's behaviour.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.content.Context;

import com.amazon.ember.android.ui.restaurants.common.ListItemAdapter;

/**
 * List adapter for showing all purchases.
 */

public class AllPurchasesListAdapter extends ListItemAdapter {

    public AllPurchasesListAdapter(final Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
