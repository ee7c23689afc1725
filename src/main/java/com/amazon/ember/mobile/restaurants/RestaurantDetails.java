/*
 * Holds the details of one restaurant as a mutable bean of twenty-eight properties, each with a
 * plain getter and setter, whose Coral annotations give the XML naming and the value constraints
 * of the shape. The setters store exactly what they receive, so nothing in this class applies the
 * patterns, enum values or length limits that the annotations declare. Equality and ordering
 * follow one path: equals defers to compareTo, which reads the properties in declaration order and
 * stops at the first one that differs. hashCode adds one term per property over the same
 * properties in the same order, and a null contributes zero.
 */
package com.amazon.ember.mobile.restaurants;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.embershared.Currency;

import java.util.List;

/**
 * The class orders its instances by all twenty-eight properties through compareTo below, and
 * equals and hashCode are built over the same list of properties.
 */
@Documentation("Details of a restaurant returned with getRestaurantDetails call.")
@Shape
@Wrapper
@XmlName("RestaurantDetails")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants/")
public class RestaurantDetails implements Comparable<RestaurantDetails>
{
    /**
     * Until a setter runs, each field keeps the Java default: null for references, false for
     * booleans, 0 or 0.0 for numbers. These defaults take part in compareTo and hashCode like any
     * other value.
     */
    private Currency deliveryOrderMinimum;
    private boolean delivery;
    /**
     * Stored as a double and compared numerically, right after the delivery flag.
     */
    private double rating;
    private boolean takeout;
    private String addItemToCartUrl;
    private Address address;
    private double distanceFromInputLocation;
    private String website;
    private Currency deliveryFee;
    private String fullDescription;
    private String phoneNumber;
    private String createReviewUrl;
    private String priceTier;
    private String asin;
    private String briefDescription;
    /**
     * A long count; hashCode narrows it to int, so only its low 32 bits affect the hash.
     */
    private long numRatings;
    private String name;
    private boolean deliversToCoordinate;
    private String cuisine;
    private String reviewsUrl;
    private String createReviewPageCustomizationJavascript;
    private GeoCoordinate geoCoordinate;
    /**
     * Milliseconds held in a long. For example, 45 minutes is 2700000; hashCode keeps only the low
     * 32 bits of this value.
     */
    private long deliveryDurationInMillis;
    /**
     * The list reference passed to the setter is kept as is, so later edits the caller makes to
     * that list show up in this object's comparisons and hash.
     */
    private List<ImageDetails> galleryImages;
    private int preparationTime;
    private OrderingHours orderingHours;
    private List<ImageDetails> heroImages;
    private String reviewsPageCustomizationJavascript;

    /**
     * Sets no fields, so a fresh instance holds only defaults until its setters are called.
     */
    public RestaurantDetails()
    {

    }

    /**
     * Returns the stored reference itself. compareTo puts this property first, so it is the
     * primary sort key.
     */
    public Currency getDeliveryOrderMinimum()
    {
        return deliveryOrderMinimum;
    }

    public void setDeliveryOrderMinimum(final Currency deliveryOrderMinimum)
    {
        this.deliveryOrderMinimum = deliveryOrderMinimum;
    }

    /**
     * Because compareTo checks delivery before rating, two restaurants that differ in both are
     * ordered by delivery alone.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isDelivery()
    {
        return delivery;
    }

    public void setDelivery(final boolean delivery)
    {
        this.delivery = delivery;
    }

    /**
     * Any double is accepted here, including negative values, because the setter does no range
     * check.
     */
    @Documentation("A \"double\" value representing number with decimals. e.g) latitude/longitude")
    public double getRating()
    {
        return rating;
    }

    public void setRating(final double rating)
    {
        this.rating = rating;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isTakeout()
    {
        return takeout;
    }

    public void setTakeout(final boolean takeout)
    {
        this.takeout = takeout;
    }

    /**
     * Returns the same list object that was set, not a copy, so changing it through this getter
     * also changes what compareTo and hashCode see.
     */
    public List<ImageDetails> getHeroImages()
    {
        return heroImages;
    }

    /**
     * A null list is allowed. In compareTo it sorts before any non-null list, and in hashCode it
     * adds 0.
     */
    public void setHeroImages(final List<ImageDetails> heroImages)
    {
        this.heroImages = heroImages;
    }

    /**
     * Script text is kept as an ordinary string. This class only stores it and compares it as
     * text, case-sensitively.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getReviewsPageCustomizationJavascript()
    {
        return reviewsPageCustomizationJavascript;
    }

    public void setReviewsPageCustomizationJavascript(final String reviewsPageCustomizationJavascript)
    {
        this.reviewsPageCustomizationJavascript = reviewsPageCustomizationJavascript;
    }

    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getAddItemToCartUrl()
    {
        return addItemToCartUrl;
    }

    /**
     * The setter stores the value without matching it against the pattern, so a non-matching
     * string is kept unchanged.
     */
    public void setAddItemToCartUrl(final String addItemToCartUrl)
    {
        this.addItemToCartUrl = addItemToCartUrl;
    }

    public Address getAddress()
    {
        return address;
    }

    public void setAddress(final Address address)
    {
        this.address = address;
    }

    /**
     * This value is set separately from geoCoordinate; nothing in this class derives one from the
     * other.
     */
    @Documentation("A \"double\" value representing number with decimals. e.g) latitude/longitude")
    public double getDistanceFromInputLocation()
    {
        return distanceFromInputLocation;
    }

    /**
     * @param distanceFromInputLocation the distance between the input location and the restaurant.
     */
    public void setDistanceFromInputLocation(final double distanceFromInputLocation)
    {
        this.distanceFromInputLocation = distanceFromInputLocation;
    }

    /**
     * Same scheme-then-colon pattern as the cart URL, so "mailto:x" also matches; only the leading
     * letter and the colon are required.
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getWebsite()
    {
        return website;
    }

    public void setWebsite(final String website)
    {
        this.website = website;
    }

    public Currency getDeliveryFee()
    {
        return deliveryFee;
    }

    public void setDeliveryFee(final Currency deliveryFee)
    {
        this.deliveryFee = deliveryFee;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getFullDescription()
    {
        return fullDescription;
    }

    public void setFullDescription(final String fullDescription)
    {
        this.fullDescription = fullDescription;
    }

    /**
     * The pattern allows only digits, ')' and '-', repeated any number of times, so the empty
     * string, "12-34" and "(12)" are handled differently: the first two fit the character class
     * and the last does not, because '(' is not listed.
     */
    @Documentation("Phone number")
    @Pattern("^[0-9\\)\\-]*")
    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(final String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Uses the same loose URL pattern as the website and the review URLs.
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getCreateReviewUrl()
    {
        return createReviewUrl;
    }

    public void setCreateReviewUrl(final String createReviewUrl)
    {
        this.createReviewUrl = createReviewUrl;
    }

    /**
     * Only these five strings are declared. In compareTo each is a prefix of the next, so String
     * ordering ranks them by length: "$" against "$$" gives -1.
     */
    @Documentation("A price rating for how expensive a restaurant is expressed in $s.")
    @EnumValues({"$", "$$", "$$$", "$$$$", "$$$$$"})
    public String getPriceTier()
    {
        return priceTier;
    }

    public void setPriceTier(final String priceTier)
    {
        this.priceTier = priceTier;
    }

    /**
     * The value must be exactly ten characters, each A to Z or 0 to 9, so any lowercase letter or
     * an eleventh character fails the pattern.
     */
    @Documentation("Amazon Standard Item Number\n" +
            "\n" +
            "        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getAsin()
    {
        return asin;
    }

    public void setAsin(final String asin)
    {
        this.asin = asin;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getBriefDescription()
    {
        return briefDescription;
    }

    public void setBriefDescription(final String briefDescription)
    {
        this.briefDescription = briefDescription;
    }

    /**
     * The setter accepts any long, including negative values.
     */
    @Documentation("A long value representing number without decimals")
    public long getNumRatings()
    {
        return numRatings;
    }

    public void setNumRatings(final long numRatings)
    {
        this.numRatings = numRatings;
    }

    /**
     * MinLength 0 means the empty string meets the limits; a null name is still stored, and in
     * compareTo it sorts before any non-null name.
     */
    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n" +
            "\n" +
            "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getName()
    {
        return name;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isDeliversToCoordinate()
    {
        return deliversToCoordinate;
    }

    /**
     * @param deliversToCoordinate true when the restaurant delivers to the input coordinate, otherwise false.
     */
    public void setDeliversToCoordinate(final boolean deliversToCoordinate)
    {
        this.deliversToCoordinate = deliversToCoordinate;
    }

    /**
     * Compared case-sensitively in compareTo: "Thai" sorts before "thai" because uppercase letters
     * have smaller UTF-16 code units.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getCuisine()
    {
        return cuisine;
    }

    public void setCuisine(final String cuisine)
    {
        this.cuisine = cuisine;
    }

    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getReviewsUrl()
    {
        return reviewsUrl;
    }

    public void setReviewsUrl(final String reviewsUrl)
    {
        this.reviewsUrl = reviewsUrl;
    }

    /**
     * Returns the stored list itself; the same null handling and list comparison as for the hero
     * images apply.
     */
    public List<ImageDetails> getGalleryImages()
    {
        return galleryImages;
    }

    public void setGalleryImages(final List<ImageDetails> galleryImages)
    {
        this.galleryImages = galleryImages;
    }

    /**
     * The setter accepts any int, including negatives, because it does no range check.
     */
    @Documentation("An integer value representing minutes.")
    public int getPreparationTime()
    {
        return preparationTime;
    }

    public void setPreparationTime(final int preparationTime)
    {
        this.preparationTime = preparationTime;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getCreateReviewPageCustomizationJavascript()
    {
        return createReviewPageCustomizationJavascript;
    }

    public void setCreateReviewPageCustomizationJavascript(final String createReviewPageCustomizationJavascript)
    {
        this.createReviewPageCustomizationJavascript = createReviewPageCustomizationJavascript;
    }

    /**
     * GeoCoordinate is compared only after twenty-four other properties tie. Whether it orders
     * through Comparable or through its hash depends on that type at run time.
     */
    public GeoCoordinate getGeoCoordinate()
    {
        return geoCoordinate;
    }

    public void setGeoCoordinate(final GeoCoordinate geoCoordinate)
    {
        this.geoCoordinate = geoCoordinate;
    }

    /**
     * compareTo reads this value with < and >, so no subtraction overflow can occur even near Long
     * limits.
     */
    @Documentation("A long value representing number without decimals")
    public long getDeliveryDurationInMillis()
    {
        return deliveryDurationInMillis;
    }

    public void setDeliveryDurationInMillis(final long deliveryDurationInMillis)
    {
        this.deliveryDurationInMillis = deliveryDurationInMillis;
    }

    /**
     * The last property compareTo reads, so it decides ordering only when every other property
     * ties.
     */
    @Documentation("Available days and times when food can be ordered.")
    public OrderingHours getOrderingHours()
    {
        return orderingHours;
    }

    public void setOrderingHours(final OrderingHours orderingHours)
    {
        this.orderingHours = orderingHours;
    }

    /**
     * Starts at 1 and adds a term for each property: a reference adds its own hashCode or 0 when
     * null, a boolean adds 1 or 0, and a number adds its value cast to int. Overflowing int sums
     * wrap silently.
     */
    @Override
    public int hashCode()
    {
        int hashCode = 1;
        hashCode += ((getDeliveryOrderMinimum() == null) ? 0 : getDeliveryOrderMinimum().hashCode());
        hashCode += (isDelivery() ? 1 : 0);
        // Casting a double to int truncates toward zero, so ratings 4.2 and 4.9 both add 4, and
        // NaN adds 0.
        hashCode += (int)getRating();
        hashCode += (isTakeout() ? 1 : 0);
        // List.hashCode combines the element hashes in order, so the same ImageDetails in a
        // different order usually gives a different term.
        hashCode += ((getHeroImages() == null) ? 0 : getHeroImages().hashCode());
        hashCode += ((getReviewsPageCustomizationJavascript() == null) ? 0 : getReviewsPageCustomizationJavascript().hashCode());
        hashCode += ((getAddItemToCartUrl() == null) ? 0 : getAddItemToCartUrl().hashCode());
        hashCode += ((getAddress() == null) ? 0 : getAddress().hashCode());
        // The same truncation applies here: 2.7 adds 2, and a distance beyond the int range adds
        // Integer.MAX_VALUE or Integer.MIN_VALUE.
        hashCode += (int)getDistanceFromInputLocation();
        hashCode += ((getWebsite() == null) ? 0 : getWebsite().hashCode());
        hashCode += ((getDeliveryFee() == null) ? 0 : getDeliveryFee().hashCode());
        hashCode += ((getFullDescription() == null) ? 0 : getFullDescription().hashCode());
        hashCode += ((getPhoneNumber() == null) ? 0 : getPhoneNumber().hashCode());
        hashCode += ((getCreateReviewUrl() == null) ? 0 : getCreateReviewUrl().hashCode());
        hashCode += ((getPriceTier() == null) ? 0 : getPriceTier().hashCode());
        hashCode += ((getAsin() == null) ? 0 : getAsin().hashCode());
        hashCode += ((getBriefDescription() == null) ? 0 : getBriefDescription().hashCode());
        // Narrowing a long to int keeps the low 32 bits, so 5000000000 adds 705032704.
        hashCode += (int)getNumRatings();
        hashCode += ((getName() == null) ? 0 : getName().hashCode());
        // Written in the inverted form, but it gives the same mapping as the other booleans: true
        // adds 1 and false adds 0.
        hashCode += (!isDeliversToCoordinate() ? 0 : 1);
        hashCode += ((getCuisine() == null) ? 0 : getCuisine().hashCode());
        hashCode += ((getReviewsUrl() == null) ? 0 : getReviewsUrl().hashCode());
        hashCode += ((getGalleryImages() == null) ? 0 : getGalleryImages().hashCode());
        // Already an int, so it is added unchanged.
        hashCode += getPreparationTime();
        hashCode += ((getCreateReviewPageCustomizationJavascript() == null) ? 0 : getCreateReviewPageCustomizationJavascript().hashCode());
        hashCode += ((getGeoCoordinate() == null) ? 0 : getGeoCoordinate().hashCode());
        // The same low-32-bit narrowing as numRatings, so durations that differ by a multiple of
        // 2^32 milliseconds add the same term.
        hashCode += (int)getDeliveryDurationInMillis();
        hashCode += ((getOrderingHours() == null) ? 0 : getOrderingHours().hashCode());
        return hashCode;
    }

    /**
     * Defines equality as compareTo returning 0, so equals checks the same twenty-eight properties
     * with the same null rules as the ordering.
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (obj == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here and never reaches
        // compareTo's null branch. Instances of subclasses pass this test.
        if (obj instanceof RestaurantDetails == false) {
            return false;
        }
        // The cast is safe after the instanceof check, and compareTo first handles the
        // same-instance case.
        return compareTo((RestaurantDetails) obj) == 0;
    }

    /**
     * Compares the properties in declaration order and returns at the first difference. Its own
     * checks give -1 or 1, while a delegated compareTo may give any sign value (for Strings, a
     * code-unit or length difference). For example, two objects that differ only in delivery,
     * false here and true there, return -1 before rating is read.
     */
    @Override
    public int compareTo(final RestaurantDetails other)
    {
        // Holds the latest delegated comparison. Each block returns it only when it is non-zero
        // and otherwise moves on to the next property.
        int result;

        // A null argument gives -1, so this object orders before null.
        if (other == null) {
            return -1;
        }

        // Same-instance shortcut: the object ties with itself without reading any property.
        if (other == this) {
            return 0;
        }

        final RestaurantDetails that = other;

        {
            // This block pattern is repeated for every object property below. Identical
            // references, including both null, tie. A null on this side returns -1 and a null on
            // the other side returns 1. Otherwise a Comparable value delegates, and anything else
            // falls back to equals and then hash order.
            final Currency thisCurrency = this.getDeliveryOrderMinimum();
            final Currency thatCurrency = (Currency)that.getDeliveryOrderMinimum();

            if (thisCurrency != thatCurrency) {
                if (thisCurrency == null) {
                    return -1;
                }
                if (thatCurrency == null) {
                    return 1;
                }
                // This is a run-time check on the actual Currency object, so either branch may be
                // taken. The cast assumes such a Comparable accepts another Currency.
                if (thisCurrency instanceof Comparable<?>) {
                    final Comparable<Currency> c = (Comparable<Currency>)thisCurrency;
                    result = c.compareTo(thatCurrency);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    // Two unequal non-Comparable values are ordered by their hash codes. If the
                    // hashes match, this property counts as tied and comparison moves on to the
                    // next property.
                    if (!thisCurrency.equals(thatCurrency)) {
                        final int i = thisCurrency.hashCode();
                        final int j = thatCurrency.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        // Booleans order false before true: delivery false here and true there returns -1.
        if (!this.isDelivery() && that.isDelivery()) {
            return -1;
        }
        if (this.isDelivery() && !that.isDelivery()) {
            return 1;
        }
        // Numeric order: a rating of 3.5 against 4.0 returns -1, and equal ratings fall through to
        // the takeout check.
        if (this.getRating() < that.getRating()) {
            return -1;
        }
        if (this.getRating() > that.getRating()) {
            return 1;
        }
        // Takeout follows the same false-before-true rule as delivery.
        if (!this.isTakeout() && that.isTakeout()) {
            return -1;
        }
        if (this.isTakeout() && !that.isTakeout()) {
            return 1;
        }
        {
            // Common List types such as ArrayList do not implement Comparable, so they take the
            // equals-then-hashCode path, where List.equals compares the elements pairwise in
            // order.
            final List<ImageDetails> thisList = this.getHeroImages();
            final List<ImageDetails> thatList = (List<ImageDetails>)that.getHeroImages();

            if (thisList != thatList) {
                if (thisList == null) {
                    return -1;
                }
                if (thatList == null) {
                    return 1;
                }
                if (thisList instanceof Comparable<?>) {
                    final Comparable<List<ImageDetails>> c = (Comparable<List<ImageDetails>>)thisList;
                    result = c.compareTo(thatList);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisList.equals(thatList)) {
                        final int i = thisList.hashCode();
                        final int j = thatList.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // String implements Comparable, so every non-null string takes the String.compareTo
            // branch (lexicographic by UTF-16 code unit), and the fallback branch is never used
            // for strings.
            final String thisString = this.getReviewsPageCustomizationJavascript();
            final String thatString = (String)that.getReviewsPageCustomizationJavascript();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            final String thisString = this.getAddItemToCartUrl();
            final String thatString = (String)that.getAddItemToCartUrl();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // Address uses the same null-first rule; if it is not Comparable, its own equals and
            // hashCode decide the outcome.
            final Address thisAddress = this.getAddress();
            final Address thatAddress = (Address)that.getAddress();

            if (thisAddress != thatAddress) {
                if (thisAddress == null) {
                    return -1;
                }
                if (thatAddress == null) {
                    return 1;
                }
                if (thisAddress instanceof Comparable<?>) {
                    final Comparable<Address> c = (Comparable<Address>)thisAddress;
                    result = c.compareTo(thatAddress);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisAddress.equals(thatAddress)) {
                        final int i = thisAddress.hashCode();
                        final int j = thatAddress.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        // Distance is compared with < and >, after the address and before the website; equal
        // distances fall through.
        if (this.getDistanceFromInputLocation() < that.getDistanceFromInputLocation()) {
            return -1;
        }
        if (this.getDistanceFromInputLocation() > that.getDistanceFromInputLocation()) {
            return 1;
        }
        {
            final String thisString = this.getWebsite();
            final String thatString = (String)that.getWebsite();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // The delivery fee follows the same Currency handling as the order minimum at the top
            // of this method.
            final Currency thisCurrency = this.getDeliveryFee();
            final Currency thatCurrency = (Currency)that.getDeliveryFee();

            if (thisCurrency != thatCurrency) {
                if (thisCurrency == null) {
                    return -1;
                }
                if (thatCurrency == null) {
                    return 1;
                }
                if (thisCurrency instanceof Comparable<?>) {
                    final Comparable<Currency> c = (Comparable<Currency>)thisCurrency;
                    result = c.compareTo(thatCurrency);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisCurrency.equals(thatCurrency)) {
                        final int i = thisCurrency.hashCode();
                        final int j = thatCurrency.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // A full description ties only when both strings are equal or both references are
            // null.
            final String thisString = this.getFullDescription();
            final String thatString = (String)that.getFullDescription();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // Phone numbers compare as text, not as numbers: "9" sorts after "10" because '9' is
            // greater than '1'.
            final String thisString = this.getPhoneNumber();
            final String thatString = (String)that.getPhoneNumber();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            final String thisString = this.getCreateReviewUrl();
            final String thatString = (String)that.getCreateReviewUrl();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // Price tiers order by length: "$$$" against "$" returns 2, the difference in their
            // lengths.
            final String thisString = this.getPriceTier();
            final String thatString = (String)that.getPriceTier();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // ASINs that meet the pattern all have ten characters, so they order by their first
            // differing character.
            final String thisString = this.getAsin();
            final String thatString = (String)that.getAsin();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // The brief description is compared independently of the full description; both must
            // tie before numRatings is read.
            final String thisString = this.getBriefDescription();
            final String thatString = (String)that.getBriefDescription();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        // Compared with < and >, so extreme long values cannot overflow the result.
        if (this.getNumRatings() < that.getNumRatings()) {
            return -1;
        }
        if (this.getNumRatings() > that.getNumRatings()) {
            return 1;
        }
        {
            // Name is read only after eighteen earlier properties tie, so a sort of these objects
            // groups them by order minimum first, not by name.
            final String thisString = this.getName();
            final String thatString = (String)that.getName();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        // Same false-before-true rule: a restaurant that does not deliver to the coordinate sorts
        // ahead of one that does.
        if (!this.isDeliversToCoordinate() && that.isDeliversToCoordinate()) {
            return -1;
        }
        if (this.isDeliversToCoordinate() && !that.isDeliversToCoordinate()) {
            return 1;
        }
        {
            // Cuisine text is compared case-sensitively, with the same null-first rule.
            final String thisString = this.getCuisine();
            final String thatString = (String)that.getCuisine();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // The reviews URL ties only when both strings are equal or both references are null.
            final String thisString = this.getReviewsUrl();
            final String thatString = (String)that.getReviewsUrl();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // Same list handling as the hero images: identical references tie, a null sorts first,
            // and otherwise element-wise equals and then hash order apply.
            final List<ImageDetails> thisList = this.getGalleryImages();
            final List<ImageDetails> thatList = (List<ImageDetails>)that.getGalleryImages();

            if (thisList != thatList) {
                if (thisList == null) {
                    return -1;
                }
                if (thatList == null) {
                    return 1;
                }
                if (thisList instanceof Comparable<?>) {
                    final Comparable<List<ImageDetails>> c = (Comparable<List<ImageDetails>>)thisList;
                    result = c.compareTo(thatList);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisList.equals(thatList)) {
                        final int i = thisList.hashCode();
                        final int j = thatList.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        // preparationTime is an int compared with < and >, so no subtraction overflow can occur.
        if (this.getPreparationTime() < that.getPreparationTime()) {
            return -1;
        }
        if (this.getPreparationTime() > that.getPreparationTime()) {
            return 1;
        }
        {
            // The second script string follows the same String.compareTo rule as the first.
            final String thisString = this.getCreateReviewPageCustomizationJavascript();
            final String thatString = (String)that.getCreateReviewPageCustomizationJavascript();

            if (thisString != thatString) {
                if (thisString == null) {
                    return -1;
                }
                if (thatString == null) {
                    return 1;
                }
                if (thisString instanceof Comparable<?>) {
                    final Comparable<String> c = (Comparable<String>)thisString;
                    result = c.compareTo(thatString);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisString.equals(thatString)) {
                        final int i = thisString.hashCode();
                        final int j = thatString.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            // GeoCoordinate follows the generic rule, so its ordering depends on whether that type
            // implements Comparable.
            final GeoCoordinate thisGeoCoordinate = this.getGeoCoordinate();
            final GeoCoordinate thatGeoCoordinate = (GeoCoordinate)that.getGeoCoordinate();

            if (thisGeoCoordinate != thatGeoCoordinate) {
                if (thisGeoCoordinate == null) {
                    return -1;
                }
                if (thatGeoCoordinate == null) {
                    return 1;
                }
                if (thisGeoCoordinate instanceof Comparable<?>) {
                    final Comparable<GeoCoordinate> c = (Comparable<GeoCoordinate>)thisGeoCoordinate;
                    result = c.compareTo(thatGeoCoordinate);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisGeoCoordinate.equals(thatGeoCoordinate)) {
                        final int i = thisGeoCoordinate.hashCode();
                        final int j = thatGeoCoordinate.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        // Durations compare numerically as longs; the full 64-bit value is used here, unlike in
        // hashCode.
        if (this.getDeliveryDurationInMillis() < that.getDeliveryDurationInMillis()) {
            return -1;
        }
        if (this.getDeliveryDurationInMillis() > that.getDeliveryDurationInMillis()) {
            return 1;
        }
        {
            // The final property block; a tie here leads to the return of 0.
            final OrderingHours thisOrderingHours = this.getOrderingHours();
            final OrderingHours thatOrderingHours = (OrderingHours)that.getOrderingHours();

            if (thisOrderingHours != thatOrderingHours) {
                if (thisOrderingHours == null) {
                    return -1;
                }
                if (thatOrderingHours == null) {
                    return 1;
                }
                if (thisOrderingHours instanceof Comparable<?>) {
                    final Comparable<OrderingHours> c = (Comparable<OrderingHours>)thisOrderingHours;
                    result = c.compareTo(thatOrderingHours);
                    if (result != 0) {
                        return result;
                    }
                } else {
                    if (!thisOrderingHours.equals(thatOrderingHours)) {
                        final int i = thisOrderingHours.hashCode();
                        final int j = thatOrderingHours.hashCode();
                        if (i < j) {
                            return -1;
                        }
                        if (i > j) {
                            return 1;
                        }
                    }
                }
            }
        }
        // Reached only when all twenty-eight properties tie, which is exactly the case in which
        // equals returns true.
        return 0;
    }
}
