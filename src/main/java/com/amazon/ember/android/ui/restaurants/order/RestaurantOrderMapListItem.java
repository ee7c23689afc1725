/*
 * A list row that shows a restaurant's name, street address and city/state/zip line. The
 * constructor extracts all three strings once through AddressUtils, and getView only copies them
 * into the holder's text views. The order fragment opens the restaurant map when this row is
 * tapped.
 */
package com.amazon.ember.android.ui.restaurants.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.AddressUtils;
import com.amazon.ember.mobile.restaurants.RestaurantResult;

public class RestaurantOrderMapListItem extends ListItem{

    public static final int VIEW_TYPE_ID = 17;
    private String mName;
    private String mAddress;
    private String mCityState;

    /**
     * The restaurant is read only here, so later changes to it do not reach the row. A restaurant
     * without an address goes to AddressUtils as-is.
     */
    public RestaurantOrderMapListItem(RestaurantResult restaurant) {
        mName = restaurant.getName();
        mAddress = AddressUtils.getStreetAddress(restaurant.getAddress());
        mCityState = AddressUtils.getCityStateZip(restaurant.getAddress());
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurant_order_location;
    }

    @Override
    protected Object getViewHolder(View v) {
        final ViewHolder vh = new ViewHolder();
        vh.name = (TextView) v.findViewById(R.id.restaurant_name);
        vh.address = (TextView) v.findViewById(R.id.restaurant_street_address);
        vh.cityState = (TextView) v.findViewById(R.id.restaurant_city_state_zip);
        return vh;
    }

    @Override
    public View getView(final View convertView, final LayoutInflater inflater, final ViewGroup parentView) {
        // The view comes from the base ListItem, and its tag is taken as the ViewHolder from
        // getViewHolder. All three text views are rewritten, so a reused view keeps nothing from
        // an earlier row.
        final View returnView = super.getView(convertView, inflater, parentView);
        final ViewHolder vh = (ViewHolder) returnView.getTag();
        vh.name.setText(mName);
        vh.address.setText(mAddress);
        vh.cityState.setText(mCityState);
        return returnView;
    }

    private static class ViewHolder {
        TextView name;
        TextView address;
        TextView cityState;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

}
