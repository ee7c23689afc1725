/*
 * Renders one cart row that shows a single text message in the closing-time layout's
 * exception_message view. The constructor stores the text. getView gets a new or reused row from
 * the base class and writes the text into it. getViewTypeId keeps rows of this kind apart from the
 * other cart row kinds.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

/**
 * List item view that can show the closing time message.
 */
public class CartClosingListItem extends ListItem {
    /**
     * This id differs from the ids 4 and 5 used by the exception and empty-cart rows, so the three
     * row kinds stay distinct.
     */
    public static final int VIEW_TYPE_ID = 6;

    private String mClosingTimeMessage = "";

    public CartClosingListItem(final String closingTimeMessage) {
        mClosingTimeMessage = closingTimeMessage;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_closing_time_list_item;
    }

    @Override
    protected Object getViewHolder(final View v) {
        ViewHolder vh = new ViewHolder();
        vh.exceptionMessage = (TextView) v.findViewById(R.id.exception_message);
        return vh;
    }

    @Override
    public View getView(final View convertView, final LayoutInflater inflater, final ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);

        // Get all views from the view holder and update them
        ViewHolder vh = (ViewHolder) returnView.getTag();
        // The text is set on every call because a reused row may still show an earlier item's
        // text.
        vh.exceptionMessage.setText(mClosingTimeMessage);

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    private static class ViewHolder {
        TextView exceptionMessage;
    }
}
