/*
 * Holds the data for one property listing: identifiers, title and display name, location, images,
 * rating and rating count, free text, merchant, amenity and price details, links and a
 * multiple-prices flag. Annotations on the class and getters declare its XML name, namespace and
 * field constraints. Every field is a plain mutable value with a getter and setter pair, and the
 * setters only assign. Equality is defined through compareTo, which walks the fields in a fixed
 * order and stops at the first difference, while hashCode sums per-field hashes. Both read through
 * the getters, so overriding a getter changes both results.
 */
package com.amazon.ember.mobile.model.travel.property;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.MapKeyConstraint;
import com.amazon.coral.annotation.MapValueConstraint;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.NestedConstraints;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.deal.AmenityInfo;
import com.amazon.ember.mobile.model.deal.Merchant;

import java.util.List;
import java.util.Map;

/**
 * Implementing Comparable lets instances be sorted and lets equals reuse the ordering. With no
 * constructor declared, a new instance has null references, zero numbers and a false flag until
 * the setters fill it.
 */
@Shape
@Wrapper
@XmlName("Property")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.travel.property/")
public class Property implements Comparable<Property> {

    private String asin;
    private String propertyTitle;
    private PropertyLocation propertyLocation;
    private List<PropertyImage> propertyImages;
    /**
     * Compared with < and > in compareTo and truncated to int in hashCode, so a rating of 4.7 adds
     * 4 to the hash.
     */
    private double rating;
    /**
     * Cast to int in hashCode, so only its low 32 bits reach the hash.
     */
    private long numRatings;
    private String thingsToDoNearby;
    private String description;
    private String finePrint;
    private Merchant merchant;
    private String propertyDisplayName;
    private AmenityInfo amenityInfo;
    private String url;
    /**
     * The getter's constraints declare the keys as ANDROID or IOS and the values as
     * scheme-prefixed URLs. The setter stores the caller's map reference, so later changes to that
     * map show through here.
     */
    private Map<String, String> sharingUrls;
    private String distanceMessage;
    private PriceSummary cheapestRoomPrice;
    private String additionalPurchaseInfo;
    private String checkoutPipelineWebviewUrl;
    /**
     * Primitive, so it defaults to false. In compareTo false sorts before true, and in hashCode
     * true adds 1.
     */
    private boolean hasMultipleOptionPrices;

    /**
     * The length bounds are declared as metadata; neither the getter nor the setter checks them.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getAdditionalPurchaseInfo() {
        return additionalPurchaseInfo;
    }

    public void setAdditionalPurchaseInfo(String additionalPurchaseInfo) {
        this.additionalPurchaseInfo = additionalPurchaseInfo;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getDistanceMessage() {
        return distanceMessage;
    }

    public void setDistanceMessage(String distanceMessage) {
        this.distanceMessage = distanceMessage;
    }

    @MapKeyConstraint(@NestedConstraints(enumValues = @EnumValues({"ANDROID", "IOS"})))
    @MapValueConstraint(@NestedConstraints(pattern=@Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")))
    public Map<String, String> getSharingUrls() {
        return sharingUrls;
    }

    public void setSharingUrls(Map<String, String> sharingUrls) {
        this.sharingUrls = sharingUrls;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AmenityInfo getAmenityInfo() {
        return amenityInfo;
    }

    public void setAmenityInfo(AmenityInfo amenityInfo) {
        this.amenityInfo = amenityInfo;
    }

    public PriceSummary getCheapestRoomPrice() {
        return cheapestRoomPrice;
    }

    public void setCheapestRoomPrice(PriceSummary cheapestRoomPrice) {
        this.cheapestRoomPrice = cheapestRoomPrice;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getFinePrint() {
        return finePrint;
    }

    public void setFinePrint(String finePrint) {
        this.finePrint = finePrint;
    }

    @Documentation("A long value representing number without decimals")
    public long getNumRatings() {
        return numRatings;
    }

    public void setNumRatings(long numRatings) {
        this.numRatings = numRatings;
    }

    /**
     * The same scheme pattern as the sharing URLs; "mailto:a" matches because only a scheme and a
     * colon are required.
     */
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
            +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
            +
            "        is actually a URL, simply that it looks like one.")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The pattern needs exactly ten upper-case letters or digits: "ABC1234567" matches, while
     * "abc1234567" and "ABC123" do not.
     */
    @Pattern("^[A-Z0-9]{10}$")
    @Documentation("Amazon Standard Item Number\n\n" +
            "        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    @MaxLength(1024)
    @MinLength(0)
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n" +
            "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    public String getPropertyTitle() {
        return propertyTitle;
    }

    public void setPropertyTitle(String propertyTitle) {
        this.propertyTitle = propertyTitle;
    }

    public PropertyLocation getPropertyLocation() {
        return propertyLocation;
    }

    public void setPropertyLocation(PropertyLocation propertyLocation) {
        this.propertyLocation = propertyLocation;
    }

    public List<PropertyImage> getPropertyImages() {
        return propertyImages;
    }

    public void setPropertyImages(List<PropertyImage> propertyImages) {
        this.propertyImages = propertyImages;
    }

    /**
     * Stored as a double, so fractional ratings such as 4.5 keep their decimals here even though
     * hashCode truncates them.
     */
    @Documentation("A \"double\" value representing number with decimals. e.g) latitude/longitude")
    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getThingsToDoNearby() {
        return thingsToDoNearby;
    }

    public void setThingsToDoNearby(String thingsToDoNearby) {
        this.thingsToDoNearby = thingsToDoNearby;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    @MaxLength(1024)
    @MinLength(0)
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n" +
            "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    public String getPropertyDisplayName() {
        return propertyDisplayName;
    }

    public void setPropertyDisplayName(String propertyDisplayName) {
        this.propertyDisplayName = propertyDisplayName;
    }

    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
            +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
            +
            "        is actually a URL, simply that it looks like one.")
    public String getCheckoutPipelineWebviewUrl() {
        return checkoutPipelineWebviewUrl;
    }

    public void setCheckoutPipelineWebviewUrl(String checkoutPipelineWebviewUrl) {
        this.checkoutPipelineWebviewUrl = checkoutPipelineWebviewUrl;
    }

    /**
     * The getter keeps the is-prefix plus field name form "isHasMultipleOptionPrices", which the
     * hashCode and compareTo code call directly.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isHasMultipleOptionPrices() {
        return hasMultipleOptionPrices;
    }

    public void setHasMultipleOptionPrices(boolean hasMultipleOptionPrices) {
        this.hasMultipleOptionPrices = hasMultipleOptionPrices;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each field's share with no multiplier, so the result does not
        // depend on field order. With every reference null, both numbers zero and the flag false,
        // the result is 1. Sums that pass the int range wrap around silently.
        int hashCode = 1;
        hashCode = hashCode + (getAdditionalPurchaseInfo() == null ? 0 : getAdditionalPurchaseInfo().hashCode());
        hashCode = hashCode + (getDistanceMessage() == null ? 0 : getDistanceMessage().hashCode());
        hashCode = hashCode + (getSharingUrls() == null ? 0 : getSharingUrls().hashCode());
        hashCode = hashCode + (getDescription() == null ? 0 : getDescription().hashCode());
        hashCode = hashCode + (getAmenityInfo() == null ? 0 : getAmenityInfo().hashCode());
        hashCode = hashCode + (getCheapestRoomPrice() == null ? 0 : getCheapestRoomPrice().hashCode());
        hashCode = hashCode + (getFinePrint() == null ? 0 : getFinePrint().hashCode());
        // The long is narrowed by keeping its low 32 bits: 5,000,000,000 becomes 705,032,704
        // (5,000,000,000 minus 4,294,967,296).
        hashCode = hashCode + (int)(getNumRatings());
        hashCode = hashCode + (getUrl() == null ? 0 : getUrl().hashCode());
        hashCode = hashCode + (getAsin() == null ? 0 : getAsin().hashCode());
        hashCode = hashCode + (getPropertyTitle() == null ? 0 : getPropertyTitle().hashCode());
        hashCode = hashCode + (getPropertyLocation() == null ? 0 : getPropertyLocation().hashCode());
        hashCode = hashCode + (getPropertyImages() == null ? 0 : getPropertyImages().hashCode());
        // The double is truncated toward zero, so 4.7 and 4.2 both add 4 and -0.5 adds 0. Ratings
        // that differ only in their fraction share this part of the hash.
        hashCode = hashCode + (int)(getRating());
        hashCode = hashCode + (getThingsToDoNearby() == null ? 0 : getThingsToDoNearby().hashCode());
        hashCode = hashCode + (getMerchant() == null ? 0 : getMerchant().hashCode());
        hashCode = hashCode + (getPropertyDisplayName() == null ? 0 : getPropertyDisplayName().hashCode());
        hashCode = hashCode + (getCheckoutPipelineWebviewUrl() == null ? 0 : getCheckoutPipelineWebviewUrl().hashCode());
        // Adds 1 only when the flag is true, matching the false-before-true order in compareTo.
        hashCode = hashCode + (isHasMultipleOptionPrices() ? 1 : 0);
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal exactly when compareTo walks every field without finding a
        // difference. A null or non-Property argument fails the instanceof test and gives false.
        return (o == this || (o instanceof Property && compareTo((Property)o) == 0));
    }

    @Override
    public int compareTo(Property o) {
        // A null argument returns -1 instead of throwing, which places this instance before null.
        if (o == null) {
            return -1;
        }
        // The identity shortcut skips the field walk when an instance is compared with itself.
        if (o == this) {
            return 0;
        }
        Property t = (Property)o;
        // c changes only when a field's own compareTo returns nonzero, and then the method returns
        // at once. Reaching the end therefore means c is still 0.
        int c = 0;

        // Fields are compared in this fixed order, and the first one that differs decides the
        // result. Reordering the blocks changes the sort order but not which instances are equal.
        String o0 = getAdditionalPurchaseInfo();
        String o1 = t.getAdditionalPurchaseInfo();
        // The reference check skips a field when both sides hold the same object or both are null.
        // Otherwise a null on this side sorts first (-1), and a null only on the other side sorts
        // last (1).
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            // String is Comparable, so every String field takes this branch and uses
            // character-code order: "Beach" sorts before "beach" because 'B' (66) is below 'b'
            // (98). For strings the hash-code branch below is never reached.
            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        o0 = getDistanceMessage();
        o1 = t.getDistanceMessage();
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        // The map goes through compareTo only if its runtime class is Comparable. Otherwise
        // unequal maps are ordered by hashCode, and two unequal maps with matching hash codes
        // leave this step undecided, so the next field is compared.
        Map<String, String> o01 = getSharingUrls();
        Map<String, String> o11 = t.getSharingUrls();
        if (o01 != o11) {
            if (o01 == null) {
                return -1;
            }
            if (o11 == null) {
                return 1;
            }

            if (o01 instanceof Comparable) {
                c = ((Comparable)o01).compareTo(o11);
                if (c != 0) {
                    return c;
                }
            } else if (!o01.equals(o11)) {
                int h0 = o01.hashCode();
                int h1 = o11.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        o0 = getDescription();
        o1 = t.getDescription();
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        // For AmenityInfo, PriceSummary, PropertyLocation and Merchant, the branch taken depends
        // on whether the runtime object implements Comparable; the code handles both cases the
        // same way as the map above.
        AmenityInfo x0 = getAmenityInfo();
        AmenityInfo x1 = t.getAmenityInfo();
        if (x0 != x1) {
            if (x0 == null) {
                return -1;
            }
            if (x1 == null) {
                return 1;
            }

            if (x0 instanceof Comparable) {
                c = ((Comparable)x0).compareTo(x1);
                if (c != 0) {
                    return c;
                }
            } else if (!x0.equals(x1)) {
                int h0 = x0.hashCode();
                int h1 = x1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        // A null price on this side orders this property first, the same as for every other
        // reference field.
        PriceSummary x2 = getCheapestRoomPrice();
        PriceSummary x3 = t.getCheapestRoomPrice();
        if (x2 != x3) {
            if (x2 == null) {
                return -1;
            }
            if (x3 == null) {
                return 1;
            }

            if (x2 instanceof Comparable) {
                c = ((Comparable)x2).compareTo(x3);
                if (c != 0) {
                    return c;
                }
            } else if (!x2.equals(x3)) {
                int h0 = x2.hashCode();
                int h1 = x3.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        o0 = getFinePrint();
        o1 = t.getFinePrint();
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        // Comparing with < and > gives -1 or 1 directly; subtracting the two longs could overflow,
        // as Long.MIN_VALUE minus 1 does.
        if (getNumRatings() < t.getNumRatings()) {
            return -1;
        } else if (getNumRatings() > t.getNumRatings()) {
            return 1;
        }

        o0 = getUrl();
        o1 = t.getUrl();
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        o0 = getAsin();
        o1 = t.getAsin();
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        o0 = getPropertyTitle();
        o1 = t.getPropertyTitle();
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        // Location comes after the title, so it only decides the order between properties whose
        // earlier fields all tie.
        PropertyLocation x6 = getPropertyLocation();
        PropertyLocation x7 = t.getPropertyLocation();
        if (x6 != x7) {
            if (x6 == null) {
                return -1;
            }
            if (x7 == null) {
                return 1;
            }

            if (x6 instanceof Comparable) {
                c = ((Comparable)x6).compareTo(x7);
                if (c != 0) {
                    return c;
                }
            } else if (!x6.equals(x7)) {
                int h0 = x6.hashCode();
                int h1 = x7.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        // Unless the list class is Comparable, two lists holding equal PropertyImage elements in
        // the same order are equal under List.equals, which compares the elements with
        // PropertyImage.equals.
        List<PropertyImage> o02 = getPropertyImages();
        List<PropertyImage> o12 = t.getPropertyImages();
        if (o02 != o12) {
            if (o02 == null) {
                return -1;
            }
            if (o12 == null) {
                return 1;
            }

            if (o02 instanceof Comparable) {
                c = ((Comparable)o02).compareTo(o12);
                if (c != 0) {
                    return c;
                }
            } else if (!o02.equals(o12)) {
                int h0 = o02.hashCode();
                int h1 = o12.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        // Because neither < nor > holds for 0.0 and -0.0, they compare as equal and the walk moves
        // on.
        if (getRating() < t.getRating()) {
            return -1;
        } else if (getRating() > t.getRating()) {
            return 1;
        }

        o0 = getThingsToDoNearby();
        o1 = t.getThingsToDoNearby();
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        // The merchant is compared after the free-text fields, so two listings differing only by
        // merchant are still told apart here.
        Merchant x4 = getMerchant();
        Merchant x5 = t.getMerchant();
        if (x4 != x5) {
            if (x4 == null) {
                return -1;
            }
            if (x5 == null) {
                return 1;
            }

            if (x4 instanceof Comparable) {
                c = ((Comparable)x4).compareTo(x5);
                if (c != 0) {
                    return c;
                }
            } else if (!x4.equals(x5)) {
                int h0 = x4.hashCode();
                int h1 = x5.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        o0 = getPropertyDisplayName();
        o1 = t.getPropertyDisplayName();
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        o0 = getCheckoutPipelineWebviewUrl();
        o1 = t.getCheckoutPipelineWebviewUrl();
        if (o0 != o1) {
            if (o0 == null) {
                return -1;
            }
            if (o1 == null) {
                return 1;
            }

            if (o0 instanceof Comparable) {
                c = ((Comparable)o0).compareTo(o1);
                if (c != 0) {
                    return c;
                }
            } else if (!o0.equals(o1)) {
                int h0 = o0.hashCode();
                int h1 = o1.hashCode();
                if (h0 < h1) {
                    return -1;
                }
                if (h0 > h1) {
                    return 1;
                }
            }
        }

        // false sorts before true. Equal flags fall through to the final return.
        if (!isHasMultipleOptionPrices() && t.isHasMultipleOptionPrices()) {
            return -1;
        } else if (isHasMultipleOptionPrices() && !t.isHasMultipleOptionPrices()) {
            return 1;
        }

        // Always 0 at this point, since every earlier nonzero result has already returned.
        return c;
    }
}
