/*
 * Adapter that shows destination groups as CategoryBrowseListItem rows, each with the group's
 * title, subtitle and image URL. appendAll adds a batch, skips any group whose title matches one
 * already held, and then refreshes the list once. getView builds a row or reuses one and gives
 * only the last row extra bottom padding.
 */
package com.amazon.ember.android.ui.getaways;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.CategoryBrowseListItem;
import com.amazon.ember.android.ui.EmberAdapter;
import com.amazon.ember.mobile.getaways.DestinationGroup;

import java.util.List;

/**
 * Reads in an ArrayList of DestinationGroups and maps them to
 * CategoryBrowseListItems.
 */
public class DestinationGroupListAdapter extends EmberAdapter<DestinationGroup> {

    public DestinationGroupListAdapter(final Context context, final int layoutResourceId) {
        super(context, layoutResourceId);
    }

    @Override
    /**
     * Appends all passed in DestinationGroups to ArrayList
     */
    public synchronized void appendAll(List<DestinationGroup> list) {
        // A null list is ignored completely, and no refresh is sent for it.
        if (list != null) {
            for (DestinationGroup destGroup : list) {
                // Matching is by title only, so if two groups are both titled "Beach", the second
                // is skipped even when its other fields differ.
                if (!exists(destGroup)) {
                    append(destGroup);
                }
            }
            // The list is notified once per batch, not once per appended group.
            notifyDataSetChanged();
        }
    }

    @Override
    /**
     * Maps DestinationGroups in ArrayList to CategoryBrowseListItems.
     */
    public View getView(int position, View view, ViewGroup parent) {
        final DestinationGroup destinationGroup = getItem(position);

        if (view == null) {
            view = new CategoryBrowseListItem(getContext());
        }

        ((CategoryBrowseListItem) view).configureCell(destinationGroup.getTitle(), destinationGroup.getSubtitle(), destinationGroup.getImageUrl());

        // Rows are recycled, so every row that is not last has its padding reset to zero.
        // Otherwise a view that was once the last row would keep its extra space when reused in
        // the middle of the list.
        if (position == getCount() - 1) {
            final int finalRowBottomPadding = getContext().getResources().getDimensionPixelSize(R.dimen.category_browse_final_row_bottom_padding);
            view.setPadding(0, 0, 0, finalRowBottomPadding);
        } else {
            view.setPadding(0, 0, 0, 0);
        }

        return view;
    }

    /**
     * Determines if a DestinationGroup exists in ArrayList by Title.
     */
    private boolean exists(DestinationGroup findDestinationGroup) {
        // This is a linear scan, so appending n groups to m held groups costs about n times m
        // title comparisons.
        for (DestinationGroup destinationGroup : mItems) {
            if (destinationGroup.getTitle().equals(findDestinationGroup.getTitle())) {
                return true;
            }
        }
        return false;
    }
}
