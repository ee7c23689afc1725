/*
 * Holds one property listing's display data (price text, coordinate, rating count, two links,
 * title, rating, location and pricing unit) as a mutable bean whose getters declare length or
 * pattern limits through annotations, while the setters store whatever they are given. Ordering,
 * equality and hashing are all built from the same nine fields. compareTo walks them in
 * declaration order and stops at the first difference, equals is defined as compareTo returning
 * zero, and hashCode sums a per-field hash. A field left out of compareTo is therefore invisible
 * to equals as well.
 */
package com.amazon.ember.mobile.travel;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;

/**
 * Because equals depends entirely on compareTo and hashCode lists the fields separately, a field
 * added here must be added to both methods. If it is added to only one, two summaries can compare
 * equal while hashing apart, or the reverse.
 */
@Shape
@Wrapper
@XmlName("PropertySummary")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.travel/")
public class PropertySummary
    implements Comparable<PropertySummary>
{
    /**
     * Price is kept as text, so compareTo orders it by String order rather than by amount. For
     * example, "9" sorts after "10" because '9' follows '1'.
     */
    private String price;

    /**
     * GeoCoordinate's own equals, hashCode and, if it has one, compareTo decide how this field
     * affects ordering and hashing.
     */
    private GeoCoordinate geoCoordinate;

    /**
     * Compared as a full long in compareTo, but only its low 32 bits reach hashCode.
     */
    private long numRatings;

    private String detailsUrl;

    private String imageUrl;

    private String title;

    /**
     * Compared with < and > in compareTo. A NaN rating fails both tests against any value, so it
     * ties and lets location decide. Only the integer part reaches hashCode.
     */
    private double rating;

    private String location;

    private String pricingUnit;

    /**
     * The 0 to 512 character limit is only declared here. setPrice stores any string, including
     * null, without checking it.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public GeoCoordinate getGeoCoordinate() {
        return this.geoCoordinate;
    }

    public void setGeoCoordinate(GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }

    @Documentation("A long value representing number without decimals")
    public long getNumRatings() {
        return this.numRatings;
    }

    public void setNumRatings(long numRatings) {
        this.numRatings = numRatings;
    }

    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getDetailsUrl() {
        return this.detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    /**
     * The same scheme-then-colon pattern as detailsUrl applies, so "data:x" passes while a
     * relative path such as "/img.png" fails at its first character.
     */
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The title may be up to 1024 characters, twice the limit declared for price and location.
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

    @Documentation("A \"double\" value representing number with decimals. e.g) latitude/longitude")
    public double getRating() {
        return this.rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Documentation("The unit for pricing e.g. Night for hotel deals")
    public String getPricingUnit() {
        return this.pricingUnit;
    }

    public void setPricingUnit(String pricingUnit) {
        this.pricingUnit = pricingUnit;
    }

    /**
     * Starts at 1 and adds each field's hash, with null counting as 0; the int sum wraps on
     * overflow. For example, with every reference null, numRatings 3 and rating 4.7, the hash is 1
     * + 3 + 4 = 8. Since plain addition ignores which field a value sits in, swapping the title
     * and location strings leaves the hash unchanged.
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode += ((getPrice() == null)? 0 :getPrice().hashCode());
        hashCode += ((getGeoCoordinate() == null)? 0 :getGeoCoordinate().hashCode());
        // The cast keeps only the low 32 bits. For example, 5,000,000,000 becomes 705,032,704.
        hashCode += ((int) getNumRatings());
        hashCode += ((getDetailsUrl() == null)? 0 :getDetailsUrl().hashCode());
        hashCode += ((getImageUrl() == null)? 0 :getImageUrl().hashCode());
        hashCode += ((getTitle() == null)? 0 :getTitle().hashCode());
        // The cast truncates toward zero, so ratings of 4.2 and 4.7 both add 4, and -0.5 adds 0.
        hashCode += ((int) getRating());
        hashCode += ((getLocation() == null)? 0 :getLocation().hashCode());
        hashCode += ((getPricingUnit() != null)?getPricingUnit().hashCode():0);
        return hashCode;
    }

    /**
     * Identity gives true at once. Another PropertySummary is equal only when compareTo finds no
     * differing field. A null or a value of another type fails instanceof and gives false.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof PropertySummary) {
                equal = (0 == compareTo(((PropertySummary) obj)));
            } else {
                equal = false;
            }
        }
        return equal;
    }

    /**
     * Fields are compared in the fixed order price, geoCoordinate, numRatings, detailsUrl,
     * imageUrl, title, rating, location, pricingUnit, and the method returns at the first one that
     * differs. Earlier fields therefore dominate: two summaries with different price strings are
     * ordered by price whatever their ratings. A null field sorts before a non-null one, and a
     * null argument gives -1.
     */
    @SuppressWarnings("unchecked")
    public int compareTo(PropertySummary other) {
        int result;
        if (other == null) {
            result = -1;
        } else {
            if (other == this) {
                result = 0;
            } else {
                PropertySummary that = other;
                String lhsValue = this.getPrice();
                String rhsValue = that.getPrice();
                // Reference equality covers both-null and shared values and skips the field. Only
                // after that are nulls ranked, with this side's null giving -1 and the other
                // side's null giving 1.
                if (lhsValue != rhsValue) {
                    if (lhsValue == null) {
                        return -1;
                    }
                    if (rhsValue == null) {
                        return 1;
                    }
                    // A Comparable value decides by its natural order. A zero result does not
                    // return; it falls through so the next field can decide.
                    if (lhsValue instanceof Comparable) {
                        result = ((Comparable) lhsValue).compareTo(rhsValue);
                        if (result != 0) {
                            return result;
                        }
                    } else {
                        // A non-Comparable value that is unequal is ranked by hashCode. If two
                        // unequal values share a hash, the field counts as a tie and later fields
                        // decide.
                        if (!lhsValue.equals(rhsValue)) {
                            int lhsHash = lhsValue.hashCode();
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
                // geoCoordinate takes the same null, Comparable and hash steps. Which branch runs
                // depends on whether GeoCoordinate implements Comparable.
                GeoCoordinate lhsValue1 = this.getGeoCoordinate();
                GeoCoordinate rhsValue1 = that.getGeoCoordinate();
                if (lhsValue1!= rhsValue1) {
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
                // numRatings assigns result rather than returning, so every remaining field is
                // compared only inside the else branches when the counts are equal. For example,
                // 12 against 40 sets -1 and skips straight to the final return.
                if (this.getNumRatings() < that.getNumRatings()) {
                    result = -1;
                } else {
                    if (this.getNumRatings() > that.getNumRatings()) {
                        result = 1;
                    } else {
                        // From here through title, the string fields repeat the price steps. A
                        // difference in any of them returns at once, before rating is looked at.
                        String lhsValue2 = this.getDetailsUrl();
                        String rhsValue2 = that.getDetailsUrl();
                        if (lhsValue2 != rhsValue2) {
                            if (lhsValue2 == null) {
                                return -1;
                            }
                            if (rhsValue2 == null) {
                                return 1;
                            }
                            if (lhsValue2 instanceof Comparable) {
                                result = ((Comparable) lhsValue2).compareTo(rhsValue2);
                                if (result!= 0) {
                                    return result;
                                }
                            } else {
                                if (!lhsValue2 .equals(rhsValue2)) {
                                    int lhsHash = lhsValue2 .hashCode();
                                    int rhsHash = rhsValue2.hashCode();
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
                        String lhsValue3 = this.getImageUrl();
                        String rhsValue3 = that.getImageUrl();
                        if (lhsValue3 != rhsValue3) {
                            if (lhsValue3 == null) {
                                return -1;
                            }
                            if (rhsValue3 == null) {
                                return 1;
                            }
                            if (lhsValue3 instanceof Comparable) {
                                result = ((Comparable) lhsValue3).compareTo(rhsValue3);
                                if (result!= 0) {
                                    return result;
                                }
                            } else {
                                if (!lhsValue3 .equals(rhsValue3)) {
                                    int lhsHash = lhsValue3 .hashCode();
                                    int rhsHash = rhsValue3.hashCode();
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
                        String lhsValue4 = this.getTitle();
                        String rhsValue4 = that.getTitle();
                        if (lhsValue4 != rhsValue4) {
                            if (lhsValue4 == null) {
                                return -1;
                            }
                            if (rhsValue4 == null) {
                                return 1;
                            }
                            if (lhsValue4 instanceof Comparable) {
                                result = ((Comparable) lhsValue4).compareTo(rhsValue4);
                                if (result!= 0) {
                                    return result;
                                }
                            } else {
                                if (!lhsValue4 .equals(rhsValue4)) {
                                    int lhsHash = lhsValue4 .hashCode();
                                    int rhsHash = rhsValue4.hashCode();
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
                        // Rating follows the same nested shape as numRatings. When the two ratings
                        // are equal, or either is NaN, location and then pricingUnit decide.
                        if (this.getRating() < that.getRating()) {
                            result = -1;
                        } else {
                            if (this.getRating() > that.getRating()) {
                                result = 1;
                            } else {
                                String lhsValue5 = this.getLocation();
                                String rhsValue5 = that.getLocation();
                                if (lhsValue5 != rhsValue5) {
                                    if (lhsValue5 == null) {
                                        return -1;
                                    }
                                    if (rhsValue5 == null) {
                                        return 1;
                                    }
                                    if (lhsValue5 instanceof Comparable) {
                                        result = ((Comparable) lhsValue5).compareTo(rhsValue5);
                                        if (result!= 0) {
                                            return result;
                                        }
                                    } else {
                                        if (!lhsValue5 .equals(rhsValue5)) {
                                            int lhsHash = lhsValue5 .hashCode();
                                            int rhsHash = rhsValue5.hashCode();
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
                                String lhsValue6 = this.getPricingUnit();
                                String rhsValue6 = that.getPricingUnit();
                                if (lhsValue6 != rhsValue6) {
                                    if (lhsValue6 == null) {
                                        return -1;
                                    }
                                    if (rhsValue6 == null) {
                                        return 1;
                                    }
                                    if (lhsValue6 instanceof Comparable) {
                                        result = ((Comparable) lhsValue6).compareTo(rhsValue6);
                                        if (result!= 0) {
                                            return result;
                                        }
                                    } else {
                                        if (!lhsValue6 .equals(rhsValue6)) {
                                            int lhsHash = lhsValue6 .hashCode();
                                            int rhsHash = rhsValue6.hashCode();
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
                                // This is reached only when every field tied, which is exactly the
                                // case in which equals reports the two summaries as equal.
                                result = 0;
                            }
                        }
                    }
                }
            }
        }
        // Only the null-argument, identity, numRatings, rating and full-tie paths arrive here. All
        // field differences return directly from inside the walk.
        return result;
    }

}
