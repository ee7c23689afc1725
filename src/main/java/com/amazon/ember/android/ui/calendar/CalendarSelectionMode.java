package com.amazon.ember.android.ui.calendar;

/**
 * Enum to represent whether we are in the "selecting check in" or "selecting check out" mode
 */
public enum CalendarSelectionMode
{
    /**
     * Choosing the first (check in) date.
     */
    START,
    /**
     * Choosing the last (check out) date.
     */
    END
}
