/*
 * Holds a region's display data (a destination list, an image list, titles, a description and an
 * id string) as a mutable bean whose text getters declare length limits through annotations.
 * compareTo orders regions by walking the seven fields in declaration order and stopping at the
 * first difference. equals is defined as compareTo returning zero, and hashCode sums a per-field
 * hash. The list setters keep the reference they are passed, so later changes to that list show up
 * in this region's ordering, equality and hash.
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

import java.util.List;

/**
 * Because equals depends entirely on compareTo and hashCode lists the fields on its own, a new
 * field has to be added to both methods to keep them in step.
 */
@Shape
@Wrapper
@XmlName("Region")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.travel/")
public class Region
    implements Comparable<Region>
{
    /**
     * This field is compared first, so regions whose destination lists differ are ordered by those
     * lists before any title is examined.
     */
    private List<DestinationSummary> destinations;

    private String destinationListTitle;

    private String title;

    /**
     * Compared fourth, after the two titles. Like destinations, it relies on the list's and its
     * elements' equals and hashCode.
     */
    private List<DestinationImage> images;

    private String description;

    private String subtitle;

    /**
     * The id is compared last, so two regions sharing an id but differing in any other field are
     * still unequal and ordered by that other field.
     */
    private String regionId;

    public List<DestinationSummary> getDestinations() {
        return this.destinations;
    }

    public void setDestinations(List<DestinationSummary> destinations) {
        this.destinations = destinations;
    }

    /**
     * The 0 to 512 limit is declared only. setDestinationListTitle stores any string, including
     * null, without checking it.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getDestinationListTitle() {
        return this.destinationListTitle;
    }

    public void setDestinationListTitle(String destinationListTitle) {
        this.destinationListTitle = destinationListTitle;
    }

    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DestinationImage> getImages() {
        return this.images;
    }

    public void setImages(List<DestinationImage> images) {
        this.images = images;
    }

    /**
     * Unlike the other text fields, no length limit is declared for the description.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getRegionId() {
        return this.regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    /**
     * Starts at 1 and adds each field's hash, with null counting as 0; the sum wraps on overflow.
     * With every field null the hash is 1. A title of "A" adds its String hash of 65 to give 66.
     * An empty destinations list adds the List hash of 1 on its own.
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode += ((getDestinations() == null)? 0 :getDestinations().hashCode());
        hashCode += ((getDestinationListTitle() == null)? 0 :getDestinationListTitle().hashCode());
        hashCode += ((getTitle() == null)? 0 :getTitle().hashCode());
        hashCode += ((getImages() == null)? 0 :getImages().hashCode());
        hashCode += ((getDescription() == null)? 0 :getDescription().hashCode());
        hashCode += ((getSubtitle() == null)? 0 :getSubtitle().hashCode());
        hashCode += ((getRegionId() != null)?getRegionId().hashCode():0);
        return hashCode;
    }

    /**
     * Identity gives true. Another Region is equal only when compareTo ties on all seven fields. A
     * null or an object of another type fails instanceof and gives false.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj != this) {
            if (obj instanceof Region) {
                equal = (0 == compareTo(((Region) obj)));
            } else {
                equal = false;
            }
        }
        return equal;
    }

    /**
     * Fields are compared in the order destinations, destinationListTitle, title, images,
     * description, subtitle, regionId, returning at the first difference. A null field sorts
     * before a non-null one, and a null argument gives -1. A field's zero result falls through to
     * the next field rather than returning.
     */
    @SuppressWarnings("unchecked")
    public int compareTo(Region other) {
        int result;
        if (other == null) {
            result = -1;
        } else {
            if (other == this) {
                result = 0;
            } else {
                Region that = other;
                List<DestinationSummary> lhsValue = this.getDestinations();
                List<DestinationSummary> rhsValue = that.getDestinations();
                // The same-reference check lets a shared list, or two nulls, tie without comparing
                // contents. Only after it is null ranked before non-null.
                if (lhsValue!= rhsValue) {
                    if (lhsValue == null) {
                        return -1;
                    }
                    if (rhsValue == null) {
                        return 1;
                    }
                    // A list implementation that is itself Comparable decides by its own
                    // compareTo. Otherwise List.equals compares the lists element by element, and
                    // only unequal lists go on to be ranked by hash.
                    if (lhsValue instanceof Comparable) {
                        result = ((Comparable) lhsValue).compareTo(rhsValue);
                        if (result!= 0) {
                            return result;
                        }
                    } else {
                        // Two unequal lists with the same hash count as a tie here, leaving the
                        // decision to the title fields that follow.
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
                // The string fields from here on repeat one pattern. A same reference or two nulls
                // tie, a null sorts first, and otherwise String order decides, so "Asia" precedes
                // "Europe".
                String lhsValue1 = this.getDestinationListTitle();
                String rhsValue1 = that.getDestinationListTitle();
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
                String lhsValue2 = this.getTitle();
                String rhsValue2 = that.getTitle();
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
                // The image list is compared like destinations: through Comparable if the list
                // supports it, otherwise through equals and then hash order.
                List<DestinationImage> lhsValue3 = this.getImages();
                List<DestinationImage> rhsValue3 = that.getImages();
                if (lhsValue3!= rhsValue3) {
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
                String lhsValue4 = this.getDescription();
                String rhsValue4 = that.getDescription();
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
                String lhsValue5 = this.getSubtitle();
                String rhsValue5 = that.getSubtitle();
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
                // The id field is last in line, so it decides only between regions that already
                // tie on every display field.
                String lhsValue6 = this.getRegionId();
                String rhsValue6 = that.getRegionId();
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
                // This is reached only when all seven fields tied, which is the single case in
                // which equals reports true for two distinct regions.
                result = 0;
            }
        }
        return result;
    }

}
