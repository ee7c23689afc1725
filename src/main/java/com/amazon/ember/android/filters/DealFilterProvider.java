/*
 * Holds process-wide deal filter state in a lazily built singleton: the categorical filters, an
 * ordered category map, the chosen filter, a position and a sort position. The constructor
 * registers the instance on the Otto bus. When an event reports a new geography, the position,
 * sort position and chosen filter reset, while the filter list and category map stay as they were.
 * removeSpinner swaps the action bar's custom view for an empty View.
 */
package com.amazon.ember.android.filters;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DealFilterProvider {
	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static DealFilterProvider filterInstance;
	
    private List<FilterContainer> categoricalFilters;
    /**
     * Insertion-ordered, so iterating it yields categories in the order they were put in.
     */
    private LinkedHashMap<String, List<String>> categoryToASINListOrderedMap;
    private FilterContainer currentCategoricalFilter;
    private int position;
    
    private int sortPos;

    public void setSortPos(int sortPos) {
		this.sortPos = sortPos;
	}

	/*
     * Singleton
     */
    private DealFilterProvider(){
    	setCategoricalFilters(new ArrayList<FilterContainer>());
    	setCategoryToASINListOrderedMap(new LinkedHashMap<String, List<String>>());
    	setCurrentCategoricalFilter(null);
    	setPosition(0);
    	setSortPos(0);
    	
   	  // Registering here means the single instance starts receiving bus events as soon as it
   	  // exists.
   	  OttoUtils.getInstance().bus().register(this);    	
    }
    
    public static DealFilterProvider getInstance() {        
        if (filterInstance == null) {
        	filterInstance = new DealFilterProvider();
        }
        
        return filterInstance;
    }

    public void removeSpinner(Activity homeActivity) {
		ActionBar.LayoutParams paramsBar = new ActionBar.LayoutParams(5);
		// A blank View replaces whatever custom view the action bar was showing, which hides it.
		homeActivity.getActionBar().setCustomView(new View(homeActivity), paramsBar);
    }

    /*
     * Getters and setters
     */
	public List<FilterContainer> getCategoricalFilters() {
		return categoricalFilters;
	}

	public void setCategoricalFilters(List<FilterContainer> categoricalFilters) {
		this.categoricalFilters = categoricalFilters;
	}

	public void setCategoryToASINListOrderedMap(
			LinkedHashMap<String, List<String>> categoryToASINListOrderedMap) {
		this.categoryToASINListOrderedMap = categoryToASINListOrderedMap;
	}

	public void setCurrentCategoricalFilter(
			FilterContainer currentCategoricalFilter) {
		this.currentCategoricalFilter = currentCategoricalFilter;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}    

    @Subscribe
    public void onUpdateGeography(EmberNotifications.GeographyEvent geographyEvent) {
        // Only a change to a different geography resets the selection; an event for the same
        // geography keeps the current position, sort and filter.
        if (geographyEvent.isNewGeography) {
    	    setPosition(0);
    	    setSortPos(0);
    	    setCurrentCategoricalFilter(null);
        }
    }
}
