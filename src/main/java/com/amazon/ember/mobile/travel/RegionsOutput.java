/*
 * Carries a list of RegionSummary values and a title on top of the CommonOutput fields, folding
 * both into ordering, equality and hashing. compareTo checks the summary list, then the title, and
 * calls the superclass comparison only when both tie. equals treats a zero from compareTo as
 * equality, and hashCode mixes both fields with the superclass hash.
 */
package com.amazon.ember.mobile.travel;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

import java.util.List;

@Shape
@Wrapper
@XmlName("RegionsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.travel/")
public class RegionsOutput
    extends CommonOutput
{
    /**
     * The setter keeps the list reference it is given, so later changes to that list alter this
     * object's hash and comparison results.
     */
    private List<RegionSummary> regionSummaries;

    private String title;

    public List<RegionSummary> getRegionSummaries() {
        return this.regionSummaries;
    }

    public void setRegionSummaries(List<RegionSummary> regionSummaries) {
        this.regionSummaries = regionSummaries;
    }

    /**
     * The 0 to 1024 limit is only declared here. setTitle stores any string, including null.
     */
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sums 1 with the two field hashes, multiplies by 31 and adds the superclass hash. With both
     * fields null this is 31 plus the superclass hash. An empty list with a null title gives (1 +
     * 1) * 31 = 62 plus the superclass hash.
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode += ((getRegionSummaries() == null)? 0 :getRegionSummaries().hashCode());
        hashCode += ((getTitle() != null)?getTitle().hashCode():0);
        return (hashCode* 31)+ super.hashCode();
    }

    /**
     * Identity gives true. Any other RegionsOutput is equal only when the summary list, the title
     * and the superclass comparison all tie.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof RegionsOutput) {
                equal = (0 == compareTo(((RegionsOutput) obj)));
            } else {
                equal = false;
            }
        }
        return equal;
    }

    /**
     * The summary list is compared first, then the title, and the first difference returns. A null
     * field sorts before a non-null one, and a null argument gives -1.
     */
    @SuppressWarnings("unchecked")
    public int compareTo(CommonOutput other) {
        int result;
        if (other == null) {
            result = -1;
        } else {
            if (other == this) {
                result = 0;
            } else {
                // Any CommonOutput of another concrete type ranks as 1, so it is never equal to a
                // RegionsOutput.
                if (!(other instanceof RegionsOutput)) {
                    result = 1;
                } else {
                    RegionsOutput that = ((RegionsOutput) other);
                    List<RegionSummary> lhsValue = this.getRegionSummaries();
                    List<RegionSummary> rhsValue = that.getRegionSummaries();
                    // A shared list or two nulls tie immediately. Otherwise a Comparable list uses
                    // its own compareTo, and any other list is checked with equals and, if
                    // unequal, ranked by hash. Unequal lists with equal hashes count as a tie.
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
                    // The title is compared with String order after the list has tied, so "Asia"
                    // precedes "Europe" and a null title sorts first.
                    String lhsValue1 = this.getTitle();
                    String rhsValue1 = that.getTitle();
                    if (lhsValue1 != rhsValue1) {
                        if (lhsValue1 == null) {
                            return -1;
                        }
                        if (rhsValue1 == null) {
                            return 1;
                        }
                        if (lhsValue1 instanceof Comparable) {
                            result = ((Comparable) lhsValue1).compareTo(rhsValue1);
                            if (result!= 0) {
                                return result;
                            }
                        } else {
                            if (!lhsValue1 .equals(rhsValue1)) {
                                int lhsHash = lhsValue1 .hashCode();
                                int rhsHash = rhsValue1.hashCode();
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
                    // Only a tie on both the list and the title lets the inherited fields decide.
                    result = super.compareTo(other);
                }
            }
        }
        return result;
    }

}
