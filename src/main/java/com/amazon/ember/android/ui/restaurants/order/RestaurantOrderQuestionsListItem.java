package com.amazon.ember.android.ui.restaurants.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.mobile.restaurants.RestaurantResult;

/**
 * One of the views on the order page that tells the user which restaurant to call with
 * questions and shows its phone number.
 */
public class RestaurantOrderQuestionsListItem extends ListItem {

    /**
     * View type id; it must not collide with the other order-page items.
     */
    public static final int VIEW_TYPE_ID = 18;

    private String mPhonenumber;
    private String mCall;

    /**
     * Constructs a new {@code RestaurantOrderQuestionsListItem} with
     * data from the specified {@code restaurant}.
     */
    public RestaurantOrderQuestionsListItem(RestaurantResult restaurant) {
        mPhonenumber = restaurant.getPhoneNumber();
        // The label is built once, when the item is constructed. A null restaurant name is
        // formatted as the text "null" rather than throwing.
        mCall = String.format("Call %s at:", restaurant.getName());
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getLayout()
     */
    @Override
    protected int getLayout() {
        return R.layout.restaurant_order_questions;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getViewHolder
     */
    @Override
    protected Object getViewHolder(View v) {
        ViewHolder vh = new ViewHolder();
        // The cast requires the layout's phonenumber view to be an EmberTextView, or this throws
        // ClassCastException.
        vh.phonenumber = (EmberTextView) v.findViewById(R.id.phonenumber);
        vh.call = (TextView) v.findViewById(R.id.call);
        return vh;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getView
     */
    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        ViewHolder vh = (ViewHolder) returnView.getTag();

        // The phone number goes through EmberTextView's linkable setter, unlike the plain label
        // below.
        vh.phonenumber.setLinkableText(mPhonenumber);

        vh.call.setText(mCall);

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
        EmberTextView phonenumber;
        TextView call;
    }
}
