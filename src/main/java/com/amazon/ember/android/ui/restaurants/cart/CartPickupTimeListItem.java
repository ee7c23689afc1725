/*
 * Shows the restaurant name and estimated pickup time as one row of the cart list. Both strings
 * are fixed at construction. getView copies them into the two TextViews that getViewHolder looks
 * up in restaurants_pickup_time_list_item, overwriting whatever a recycled row held.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

/**
 * List item representing pickup time in cart page.
 */
public class CartPickupTimeListItem extends ListItem {
    /**
     * Row type 1, distinct from the cart's other list items.
     */
    public static final int VIEW_TYPE_ID = 1;

    private static class ViewHolder {
        TextView restaurantName;
        TextView estimatedPickupTime;
    }

    private String mRestaurantName;
    /**
     * The empty default never survives construction; the time is shown exactly as the caller
     * formatted it.
     */
    private String mEstimatedPickupTime = "";

    public CartPickupTimeListItem(String restaurantName, String estimatedPickupTime) {
        mRestaurantName = restaurantName;
        mEstimatedPickupTime = estimatedPickupTime;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_pickup_time_list_item;
    }

    @Override
    protected Object getViewHolder(View v) {
        final ViewHolder vh = new ViewHolder();
        vh.restaurantName = (TextView) v.findViewById(R.id.restaurant_name);
        vh.estimatedPickupTime = (TextView) v.findViewById(R.id.pickup_time);

        return vh;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        final View returnView = super.getView(convertView, inflater, parentView);
        final ViewHolder vh = (ViewHolder) returnView.getTag();

        // Both fields are set on every call, so a reused row never shows a previous item's text.
        vh.restaurantName.setText(mRestaurantName);
        vh.estimatedPickupTime.setText(mEstimatedPickupTime);

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }
}
