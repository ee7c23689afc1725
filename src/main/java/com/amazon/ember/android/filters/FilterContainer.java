/*
 * Pairs a display label with an underlying value. toString returns the value when showValue is set
 * and the label otherwise, so anything that renders items through toString can switch between the
 * two. showValue starts false.
 */
package com.amazon.ember.android.filters;

public class FilterContainer {
	private String displayedValue;
	private String value;
	private boolean showValue;
	
	public FilterContainer(String displayedVal, String val) {
		displayedValue = displayedVal;
		value = val;
		
		showValue = false;
	}
	
	public String getDisplayedValue() {
		return displayedValue;
	}
	
	public String getValue() {
		return value;
	}
	
	public boolean getShowValue() {
		return showValue;
	}
	
	public void setDisplayedValue(String displayedVal) {
		displayedValue = displayedVal;
	}
	
	public void setValue(String val) {
		value = val;
	}
	
	public void setShowValue(boolean showVal) {
		showValue = showVal;
	}
	
	@Override
	public String toString() {
		// For example ("Food", "f1") prints "Food" until setShowValue(true), then prints "f1".
		return (showValue) ? value:displayedValue;
	}
}
