/*
 * Holds two flags: whether a resource can provide proximity, and whether the response includes it.
 * Equality, hashing and ordering are defined on those two flags alone. All three read the flags
 * through the getters, and equals delegates to compareTo.
 */
package com.amazon.ember.mobile.deals.current;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("Proximity metadata for a deal request. Fields describe:\n        \n        1) Whether a particular resource can provide proximity - resources which are verticals where location\n           doesn't make sense should set this to be false.\n        2) Includes proximity - does the response we've provided with this resource contain proximity data?")
@XmlName("ProximityMetadata")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.deals.current/")
@Wrapper
@Shape
public class ProximityMetadata implements
        Comparable<ProximityMetadata> {
    private boolean canProvideProximity;
    private boolean includesProximity;

    @Documentation("A boolean value representing a true/false condition")
    public boolean isCanProvideProximity() {
        return canProvideProximity;
    }

    public void setCanProvideProximity(boolean canProvideProximity) {
        this.canProvideProximity = canProvideProximity;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isIncludesProximity() {
        return includesProximity;
    }

    public void setIncludesProximity(boolean includesProximity) {
        this.includesProximity = includesProximity;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds 1 for each true flag, so the result is 1, 2 or 3. A single true
        // flag hashes the same whichever flag it is.
        int hashCode = 1;
        hashCode = hashCode + ((isCanProvideProximity() ? 1 : 0));
        hashCode = hashCode + ((isIncludesProximity() ? 1 : 0));
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal and other types are unequal; otherwise two instances are
        // equal when both flags match.
        boolean equals = true;
        if (obj != this) {
            if (obj instanceof ProximityMetadata) {
                equals = compareTo((ProximityMetadata) obj) == 0;
            } else {
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public int compareTo(ProximityMetadata obj) {
        int result = 0;
        // A null argument gives -1 instead of throwing.
        if (obj == null) {
            result = -1;
        } else if (obj == this) {
            result = 0;
        } else {
            ProximityMetadata other = (ProximityMetadata) obj;
            // canProvideProximity decides first, with false below true, and includesProximity
            // breaks a tie. Example: (true, false) against (true, true) gives -1, and matching
            // flags leave 0.
            if (!this.isCanProvideProximity() && other.isCanProvideProximity()) {
                result = -1;
            } else if (this.isCanProvideProximity() && !other.isCanProvideProximity()) {
                result = 1;
            } else if (!this.isIncludesProximity() && other.isIncludesProximity()) {
                result = -1;
            } else if (this.isIncludesProximity() && !other.isIncludesProximity()) {
                result = 1;
            }
        }
        return result;
    }
}
