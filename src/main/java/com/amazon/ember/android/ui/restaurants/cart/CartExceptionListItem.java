/*
 * Renders one cart row with a title and a message, both set from the constructor. getViewHolder
 * looks up the two text views once per row view. getView then fills them on every call, so a
 * reused row never keeps older text. The fragment builds this row from the cart's validation
 * errors, with an empty title when the cart can still be checked out.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

/**
 * List item view that can show the exception message.
 */
public class CartExceptionListItem extends ListItem {
    public static final int VIEW_TYPE_ID = 4;

    /**
     * Both fields are replaced by the constructor's arguments, so the empty defaults never reach
     * the view.
     */
    private String mExceptionTitle = "";
    private String mExceptionMessage = "";

    public CartExceptionListItem(final String exceptionTitle, final String exceptionMessage) {
        mExceptionTitle = exceptionTitle;
        mExceptionMessage = exceptionMessage;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_exception_list_item;
    }

    @Override
    protected Object getViewHolder(final View v) {
        ViewHolder vh = new ViewHolder();

        vh.exceptionTitle = (TextView) v.findViewById(R.id.exception_title);
        vh.exceptionMessage = (TextView) v.findViewById(R.id.exception_message);

        return vh;
    }

    @Override
    public View getView(final View convertView, final LayoutInflater inflater, final ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);

        // Get all views from the view holder and update them
        ViewHolder vh = (ViewHolder) returnView.getTag();
        // The title can be an empty string; the fragment passes one when the cart is still ready
        // for checkout.
        vh.exceptionTitle.setText(mExceptionTitle);
        vh.exceptionMessage.setText(mExceptionMessage);

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    private static class ViewHolder {
        TextView exceptionTitle;
        TextView exceptionMessage;
    }
}
