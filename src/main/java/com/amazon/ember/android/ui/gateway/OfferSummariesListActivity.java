package com.amazon.ember.android.ui.gateway;

import com.amazon.ember.android.helper.RefinementManager;
import com.amazon.ember.mobile.items.Filter;

/**
 * A gateway category item showing a deal list narrowed to the item's categories. The deal list
 * reads the stored browse filter, so the category filter is stored here and the earlier
 * selection is put back when the screen is left.
 */
public abstract class OfferSummariesListActivity extends GatewayCategoryGroupItemActivity {

    private RefinementManager mRefinementManager;
    private Filter mPreviousBrowseFilter;
    private boolean mBrowseFilterChanged;

    /**
     * Must run before setBrowseFilterSelection, which uses the manager without a null check.
     */
    protected void initializeRefinementManagerIfNeeded() {
        if (mRefinementManager == null) {
            mRefinementManager = new RefinementManager(getApplicationContext());
        }
    }

    /**
     * @param name        the filter's display name
     * @param categoryIds the categories to show; null selects no filter
     */
    protected void setBrowseFilterSelection(String name, String categoryIds) {
        // Example: categoryIds "12" stores a filter with query parameter "category=12".
        Filter filter = null;
        if (categoryIds != null) {
            filter = new Filter();
            filter.setName(name);
            filter.setQueryParameter("category=" + categoryIds);
        }
        Filter current = mRefinementManager.fetchBrowseFilterSelection();
        // The stored filter before the first selection is kept as earlier, even if it equals this one.
        if (!mBrowseFilterChanged) {
            mPreviousBrowseFilter = current;
        }
        mBrowseFilterChanged = true;
        mRefinementManager.storeBrowseFilterSelection(filter);
    }

    /**
     * Puts back what was stored before the first selection, before the activity goes away. Nothing
     * is written if no selection was made.
     */
    @Override
    protected void onDestroy() {
        if (mBrowseFilterChanged) {
            mRefinementManager.storeBrowseFilterSelection(mPreviousBrowseFilter);
        }
        super.onDestroy();
    }
}
