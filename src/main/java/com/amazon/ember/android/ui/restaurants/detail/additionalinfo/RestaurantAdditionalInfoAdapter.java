/*
 * A ListItemAdapter for the additional-info list that makes header rows unclickable. It declares
 * five view types, matching ids 0 to 4 of the header, about, phone, gallery and dual-image items.
 */
package com.amazon.ember.android.ui.restaurants.detail.additionalinfo;

import android.content.Context;

import com.amazon.ember.android.ui.restaurants.common.ListItemAdapter;

public class RestaurantAdditionalInfoAdapter extends ListItemAdapter {


    public RestaurantAdditionalInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != HeaderListItem.VIEW_TYPE_ID;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }
}
