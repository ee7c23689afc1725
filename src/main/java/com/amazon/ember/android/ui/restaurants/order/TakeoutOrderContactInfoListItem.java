/*
 * Shows the pickup name and pickup time of a takeout order as one list row, from two strings
 * passed to the constructor and copied unchanged into the row's two text views.
 */
package com.amazon.ember.android.ui.restaurants.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

public class TakeoutOrderContactInfoListItem extends ListItem {

    public static final int VIEW_TYPE_ID = 10;

    private String mTimeText;
    private String mNameText;

    /**
     *  Constructs a new {@code TakeoutOrderContactInfoListItem}.
     *
     * @param   timeText                The time for the pickup
     * @param   nameText                The name that will be used for pickup
     */
    public TakeoutOrderContactInfoListItem(String timeText, String nameText) {
        // Save arguments
        mTimeText = timeText;
        mNameText = nameText;
    }

    /**
     * @see ListItem#getLayout()
     */
    @Override
    protected int getLayout() {
        return R.layout.restaurant_order_contact_info_for_takeout;
    }


    /**
     * @see ListItem#getViewHolder(android.view.View)
     */
    @Override
    protected Object getViewHolder(View v) {
        // Looks up the two text views once per inflated layout so getView can reuse them through
        // the view's tag instead of searching again.
        ViewHolder vh = new ViewHolder();
        vh.name = (TextView) v.findViewById(R.id.name);
        vh.time = (TextView) v.findViewById(R.id.time);
        return vh;
    }


    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getView
     */
    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        // The cast assumes the tag holds this class's ViewHolder, so the view must have been built
        // from this item's layout.
        ViewHolder vh = (ViewHolder) returnView.getTag();

        // Null strings are passed straight to setText, which on a TextView shows empty text.
        vh.name.setText(mNameText);
        vh.time.setText(mTimeText);

        return returnView;
    }


    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }


    private static class ViewHolder {
        TextView name;
        TextView time;
    }
}
