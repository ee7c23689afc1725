/*
 * Lays deal summaries out as a grid by making each list row hold several cells, three per row in
 * portrait and four otherwise. getCount returns rows, not deals, and getView maps each cell of a
 * row to its deal index. Binding the last row notifies the bottom-reached listener so more deals
 * can be appended. Tapping a cell records metrics and opens that deal's details.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.metrics.MetricsTagNames;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsActivity;

public class DealSummariesGridAdapter extends DealSummariesAdapter {
	
	private static final int NUM_COL_PORTRAIT = 3;
	private static final int NUM_COL_LANDSCAPE = 4;

    private boolean mIsQuery;

	public DealSummariesGridAdapter(Context context, boolean isQuery) {
		super(context, R.layout.deals_grid_row);
        this.mIsQuery = isQuery;
	}

	private int getNumCols() {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; any other value uses four columns.
        return (getContext().getResources().getConfiguration().orientation == 1) ? NUM_COL_PORTRAIT : NUM_COL_LANDSCAPE;
	}

	@Override
	public int getCount() {
		// Rows round up: 10 deals in portrait give 10 / 3 = 3 with remainder 1, so 4 rows, the
		// last holding one deal.
		int count = mItems.size() / getNumCols();

		if(mItems.size() % getNumCols() != 0) {
			count++;
		}

		return count;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		
		// Binding the last row calls the bottom-reached listener, and it does so on every bind of
		// that row.
		if(mItems != null && getCount() - 1 == position && getOnBottomReachedListener() != null) {
			getOnBottomReachedListener().onBottomReached();
		}
		
        final int numCols = getNumCols();

        if(row == null) {
        	row = inflater.inflate(R.layout.deals_grid_row, parent, false);
        			
    		LinearLayout itemContainer = (LinearLayout) row;
            for(int i = 0; i < itemContainer.getChildCount(); i++) {
            	final DealSummariesGridCell gridCell = (DealSummariesGridCell) itemContainer.getChildAt(i);

            	if(gridCell != null) {
                    // Click listeners are attached only when a row is inflated. They read URL,
                    // identifier and position from the tapped cell, so they stay correct after the
                    // row is recycled for other deals.
                    gridCell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The adapter's context must be an Activity for this cast and for
                            // startActivity.
                            Activity activity = (Activity) getContext();
                            DealSummariesGridCell dealGridCell = (DealSummariesGridCell) view;
                            String detailsUrl = dealGridCell.getDetailsUrl();
                            String identifier = dealGridCell.getDealIdentifier();


                            MetricsTagNames.addDealMetricMetricForIndex(activity, dealGridCell.getDealPosition());
                            MetricsCollector.
                                    getInstance().
                                    addMetricsForEventWithPageTypeIdWithDeviceInfo(activity,
                                                                                    "DealTapped",
                                                                                    identifier,
                                                                                    mIsQuery);
                            activity.startActivity(DealDetailsActivity.dealDetailIntent(activity,
                                                                                        detailsUrl,
                                                                                        shouldShowSetUserLocationsMessage,
                                                                                        true));
                        }
                    });
                    // Cell i of row p shows deal p * numCols + i, so in portrait row 3 maps to
                    // deals 9, 10 and 11. Cells past the end are INVISIBLE, so the row keeps its
                    // spacing.
                    int itemIdx = (position * numCols) + i;
                    if(mItems.size() > itemIdx) {
                        gridCell.configureDealGridCell(getItem(itemIdx),
                                itemIdx);
                        gridCell.setVisibility(View.VISIBLE);
                    } else {
                    	gridCell.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
    		// A recycled row keeps its click listeners and only rebinds its cells by the same
    		// index rule.
    		LinearLayout itemContainer = (LinearLayout) row;
            for(int i = 0; i < itemContainer.getChildCount(); i++) {
            	DealSummariesGridCell gridCell = (DealSummariesGridCell) itemContainer.getChildAt(i);

            	if(gridCell != null) {
                    int itemIdx = (position * numCols) + i;

                    if(mItems.size() > itemIdx) {
                        gridCell.configureDealGridCell(getItem(itemIdx), itemIdx);
                        gridCell.setVisibility(View.VISIBLE);
                    } else {
                    	gridCell.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        return row;
	}

}
