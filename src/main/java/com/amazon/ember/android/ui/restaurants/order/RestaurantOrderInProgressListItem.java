/*
 * A list row that shows one processing message, passed in as text. The fragment adds it only for
 * in-progress orders, with delivery or takeout wording. getView lets the base ListItem supply the
 * view, then writes the string through the cached holder.
 */
package com.amazon.ember.android.ui.restaurants.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

public class RestaurantOrderInProgressListItem extends ListItem{

    public static final int VIEW_TYPE_ID = 12;
    private String mInProgressString;

    public RestaurantOrderInProgressListItem(String inProgressString) {
        mInProgressString = inProgressString;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurant_order_in_progress;
    }

    @Override
    protected Object getViewHolder(View v) {
        final ViewHolder vh = new ViewHolder();
        vh.inProgressText = (TextView) v.findViewById(R.id.in_progress_text);
        return vh;
    }

    @Override
    public View getView(final View convertView, final LayoutInflater inflater, final ViewGroup parentView) {
        // The cast assumes the view's tag holds the ViewHolder built by getViewHolder, so the text
        // field is not looked up again on reuse.
        final View returnView = super.getView(convertView, inflater, parentView);
        final ViewHolder vh = (ViewHolder) returnView.getTag();
        vh.inProgressText.setText(mInProgressString);
        return returnView;
    }

    private static class ViewHolder {
        TextView inProgressText;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

}
