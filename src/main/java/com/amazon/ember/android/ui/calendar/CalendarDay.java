/*
 * Keeps a copy of one date along with the moment the object was built, and answers its day of
 * month and whether it falls on that moment's calendar day.
 */
package com.amazon.ember.android.ui.calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * Simple class that represents a day (e.g. 7/19/2011)
 */
public class CalendarDay {

    // The current day (today) and the day represented by this object
    private Calendar mToday;
    private Calendar mDay;

    public CalendarDay(Calendar day)
    {
        // Today is captured once at construction, so isToday compares against construction time,
        // not call time.
        mToday = Calendar.getInstance(Locale.getDefault());
        mDay = Calendar.getInstance(Locale.getDefault());
        // Copying the instant means later changes to the caller's Calendar do not reach this
        // object.
        mDay.setTime(day.getTime());
    }

    public Calendar getDay()
    {
        // Returns a fresh Calendar so callers can add days to it without changing the stored date.
        Calendar dayCopy = null;
        if (mDay != null)
        {
            dayCopy = Calendar.getInstance(Locale.getDefault());
            dayCopy.setTime(mDay.getTime());
        }
        return dayCopy;
    }

    public int getDayOfMonth()
    {
        return mDay.get(Calendar.DAY_OF_MONTH);
    }

    public boolean isToday()
    {
        // Matching year and day-of-year ignores time of day, so 00:01 and 23:59 on the same date
        // both count.
        return (mToday.get(Calendar.YEAR) == mDay.get(Calendar.YEAR) &&
                mToday.get(Calendar.DAY_OF_YEAR) == mDay.get(Calendar.DAY_OF_YEAR));
    }
}
