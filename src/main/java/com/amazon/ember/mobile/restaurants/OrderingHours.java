/*
 * Describes a window by its start and end times and a list of ordering intervals, as a data shape
 * whose equals, compareTo and hashCode all come from those three fields. compareTo checks start,
 * then end, then the interval list, and stops at the first difference. equals is true when
 * compareTo gives 0, and hashCode sums the field hashes onto 1.
 */
package com.amazon.ember.mobile.restaurants;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

/** Times in epoch seconds. */
@Shape
@Wrapper
@XmlName("OrderingHours")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants/")
public class OrderingHours implements Comparable<OrderingHours> {

    private Long intervalStart;
    private Long intervalEnd;
    private List<OrderingInterval> orderingIntervalList;

    public Long getIntervalStart() {
        return intervalStart;
    }

    public void setIntervalStart(Long intervalStart) {
        this.intervalStart = intervalStart;
    }

    public Long getIntervalEnd() {
        return intervalEnd;
    }

    public void setIntervalEnd(Long intervalEnd) {
        this.intervalEnd = intervalEnd;
    }

    public List<OrderingInterval> getOrderingIntervalList() {
        return orderingIntervalList;
    }

    public void setOrderingIntervalList(List<OrderingInterval> orderingIntervalList) {
        this.orderingIntervalList = orderingIntervalList;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getIntervalStart() == null ? 0 : getIntervalStart().hashCode());
        hashCode += (getIntervalEnd() == null ? 0 : getIntervalEnd().hashCode());
        // By the List contract a list hashes from its elements in order, so the same intervals in
        // another order usually give another hash.
        hashCode += (getOrderingIntervalList() == null ? 0 : getOrderingIntervalList().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof OrderingHours && compareTo((OrderingHours) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(OrderingHours obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        OrderingHours other = obj;
        int c;
        if ((c = compare(getIntervalStart(), other.getIntervalStart())) != 0) return c;
        if ((c = compare(getIntervalEnd(), other.getIntervalEnd())) != 0) return c;
        // A List is not Comparable, so compare falls back to List.equals and then to hash order:
        // two different lists order by their hash codes, not by their first differing element.
        if ((c = compare(getOrderingIntervalList(), other.getOrderingIntervalList())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // The Long fields reach this branch and use Long.compareTo, so an earlier start sorts
        // first, e.g. 100 before 200.
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
