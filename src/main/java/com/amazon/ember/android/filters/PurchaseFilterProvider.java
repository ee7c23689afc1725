/*
 * Lazily created singleton holding the selected purchase filter, which starts as ALL. It maps that
 * filter to a fixed English display name and to its position through getPos. For DEALS only, it
 * builds a list of subfilter labels from a string array resource; every other filter yields an
 * empty list.
 */
package com.amazon.ember.android.filters;

import android.content.res.Resources;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PurchaseFilterProvider {
	private static PurchaseFilterProvider purchaseFilterInstance;
	
    private PurchaseFilter currentFilter;

    /*
     * Singleton
     */
    private PurchaseFilterProvider(){
    	currentFilter = PurchaseFilter.ALL;
    }
    
    public static PurchaseFilterProvider getInstance() {        
        if (purchaseFilterInstance == null) {
        	purchaseFilterInstance = new PurchaseFilterProvider();
        }
        
        return purchaseFilterInstance;
    }

    public PurchaseFilter getCurrentFilter() {
    	return currentFilter;
    }
    
    public String getCurrentFilterDisplayName() {
    	// Any filter without its own case, including ALL, falls through to "All Orders".
    	switch (currentFilter) {
        case DEALS:
            return "Vouchers";
        case TAKEOUT:
            return "Restaurant Orders";
        case ALL:
        default:
            return "All Orders";
    	}
    }

    public int getCurrentFilterIndex() {
    	// The index comes from the enum's own getPos, not from its ordinal.
    	return currentFilter.getPos();
    }
    
    public void setCurrentFilter(PurchaseFilter selectedFilter) {
    	currentFilter = selectedFilter;
    }

    public List<String> subfiltersForPurchaseFilter(Resources res, PurchaseFilter filter) {
        // A new list is built on every call, so callers may change it without affecting later
        // results.
        List<String> subfilters = new ArrayList<String>();
        if (PurchaseFilter.DEALS == filter) {
            String[] dealSubfilters = res.getStringArray(R.array.deal_subfilters);
            // A null array leaves the list empty rather than failing in Arrays.asList.
            if (dealSubfilters != null) {
                subfilters.addAll(Arrays.asList(dealSubfilters));
            }
        }

        return subfilters;
    }
}
