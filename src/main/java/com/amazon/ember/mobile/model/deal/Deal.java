/*
 * Holds one deal's data as a mutable bean: each of the 32 private fields has a plain getter and
 * setter, and annotations on the getters declare length, pattern and map-key rules plus the
 * serialized element name without checking them here. hashCode sums per-field hashes, equals
 * delegates to compareTo, and compareTo walks the fields in a fixed order and returns at the first
 * difference. A field added to the class is ignored by equals and hashCode unless it also gets a
 * block in compareTo and a term in hashCode. Setters store and getters return the same references,
 * so lists and maps stay shared with whoever passed them in.
 */
package com.amazon.ember.mobile.model.deal;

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
import com.amazon.ember.mobile.items.ItemSummary;
import com.amazon.ember.mobile.model.geography.Geography;

import java.util.List;
import java.util.Map;

/**
 * The class-level annotations name the serialized element and its namespace. The constraint
 * annotations on the getters below are metadata only: no setter or other method in this class
 * reads them, so an out-of-range value can be stored without error.
 */
@Shape
@Wrapper
@XmlName("Deal")
@XmlNamespace("http://internal.example/coral/com.amazon.ember.mobile.model.deal/")
public class Deal implements Comparable<Deal> {
    
    /**
     * Every reference field starts as null and each boolean starts as false until a setter runs;
     * hashCode and compareTo both handle the null case per field.
     */
    private Geography geography;
    private String finePrint;
    /**
     * Held as a plain String; the 10-character upper-case/digit rule sits on the getter's
     * annotation, not on this field or its setter.
     */
    private String asin;
    private String reviewsPageCustomizationJavascript;
    private String url;
    /**
     * A primitive, so it cannot be null; compareTo orders false before true for this and the other
     * two boolean fields.
     */
    private boolean shouldDeferLogin;
    private Proximity proximity;
    /**
     * Kept as text rather than a parsed time, so compareTo orders offer dates by character
     * comparison, not by instant.
     */
    private String offerEndDate;
    private boolean hideSavingsAndValues;
    private String giftButtonText;
    private AmenityInfo amenityInfo;
    private String otherConditionsText;
    /**
     * Shared with the caller of the setter; adding or removing items through either reference
     * changes this deal's hashCode and its compareTo result.
     */
    private List<ItemSummary> otherDeals;
    private String dealPreferencesWebviewUrl;
    /**
     * Carries the encoded image itself, while thumbnailUrl holds a link, and compareTo compares
     * this whole encoded string character by character.
     */
    private String thumbnailImage;
    private boolean hasMultipleOptionPrices;
    private String description;
    private String otherDealsTitle;
    private List<Option> options;
    private String buyButtonText;
    private String dealTitle;
    /**
     * Keys are limited to five fixed names by the getter's key constraint, and each value must
     * look like a URL by its value constraint.
     */
    private Map<String, String> sharingUrls;
    private String additionalPurchaseInfo;
    private String createReviewPageCustomizationJavascript;
    private String buyabilityUrl;
    private String sellerOfRecord;
    private Merchant merchant;
    private List<RedemptionLocation> redemptionLocations;
    private String imageUrl;
    private String offerStartDate;
    private String thumbnailUrl;
    /**
     * Declared last, yet it is the first field hashCode adds and the first field compareTo checks,
     * so it has the highest sort priority.
     */
    private List<OfferImage> offerImages;
    
    /**
     * Returns the stored list itself, not a copy; changes made through it are visible to this deal
     * and alter its hashCode.
     */
    public List<OfferImage> getOfferImages() {
        return offerImages;
    }
    
    /**
     * Stores the given reference without copying or null check; passing null makes this field sort
     * ahead of any non-null list in compareTo.
     */
    public void setOfferImages(List<OfferImage> offerImages) {
        this.offerImages = offerImages;
    }
    
    public Geography getGeography() {
        return geography;
    }
    
    /**
     * No check on the argument; a null geography adds nothing to hashCode and sorts first in
     * compareTo.
     */
    public void setGeography(Geography geography) {
        this.geography = geography;
    }
    
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getFinePrint() {
        return finePrint;
    }
    
    public void setFinePrint(String finePrint) {
        this.finePrint = finePrint;
    }
    
    /**
     * Exactly ten characters from A-Z and 0-9: "AB12CD34EF" matches, while "ab12cd34ef" (lower
     * case) and "AB12CD34E" (nine characters) do not.
     */
    @Pattern("^[A-Z0-9]{10}$")
    @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    public String getAsin() {
        return asin;
    }
    
    /**
     * Accepts any string, including one that breaks the getter's pattern, because the constraint
     * is not evaluated here.
     */
    public void setAsin(String asin) {
        this.asin = asin;
    }
    
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getReviewsPageCustomizationJavascript() {
        return reviewsPageCustomizationJavascript;
    }
    
    public void setReviewsPageCustomizationJavascript(String reviewsPageCustomizationJavascript) {
        this.reviewsPageCustomizationJavascript = reviewsPageCustomizationJavascript;
    }
    
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
        + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
        + "        is actually a URL, simply that it looks like one.")
    public String getUrl() {
        return url;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    @Documentation("A boolean value representing a true/false condition")
    public boolean isShouldDeferLogin() {
        return shouldDeferLogin;
    }
    
    public void setShouldDeferLogin(boolean shouldDeferLogin) {
        this.shouldDeferLogin = shouldDeferLogin;
    }
    
    public Proximity getProximity() {
        return proximity;
    }
    
    public void setProximity(Proximity proximity) {
        this.proximity = proximity;
    }
    
    /**
     * A date and a time with hours and minutes are required, seconds and a fraction are optional,
     * and a zone is mandatory: "2012-03-19T02:13Z" matches, while "2012-03-19" and
     * "2012-03-19T02:13" fail for lacking time or zone.
     */
    @Pattern("^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}(:\\d{2}(.\\d+)?)?(Z|((\\+|-)\\d{2}(:\\d{2})?))$")
    @Documentation("An absolute instant in time represented as an ISO8601 date/time string with a time-zone identifier.\n\n        "
        + "For example:\n        - 2012-03-19T02:13Z\n        - 2012-03-19T15:17:02-08\n        - 2012-03-19T15:17:02.16453-08:30\n"
        + "        - 2012-03-19T02:13+05\n        - 2012-03-19T15:17:02Z\n        - 2012-03-19T15:17:02.16453Z")
    public String getOfferEndDate() {
        return offerEndDate;
    }
    
    /**
     * Stores the text as given; no date parsing or pattern check happens here.
     */
    public void setOfferEndDate(String offerEndDate) {
        this.offerEndDate = offerEndDate;
    }
    
    @Documentation("A boolean value representing a true/false condition")
    public boolean isHideSavingsAndValues() {
        return hideSavingsAndValues;
    }
    
    public void setHideSavingsAndValues(boolean hideSavingsAndValues) {
        this.hideSavingsAndValues = hideSavingsAndValues;
    }
    
    /**
     * MinLength(0) allows the empty string, and MaxLength(512) caps the text at 512 characters.
     */
    @MaxLength(512)
    @MinLength(0)
    @Documentation("A short string with max length of 512 characters.")
    public String getGiftButtonText() {
        return giftButtonText;
    }
    
    public void setGiftButtonText(String giftButtonText) {
        this.giftButtonText = giftButtonText;
    }
    
    public AmenityInfo getAmenityInfo() {
        return amenityInfo;
    }
    
    public void setAmenityInfo(AmenityInfo amenityInfo) {
        this.amenityInfo = amenityInfo;
    }
    
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getOtherConditionsText() {
        return otherConditionsText;
    }
    
    public void setOtherConditionsText(String otherConditionsText) {
        this.otherConditionsText = otherConditionsText;
    }
    
    public List<ItemSummary> getOtherDeals() {
        return otherDeals;
    }
    
    public void setOtherDeals(List<ItemSummary> otherDeals) {
        this.otherDeals = otherDeals;
    }
    
    /**
     * Same URL-like pattern as url; "myapp:prefs" passes because any letter-led scheme followed by
     * a colon is enough.
     */
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
        + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
        + "        is actually a URL, simply that it looks like one.")
    public String getDealPreferencesWebviewUrl() {
        return dealPreferencesWebviewUrl;
    }
    
    public void setDealPreferencesWebviewUrl(String dealPreferencesWebviewUrl) {
        this.dealPreferencesWebviewUrl = dealPreferencesWebviewUrl;
    }
    
    /**
     * The character class admits only letters, digits, '+' and '/', so a value containing '=' or a
     * line break fails the pattern; the empty string passes since both MinLength(0) and '*' allow
     * zero characters.
     */
    @MaxLength(21847)
    @MinLength(0)
    @Pattern("[A-Za-z0-9+/]*")
    @Documentation("Base64 encoded text with max length of 16KB.")
    public String getThumbnailImage() {
        return thumbnailImage;
    }
    
    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }
    
    @Documentation("A boolean value representing a true/false condition")
    public boolean isHasMultipleOptionPrices() {
        return hasMultipleOptionPrices;
    }
    
    public void setHasMultipleOptionPrices(boolean hasMultipleOptionPrices) {
        this.hasMultipleOptionPrices = hasMultipleOptionPrices;
    }
    
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * Upper bound of 1024 characters, double that of the button texts; empty text is allowed.
     */
    @MaxLength(1024)
    @MinLength(0)
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    public String getOtherDealsTitle() {
        return otherDealsTitle;
    }
    
    public void setOtherDealsTitle(String otherDealsTitle) {
        this.otherDealsTitle = otherDealsTitle;
    }
    
    /**
     * Returns the live list; its equality and hash, as used by equals and hashCode, depend on the
     * element type's own methods.
     */
    public List<Option> getOptions() {
        return options;
    }
    
    public void setOptions(List<Option> options) {
        this.options = options;
    }
    
    @MaxLength(512)
    @MinLength(0)
    @Documentation("A short string with max length of 512 characters.")
    public String getBuyButtonText() {
        return buyButtonText;
    }
    
    public void setBuyButtonText(String buyButtonText) {
        this.buyButtonText = buyButtonText;
    }
    
    @MaxLength(1024)
    @MinLength(0)
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    public String getDealTitle() {
        return dealTitle;
    }
    
    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }
    
    /**
     * Keys must be one of the five listed names, such as "EMAIL", and every value must fit the
     * URL-like pattern, so a map entry "EMAIL" -> "mailto:x" fits both constraints.
     */
    @MapKeyConstraint(@NestedConstraints(enumValues = @EnumValues( {"GENERIC", "TWITTER", "FACEBOOK", "EMAIL", "TEXT_MESSAGE"})))
    @MapValueConstraint(@NestedConstraints(pattern = @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")))
    public Map<String, String> getSharingUrls() {
        return sharingUrls;
    }
    
    /**
     * Keeps the caller's map; entries added later through that map still count in this deal's
     * hashCode and comparison.
     */
    public void setSharingUrls(Map<String, String> sharingUrls) {
        this.sharingUrls = sharingUrls;
    }
    
    @MaxLength(512)
    @MinLength(0)
    @Documentation("A short string with max length of 512 characters.")
    public String getAdditionalPurchaseInfo() {
        return additionalPurchaseInfo;
    }
    
    public void setAdditionalPurchaseInfo(String additionalPurchaseInfo) {
        this.additionalPurchaseInfo = additionalPurchaseInfo;
    }
    
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getCreateReviewPageCustomizationJavascript() {
        return createReviewPageCustomizationJavascript;
    }
    
    public void setCreateReviewPageCustomizationJavascript(String createReviewPageCustomizationJavascript) {
        this.createReviewPageCustomizationJavascript = createReviewPageCustomizationJavascript;
    }
    
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
        + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
        + "        is actually a URL, simply that it looks like one.")
    public String getBuyabilityUrl() {
        return buyabilityUrl;
    }
    
    public void setBuyabilityUrl(String buyabilityUrl) {
        this.buyabilityUrl = buyabilityUrl;
    }
    
    /**
     * Same 1024-character bound as the titles, for a single-line name.
     */
    @MaxLength(1024)
    @MinLength(0)
    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    public String getSellerOfRecord() {
        return sellerOfRecord;
    }
    
    public void setSellerOfRecord(String sellerOfRecord) {
        this.sellerOfRecord = sellerOfRecord;
    }
    
    public Merchant getMerchant() {
        return merchant;
    }
    
    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }
    
    public List<RedemptionLocation> getRedemptionLocations() {
        return redemptionLocations;
    }
    
    public void setRedemptionLocations(List<RedemptionLocation> redemptionLocations) {
        this.redemptionLocations = redemptionLocations;
    }
    
    /**
     * Same URL-like rule as the other link getters; only the shape before the first colon is
     * constrained.
     */
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
        + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
        + "        is actually a URL, simply that it looks like one.")
    public String getImageUrl() {
        return imageUrl;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    /**
     * Same pattern as offerEndDate, so "2012-03-19T15:17:02.16453-08:30" and "2012-03-19T02:13+05"
     * are both accepted.
     */
    @Pattern("^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}(:\\d{2}(.\\d+)?)?(Z|((\\+|-)\\d{2}(:\\d{2})?))$")
    @Documentation("An absolute instant in time represented as an ISO8601 date/time string with a time-zone identifier.\n\n        "
        + "For example:\n        - 2012-03-19T02:13Z\n        - 2012-03-19T15:17:02-08\n        - 2012-03-19T15:17:02.16453-08:30\n"
        + "        - 2012-03-19T02:13+05\n        - 2012-03-19T15:17:02Z\n        - 2012-03-19T15:17:02.16453Z")
    public String getOfferStartDate() {
        return offerStartDate;
    }
    
    public void setOfferStartDate(String offerStartDate) {
        this.offerStartDate = offerStartDate;
    }
    
    /**
     * Checked only for the letter-led scheme and colon, like the other link getters.
     */
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
        + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
        + "        is actually a URL, simply that it looks like one.")
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
    
    @Override
    public int hashCode() {
        // Starts at 1 and adds each field's contribution, so a deal whose fields are all null or
        // false hashes to 1, and setting only two of the booleans to true gives 3.
        int result = 1;
        // Reads through the getters rather than the fields, matching what compareTo reads; a null
        // field contributes 0.
        result += (getOfferImages() == null) ? 0 : getOfferImages().hashCode();
        result += (getGeography() == null) ? 0 : getGeography().hashCode();
        result += (getFinePrint() == null) ? 0 : getFinePrint().hashCode();
        result += (getAsin() == null) ? 0 : getAsin().hashCode();
        result += (getReviewsPageCustomizationJavascript() == null) ? 0 : getReviewsPageCustomizationJavascript().hashCode();
        result += (getUrl() == null) ? 0 : getUrl().hashCode();
        // Each true boolean adds exactly 1 and each false adds 0.
        result += (isShouldDeferLogin()) ? 1 : 0;
        result += (getProximity() == null) ? 0 : getProximity().hashCode();
        result += (getOfferEndDate() == null) ? 0 : getOfferEndDate().hashCode();
        result += (isHideSavingsAndValues()) ? 1 : 0;
        result += (getGiftButtonText() == null) ? 0 : getGiftButtonText().hashCode();
        result += (getAmenityInfo() == null) ? 0 : getAmenityInfo().hashCode();
        result += (getOtherConditionsText() == null) ? 0 : getOtherConditionsText().hashCode();
        result += (getOtherDeals() == null) ? 0 : getOtherDeals().hashCode();
        result += (getDealPreferencesWebviewUrl() == null) ? 0 : getDealPreferencesWebviewUrl().hashCode();
        result += (getThumbnailImage() == null) ? 0 : getThumbnailImage().hashCode();
        result += (isHasMultipleOptionPrices()) ? 1 : 0;
        result += (getDescription() == null) ? 0 : getDescription().hashCode();
        result += (getOtherDealsTitle() == null) ? 0 : getOtherDealsTitle().hashCode();
        result += (getOptions() == null) ? 0 : getOptions().hashCode();
        result += (getBuyButtonText() == null) ? 0 : getBuyButtonText().hashCode();
        result += (getDealTitle() == null) ? 0 : getDealTitle().hashCode();
        // A map's hash comes from its entries, so two maps with the same entries contribute the
        // same amount regardless of insertion order.
        result += (getSharingUrls() == null) ? 0 : getSharingUrls().hashCode();
        result += (getAdditionalPurchaseInfo() == null) ? 0 : getAdditionalPurchaseInfo().hashCode();
        result += (getCreateReviewPageCustomizationJavascript() == null) ? 0 : getCreateReviewPageCustomizationJavascript().hashCode();
        result += (getBuyabilityUrl() == null) ? 0 : getBuyabilityUrl().hashCode();
        result += (getSellerOfRecord() == null) ? 0 : getSellerOfRecord().hashCode();
        result += (getMerchant() == null) ? 0 : getMerchant().hashCode();
        result += (getRedemptionLocations() == null) ? 0 : getRedemptionLocations().hashCode();
        result += (getImageUrl() == null) ? 0 : getImageUrl().hashCode();
        result += (getOfferStartDate() == null) ? 0 : getOfferStartDate().hashCode();
        // Integer addition here wraps around on overflow rather than failing, so large per-field
        // hashes simply combine modulo 2^32.
        result += (getThumbnailUrl() == null) ? 0 : getThumbnailUrl().hashCode();
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Identity gives true at once without running the field walk.
        boolean result = obj == this;
        // instanceof is false for null and for non-Deal objects, so those return false and
        // compareTo is never called with a null argument from here.
        if (!result && obj instanceof Deal) {
            // Two distinct deals are equal exactly when compareTo finds no deciding difference
            // across all 32 field blocks.
            result = (compareTo((Deal) obj) == 0);
        }
        return result;
    }
    
    // Field-by-field ordering; values that are not Comparable fall back to their hash codes.
    @Override
    @SuppressWarnings({
        "unchecked", "rawtypes"
    })
    public int compareTo(Deal that) {
        // Returns -1 for a null argument instead of throwing.
        if (that == null) {
            return -1;
        }
        // Same instance short-circuits to 0 so no field is read.
        if (that == this) {
            return 0;
        }
        
        // Each block below assigns this before testing it, and only a nonzero value ends the
        // method.
        int result;
        
        {
            // The blocks run in a fixed sequence and the first differing field decides, so moving
            // a block changes how deals sort.
            List lhs = getOfferImages();
            List rhs = that.getOfferImages();
            // Reference inequality skips the block when both sides are null or are the same
            // object, which is the cheapest equal case.
            if (lhs != rhs) {
                // Order of tests: a null left side gives -1, a null right side gives 1, a
                // Comparable left side uses its own compareTo, otherwise unequal values are ranked
                // by comparing their hash codes, and equal ones give 0.
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                // Stops at the first nonzero result, so later fields are read only when every
                // earlier field compared equal.
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Uses Geography's compareTo if it implements Comparable, otherwise its equals and
            // hashCode, per the shared chain above.
            Geography lhs = getGeography();
            Geography rhs = that.getGeography();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // String is Comparable, so this and every other String block reach String.compareTo,
            // which orders by UTF-16 code units and is case sensitive: "Apple" sorts before
            // "apple".
            String lhs = getFinePrint();
            String rhs = that.getFinePrint();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // String.compareTo returns a difference, not just -1 or 1: "AA00000000" against
            // "AC00000000" gives 'A' minus 'C', which is -2, so callers should test only the sign.
            String lhs = getAsin();
            String rhs = that.getAsin();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Compares the entire script text; two long scripts that differ only near the end are
            // still read through to that point.
            String lhs = getReviewsPageCustomizationJavascript();
            String rhs = that.getReviewsPageCustomizationJavascript();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // URLs differing only in case order by character code, so "HTTPS:x" sorts before
            // "https:x".
            String lhs = getUrl();
            String rhs = that.getUrl();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Primitive booleans cannot be null, so this block uses its own simpler rule instead
            // of the shared chain.
            boolean lhs = isShouldDeferLogin();
            boolean rhs = that.isShouldDeferLogin();
            if (lhs != rhs) {
                // false against true gives -1 and true against false gives 1; the equal case is
                // already excluded by the enclosing check.
                result = (!lhs && rhs) ? -1 : (lhs && !rhs) ? 1 : 0;
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Proximity takes its own compareTo if Comparable, otherwise the equals and hash-code
            // fallback of the shared chain.
            Proximity lhs = getProximity();
            Proximity rhs = that.getProximity();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Ordered as text: "2012-03-19T02:13Z" sorts before "2012-03-19T15:17:02Z" because '0'
            // is less than '1' at the hour's first digit, and zone offsets are not applied when
            // comparing.
            String lhs = getOfferEndDate();
            String rhs = that.getOfferEndDate();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Same false-before-true rule as shouldDeferLogin.
            boolean lhs = isHideSavingsAndValues();
            boolean rhs = that.isHideSavingsAndValues();
            if (lhs != rhs) {
                result = (!lhs && rhs) ? -1 : (lhs && !rhs) ? 1 : 0;
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // An empty button text sorts before any non-empty one, and a null one sorts before
            // both.
            String lhs = getGiftButtonText();
            String rhs = that.getGiftButtonText();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // AmenityInfo goes through the shared chain; which branch applies depends on whether
            // that type is Comparable.
            AmenityInfo lhs = getAmenityInfo();
            AmenityInfo rhs = that.getAmenityInfo();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhs = getOtherConditionsText();
            String rhs = that.getOtherConditionsText();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // A List that does not implement Comparable falls through to equals, and only if that
            // is false are the two lists ranked by their hash codes.
            List lhs = getOtherDeals();
            List rhs = that.getOtherDeals();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhs = getDealPreferencesWebviewUrl();
            String rhs = that.getDealPreferencesWebviewUrl();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // A shorter encoded string that is a prefix of a longer one sorts first, since
            // String.compareTo then returns the length difference.
            String lhs = getThumbnailImage();
            String rhs = that.getThumbnailImage();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Same false-before-true rule; reached only when every field compared before it is
            // equal.
            boolean lhs = isHasMultipleOptionPrices();
            boolean rhs = that.isHasMultipleOptionPrices();
            if (lhs != rhs) {
                result = (!lhs && rhs) ? -1 : (lhs && !rhs) ? 1 : 0;
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Free text with no length bound, compared in full by String.compareTo.
            String lhs = getDescription();
            String rhs = that.getDescription();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhs = getOtherDealsTitle();
            String rhs = that.getOtherDealsTitle();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Compared like the other lists: equal contents give 0, otherwise the sign comes from
            // Comparable if the list implements it or else from the hash codes.
            List lhs = getOptions();
            List rhs = that.getOptions();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhs = getBuyButtonText();
            String rhs = that.getBuyButtonText();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // The title comes fairly late in the order, so two deals with different titles can
            // still be ordered by an earlier field such as asin or offerEndDate.
            String lhs = getDealTitle();
            String rhs = that.getDealTitle();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Maps go through the same chain as lists; with equal entries they give 0 even when
            // the map objects differ.
            Map lhs = getSharingUrls();
            Map rhs = that.getSharingUrls();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Same String ordering as the other text fields, with null first.
            String lhs = getAdditionalPurchaseInfo();
            String rhs = that.getAdditionalPurchaseInfo();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Compared in full, like the reviews-page script earlier in the order.
            String lhs = getCreateReviewPageCustomizationJavascript();
            String rhs = that.getCreateReviewPageCustomizationJavascript();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Same text ordering as the other link fields.
            String lhs = getBuyabilityUrl();
            String rhs = that.getBuyabilityUrl();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // A null seller sorts before any named seller; two names are ordered by
            // String.compareTo.
            String lhs = getSellerOfRecord();
            String rhs = that.getSellerOfRecord();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Merchant uses its own ordering if Comparable, otherwise the equals and hash-code
            // fallback.
            Merchant lhs = getMerchant();
            Merchant rhs = that.getMerchant();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Compared like the other lists, after merchant and before the remaining URL and date
            // fields.
            List lhs = getRedemptionLocations();
            List rhs = that.getRedemptionLocations();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            String lhs = getImageUrl();
            String rhs = that.getImageUrl();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // The start date is compared as text and only after the end date and most other
            // fields, so it rarely decides the order.
            String lhs = getOfferStartDate();
            String rhs = that.getOfferStartDate();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // The last deciding field; if it also compares equal, the method falls through to 0.
            String lhs = getThumbnailUrl();
            String rhs = that.getThumbnailUrl();
            if (lhs != rhs) {
                result = ((lhs == null) ? -1 : (rhs == null) ? 1 : (lhs instanceof Comparable) ? ((Comparable) lhs).compareTo(rhs)
                    : (!lhs.equals(rhs)) ? ((lhs.hashCode() < rhs.hashCode()) ? -1 : (lhs.hashCode() > rhs.hashCode()) ? 1 : 0) : 0);
                if (result != 0) {
                    return result;
                }
            }
        }
        
        // Reached only when every block found no difference, which is also the condition under
        // which equals returns true for two distinct deals.
        return 0;
    }
    
}
