/*
 * A request shape that adds one optional string, hasTag, to the inherited CommonInput fields.
 * compareTo orders by hasTag first and, only on a tie, defers to CommonInput.compareTo for the
 * shared fields. equals treats a compareTo result of zero as equality, and hashCode mixes the
 * hasTag hash with the inherited hash so that equal instances hash alike.
 */
package com.amazon.ember.mobile.metrics;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

/**
 * Input shape for Device Metrics filter metadata request.
 */
@Wrapper
@Shape
@XmlName("FilterDeviceMetadataInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.metrics/")
@Documentation("")
public class FilterDeviceMetadataInput
        extends CommonInput {
    /**
     * May stay null; compareTo orders a null hasTag before any non-null value.
     */
    private String hasTag;

    /**
     * @return Free form text of unbounded length. Useful for descriptions, fine print, etc.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getHasTag() {
        return hasTag;
    }

    public void setHasTag(final String hasTag) {
        this.hasTag = hasTag;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Worked example: with hasTag null and an inherited hash of 5, result is 1 and then 31 * 1
        // + 5 = 36. A non-null tag with hash h gives 31 * (1 + h) + 5, and int overflow simply
        // wraps.
        result += getHasTag() == null ? 0 : getHasTag().hashCode();
        result = prime * result + super.hashCode();
        return result;
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = true;
        if (other != this) {
            if (other instanceof FilterDeviceMetadataInput) {
                result = compareTo((FilterDeviceMetadataInput) other) == 0;
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(final CommonInput other) {
        // Preset to -1 so that the empty null branch below returns -1 without assigning anything.
        int comparison = -1;
        if (other == null) {
            //no-op
        } else if (other == this) {
            comparison = 0;
        } else if (!(other instanceof FilterDeviceMetadataInput)) {
            comparison = 1;
        } else {
            final FilterDeviceMetadataInput that = (FilterDeviceMetadataInput) other;
            // Compare member hasTag
            String thisHasTag = getHasTag();
            String thatHasTag = that.getHasTag();

            // Reference inequality skips the field when both tags are null or are the same String
            // object.
            if (thisHasTag != thatHasTag) {
                if (thisHasTag == null) {
                    return -1;
                } else if (thatHasTag == null) {
                    return 1;
                } else if (thisHasTag instanceof Comparable) {
                    // Strings compare lexicographically, so "alpha" against "beta" gives a
                    // negative value and returns at once.
                    comparison = ((Comparable<String>) thisHasTag).compareTo(thatHasTag);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!thisHasTag.equals(thatHasTag)) {
                    int thisHash = thisHasTag.hashCode();
                    int thatHash = thatHasTag.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            // Reached only when the tags tie; the inherited headers, identifier, metadata and
            // platform then decide.
            comparison = super.compareTo(other);
        }

        return comparison;
    }

}
