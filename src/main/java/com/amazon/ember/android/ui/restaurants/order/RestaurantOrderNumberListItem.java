package com.amazon.ember.android.ui.restaurants.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;

/**
 * One of the views at the top of the order page, specifically displaying the order number.
 */
public class RestaurantOrderNumberListItem extends ListItem {

    /**
     * View type id; it must stay distinct from the other order-page items so reused views match
     * this layout.
     */
    public static final int VIEW_TYPE_ID = 14;

    private String mNumber;

    /**
     * Constructs a new {@code RestaurantOrderNumberListItem} with data from the specified
     * {@code purchase}.
     */
    public RestaurantOrderNumberListItem(RestaurantPurchase purchase) {
        // The order id is shown exactly as returned. A null id leaves the text view empty instead
        // of failing.
        mNumber = purchase.getOrderId();
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getLayout()
     */
    @Override
    protected int getLayout() {
        return R.layout.restaurant_order_number;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getViewHolder
     */
    @Override
    protected Object getViewHolder(View v) {
        // The holder lookup runs once per created view. Later binds reuse the reference stored in
        // the tag.
        ViewHolder vh = new ViewHolder();
        vh.number = (TextView) v.findViewById(R.id.number);
        return vh;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getView
     */
    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        ViewHolder vh = (ViewHolder) returnView.getTag();

        // This is always set, even to the same value, because a reused view may still show another
        // order's number.
        vh.number.setText(mNumber);

        return returnView;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getViewTypeId
     */
    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    private static class ViewHolder {
        TextView number;
    }
}
