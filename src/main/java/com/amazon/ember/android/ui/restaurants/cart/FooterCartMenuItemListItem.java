/*
 * Draws the last menu item row of a cart or order list, the same as CartMenuItemListItem except
 * for a background with curved bottom corners. Each constructor passes straight to the matching
 * parent constructor. getView lets the parent bind every field before it swaps the background.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItem;
import com.amazon.ember.mobile.restaurants.order.MenuOrderItem;

/**
 * Subclass of CartMenuItemListItem used for final cart item in the list. The only difference is that the item has
 * rounded bottom corners.
 *
 */
public class FooterCartMenuItemListItem extends CartMenuItemListItem {
    /**
     * Differs from the parent's 2, so rows whose background was changed here report a different
     * type from ordinary item rows, whose getView never restores the background.
     */
    public static final int VIEW_TYPE_ID = 3;

    public FooterCartMenuItemListItem(final String itemName, final int quantity, final String itemPrice, final String items) {
        super(itemName, quantity, itemPrice, items);
    }

    public FooterCartMenuItemListItem(final MenuCartItem item,
                                      final Context context,
                                      final View.OnClickListener editItemButtonListener,
                                      final View.OnClickListener removeItemButtonListener) {
        super(item, context, editItemButtonListener, removeItemButtonListener);
    }

    public FooterCartMenuItemListItem(final MenuOrderItem item, final Context context) {
        super(item, context);
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        // The parent binds name, quantity, price, options and buttons first; only the background
        // changes afterwards.
        final View returnView = super.getView(convertView, inflater, parentView);
        // The id must exist in the parent's restaurants_menu_item_list_item layout; if it is
        // missing, findViewById returns null and the next line throws.
        final RelativeLayout relativeLayout = (RelativeLayout) returnView.findViewById(R.id.menu_item_relative_layout);

        relativeLayout.setBackgroundResource(R.drawable.group_curved_bottom_selector);

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }


}
