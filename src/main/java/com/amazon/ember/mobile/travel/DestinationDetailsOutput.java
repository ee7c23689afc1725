/*
 * Wraps a single Destination as the response of a destination-details call, on top of the
 * inherited CommonOutput state. Hashing, equality and ordering look at the destination first and
 * then hand off to CommonOutput. As in the sibling types, equals is compareTo returning 0, so both
 * follow the same field order.
 */
package com.amazon.ember.mobile.travel;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

@Shape
@Wrapper
@XmlName("DestinationDetailsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.travel/")
public class DestinationDetailsOutput extends CommonOutput {

    /**
     * May be null; in compareTo a null destination sorts before a present one.
     */
    private Destination destination;

    public Destination getDestination() {
        return this.destination;
    }

    public void setDestination(final Destination destination) {
        this.destination = destination;
    }

    /**
     * Example: with no destination the partial sum stays 1, so the result is 31 +
     * super.hashCode(). With a destination hashing to 66 it is 31 * 67 = 2077 plus the inherited
     * hash.
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode = hashCode + ((getDestination() == null) ? 0 : getDestination().hashCode());
        hashCode = 31 * hashCode + super.hashCode();
        return hashCode;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (o != this) {
            if (o instanceof DestinationDetailsOutput) {
                result = compareTo((DestinationDetailsOutput) o) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int compareTo(final CommonOutput o) {
        int cmp = 0;
        if (o == null) {
            cmp = -1;
        } else if (o == this) {
            cmp = 0;
        } else if (!(o instanceof DestinationDetailsOutput)) {
            // Any other CommonOutput subtype returns 1 and is never equal to this type.
            cmp = 1;
        } else {
            final DestinationDetailsOutput t = (DestinationDetailsOutput) o;

            @SuppressWarnings({"rawtypes"})
            Comparable c1;
            Object o1 = null;
            Object o2 = null;

            o1 = getDestination();
            o2 = t.getDestination();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                // Destination implements Comparable<Destination>, so two present destinations are
                // ordered by Destination.compareTo, field by field.
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            // Reached only when the destinations match (both null, the same object, or compareTo
            // 0), letting the inherited comparison decide the result.
            cmp = super.compareTo(o);
        }
        return cmp;
    }
}
