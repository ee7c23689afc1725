/*
 * Describes one sort choice, pairing a display name with a query parameter whose annotation lists
 * three allowed values. Equality, hashing and ordering all use the same two fields. compareTo
 * orders by name first and then by query parameter, equals is true exactly when compareTo returns
 * 0, and hashCode sums the two strings' hashes.
 */
package com.amazon.ember.mobile.items;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("SortOption")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.items/")
public class SortOption implements Comparable<SortOption> {
    private String name;
    private String queryParameter;

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * The annotation lists the accepted values, but the setter assigns whatever string it is
     * given.
     */
    @EnumValues({"DEFAULT", "PRICE_OF_CHEAPEST_OPTION", "DISTANCE_TO_ORIGIN"})
    public String getQueryParameter() {
        return queryParameter;
    }
    
    public void setQueryParameter(String queryParameter) {
        this.queryParameter = queryParameter;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Because the two hashes are summed, swapping the name and query parameter values gives
        // the same hash. Equal objects still hash alike because equality compares both fields.
        int ret = 1;
        ret += getName() == null ? 0 : getName().hashCode();
        ret += getQueryParameter() == null ? 0 : getQueryParameter().hashCode();
        return ret;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        boolean eq = true;
        
        if (obj != this) {
            if (obj instanceof SortOption) {
                eq = compareTo((SortOption) obj) == 0 ? true : false;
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
    public int compareTo(SortOption other) {
        // The initial -1 is what a null argument gets back, so a SortOption orders ahead of null.
        int compareTo = -1;
       
        if (other == null) {
            compareTo = -1;
        } else if (other == this) {
            compareTo = 0;
        } else {
            SortOption rComp = (SortOption) other;
            // The same reference or both-null names move on to the query parameter. A null name
            // orders before a non-null one.
            if (getName() != rComp.getName()) {
                if (getName() == null) {
                    return -1;
                } else if (rComp.getName() == null) {
                    return 1;
                } else if (getName() instanceof Comparable) {
                    compareTo = ((Comparable<String>) getName()).compareTo(rComp.getName());
                    if (compareTo != 0) {
                        return compareTo;
                    }
                } else if (!getName().equals(rComp.getName())) {
                    int lhcHash = getName().hashCode();
                    int rhcHash = rComp.getName().hashCode();
                    if (lhcHash < rhcHash) {
                        return -1;
                    }
                    if (lhcHash > rhcHash) {
                        return 1;
                    }
                }
            }
            
            // The query parameter breaks ties with the same null-first rule. For example,
            // "DEFAULT" orders before "DISTANCE_TO_ORIGIN" because 'E' < 'I' at the second
            // character.
            if (getQueryParameter() != rComp.getQueryParameter()) {
                if (getQueryParameter() == null) {
                    return -1;
                } else if (rComp.getQueryParameter() == null) {
                    return 1;
                } else if (getQueryParameter() instanceof Comparable) {
                    compareTo = ((Comparable<String>) getQueryParameter()).compareTo(rComp.getQueryParameter());
                    if (compareTo != 0) {
                        return compareTo;
                    }
                } else if (!getQueryParameter().equals(rComp.getQueryParameter())) {
                    int lhcHash = getQueryParameter().hashCode();
                    int rhcHash = rComp.getQueryParameter().hashCode();
                    if (lhcHash < rhcHash) {
                        return -1;
                    }
                    if (lhcHash > rhcHash) {
                        return 1;
                    }
                }
            }
            
            // Reaching this point means both the name and the query parameter matched, so the two
            // options are equal.
            compareTo = 0;
        }
        return compareTo;
    }
}
