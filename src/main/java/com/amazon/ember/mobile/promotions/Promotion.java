/*
 * Holds one promotion's descriptive fields: identifier, type, title, two base64 thumbnails, start
 * and end date strings, a deals URL, its deals and its category IDs. Several getters carry shape
 * constraints and documentation that describe valid values, while the setters store whatever they
 * are given without checking. compareTo defines a field-by-field order that equals relies on, and
 * hashCode sums the field hashes. Both read the lists as stored, so a caller that later changes a
 * list it passed in also changes this object's hash and order.
 */
package com.amazon.ember.mobile.promotions;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.ListMemberConstraint;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.NestedConstraints;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Shape @Wrapper @XmlName("Promotion")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.promotions/")
public class Promotion implements Comparable<Promotion> {

    /**
     * Every field holds a reference exactly as set; none has a default, so each starts null until
     * its setter runs.
     */
    private String identifier;
    private String type;
    private String title;
    private String thumbnailHighRes;
    private String thumbnailLowRes;
    private String startDate;
    private String endDate;
    private String promotionDealsUrl;
    private List<PromotionDeal> promotionDeals;
    private List<Long> categories;

    /**
     * Limits the high-res thumbnail to at most 21847 characters drawn only from letters, digits,
     * '+' and '/'; a minimum of 0 allows an empty string.
     */
    @MaxLength( 21847 )
    @MinLength( 0 )
    @Pattern("[A-Za-z0-9+/]*")
    @Documentation("Base64 encoded text with max length of 16KB." )
    public String getThumbnailHighRes() {
        return thumbnailHighRes;
    }

    public void setThumbnailHighRes( String thumbnailHighRes ) {
        this.thumbnailHighRes = thumbnailHighRes;
    }

    /**
     * The pattern checks only the shape: four digits, a dash, two digits, a dash and two digits,
     * not whether the month or day exists. Because matching values are fixed-width digits, their
     * String order in compareTo agrees with calendar order.
     */
    @Pattern("^\\d{4}-\\d{2}-\\d{2}$")
    @Documentation(value = "Calendar date represented as an ISO8601 string in dash-delimited format.\n\n" +
            "        For example, 2012-03-19." )
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate( String startDate ) {
        this.startDate = startDate;
    }

    /**
     * Accepts a letter followed by letters, digits or characters in the range '+' through '.',
     * then a colon and anything after it; for example abc:rest matches and 1abc:rest does not.
     */
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation(value = "A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one." )
    public String getPromotionDealsUrl() {
        return promotionDealsUrl;
    }

    public void setPromotionDealsUrl( String promotionDealsUrl ) {
        this.promotionDealsUrl = promotionDealsUrl;
    }

    /**
     * Returns the stored list itself, so a caller can change this promotion's deals through it.
     */
    public List<PromotionDeal> getPromotionDeals() {
        return promotionDeals;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in
     * hashCode, equals and compareTo.
     */
    public void setPromotionDeals( List<PromotionDeal> promotionDeals ) {
        this.promotionDeals = promotionDeals;
    }

    /**
     * The low-res thumbnail has the same length and character limits as the high-res one, and
     * compareTo checks it only after the deals list.
     */
    @MaxLength( 21847 )
    @MinLength( 0 )
    @Pattern("[A-Za-z0-9+/]*")
    @Documentation("Base64 encoded text with max length of 16KB." )
    public String getThumbnailLowRes() {
        return thumbnailLowRes;
    }

    public void setThumbnailLowRes( String thumbnailLowRes ) {
        this.thumbnailLowRes = thumbnailLowRes;
    }

    /**
     * A title between 4 and 20 characters satisfies these bounds; a 3-character title breaks the
     * minimum.
     */
    @MinLength( 4 )
    @MaxLength( 20 )
    @Documentation("A title for the promotion" )
    public String getTitle() {
        return title;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    /**
     * Only documentation is attached here, so any string, including null, is stored and compared
     * as is.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getType() {
        return type;
    }

    public void setType( String type ) {
        this.type = type;
    }

    /**
     * Each element is a Long ID; the member constraint annotation is given no arguments.
     */
    @Documentation("A list of category (browse node) IDs.")
    @ListMemberConstraint(@NestedConstraints)
    public List<Long> getCategories() {
        return categories;
    }

    /**
     * Like the deals list, the given list is kept by reference.
     */
    public void setCategories( List<Long> categories ) {
        this.categories = categories;
    }

    /**
     * End dates share the start date's pattern but are compared late, after categories, so they
     * decide the order only when all earlier fields match.
     */
    @Pattern("^\\d{4}-\\d{2}-\\d{2}$")
    @Documentation(value = "Calendar date represented as an ISO8601 string in dash-delimited format.\n\n" +
            "        For example, 2012-03-19." )
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate( String endDate ) {
        this.endDate = endDate;
    }

    /**
     * No length or pattern constraint is attached, so an empty or null identifier is stored as
     * given.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier( String identifier ) {
        this.identifier = identifier;
    }

    @Override
    public int hashCode() {
        // Sums the hash of every field starting from 1, with null fields adding 0 and int overflow
        // wrapping. Addition ignores order, so two promotions that swap the same values between
        // string fields, such as title and type, hash alike. An object with every field null
        // hashes to 1.
        int hashCode = 1;
        hashCode += getThumbnailHighRes() == null ? 0 : getThumbnailHighRes().hashCode();
        hashCode += getStartDate() == null ? 0 : getStartDate().hashCode();
        hashCode += getPromotionDealsUrl() == null ? 0 : getPromotionDealsUrl().hashCode();
        hashCode += getPromotionDeals() == null ? 0 : getPromotionDeals().hashCode();
        hashCode += getThumbnailLowRes() == null ? 0 : getThumbnailLowRes().hashCode();
        hashCode += getTitle() == null ? 0 : getTitle().hashCode();
        hashCode += getType() == null ? 0 : getType().hashCode();
        hashCode += getCategories() == null ? 0 : getCategories().hashCode();
        hashCode += getEndDate() == null ? 0 : getEndDate().hashCode();
        hashCode += getIdentifier() == null ? 0 : getIdentifier().hashCode();
        return hashCode;
    }

    @Override
    public boolean equals( Object other ) {
        boolean result;
        if ( other == this ) {
            result = true;
        } else if ( other instanceof Promotion == false ) {
            result = false;
        } else {
            // equals is compareTo returning 0, so it inherits the field order and the list
            // handling below.
            result = compareTo((Promotion) other) == 0;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compareTo( Promotion other ) {
        int cmp;
        // A null argument sorts after this object with -1, and the same instance returns 0 at once
        // without reading fields.
        if ( other == null) {
            cmp = -1;
        } else if ( other == this) {
            cmp = 0;
        } else {
            Promotion castOther = (Promotion) other;
            // Fields are compared in a fixed order: high-res thumbnail, start date, deals URL,
            // deals, low-res thumbnail, title, type, categories, end date, identifier; the first
            // field that differs decides. Example: high-res thumbnails AB and AC give String
            // compareTo of 'B' - 'C' = -1, returned before the start dates are seen.
            String thisValue = getThumbnailHighRes();
            String otherValue = castOther.getThumbnailHighRes();
            // For each field, the same reference or both null moves on; a null on this side alone
            // gives -1 and on the other side alone gives 1, so null values sort first.
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable<String> comparable = (Comparable<String>) thisValue;
                    cmp = comparable.compareTo(otherValue);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisValue.equals(otherValue) ) {
                    int h1 = thisValue.hashCode();
                    int h2 = otherValue.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            thisValue = getStartDate();
            otherValue = castOther.getStartDate();
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable<String> comparable = (Comparable<String>) thisValue;
                    cmp = comparable.compareTo(otherValue);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisValue.equals(otherValue) ) {
                    int h1 = thisValue.hashCode();
                    int h2 = otherValue.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            // The deals URL is compared as plain text, so letter case orders by character code:
            // 'B' (66) sorts before 'a' (97).
            thisValue = getPromotionDealsUrl();
            otherValue = castOther.getPromotionDealsUrl();
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable<String> comparable = (Comparable<String>) thisValue;
                    cmp = comparable.compareTo(otherValue);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisValue.equals(otherValue) ) {
                    int h1 = thisValue.hashCode();
                    int h2 = otherValue.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            // Lists are compared by their own compareTo only when the list class implements
            // Comparable; otherwise unequal lists are ordered by hashCode, and unequal lists with
            // equal hash codes go on to the next field.
            List<PromotionDeal> thisDeals = getPromotionDeals();
            List<PromotionDeal> otherDeals = castOther.getPromotionDeals();
            if ( thisDeals != otherDeals) {
                if ( thisDeals == null) {
                    return -1;
                } else if ( otherDeals == null) {
                    return 1;
                } else if (thisDeals instanceof Comparable) {
                    // The raw Comparable cast drops the element type, which is what the unchecked
                    // suppression on this method covers.
                    Comparable comparable = (Comparable) thisDeals;
                    cmp = comparable.compareTo(otherDeals);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisDeals.equals(otherDeals) ) {
                    int h1 = thisDeals.hashCode();
                    int h2 = otherDeals.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            thisValue = getThumbnailLowRes();
            otherValue = castOther.getThumbnailLowRes();
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable<String> comparable = (Comparable<String>) thisValue;
                    cmp = comparable.compareTo(otherValue);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisValue.equals(otherValue) ) {
                    int h1 = thisValue.hashCode();
                    int h2 = otherValue.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            thisValue = getTitle();
            otherValue = castOther.getTitle();
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable<String> comparable = (Comparable<String>) thisValue;
                    cmp = comparable.compareTo(otherValue);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisValue.equals(otherValue) ) {
                    int h1 = thisValue.hashCode();
                    int h2 = otherValue.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            // Type is compared before categories, so two promotions of different types are ordered
            // by type text whatever their categories.
            thisValue = getType();
            otherValue = castOther.getType();
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable<String> comparable = (Comparable<String>) thisValue;
                    cmp = comparable.compareTo(otherValue);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisValue.equals(otherValue) ) {
                    int h1 = thisValue.hashCode();
                    int h2 = otherValue.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            // Category IDs follow the same list rule; two lists holding equal Longs in the same
            // order are equal by List.equals and move on.
            List<Long> thisCategories = getCategories();
            List<Long> otherCategories = castOther.getCategories();
            if ( thisCategories != otherCategories) {
                if ( thisCategories == null) {
                    return -1;
                } else if ( otherCategories == null) {
                    return 1;
                } else if (thisCategories instanceof Comparable) {
                    Comparable comparable = (Comparable) thisCategories;
                    cmp = comparable.compareTo(otherCategories);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisCategories.equals(otherCategories) ) {
                    int h1 = thisCategories.hashCode();
                    int h2 = otherCategories.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            thisValue = getEndDate();
            otherValue = castOther.getEndDate();
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable<String> comparable = (Comparable<String>) thisValue;
                    cmp = comparable.compareTo(otherValue);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisValue.equals(otherValue) ) {
                    int h1 = thisValue.hashCode();
                    int h2 = otherValue.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            // The identifier is compared last, so two promotions with the same identifier but
            // different other fields still compare unequal.
            thisValue = getIdentifier();
            otherValue = castOther.getIdentifier();
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable<String> comparable = (Comparable<String>) thisValue;
                    cmp = comparable.compareTo(otherValue);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisValue.equals(otherValue) ) {
                    int h1 = thisValue.hashCode();
                    int h2 = otherValue.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            // Reaching here means every field matched by identity, comparison or the list rule, so
            // the result is 0 and equals returns true.
            cmp = 0;
        }
        return cmp;
    }

}
