/*
 * Holds one start and end time pair as a data shape, with equals, compareTo and hashCode all
 * derived from those two Long fields. Instances order by start time, then end time, and equals
 * holds when compareTo gives 0.
 */
package com.amazon.ember.mobile.restaurants;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/** One interval in which ordering is possible, in epoch seconds. */
@Shape
@Wrapper
@XmlName("OrderingInterval")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants/")
public class OrderingInterval implements Comparable<OrderingInterval> {

    private Long startTime;
    private Long endTime;

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getStartTime() == null ? 0 : getStartTime().hashCode());
        hashCode += (getEndTime() == null ? 0 : getEndTime().hashCode());
        // Both fields null gives 1; start 10 and end 20 give 1 + 10 + 20 = 31, because
        // Long.hashCode of a small non-negative value is the value itself.
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof OrderingInterval && compareTo((OrderingInterval) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(OrderingInterval obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        OrderingInterval other = obj;
        int c;
        if ((c = compare(getStartTime(), other.getStartTime())) != 0) return c;
        // Reached only when start times tie; with both starts at 100, end 150 orders before end
        // 200.
        if ((c = compare(getEndTime(), other.getEndTime())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        // A null field orders before any set one, so an interval without a start sorts ahead of
        // every interval that has one.
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
