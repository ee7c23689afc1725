/*
 * Builds one cart or order row for a restaurant menu item, showing a name, quantity, formatted
 * price and option summary, with optional edit and remove buttons. Each constructor fills the same
 * four display fields from a different source: raw strings, a MenuCartItem being edited, or a
 * placed MenuOrderItem. Only the cart constructor stores click listeners. getView gets the row
 * from the base ListItem, whose tag must be this class's ViewHolder. It copies the fields into the
 * holder's views and shows each button only when its listener is set.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.ember.android.utils.RestaurantUtils;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItem;
import com.amazon.ember.mobile.restaurants.order.MenuOrderItem;

/**
 * List item representing menu Item in Cart page.
 */
public class CartMenuItemListItem extends ListItem {
    /**
     * Row type reported by getViewTypeId; the other shown rows use 0, 1, 3 and 7.
     */
    public static final int VIEW_TYPE_ID = 2;

    private static class ViewHolder {
        TextView menuItemName;
        TextView menuQuantity;
        TextView menuItemPrice;
        TextView menuItems;
        EmberButton editItemButton;
        EmberButton removeItemButton;
    }

    private String mItemName;
    private int mQuantity;
    private String mItemPrice; //TODO is there something like Price class?
    private String mItems;
    private View.OnClickListener mEditItemButtonListener;
    private View.OnClickListener mRemoveItemButtonListener;

    /**
     * Leaves both listeners null, so getView hides the edit and remove buttons and draws the price
     * in the default text colour.
     */
    public CartMenuItemListItem(final String itemName, final int quantity, final String itemPrice, final String items) {
        mItemName = itemName;
        mQuantity = quantity;
        mItemPrice = itemPrice;
        mItems = items;
    }

    /**
     * Constructor using a MenuCartItem, used for displaying menu cart items as it is being edited.
     */
    public CartMenuItemListItem(
            final MenuCartItem item,
            final Context context,
            final View.OnClickListener editItemButtonListener,
            final View.OnClickListener removeItemButtonListener) {

        mItemName = item.getName();
        mQuantity = item.getQuantity();
        // Price and options become display strings once here, so getView only copies text; the
        // context is used for this formatting and is not kept.
        mItemPrice = CurrencyUtils.toStringWithDecimal(item.getItemTotalPrice(), context);
        mItems = RestaurantUtils.getMenuCartItemOptionsDisplayString(item, context);

        mEditItemButtonListener = editItemButtonListener;
        mRemoveItemButtonListener = removeItemButtonListener;
    }

    /**
     * Constructor using a MenuOrderItem, used for displaying ordered menu items.
     */
    public CartMenuItemListItem(final MenuOrderItem item, final Context context) {
        mItemName = item.getName();
        mQuantity = item.getQuantity();
        // Ordered items are read-only: no listeners are stored, so both buttons stay hidden.
        mItemPrice = CurrencyUtils.toStringWithDecimal(item.getPrice(), context);
        mItems = RestaurantUtils.getMenuOrderItemOptionsDisplayString(item, context);
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_menu_item_list_item;
    }

    @Override
    protected Object getViewHolder(View v) {
        // Each lookup must find a view of the cast type in the layout from getLayout, since
        // getView dereferences all six fields without null checks.
        final ViewHolder vh = new ViewHolder();
        vh.menuItemName = (TextView) v.findViewById(R.id.menu_item_name);
        vh.menuQuantity = (TextView) v.findViewById(R.id.menu_item_quantity);
        vh.menuItemPrice = (TextView) v.findViewById(R.id.menu_item_price);
        vh.menuItems = (TextView) v.findViewById(R.id.menu_items);
        vh.editItemButton = (EmberButton) v.findViewById(R.id.edit_button);
        vh.removeItemButton = (EmberButton) v.findViewById(R.id.remove_button);

        return vh;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        final View returnView = super.getView(convertView, inflater, parentView);
        // The tag is assumed to be the ViewHolder built by getViewHolder; any other tag makes this
        // cast throw ClassCastException.
        final ViewHolder vh = (ViewHolder) returnView.getTag();

        vh.menuItemName.setText(mItemName);
        // Concatenation turns the int into text; passing the int directly would pick the setText
        // overload that takes a string resource id.
        vh.menuQuantity.setText("" + mQuantity);
        vh.menuItemPrice.setText(mItemPrice);
        vh.menuItems.setText(mItems);

        // A recycled row may carry another item's button state, so visibility is set explicitly in
        // both branches.
        if (mEditItemButtonListener != null) {
            vh.editItemButton.setOnClickListener(mEditItemButtonListener);
            vh.editItemButton.setVisibility(View.VISIBLE);
        } else {
            vh.editItemButton.setVisibility(View.GONE);
        }

        if (mRemoveItemButtonListener != null) {
            vh.removeItemButton.setOnClickListener(mRemoveItemButtonListener);
            vh.removeItemButton.setVisibility(View.VISIBLE);
        } else {
            vh.removeItemButton.setVisibility(View.GONE);
        }

        // Rows with no listeners at all draw the price in the default text colour; when either
        // button is present the colour from the layout is left unchanged.
        if (mRemoveItemButtonListener == null && mEditItemButtonListener == null) {
            vh.menuItemPrice.setTextColor(vh.menuItemPrice.getContext().getResources().getColor(R.color.default_text_color));
        }

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

}
