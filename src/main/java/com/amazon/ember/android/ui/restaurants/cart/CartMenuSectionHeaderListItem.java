/*
 * Renders a cart section title with the header layout that also carries quantity and price
 * columns. The constructor stores the text, and getView writes it into the single TextView that
 * getViewHolder finds, on a new or recycled row.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

/**
 * List item representing a section header with quantity and price columns in the cart page.
 */
public class CartMenuSectionHeaderListItem extends ListItem {
    /**
     * Row type 0, distinct from the cart's other list items.
     */
    public static final int VIEW_TYPE_ID = 0;

    private static class ViewHolder {
        TextView mSectionHeader;
    }

    /**
     * The empty default is always replaced by the constructor argument, including null.
     */
    private String mSectionHeaderText = "";

    public CartMenuSectionHeaderListItem(String sectionHeaderText) {
        mSectionHeaderText = sectionHeaderText;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_cart_section_header_with_qty_and_price;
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

        // Relies on the row's tag being the ViewHolder from getViewHolder; the text is set on
        // every call, so reused rows show the new title.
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
