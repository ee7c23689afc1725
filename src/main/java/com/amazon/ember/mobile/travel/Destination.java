/*
 * Holds what is shown for a travel destination. It has five free-text or short-text fields: what
 * the place is known for, a description, a title, a distance message and a heading for the
 * property list. It also has a list of property summaries, a list of images and a geographic
 * coordinate. It has no base class and implements Comparable<Destination> itself, so hashCode,
 * equals and compareTo cover only these eight fields. equals is compareTo returning 0, and
 * compareTo walks the fields in declaration order, stopping at the first difference.
 */
package com.amazon.ember.mobile.travel;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.getaways.DestinationImage;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;

import java.util.List;

@Shape
@Wrapper
@XmlName("Destination")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.travel/")
public class Destination implements Comparable<Destination> {
    /**
     * No length annotation is declared for knownFor or description, unlike the 512 and 1024
     * character bounds on the other strings.
     */
    private String knownFor;

    /**
     * The list is kept by reference. A caller that keeps and later changes it also changes this
     * object's hash and its comparisons.
     */
    private List<PropertySummary> properties;

    private List<DestinationImage> images;

    /**
     * Compared through its own compareTo if GeoCoordinate implements Comparable; otherwise through
     * equals, then hashCode.
     */
    private GeoCoordinate geoCoordinate;

    private String propertyListTitle;

    private String distanceMessage;

    private String description;

    private String title;


    /**
     * @return Free form text of unbounded length. Useful for descriptions, fine print, etc.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getKnownFor() {
        return this.knownFor;
    }

    public void setKnownFor(final String knownFor) {
        this.knownFor = knownFor;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<PropertySummary> getProperties() {
        return this.properties;
    }

    /**
     * Stores the caller's list reference without copying; the same holds for setImages.
     */
    public void setProperties(final List<PropertySummary> properties) {
        this.properties = properties;
    }

    public List<DestinationImage> getImages() {
        return this.images;
    }

    public void setImages(final List<DestinationImage> images) {
        this.images = images;
    }

    public GeoCoordinate getGeoCoordinate() {
        return this.geoCoordinate;
    }

    public void setGeoCoordinate(final GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }

    /**
     * @return A short string with max length of 512 characters.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getPropertyListTitle() {
        return this.propertyListTitle;
    }

    /**
     * Stores the value unchecked; the 512-character bound exists only as annotations on the
     * getter.
     */
    public void setPropertyListTitle(final String propertyListTitle) {
        this.propertyListTitle = propertyListTitle;
    }

    /**
     * @return A short string with max length of 512 characters.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getDistanceMessage() {
        return this.distanceMessage;
    }

    public void setDistanceMessage(final String distanceMessage) {
        this.distanceMessage = distanceMessage;
    }

    /**
     * @return Free form text of unbounded length. Useful for descriptions, fine print, etc.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return A title suitable for displaying to a user in a single-line heading.
     * 
     * Upper bounded at 1024 characters as a "reasonable limit".
     */
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getTitle() {
        return this.title;
    }

    /**
     * The title's annotation allows up to 1024 characters, twice the 512 of the other short
     * strings, but this setter enforces neither bound.
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Sums 1 and each field's hash, counting null as 0. There is no 31 multiplier here because
     * there is no inherited hash to fold in. Lists hash from their elements under the List
     * contract, so equal lists contribute equal amounts. Example: only title "A" set (hash 65)
     * gives 1 + 65 = 66.
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode = hashCode + ((getKnownFor() == null) ? 0 : getKnownFor().hashCode());
        hashCode = hashCode + ((getProperties() == null) ? 0 : getProperties().hashCode());
        hashCode = hashCode + ((getImages() == null) ? 0 : getImages().hashCode());
        hashCode = hashCode + ((getGeoCoordinate() == null) ? 0 : getGeoCoordinate().hashCode());
        hashCode = hashCode + ((getPropertyListTitle() == null) ? 0 : getPropertyListTitle().hashCode());
        hashCode = hashCode + ((getDistanceMessage() == null) ? 0 : getDistanceMessage().hashCode());
        hashCode = hashCode + ((getDescription() == null) ? 0 : getDescription().hashCode());
        hashCode = hashCode + ((getTitle() == null) ? 0 : getTitle().hashCode());
        return hashCode;
    }

    /**
     * Null or a non-Destination argument is unequal. Otherwise equality is compareTo returning 0
     * across all eight fields.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (o != this) {
            if (o instanceof Destination) {
                result = compareTo((Destination) o) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * A null argument returns -1 and the same reference returns 0 without reading fields.
     * Otherwise each pair of fields goes through the same steps. Identical references, including
     * both null, move on to the next field. A null on this side returns -1 and on the other side
     * 1. Comparable values use their own compareTo. Other values are ordered by hashCode when they
     * are not equal.
     */
    @Override
    public int compareTo(final Destination o) {
        int cmp = 0;
        if (o == null) {
            cmp = -1;
        } else if (o == this) {
            cmp = 0;
        } else {
            final Destination t = o;

            @SuppressWarnings({"rawtypes"})
            Comparable c1;
            Object o1 = null;
            Object o2 = null;

            o1 = getKnownFor();
            o2 = t.getKnownFor();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                // knownFor is a String, so it is ordered lexicographically; "beaches" against
                // "castles" gives 'b' - 'c' = -1 and returns at once.
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            o1 = getProperties();
            o2 = t.getProperties();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                // A list goes down the Comparable branch only if its runtime class implements
                // Comparable. java.util.ArrayList does not, so such lists go to the equals and
                // hashCode steps below.
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    // Unequal lists are ordered by hashCode: a list hashing to 5 against one
                    // hashing to 9 returns -1. If the two hashes match, neither return fires and
                    // the comparison moves on to the images.
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            // Images follow the same rules as properties: reference check, then nulls first, then
            // Comparable or the equals and hashCode fallback.
            o1 = getImages();
            o2 = t.getImages();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            // How coordinates order depends on whether GeoCoordinate implements Comparable;
            // otherwise unequal coordinates are ordered by hashCode.
            o1 = getGeoCoordinate();
            o2 = t.getGeoCoordinate();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            // The three short strings and the description compare lexicographically, in the order
            // propertyListTitle, distanceMessage, description.
            o1 = getPropertyListTitle();
            o2 = t.getPropertyListTitle();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            o1 = getDistanceMessage();
            o2 = t.getDistanceMessage();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            o1 = getDescription();
            o2 = t.getDescription();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            // Title is compared last, so it only decides the order when every other field matched.
            o1 = getTitle();
            o2 = t.getTitle();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    c1 = (Comparable) o1;
                    cmp = c1.compareTo(o2);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else {
                    if (!o1.equals(o2)) {
                        final int hc1 = o1.hashCode();
                        final int hc2 = o2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        }
                        if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
            }
            // Reached only when all eight fields matched. With no base class there is nothing
            // further to compare, so the result is 0 and equals returns true.
            cmp = 0;
        }
        return cmp;
    }
}
