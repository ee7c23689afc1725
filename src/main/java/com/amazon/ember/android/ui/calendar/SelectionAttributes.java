/*
 * Holds one snapshot of calendar state: the range of valid dates, the selected start and end days,
 * and a selection mode. Listeners such as MonthGridView read it to set the states of their cells.
 * There are no setters, and equals and hashCode cover all five fields with null checks, so two
 * snapshots built from equal days and the same mode compare equal.
 */
package com.amazon.ember.android.ui.calendar;

public class SelectionAttributes {
    /**
     * The constructor accepts null for any field, but MonthGridView dereferences both valid dates
     * whenever it classifies an unselected day.
     */
    private CalendarDay mFirstValidDate;
    private CalendarDay mLastValidDate;
    private CalendarDay mFirstSelectedDate;
    private CalendarDay mLastSelectedDate;
    private CalendarSelectionMode mSelectionMode;

    public SelectionAttributes(CalendarDay firstValidDay, CalendarDay lastValidDay, CalendarDay firstSelectedDay, CalendarDay lastSelectedDay, CalendarSelectionMode selectionMode) {
        mFirstValidDate = firstValidDay;
        mLastValidDate = lastValidDay;
        mFirstSelectedDate = firstSelectedDay;
        mLastSelectedDate = lastSelectedDay;
        mSelectionMode = selectionMode;
    }

    public CalendarDay getFirstValidDate() {
        return mFirstValidDate;
    }

    public CalendarDay getLastValidDate() {
        return mLastValidDate;
    }

    public CalendarDay getFirstSelectedDate() {
        return mFirstSelectedDate;
    }

    public CalendarDay getLastSelectedDate() {
        return mLastSelectedDate;
    }

    public CalendarSelectionMode getSelectionMode() {
        return mSelectionMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectionAttributes that = (SelectionAttributes) o;

        // Each field matches if both sides are null or if equals holds; one null and one set means
        // no match.
        if (mFirstValidDate != null ? !mFirstValidDate.equals(that.mFirstValidDate) : that.mFirstValidDate != null)
            return false;
        if (mLastValidDate != null ? !mLastValidDate.equals(that.mLastValidDate) : that.mLastValidDate != null)
            return false;
        if (mFirstSelectedDate != null ? !mFirstSelectedDate.equals(that.mFirstSelectedDate) : that.mFirstSelectedDate != null)
            return false;
        if (mLastSelectedDate != null ? !mLastSelectedDate.equals(that.mLastSelectedDate) : that.mLastSelectedDate != null)
            return false;
        // The mode is compared by reference, not by equals.
        return mSelectionMode == that.mSelectionMode;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes with a multiplier of 31, using 0 for null, so it stays
        // consistent with equals.
        int result = (mFirstValidDate != null ? mFirstValidDate.hashCode() : 0);
        result = 31 * result + (mLastValidDate != null ? mLastValidDate.hashCode() : 0);
        result = 31 * result + (mFirstSelectedDate != null ? mFirstSelectedDate.hashCode() : 0);
        result = 31 * result + (mLastSelectedDate != null ? mLastSelectedDate.hashCode() : 0);
        result = 31 * result + (mSelectionMode != null ? mSelectionMode.hashCode() : 0);
        return result;
    }
}
