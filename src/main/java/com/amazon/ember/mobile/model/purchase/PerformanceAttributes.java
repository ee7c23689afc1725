/*
 * Describes a performance booking as an event date string, a ticket count and a list of seating
 * strings, with equality, hashing and ordering defined over those three fields. compareTo checks
 * them in declaration order via the private compare helper, and equals is compareTo returning 0.
 */
package com.amazon.ember.mobile.model.purchase;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Shape
@Wrapper
@XmlName("PerformanceAttributes")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/")
public class PerformanceAttributes implements Comparable<PerformanceAttributes> {

    /**
     * compareTo orders this as a string; nothing here parses it.
     */
    private String eventDate;
    private int ticketQuantity;
    private List<String> seatingInfo;

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public int getTicketQuantity() {
        return ticketQuantity;
    }

    public void setTicketQuantity(int ticketQuantity) {
        this.ticketQuantity = ticketQuantity;
    }

    public List<String> getSeatingInfo() {
        return seatingInfo;
    }

    public void setSeatingInfo(List<String> seatingInfo) {
        this.seatingInfo = seatingInfo;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getEventDate() == null ? 0 : getEventDate().hashCode());
        // The count is added as is: a null date, 2 tickets and null seating give 1 + 0 + 2 + 0 =
        // 3.
        hashCode += (int) getTicketQuantity();
        hashCode += (getSeatingInfo() == null ? 0 : getSeatingInfo().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof PerformanceAttributes && compareTo((PerformanceAttributes) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(PerformanceAttributes obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        PerformanceAttributes other = obj;
        int c;
        if ((c = compare(getEventDate(), other.getEventDate())) != 0) return c;
        // The int boxes to Integer, so 2 tickets sorts before 4 numerically, which matters only
        // when the dates tie.
        if ((c = compare(getTicketQuantity(), other.getTicketQuantity())) != 0) return c;
        // A standard JDK list is not Comparable, so unequal seating lists fall back to comparing
        // their hash codes, which depend on element order.
        if ((c = compare(getSeatingInfo(), other.getSeatingInfo())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
