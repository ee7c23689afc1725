/*
 * Serves as the base gateway entry, holding one type string that alone drives its ordering,
 * equality and hash. equals delegates to compareTo, and hashCode reads the same field.
 * CategoryGroupGatewayItem overrides these methods and calls this compareTo and hashCode as the
 * last step.
 */
package com.amazon.ember.mobile.gateway;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("GatewayItem")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.gateway/")
public class GatewayItem implements Comparable<GatewayItem> {

    /**
     * Declared by its getter as 1 to 256 characters long; the setter stores any value, including
     * null.
     */
    private String type;

    /**
     * @return the type
     */
    @MaxLength(256)
    @MinLength(1)
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        int hc = 1;
        // A null type hashes to 1, and type "a" hashes to 1 + 97 = 98.
        hc += this.getType() == null ? 0 : this.getType().hashCode();
        return hc;
    }

    @Override
    public boolean equals(final Object object) {
        // When the receiver is a plain GatewayItem, only the type is compared, even if the
        // argument is a subclass instance.
        return (object == this) ? true : ((object instanceof GatewayItem) ? compareTo((GatewayItem) object) == 0 : false);
    }

    @Override
    public int compareTo(final GatewayItem other) {
        // This item ranks before a null argument.
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }

        int cmp;
        final GatewayItem that = other;

        // A null type ranks before a non-null one, and two strings use String.compareTo, so "a"
        // against "b" returns a negative value.
        Object thisField = this.getType();
        Object thatField = that.getType();
        if (thisField != thatField) {
            if (null == thisField) {
                return -1;
            } else if (null == thatField) {
                return 1;
            } else if (thisField instanceof Comparable<?>) {
                if (0 != (cmp = ((Comparable<Object>) thisField).compareTo(thatField))) {
                    return cmp;
                }
            } else if (!thisField.equals(thatField)) {
                int hashOne = thisField.hashCode();
                int hashTwo = thatField.hashCode();
                if (hashOne < hashTwo) {
                    return -1;
                } else if (hashOne > hashTwo) {
                    return 1;
                }
            }
        }

        // Matching or both-null types give 0, which the subclass returns as its final result after
        // its own fields tie.
        return 0;
    }
}
