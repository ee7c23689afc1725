/*
 * Value type for a start and end time of day, each kept as a string. It has no parent class, so
 * compareTo and hashCode depend only on these two fields. compareTo sorts by endTime first and
 * startTime second, and equals is true exactly when compareTo returns 0. The getters' @Pattern
 * declares the HH:MM form with optional seconds and a fraction, while the setters store any
 * string, including null.
 */
package com.amazon.ember.model;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@XmlName("OperatingInterval")
@Wrapper
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.model/")
@Documentation("A time range in which a thing is considered available or open.")
public class OperatingInterval implements Comparable<OperatingInterval> {
    /**
     * Primary sort key in compareTo, ahead of startTime.
     */
    private String endTime;

    private String startTime;

    @Documentation("A zone-free time represented as an ISO8601 time string including hours, minutes,\n        and, optionally, seconds and fractions thereof.\n\n        For example:\n        - 02:13\n        - 13:45\n        - 02:15:27\n        - 09:13:30.123")
    @Pattern("^\\d{2}:\\d{2}(:\\d{2}(.\\d+)?)?$")
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    @Documentation("A zone-free time represented as an ISO8601 time string including hours, minutes,\n        and, optionally, seconds and fractions thereof.\n\n        For example:\n        - 02:13\n        - 13:45\n        - 02:15:27\n        - 09:13:30.123")
    @Pattern("^\\d{2}:\\d{2}(:\\d{2}(.\\d+)?)?$")
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    /**
     * @return hash code for this object.
     */
    public int hashCode() {

        // With no parent hash involved, an interval with both times null hashes to 1.
        int result = 1;
        result += ((this.getEndTime() == null) ? 0 : this.getEndTime().hashCode());
        // Summing means an interval and its reverse, with start and end swapped, hash alike.
        result += ((this.getStartTime() == null) ? 0 : this.getStartTime().hashCode());

        return result;
    }

    /**
     * @param obj
     *            to compare this object against.
     * @return true if given object is equal to this.
     */
    public boolean equals(final Object obj) {
        boolean result = true;

        if (obj == this) {
            result = true;
        } else if ((obj instanceof OperatingInterval)) {

            // Null or non-interval arguments fail instanceof and give false.
            result = (0 == this.compareTo((OperatingInterval) obj));
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Implementation of Comparable interface<br>
     * Please do not use this method directly.
     * @param object
     *            to compare this object against.
     * @return 0 iff equals, a negative value iff this < object, and a positive value otherwise (this > object).
     */
    public int compareTo(final OperatingInterval object) {
        int result = 0;

        // Null objects are the smallest instances ever
        if (object == null) {
            // result stays -1 and is returned at the end.
            result = -1;
        } else if (object == this) {
            return 0;
        } else {
            OperatingInterval rhs;

            rhs = (OperatingInterval) object;

            // End time is compared before start time, so intervals sort by when they close.
            Comparable thisObj = this.getEndTime();
            Comparable thatObj = rhs.getEndTime();

            if (thisObj != thatObj) {
                if (thisObj == null) {

                    // An interval with no end time ranks below one that has an end time.
                    return -1;
                }

                if (thatObj == null) {
                    return 1;
                }

                if (thisObj instanceof Comparable) {
                    // Because hours and minutes are two-digit, string order matches clock order
                    // within one format: "09:30" versus "13:45" gives '0' - '1' = -1. Mixed
                    // precision differs, though: "09:30" against "09:30:00" is a prefix case and
                    // returns -3, so the two are not equal.
                    result = thisObj.compareTo(thatObj);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisObj.equals(thatObj)) {

                    int thisObjHashCode = thisObj.hashCode();
                    int thatObjHashCode = thatObj.hashCode();
                    if (thisObjHashCode < thatObjHashCode) {
                        return -1;
                    } else if (thisObjHashCode > thatObjHashCode) {
                        return 1;
                    }
                }
            }

            // Reached only when the end times tie.
            thisObj = this.getStartTime();
            thatObj = rhs.getStartTime();

            if (thisObj != thatObj) {
                if (thisObj == null) {

                    return -1;
                }

                if (thatObj == null) {
                    return 1;
                }

                if (thisObj instanceof Comparable) {
                    result = thisObj.compareTo(thatObj);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisObj.equals(thatObj)) {

                    int thisObjHashCode = thisObj.hashCode();
                    int thatObjHashCode = thatObj.hashCode();
                    if (thisObjHashCode < thatObjHashCode) {
                        return -1;
                    } else if (thisObjHashCode > thatObjHashCode) {
                        return 1;
                    }
                }
            }

            // Both fields tie and there is nothing further to compare, so the intervals are equal.
            result = 0;
        }
        return result;
    }

}
