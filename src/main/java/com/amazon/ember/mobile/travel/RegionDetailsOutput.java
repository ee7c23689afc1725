/*
 * Carries one Region on top of the CommonInput fields and folds it into ordering, equality and
 * hashing. compareTo checks the region first and calls the superclass comparison only when the
 * regions tie. hashCode combines the region hash with the superclass hash.
 */
package com.amazon.ember.mobile.travel;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@Wrapper
@XmlName("RegionDetailsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.travel/")
public class RegionDetailsOutput
    extends CommonInput
{
    private Region region;

    public Region getRegion() {
        return this.region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    /**
     * The result is (1 + region hash) * 31 + super.hashCode(). With no region set, it is 31 plus
     * the superclass hash.
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode += ((getRegion() == null)? 0 :getRegion().hashCode());
        return (hashCode* 31)+ super.hashCode();
    }

    /**
     * Identity gives true. Otherwise only another RegionDetailsOutput can be equal, and only when
     * compareTo returns zero, which needs both the region and the superclass comparison to tie.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof RegionDetailsOutput) {
                equal = (0 == compareTo(((RegionDetailsOutput) obj)));
            } else {
                equal = false;
            }
        }
        return equal;
    }

    /**
     * A null argument gives -1, and any CommonInput that is not a RegionDetailsOutput ranks as 1.
     * For the same type, a null region sorts first; otherwise Region.compareTo is used, since
     * Region is Comparable.
     */
    public int compareTo(CommonInput other) {
        int result;
        if (other == null) {
            result = -1;
        } else {
            if (other == this) {
                result = 0;
            } else {
                if (!(other instanceof RegionDetailsOutput)) {
                    result = 1;
                } else {
                    RegionDetailsOutput that = ((RegionDetailsOutput) other);
                    Region lhsValue = this.getRegion();
                    Region rhsValue = that.getRegion();
                    if (lhsValue!= rhsValue) {
                        if (lhsValue == null) {
                            return -1;
                        }
                        if (rhsValue == null) {
                            return 1;
                        }
                        if (lhsValue instanceof Comparable) {
                            result = ((Comparable) lhsValue).compareTo(rhsValue);
                            if (result!= 0) {
                                return result;
                            }
                        } else {
                            if (!lhsValue .equals(rhsValue)) {
                                int lhsHash = lhsValue .hashCode();
                                int rhsHash = rhsValue.hashCode();
                                if (lhsHash < rhsHash) {
                                    return -1;
                                } else {
                                    if (lhsHash > rhsHash) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }
                    // Only when the regions tie do the inherited fields decide, through the
                    // superclass comparison applied to the same argument.
                    result = super.compareTo(other);
                }
            }
        }
        return result;
    }

}
