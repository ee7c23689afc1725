/*
 * Wraps a single client software string, and all ordering, equality and hashing follow from that
 * one field. CommonInput calls this compareTo when it orders requests by their metadata, so the
 * string order here feeds directly into how inputs are ordered and compared for equality.
 */
package com.amazon.ember.mobile.model;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * A set of mostly optional values common to all requests.
 */
@Wrapper
@Shape
@XmlName("CommonRequestMetadata")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model/")
@Documentation("A set of mostly optional values common to all requests.")
public class CommonRequestMetadata
        implements Comparable<CommonRequestMetadata> {
    /**
     * May be null; its getter declares 1 to 256 characters, but the setter stores any value,
     * including null.
     */
    private String clientSoftware;

    /**
     * @return A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed
     *         to be at least one character long and upper-bounded at 256.
     *
     *         If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need
     *         giant identifiers.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getClientSoftware() {
        return clientSoftware;
    }

    public void setClientSoftware(final String clientSoftware) {
        this.clientSoftware = clientSoftware;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null value gives 1; otherwise 1 is added to the string hash, so "a" (hash 97) gives
        // 98.
        return result + (getClientSoftware() == null ? 0 : getClientSoftware().hashCode());
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = true;
        if (other != this) {
            if (other instanceof CommonRequestMetadata) {
                result = compareTo((CommonRequestMetadata) other) == 0;
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(final CommonRequestMetadata other) {
        // Preset to -1 so that the empty null branch returns -1 with no further assignment.
        int comparison = -1;
        if (other == null) {
            //no-op
        } else if (other == this) {
            comparison = 0;
        } else {
            final CommonRequestMetadata that = other;
            String thisClientSoftware = getClientSoftware();
            String thatClientSoftware = that.getClientSoftware();

            // Two nulls or the same String object skip the check; a single null orders before a
            // non-null value.
            if (thisClientSoftware != thatClientSoftware) {
                if (thisClientSoftware == null) {
                    return -1;
                } else if (thatClientSoftware == null) {
                    return 1;
                } else if (thisClientSoftware instanceof Comparable) {
                    // Lexicographic order, so "app-1" against "app-2" returns a negative value
                    // here.
                    comparison = ((Comparable<String>) thisClientSoftware).compareTo(thatClientSoftware);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!thisClientSoftware.equals(thatClientSoftware)) {
                    int thisHash = thisClientSoftware.hashCode();
                    int thatHash = thatClientSoftware.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            // Equal client software strings, or two nulls, make the instances compare as equal.
            comparison = 0;
        }

        return comparison;
    }

}
