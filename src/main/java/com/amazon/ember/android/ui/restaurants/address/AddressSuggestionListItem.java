/*
 * A tappable row that shows one server-corrected address in the suggestion list.
 * AddressSuggestionFragment reads the Address back through getAddress and sends it as the delivery
 * address.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.AddressUtils;
import com.amazon.ember.mobile.model.deal.Address;

public class AddressSuggestionListItem extends ListItem {
    private final Address mAddress;

    public AddressSuggestionListItem(Address address) {
        mAddress = address;
    }

    @Override
    protected int getLayout() {
        return R.layout.address_suggestion_list_item;
    }

    @Override
    protected Object getViewHolder(View v) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.addressString = (TextView)v.findViewById(R.id.address_suggestion);
        return viewHolder;

    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        // Relies on the base getView having stored this item's holder as the view's tag.
        ViewHolder vh = (ViewHolder)returnView.getTag();
        vh.addressString.setText(AddressUtils.getFormattedAddressForAddressList(mAddress));
        return returnView;
    }

    public Address getAddress() {
        return mAddress;
    }

    @Override
    public int getViewTypeId() {
        // Fits within AddressSuggestionAdapter's view type count of 2, which allows ids 0 and 1.
        return 1;
    }

    private static class ViewHolder {
        TextView addressString;
    }
}
