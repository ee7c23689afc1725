/*
 * A selectable row in the delivery address list that shows one geocoded address, formatted the
 * same way as the autocomplete suggestions. Callers get the underlying address back through
 * getGeocodedAddress after a click.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.AddressUtils;
import com.amazon.ember.mobile.address.GeocodedAddress;

public class AddressListItem extends ListItem {
    /**
     * Type 1 is the only type DeliveryAddressAdapter.isEnabled accepts, and it must stay below
     * that adapter's view type count of 2.
     */
    public static final int VIEW_TYPE_ID = 1;

    private final GeocodedAddress mGeocodedAddress;

    public AddressListItem(GeocodedAddress geocodedAddress) {
        mGeocodedAddress = geocodedAddress;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurant_address_list_item;
    }

    @Override
    protected Object getViewHolder(View v) {
        ViewHolder vh = new ViewHolder();
        vh.address = (TextView)v.findViewById(R.id.address_string);
        return vh;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        // The text is set on every call because a recycled view may still show another row's
        // address.
        View returnView = super.getView(convertView, inflater, parentView);

        ViewHolder vh = (ViewHolder)returnView.getTag();
        vh.address.setText(AddressUtils.getFormattedAddressForAddressList(mGeocodedAddress));

        return returnView;
    }

    public GeocodedAddress getGeocodedAddress() {
        return mGeocodedAddress;
    }

    private static class ViewHolder {
        TextView address;
    }
}
