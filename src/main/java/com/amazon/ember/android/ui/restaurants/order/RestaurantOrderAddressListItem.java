/*
 * Copies a restaurant's name, street line, city/state/zip line and phone number into strings once,
 * when the item is built, and binds them to a row view each time the list asks for one. The base
 * ListItem inflates getLayout and hands the view to getViewHolder; getView then reads that holder
 * back from the view's tag. The holder's fields are looked up once per inflated view, not on every
 * bind.
 */
package com.amazon.ember.android.ui.restaurants.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.AddressUtils;
import com.amazon.ember.mobile.restaurants.RestaurantResult;

/**
 * Shows the restaurant's name, address and phone number for an order that is no longer open (the
 * map and questions rows are shown for open orders instead).
 */
public class RestaurantOrderAddressListItem extends ListItem {

    /**
     * Must differ from every other item in the shared adapter and stay below
     * RestaurantOrderAdapter's view type count of 20.
     */
    public static final int VIEW_TYPE_ID = 16;

    private String mName;
    private String mAddress;
    private String mCityState;
    private String mPhoneNumber;

    public RestaurantOrderAddressListItem(RestaurantResult restaurant) {
        mName = restaurant.getName();
        // Without an address, both address strings stay null and those two lines render empty.
        if (restaurant.getAddress() != null) {
            mAddress = AddressUtils.getStreetAddress(restaurant.getAddress());
            mCityState = AddressUtils.getCityStateZip(restaurant.getAddress());
        }
        mPhoneNumber = restaurant.getPhoneNumber();
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurant_order_address;
    }

    @Override
    protected Object getViewHolder(View v) {
        final ViewHolder vh = new ViewHolder();
        vh.name = (TextView) v.findViewById(R.id.restaurant_name);
        vh.address = (TextView) v.findViewById(R.id.restaurant_street_address);
        vh.cityState = (TextView) v.findViewById(R.id.restaurant_city_state_zip);
        vh.phoneNumber = (EmberTextView) v.findViewById(R.id.restaurant_phone_number);
        return vh;
    }

    @Override
    public View getView(final View convertView, final LayoutInflater inflater, final ViewGroup parentView) {
        final View returnView = super.getView(convertView, inflater, parentView);
        final ViewHolder vh = (ViewHolder) returnView.getTag();
        // All four texts are set on every bind, including nulls, so a recycled row never keeps the
        // previous restaurant's values.
        vh.name.setText(mName);
        vh.address.setText(mAddress);
        vh.cityState.setText(mCityState);
        vh.phoneNumber.setLinkableText(mPhoneNumber);
        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    private static class ViewHolder {
        TextView name;
        TextView address;
        TextView cityState;
        EmberTextView phoneNumber;
    }
}
