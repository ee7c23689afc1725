/*
 * Pairs a list of GatewayItem objects with a boolean flag and builds equality, ordering and
 * hashing on those two values. compareTo orders by the list first and the flag second, equals
 * delegates to it, and hashCode adds the list hash to the flag. The list is kept by reference as
 * passed to the setter.
 */
package com.amazon.ember.mobile.gateway;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Shape
@Wrapper
@XmlName("GatewayForExperiment")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.gateway/")
public class GatewayForExperiment implements Comparable<GatewayForExperiment> {

    /**
     * Compared and hashed as a whole list, so element order and the elements' own equals methods
     * decide list equality.
     */
    private List<GatewayItem> gatewayItems;

    private boolean gatewayExperience;

    /**
     * @return the gatewayItems
     */
    public List<GatewayItem> getGatewayItems() {
        return gatewayItems;
    }

    /**
     * @param gatewayItems the gatewayItems to set
     */
    public void setGatewayItems(final List<GatewayItem> gatewayItems) {
        this.gatewayItems = gatewayItems;
    }

    /**
     * @return the gatewayExperience
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isGatewayExperience() {
        return gatewayExperience;
    }

    /**
     * @param gatewayExperience the gatewayExperience to set
     */
    public void setGatewayExperience(final boolean gatewayExperience) {
        this.gatewayExperience = gatewayExperience;
    }

    @Override
    public int hashCode() {
        int hc = 1;
        hc += this.getGatewayItems() == null ? 0 : this.getGatewayItems().hashCode();
        // Adds 1 for a true flag. A null list with the flag set hashes to 1 + 0 + 1 = 2.
        hc += this.isGatewayExperience() ? 1 : 0;
        return hc;
    }

    @Override
    public boolean equals(final Object object) {
        return (object == this) ? true : ((object instanceof GatewayForExperiment) ? compareTo((GatewayForExperiment) object) == 0 : false);
    }

    @Override
    public int compareTo( final GatewayForExperiment other ) {
        // This object ranks before a null argument, and comparing an object with itself returns 0
        // at once.
        if ( other == null ) {
            return -1;
        } else if ( other == this ) {
            return 0;
        }

        int cmp;
        final GatewayForExperiment that = other;

        // The list is compared first, and a null list ranks before a non-null one. A list that
        // does not implement Comparable is ordered by its hashCode when it is unequal to the
        // other. Equal lists, or unequal lists with the same hash, fall through to the flag.
        Object thisField = this.getGatewayItems();
        Object thatField = that.getGatewayItems();
        if ( thisField != thatField ) {
            if ( null == thisField ) {
                return -1;
            } else if ( null == thatField ) {
                return 1;
            } else if ( thisField instanceof Comparable<?> ) {
                if (0 != ( cmp = ( ( Comparable<Object> ) thisField ).compareTo( thatField ) ) ) {
                    return cmp;
                }
            } else if ( !thisField.equals( thatField ) ) {
                int hashOne = thisField.hashCode();
                int hashTwo = thatField.hashCode();
                if ( hashOne < hashTwo ) {
                    return -1;
                } else if ( hashOne > hashTwo ) {
                    return 1;
                }
            }
        }

        // A false flag ranks before a true one: false against true returns -1, and matching flags
        // return 0.
        if ( !this.isGatewayExperience() && that.isGatewayExperience() ) {
            return -1;
        } else if ( this.isGatewayExperience() && !that.isGatewayExperience() ) {
            return 1;
        } else {
            return 0;
        }
    }
}
