/*
 * Carries one page of a current-deals response on top of whatever the parent output type holds.
 * Its content is a title, page number and total count, supplemental text, location and more-deals
 * paths, a flag on inviting the user to set locations, proximity metadata, the deal list and
 * categories. Each of the ten fields is a plain property set and read through setters and getters,
 * and no setter validates; the title's length bounds are declared only as annotations on its
 * getter. hashCode, equals and compareTo cover all ten fields plus the parent's, and equals is
 * defined as compareTo returning 0. compareTo walks the fields in a fixed order, returns at the
 * first difference, and hands a full tie to the parent's compareTo.
 */
package com.amazon.ember.mobile.deals.current;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.category.Category;
import com.amazon.ember.mobile.model.CommonOutput;

import java.util.List;

@Documentation("title - title to be displayed\n        location - location of the resource\n        deals - An ordered list of deals paired with buyability for the given geography")
@XmlName("CurrentDealsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.deals.current/")
@Wrapper
@Shape
public class CurrentDealsOutput extends
        CommonOutput {

    /**
     * Declared with a 0 to 1024 character bound on its getter; the setter stores any string,
     * including null.
     */
    private String title;

    /**
     * Primitive, so it defaults to 0 and can't be null. compareTo orders on it numerically before
     * the total count.
     */
    private int pageNumber;

    /**
     * Also defaults to 0 and is compared numerically, but only when the page numbers match.
     */
    private int totalDealsCount;

    private String supplementalContent;

    private String location;

    private String moreDealsUrl;

    /**
     * Defaults to false, and compareTo ranks false below true.
     */
    private boolean shouldConsiderInvitingUserToSetUserLocations;

    /**
     * May be null. When both sides are present, it is compared with its own flag-based compareTo.
     */
    private ProximityMetadata proximityMetadata;

    /**
     * The getter returns this same list, so changes made through it show up in this object's hash
     * and comparisons.
     */
    private List<CurrentDeal> deals;

    private List<Category> categories;

    @Documentation("A path expression, typically assumed to be an absolute or relative URL path.")
    public String getMoreDealsUrl() {
        return moreDealsUrl;
    }

    public void setMoreDealsUrl(String moreDealsUrl) {
        this.moreDealsUrl = moreDealsUrl;
    }

    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Documentation("An integer value representing a quantity of some thing.")
    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Documentation("An integer value representing a quantity of some thing.")
    public int getTotalDealsCount() {
        return totalDealsCount;
    }

    public void setTotalDealsCount(int totalDealsCount) {
        this.totalDealsCount = totalDealsCount;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getSupplementalContent() {
        return supplementalContent;
    }

    public void setSupplementalContent(String supplementalContent) {
        this.supplementalContent = supplementalContent;
    }

    @Documentation("A path expression, typically assumed to be an absolute or relative URL path.")
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isShouldConsiderInvitingUserToSetUserLocations() {
        return shouldConsiderInvitingUserToSetUserLocations;
    }

    public void setShouldConsiderInvitingUserToSetUserLocations(
                                                                boolean shouldConsiderInvitingUserToSetUserLocations) {
        this.shouldConsiderInvitingUserToSetUserLocations =
                shouldConsiderInvitingUserToSetUserLocations;
    }

    @Documentation("Proximity metadata for a deal request. Fields describe:\n        \n        1) Whether a particular resource can provide proximity - resources which are verticals where location\n           doesn't make sense should set this to be false.\n        2) Includes proximity - does the response we've provided with this resource contain proximity data?")
    public ProximityMetadata getProximityMetadata() {
        return proximityMetadata;
    }

    public void setProximityMetadata(ProximityMetadata proximityMetadata) {
        this.proximityMetadata = proximityMetadata;
    }

    @Documentation("A collection of current deals ordered by relevancy to the user (based on buyability, targeting data, etc.)")
    public List<CurrentDeal> getDeals() {
        return deals;
    }

    public void setDeals(List<CurrentDeal> deals) {
        this.deals = deals;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int hashCode() {
        // Adds each field's hash to a start of 1: a null adds 0, page number and total count add
        // their own values, and the flag adds 1 when true. int addition wraps on overflow.
        // Example: all references null, page 2, count 40 and flag false give 1+2+40 = 43 before
        // the parent is mixed in.
        int hashCode = 1;
        hashCode = hashCode + ((getMoreDealsUrl() == null) ? 0 : getMoreDealsUrl().hashCode());
        hashCode = hashCode + ((getTitle() == null) ? 0 : getTitle().hashCode());
        hashCode = hashCode + ((int) getPageNumber());
        hashCode = hashCode + ((int) getTotalDealsCount());
        hashCode =
                hashCode
                        + ((getSupplementalContent() == null) ? 0 : getSupplementalContent()
                                .hashCode());
        hashCode = hashCode + ((getLocation() == null) ? 0 : getLocation().hashCode());
        hashCode = hashCode + ((isShouldConsiderInvitingUserToSetUserLocations() ? 1 : 0));
        hashCode =
                hashCode + ((getProximityMetadata() == null) ? 0 : getProximityMetadata().hashCode());
        hashCode = hashCode + ((getDeals() == null) ? 0 : getDeals().hashCode());
        hashCode = hashCode + ((getCategories() == null) ? 0 : getCategories().hashCode());
        // Mixes in the parent's hash last. With 43 from above and a parent hash h, the result is
        // 43*31+h = 1333+h.
        hashCode = hashCode * 31 + super.hashCode();
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal and a different type is unequal; otherwise equality follows
        // compareTo, which covers the parent's fields too.
        boolean equals = true;
        if (obj != this) {
            if (obj instanceof CurrentDealsOutput) {
                equals = compareTo((CurrentDealsOutput) obj) == 0;
            } else {
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public int compareTo(CommonOutput obj) {
        int result = 0;
        // A null argument gives -1. Any other CommonOutput that is not this type gives 1, so this
        // type ranks above those.
        if (obj == null) {
            result = -1;
        } else if (obj == this) {
            result = 0;
        } else if (!(obj instanceof CurrentDealsOutput)) {
            result = 1;
        } else {
            // Comparison order: more-deals URL, title, page number, total count, supplemental
            // content, location, invite flag, proximity metadata, deals, categories, then the
            // parent.
            CurrentDealsOutput other = (CurrentDealsOutput) obj;
            Object element1 = this.getMoreDealsUrl();
            Object element2 = other.getMoreDealsUrl();
            // Same-reference or both-null values skip the field. A null on this side gives -1, and
            // a null on the other side gives 1.
            if (element1 != element2) {
                if (element1 == null) {
                    return -1;
                } else if (element2 == null) {
                    return 1;
                } else {
                    Object obj1 = element1;
                    // Strings are Comparable, so these decide by lexical order; for example, a URL
                    // of "/a" against "/b" returns -1 at once.
                    if ((obj1 instanceof Comparable)) {
                        Comparable value = (Comparable) obj1;
                        result = value.compareTo(element2);
                        if (result != 0) {
                            return result;
                        }
                    } else {
                        if (!obj1.equals(element2)) {
                            int value1 = obj1.hashCode();
                            int value2 = element2.hashCode();
                            if (value1 < value2) {
                                return -1;
                            }
                            if (value1 > value2) {
                                return 1;
                            }
                        }
                    }
                }
            }
            element1 = this.getTitle();
            element2 = other.getTitle();
            if (element1 != element2) {
                if (element1 == null) {
                    return -1;
                } else if (element2 == null) {
                    return 1;
                } else {
                    Object obj1 = element1;
                    if ((obj1 instanceof Comparable)) {
                        Comparable value = (Comparable) obj1;
                        result = value.compareTo(element2);
                        if (result != 0) {
                            return result;
                        }
                    } else {
                        if (!obj1.equals(element2)) {
                            int value1 = obj1.hashCode();
                            int value2 = element2.hashCode();
                            if (value1 < value2) {
                                return -1;
                            }
                            if (value1 > value2) {
                                return 1;
                            }
                        }
                    }
                }
            }
            // The int fields set result instead of returning, and the else chain then skips every
            // later field and the parent's comparison. Example: page 1 against page 3 gives -1
            // without looking at supplemental content.
            if (this.getPageNumber() < other.getPageNumber()) {
                result = -1;
            } else if (this.getPageNumber() > other.getPageNumber()) {
                result = 1;
            } else if (this.getTotalDealsCount() < other.getTotalDealsCount()) {
                result = -1;
            } else if (this.getTotalDealsCount() > other.getTotalDealsCount()) {
                result = 1;
            } else {
                // Reached only when both the page numbers and the total counts match.
                element1 = this.getSupplementalContent();
                element2 = other.getSupplementalContent();
                if (element1 != element2) {
                    if (element1 == null) {
                        return -1;
                    } else if (element2 == null) {
                        return 1;
                    } else {
                        Object obj1 = element1;
                        if ((obj1 instanceof Comparable)) {
                            Comparable value = (Comparable) obj1;
                            result = value.compareTo(element2);
                            if (result != 0) {
                                return result;
                            }
                        } else {
                            // A non-Comparable value that is unequal is ordered by hashCode, and
                            // equal hash codes let the walk go on to the next field.
                            if (!obj1.equals(element2)) {
                                int value1 = obj1.hashCode();
                                int value2 = element2.hashCode();
                                if (value1 < value2) {
                                    return -1;
                                }
                                if (value1 > value2) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
                element1 = this.getLocation();
                element2 = other.getLocation();
                if (element1 != element2) {
                    if (element1 == null) {
                        return -1;
                    } else if (element2 == null) {
                        return 1;
                    } else {
                        Object obj1 = element1;
                        if ((obj1 instanceof Comparable)) {
                            Comparable value = (Comparable) obj1;
                            result = value.compareTo(element2);
                            if (result != 0) {
                                return result;
                            }
                        } else {
                            if (!obj1.equals(element2)) {
                                int value1 = obj1.hashCode();
                                int value2 = element2.hashCode();
                                if (value1 < value2) {
                                    return -1;
                                }
                                if (value1 > value2) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
                // false ranks below true. A difference sets result and skips proximity, deals,
                // categories and the parent.
                if (!this.isShouldConsiderInvitingUserToSetUserLocations()
                        && other.isShouldConsiderInvitingUserToSetUserLocations()) {
                    result = -1;
                } else if (this.isShouldConsiderInvitingUserToSetUserLocations()
                        && !other.isShouldConsiderInvitingUserToSetUserLocations()) {
                    result = 1;
                } else {
                    // ProximityMetadata is Comparable, so this step uses its flag ordering.
                    element1 = this.getProximityMetadata();
                    element2 = other.getProximityMetadata();
                    if (element1 != element2) {
                        if (element1 == null) {
                            return -1;
                        } else if (element2 == null) {
                            return 1;
                        } else {
                            Object obj1 = element1;
                            if ((obj1 instanceof Comparable)) {
                                Comparable value = (Comparable) obj1;
                                result = value.compareTo(element2);
                                if (result != 0) {
                                    return result;
                                }
                            } else {
                                if (!obj1.equals(element2)) {
                                    int value1 = obj1.hashCode();
                                    int value2 = element2.hashCode();
                                    if (value1 < value2) {
                                        return -1;
                                    }
                                    if (value1 > value2) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }
                    // Whether the list instance is Comparable decides the branch. If it is not,
                    // unequal lists are ordered by their hash codes.
                    element1 = this.getDeals();
                    element2 = other.getDeals();
                    if (element1 != element2) {
                        if (element1 == null) {
                            return -1;
                        } else if (element2 == null) {
                            return 1;
                        } else {
                            Object obj1 = element1;
                            if ((obj1 instanceof Comparable)) {
                                Comparable value = (Comparable) obj1;
                                result = value.compareTo(element2);
                                if (result != 0) {
                                    return result;
                                }
                            } else {
                                if (!obj1.equals(element2)) {
                                    int value1 = obj1.hashCode();
                                    int value2 = element2.hashCode();
                                    if (value1 < value2) {
                                        return -1;
                                    }
                                    if (value1 > value2) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }
                    element1 = this.getCategories();
                    element2 = other.getCategories();
                    // The category list follows the same null, Comparable and hash rules as the
                    // deal list.
                    if (element1 != element2) {
                        if (element1 == null) {
                            return -1;
                        } else if (element2 == null) {
                            return 1;
                        } else {
                            Object obj1 = element1;
                            if ((obj1 instanceof Comparable)) {
                                Comparable value = (Comparable) obj1;
                                result = value.compareTo(element2);
                                if (result != 0) {
                                    return result;
                                }
                            } else {
                                if (!obj1.equals(element2)) {
                                    int value1 = obj1.hashCode();
                                    int value2 = element2.hashCode();
                                    if (value1 < value2) {
                                        return -1;
                                    }
                                    if (value1 > value2) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }
                    // Reached only on a tie in every field of this type. The parent's compareTo
                    // receives the original argument.
                    result = super.compareTo(obj);
                }
            }
        }
        // Holds the -1, 0 or 1 set by the type checks, the int or flag branches, or the parent's
        // result.
        return result;
    }
}
