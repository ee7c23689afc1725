/*
 * Supplies the rows for a list of deal summaries as DestinationOfferListItem views, reusing
 * recycled rows and signalling the bottom-reached listener when the last item is requested so that
 * the next page can be loaded.
 */
package com.amazon.ember.android.ui.getaways;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.ui.deals_navigation.DealSummariesListAdapter;

/**
 * Adapter that is used to display deal entities.
 */
public class DestinationPropertyListAdapter extends DealSummariesListAdapter {

    public DestinationPropertyListAdapter(Context context) {
        super(context);
        // Stores the inflater in the inherited field; getView below builds its rows directly and
        // does not inflate them.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (mItems != null) {
            // Asking for the view at the last position (index 9 of 10 items) fires the listener,
            // which the fragment uses to fetch the next page.
            if (mItems.size() - 1 == position) {
                if (getOnBottomReachedListener() != null) {
                    getOnBottomReachedListener().onBottomReached();
                }
            }
        }

        if (view == null) {
            view = new DestinationOfferListItem(parent.getContext());
        }

        ((DestinationOfferListItem) view).configureCell(getItem(position));

        return view;
    }
}
