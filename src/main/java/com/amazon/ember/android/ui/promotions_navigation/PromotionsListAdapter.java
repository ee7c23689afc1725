/*
 * Renders deal summaries either as padded grid cells or as list rows, as chosen by the flag given
 * at construction, and asks for the next page when the last item is drawn. The item list, the
 * inflater and the bottom-reached listener are all inherited from DealSummariesListAdapter.
 */
package com.amazon.ember.android.ui.promotions_navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.ui.deals_navigation.DealSummariesFeaturedGridCell;
import com.amazon.ember.android.ui.deals_navigation.DealSummariesListAdapter;
import com.amazon.ember.android.ui.deals_navigation.DealSummariesListItem;

public class PromotionsListAdapter extends DealSummariesListAdapter {

    public boolean isGrid = false;

    public PromotionsListAdapter(Context context, boolean isGrid) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.isGrid = isGrid;
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {

        // Logic to grab more data
        if (mItems != null && mItems.size()-1 == position) {
            // Fires when the last index is drawn, for example position 19 of 20 items, and can
            // fire again whenever that row is redrawn; the listener the fragment installs checks
            // its loading flag before fetching.
            if (getOnBottomReachedListener() != null) {
                getOnBottomReachedListener().onBottomReached();
            }
        }

        if (isGrid) {
            // A recycled v is cast without a type check, which works because isGrid is fixed per
            // adapter and every cell this adapter makes has the same class.
            if (v == null) {
                v = new DealSummariesFeaturedGridCell(parent.getContext());
                float scale = v.getContext().getResources().getDisplayMetrics().density;
                // Converts 8dp to pixels, with +0.5 rounding to the nearest pixel: at a density of
                // 2.0, 8 × 2.0 + 0.5 = 16.5, which truncates to 16.
                int pixels = (int) (8f * scale + 0.5f);
                v.setPadding(pixels, pixels, pixels, pixels);
            }

            ((DealSummariesFeaturedGridCell)v).configureDealGridCell(getItem(position), position);

        } else {
            if (v == null) {
                v = new DealSummariesListItem(parent.getContext());
            }

            ((DealSummariesListItem)v).configureCell(getItem(position));
        }

        return v;
    }

}
