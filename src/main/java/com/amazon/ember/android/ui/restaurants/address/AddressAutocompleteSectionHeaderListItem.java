/*
 * A section heading row in the delivery address list. It inflates the header layout through
 * ListItem and writes the title given at construction into its single text view.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

public class AddressAutocompleteSectionHeaderListItem extends ListItem {
    /**
     * Type 0; DeliveryAddressAdapter enables only rows of AddressListItem's type 1, so headers
     * cannot be selected.
     */
    public static final int VIEW_TYPE_ID = 0;

    private final String mHeaderTitle;

    public AddressAutocompleteSectionHeaderListItem(String headertitle) {
        mHeaderTitle = headertitle;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurant_address_list_header_item;
    }

    @Override
    protected Object getViewHolder(View v) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.text = (TextView)v.findViewById(R.id.text1);
        return viewHolder;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        // The cast below relies on the base getView having stored the holder from getViewHolder as
        // the view's tag.
        View returnView = super.getView(convertView, inflater, parentView);

        ViewHolder vh = (ViewHolder)returnView.getTag();
        vh.text.setText(mHeaderTitle);

        return returnView;
    }

    private static class ViewHolder {
        TextView text;
    }
}
