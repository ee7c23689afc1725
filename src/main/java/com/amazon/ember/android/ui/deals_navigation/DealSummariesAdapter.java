package com.amazon.ember.android.ui.deals_navigation;

import android.content.Context;

import com.amazon.ember.android.ui.EmberAdapter;
import com.amazon.ember.mobile.items.DealSummary;

import java.util.List;

public abstract class DealSummariesAdapter extends EmberAdapter<DealSummary> {

	/*
	 * Passed on to the deal details screen to show the set user locations message.
	 */
	public boolean shouldShowSetUserLocationsMessage = false;

    protected boolean isOutOfMarket = false;

	public DealSummariesAdapter(Context context, int itemResourceId) {
		super(context, itemResourceId);
	}

	@Override
    public synchronized void appendAll(List<DealSummary> items) {
		if(items != null) {
			for(DealSummary item : items) {
				if(!exists(item)) {
					append(item);
				}
			}

			 notifyDataSetChanged();
		}
    }
	
	/*
	 * @return true if the item exists in the list, false otherwise
	 */
	private boolean exists(DealSummary find) {
		boolean found = false;
		
		// Linear scan per item, so appending n items to m items costs O(n·m). A null identifier on
		// a listed item would throw here.
		for(DealSummary summary : mItems) {
			// compare by deal identifier
			if(summary.getIdentifier().equals(find.getIdentifier())) {
				found = true;
				break;
			}
		}
		
		return found;
	}

    public boolean isOutOfMarket() {
        return isOutOfMarket;
    }

    public void setOutOfMarket(boolean isOutOfMarket) {
        this.isOutOfMarket = isOutOfMarket;
    }
}
