/*
 * Bundles the vertical lists sent together: a map from string keys to lists of Vertical, and a
 * separate list of customer verticals. hashCode adds the two collections' hashes, and equals
 * delegates to compareTo. compareTo checks the map first and then the customer list, putting null
 * before non-null. Standard Map and List implementations are not Comparable, so collections that
 * are not equal are ordered by their hashCode, which reaches down through Vertical and Subvertical
 * hashing.
 */
package com.amazon.ember.mobile.verticals;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MapKeyConstraint;
import com.amazon.coral.annotation.MapValueConstraint;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.NestedConstraints;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;
import java.util.Map;

@Shape
@Wrapper
@XmlName("VerticalsInfo")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.verticals/")
public class VerticalsInfo implements Comparable<VerticalsInfo> {
    /**
     * Held by reference. The 0..512 key length limit on the getter annotation is not checked by
     * the setter.
     */
    private Map<String, List<Vertical>> geoVerticalsMap;
    private List<Vertical> customerVerticals;

    @Documentation("Maps a key (e.g., a geoSeoName)\n" +
            "        to\n" +
            "        a list of verticals for that key.")
    @MapKeyConstraint(@NestedConstraints(minLength = @MinLength(0), maxLength = @MaxLength(512)))
    @MapValueConstraint(@NestedConstraints())
    public Map<String, List<Vertical>> getGeoVerticalsMap() {
        return this.geoVerticalsMap;
    }

    public void setGeoVerticalsMap(final Map<String, List<Vertical>> geoVerticalsMap) {
        this.geoVerticalsMap = geoVerticalsMap;
    }

    public List<Vertical> getCustomerVerticals() {
        return this.customerVerticals;
    }

    public void setCustomerVerticals(final List<Vertical> customerVerticals) {
        this.customerVerticals = customerVerticals;
    }

    @Override
    public int hashCode() {
        // By the Map contract, the map hash is the sum over its entries of the key hash XOR the
        // value hash, so iteration order does not matter. A null collection adds 0.
        int hashCode = 1;

        hashCode += (getGeoVerticalsMap() == null ? 0 : getGeoVerticalsMap().hashCode());
        hashCode += (getCustomerVerticals() == null ? 0 : getCustomerVerticals().hashCode());

        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj instanceof VerticalsInfo) {
                result = (compareTo((VerticalsInfo) obj) == 0);
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int compareTo(final VerticalsInfo other) {
        // A null argument returns -1 and the object itself returns 0. Otherwise the map decides
        // first.
        int result = -1;

        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        } else {
            final VerticalsInfo that = (VerticalsInfo) other;
            // Map.equals compares entry sets, so two maps with the same keys and equal lists tie
            // in any insertion order. Unequal maps are ordered by their hashes, so 5 against 9
            // gives -1. A hash collision falls through to the customer list.
            Map thisValue = getGeoVerticalsMap();
            Map thatValue = that.getGeoVerticalsMap();
            if (thisValue != thatValue) { // Common return value of two nulls
                if (thisValue == null) {
                    return -1;
                } else if (thatValue == null) {
                    return 1;
                } else {
                    if (thisValue instanceof Comparable<?>) {
                        result = ((Comparable) thisValue).compareTo(thatValue);
                        if (result != 0) {
                            return result;
                        }
                    } else {
                        // Compare using global ordering
                        if (!thisValue.equals(thatValue)) {
                            int hash1 = thisValue.hashCode();
                            int hash2 = thatValue.hashCode();
                            if (hash1 < hash2) {
                                return -1;
                            } else if (hash1 > hash2) {
                                return 1;
                            }
                        }
                    }
                }
            }

            // Reached only when the maps tie. It uses the same null-first, equals-then-hash rule
            // on the customer lists.
            List customerThisValue = getCustomerVerticals();
            List customerThatValue = that.getCustomerVerticals();
            if (customerThisValue != customerThatValue) { // Common return value of two nulls
                if (customerThisValue == null) {
                    return -1;
                } else if (customerThatValue == null) {
                    return 1;
                } else {
                    if (customerThisValue instanceof Comparable<?>) {
                        result = ((Comparable) customerThisValue).compareTo(customerThatValue);
                        if (result != 0) {
                            return result;
                        }
                    } else {
                        // Compare using global ordering
                        if (!customerThisValue.equals(customerThatValue)) {
                            int hash1 = customerThisValue.hashCode();
                            int hash2 = customerThatValue.hashCode();
                            if (hash1 < hash2) {
                                return -1;
                            } else if (hash1 > hash2) {
                                return 1;
                            }
                        }
                    }
                }
            }

            // Both collections tied, so equals reports the two objects as equal.
            result = 0;
        }

        return result;
    }
}
