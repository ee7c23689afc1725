/*
 * Supplies the fixed empty-cart row. Its layout has no fields to fill, so the view holder is empty
 * and getView only returns the view the base class produces. The fragment adds this row on its own
 * after clearing the adapter, whenever a fetched or updated cart has no items.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

/**
 * List item view for showing the empty cart
 */
public class CartEmptyListItem extends ListItem {
    public static final int VIEW_TYPE_ID = 5;

    @Override
    protected int getLayout() {
        return R.layout.restaurants_cart_empty_list_item;
    }

    @Override
    protected Object getViewHolder(final View v) {
        ViewHolder vh = new ViewHolder();
        return vh;
    }

    @Override
    public View getView(final View convertView, final LayoutInflater inflater, final ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);

        ViewHolder vh = (ViewHolder) returnView.getTag();

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    private static class ViewHolder {
    }
}
