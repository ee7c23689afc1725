/*
 * Shows deals as rows of DealSummariesListItem on top of DealSummariesAdapter. Binding the last
 * row notifies the bottom-reached listener so more items can be requested, and a recycled row is
 * reconfigured instead of being rebuilt.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.R;

/**
 * Adapter for list-based layout of the dealSummaries view
 *
 */
public class DealSummariesListAdapter extends DealSummariesAdapter {
    public DealSummariesListAdapter(Context context) {
        super(context, R.layout.offer_list_item);
    }

    @Override
    public boolean isEnabled(int position) {
        // A position equal to super.getCount() whose item is null is reported as not clickable.
        return !(position == super.getCount() && getItem(position) == null);
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fires each time the last element of mItems is bound, and only when a listener is set.
        if (mItems != null && mItems.size() - 1 == position && getOnBottomReachedListener() != null) {
            getOnBottomReachedListener().onBottomReached();
        }

        // A new row is created only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = new DealSummariesListItem(parent.getContext());
        }

        ((DealSummariesListItem) convertView).configureCell(getItem(position));
        return convertView;            
    }
}
