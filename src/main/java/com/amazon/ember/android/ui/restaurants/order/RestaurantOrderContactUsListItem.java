package com.amazon.ember.android.ui.restaurants.order;

import android.view.View;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;

/**
 * The "contact us" row at the bottom of the order page. Its text comes from the layout; tapping
 * it is handled by RestaurantOrderFragment, which opens the dialer.
 */
public class RestaurantOrderContactUsListItem extends ListItem {

    /**
     * View type id; it must not collide with the other order-page items.
     */
    public static final int VIEW_TYPE_ID = 19;

    public RestaurantOrderContactUsListItem(RestaurantPurchase purchase) {
        // The row is the same for every order.
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurant_order_contact_us;
    }

    @Override
    protected Object getViewHolder(View v) {
        // Nothing is bound, so no holder is needed.
        return null;
    }

    /**
     * RestaurantOrderAdapter reports 20 view types because this id, 19, is the highest; a larger
     * id needs a larger count there.
     */
    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }
}
