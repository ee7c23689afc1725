package com.amazon.ember.android.ui.restaurants.order;

import android.content.Context;

import com.amazon.ember.android.ui.restaurants.common.ListItemAdapter;

/**
 * Adapter for the order page. It holds the order items of this package and the cart items the
 * page reuses.
 */
public class RestaurantOrderAdapter extends ListItemAdapter {

    public RestaurantOrderAdapter(Context context) {
        super(context);
    }

    /**
     * The list reads this once when the adapter is set, so it must already cover every item type
     * added later.
     */
    @Override
    public int getViewTypeCount() {
        // Every item's type id must be below this count; the highest used here is
        // RestaurantOrderContactUsListItem's 19.
        return 20;
    }
}
