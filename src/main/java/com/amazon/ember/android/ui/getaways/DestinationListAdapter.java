/*
 * Adapter that shows destinations as CategoryBrowseListItem rows with title, subtitle and the URL
 * of the destination's first image. appendAll adds a batch, skips destinations whose title matches
 * one already held, and refreshes the list once. getView builds a row or reuses one and gives only
 * the last row extra bottom padding.
 */
package com.amazon.ember.android.ui.getaways;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.CategoryBrowseListItem;
import com.amazon.ember.android.ui.EmberAdapter;
import com.amazon.ember.mobile.getaways.Destination;
import com.amazon.ember.mobile.getaways.DestinationImage;

import java.util.List;

/**
 * Reads in an ArrayList of Destinations and maps them to
 * CategoryBrowseListItems.
 */
public class DestinationListAdapter extends EmberAdapter<Destination> {

    public DestinationListAdapter(final Context context, final int layoutResourceId) {
        super(context, layoutResourceId);
    }

    @Override
    /**
     * Appends all passed in Destinations to ArrayList
     */
    public synchronized void appendAll(List<Destination> list) {
        // A null list is ignored, and no refresh is sent for it.
        if (list != null) {
            for (Destination destination : list) {
                // Matching is by title only, so a destination with a title already in the list is
                // skipped even when its URL or images differ.
                if (!exists(destination)) {
                    append(destination);
                }
            }
            // The list is notified once per batch.
            notifyDataSetChanged();
        }
    }

    @Override
    /**
     * Maps Destinations in ArrayList to CategoryBrowseListItems.
     */
    public View getView(int position, View view, ViewGroup parent) {
        final Destination destination = getItem(position);

        if (view == null) {
            view = new CategoryBrowseListItem(getContext());
        }

        // Only the first image is shown; a destination with no images gets a null image URL.
        String imageUrl = null;
        if (destination.getDestinationImages().size() > 0) {
            final DestinationImage destinationImage = destination.getDestinationImages().get(0);
            imageUrl = destinationImage.getUrl();
        }

        ((CategoryBrowseListItem) view).configureCell(destination.getTitle(), destination.getSubtitle(), imageUrl);

        // Recycled rows carry their old padding, so every row that is not last is reset to zero.
        // The last row gets the extra bottom space.
        if (position == getCount() - 1) {
            final int finalRowBottomPadding = getContext().getResources().getDimensionPixelSize(R.dimen.category_browse_final_row_bottom_padding);
            view.setPadding(0, 0, 0, finalRowBottomPadding);
        } else {
            view.setPadding(0, 0, 0, 0);
        }

        return view;
    }

    /**
     * Determines if a Destination exists in ArrayList by Title.
     */
    private boolean exists(Destination findDestination) {
        // Compares against every held destination, so a batch costs about batch size times list
        // size title comparisons.
        for (Destination destination : mItems) {
            if (destination.getTitle().equals(findDestination.getTitle())) {
                return true;
            }
        }
        return false;
    }
}
