/*
 * Holds the deal filter selected for the whole process in a single shared instance, starting at
 * ALL until a caller sets another.
 */
package com.amazon.ember.android.ui.purchases_navigation;

public class PurchaseDealFilterProvider {

    private static PurchaseDealFilterProvider purchaseFilterInstance;
    private PurchaseDealFilter currentFilter = PurchaseDealFilter.ALL;

    private PurchaseDealFilterProvider() {

    }

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static PurchaseDealFilterProvider getInstance() {
        if (purchaseFilterInstance == null) {
            purchaseFilterInstance = new PurchaseDealFilterProvider();
        }
        return purchaseFilterInstance;
    }

    public PurchaseDealFilter getCurrentFilter() {
        return currentFilter;
    }
    
    public int getCurrentFilterIndex() {
        return currentFilter.getPos();
    }
    
    /**
     * dealFilter should be non-null, since getCurrentFilterIndex calls getPos on it.
     */
    public void setCurrentFilter(PurchaseDealFilter dealFilter) {
        currentFilter = dealFilter;
    }


}
