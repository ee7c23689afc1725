/*
 * Holds a copy of a month's starting instant, hands out copies through getStart, and bases both
 * equality and hashing on that instant alone, so two months are equal only when their starts
 * match.
 */
package com.amazon.ember.android.ui.calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * Simple class that represents a month (e.g. July, 2011)
 */
public class CalendarMonth {

    private Calendar mStart;

    /**
     * Copies the instant, so the caller's Calendar can be reused, as a loop advancing one month at
     * a time would.
     */
    CalendarMonth(Calendar start) {
        mStart = Calendar.getInstance(Locale.getDefault());
        mStart.setTime(start.getTime());
    }

    public Calendar getStart()
    {
        Calendar startCopy = null;
        if (mStart != null)
        {
            startCopy = Calendar.getInstance(Locale.getDefault());
            startCopy.setTime(mStart.getTime());
        }
        return startCopy;
    }

    public void setStart(Calendar start)
    {
        // Changing the start also changes equals and hashCode results.
        mStart.setTime(start.getTime());
    }

    public int numberOfWeeks() {
        // Always six weeks, whatever the month's length, so every month page uses the same row
        // count.
        return 6;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalendarMonth that = (CalendarMonth) o;

        // Calendar.equals also compares time of day, so two starts on the same date at different
        // hours are unequal.
        if (!mStart.equals(that.mStart)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mStart.hashCode();
    }
}
