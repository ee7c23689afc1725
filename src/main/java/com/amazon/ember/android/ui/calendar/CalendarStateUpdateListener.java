package com.amazon.ember.android.ui.calendar;

/**
 * Simple interface for receiving callbacks when any of the Views in the calendar have their selection state updated.
 */
public interface CalendarStateUpdateListener {

    /**
     * Receives the whole new selection state each time, not just a change.
     */
    void onUpdatedSelectionAttributes(SelectionAttributes updatedAttrs);
}
