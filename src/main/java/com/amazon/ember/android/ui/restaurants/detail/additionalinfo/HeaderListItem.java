/*
 * A section heading row in the additional-info list. getView binds the stored text into the header
 * layout's text view. RestaurantAdditionalInfoAdapter disables rows whose view type equals this
 * class's id of 0.
 */
package com.amazon.ember.android.ui.restaurants.detail.additionalinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

public class HeaderListItem extends ListItem {

    /**
     * Unlike the other items' ids, this one is not final. Reassigning it would also change which
     * rows the adapter treats as disabled headers.
     */
    public static int VIEW_TYPE_ID = 0;

    private String mText;

    public HeaderListItem(String text) {
        mText = text;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurant_about_header;
    }

    @Override
    protected Object getViewHolder(View v) {
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.text = (TextView) v.findViewById(R.id.text1);
        return viewHolder;
    }


    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        final ViewHolder vh = (ViewHolder) returnView.getTag();
        vh.text.setText(mText);

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    private static class ViewHolder {
        TextView text;
    }
}
