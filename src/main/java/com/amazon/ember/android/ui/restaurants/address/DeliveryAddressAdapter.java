/*
 * Adapter for the delivery address list, which mixes header rows with address rows.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.content.Context;

import com.amazon.ember.android.ui.restaurants.common.ListItemAdapter;

public class DeliveryAddressAdapter extends ListItemAdapter {
    public DeliveryAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isEnabled(int position) {
        // Only AddressListItem rows (type 1) respond to taps; section headers of type 0 stay
        // disabled.
        return getItemViewType(position) == AddressListItem.VIEW_TYPE_ID;
    }

    @Override
    public int getViewTypeCount() {
        return 2; // two different types of view list items
    }
}
