/*
 * Wraps an optional GeoCoordinate as an XML-mapped shape and gives it value semantics built on
 * that one field. equals delegates to compareTo, and hashCode derives from the same coordinate, so
 * both follow the same state. The ordering puts a Location whose coordinate is null before one
 * that has a coordinate, and puts any Location before a null argument.
 */
package com.amazon.ember.mobile.items;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;

@Shape
@Wrapper
@XmlName("Location")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.items/")
public class Location implements Comparable<Location> {
    private GeoCoordinate geoCoordinate;
    
    public GeoCoordinate getGeoCoordinate() {
        return geoCoordinate;
    }
    
    public void setGeoCoordinate(final GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Starting at 1 and adding 0 for a missing coordinate gives every Location without a
        // coordinate the hash 1.
        int hashCode = 1; 
        hashCode += getGeoCoordinate() == null ? 0 : getGeoCoordinate().hashCode();
        return hashCode;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        boolean eq = true;
        
        // An identical reference is equal at once. A null or non-Location argument fails the
        // instanceof test and yields false.
        if (obj != this) {
            if (obj instanceof Location) {
                eq = compareTo((Location)obj) == 0 ? true : false;
            } else {
                eq = false;
            }
        }
        
        return eq;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Location other) {
        // The initial -1 is what a null argument gets back, so a Location sorts ahead of null.
        int compareTo = -1;
       
        if (other != null) {
            if (other == this) {
                compareTo = 0;
            } else {
                Location obj = (Location) other;
                
                compareTo = 0;
                // The reference check covers both the both-null case and a shared coordinate
                // instance, and either one leaves the result at 0.
                if (getGeoCoordinate() != ((Location) obj).getGeoCoordinate()) {
                    if (getGeoCoordinate() == null) {
                        compareTo = -1;
                    } else if (((Location) obj).getGeoCoordinate() == null) {
                        compareTo = 1;
                    } else if (getGeoCoordinate() instanceof Comparable) {
                        compareTo = ((Comparable<GeoCoordinate>) getGeoCoordinate())
                                .compareTo((GeoCoordinate) ((Location) obj).getGeoCoordinate());
                        if (compareTo != 0) {
                            return compareTo;
                        }
                    } else if (!getGeoCoordinate().equals(((Location) obj).getGeoCoordinate())) {
                        int lhcHash = getGeoCoordinate().hashCode();
                        int rhcHash = ((Location) obj).getGeoCoordinate().hashCode();
                        if (lhcHash < rhcHash) {
                            return -1;
                        }
                        if (lhcHash > rhcHash) {
                            return 1;
                        }
                    }
                }
            }
        }
        return compareTo;
    }
    
}
