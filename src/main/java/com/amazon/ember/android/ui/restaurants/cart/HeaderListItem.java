/*
 * Shows a plain section title in the cart list. It works like CartMenuSectionHeaderListItem and
 * reads the same section_header_text id. It inflates restaurants_cart_section_header instead and
 * reports its own view type.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

/**
 * List item representing a header in the cart page.
 */
public class HeaderListItem extends ListItem {
    /**
     * Type 7 keeps these rows apart from the type-0 header rows, which use a different layout.
     */
    public static final int VIEW_TYPE_ID = 7;

    private static class ViewHolder {
        TextView mSectionHeader;
    }

    private String mSectionHeaderText = "";

    public HeaderListItem(String sectionHeaderText) {
        mSectionHeaderText = sectionHeaderText;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_cart_section_header;
    }

    @Override
    protected Object getViewHolder(View v) {
        final ViewHolder vh = new ViewHolder();
        vh.mSectionHeader = (TextView) v.findViewById(R.id.section_header_text);

        return vh;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        final View returnView = super.getView(convertView, inflater, parentView);

        // The cast assumes the tag is this class's ViewHolder; the text is set on every call, so a
        // recycled header shows the new title.
        final ViewHolder vh = (ViewHolder) returnView.getTag();
        TextView sectionHeaderView = vh.mSectionHeader;
        sectionHeaderView.setText(mSectionHeaderText);

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }
}
