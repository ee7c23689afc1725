/*
 * Extends Promotion with eleven presentation and targeting fields: seven strings, some of them
 * URL-shaped, and four string lists, all behind plain getters and setters. compareTo orders first
 * by these eleven fields in a fixed sequence. Only when all of them match does it defer to
 * Promotion's compareTo, so the inherited fields are the last tie-breakers. equals builds on that
 * comparison. hashCode combines this class's field sum with super.hashCode(), so both layers
 * affect the result. Setters keep the given references, so a list passed in stays shared with the
 * caller, and later edits to it show up in comparisons and hashes.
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

/**
 * compareTo overrides Promotion's compareTo(Promotion), so a CreatePromotion can be compared with
 * any Promotion, not only with its own type.
 */
@Shape
@Wrapper
@XmlNamespace(value="http://internal.amazon.com/coral/com.amazon.ember.mobile.promotions/")
@XmlName(value="CreatePromotion")
public class CreatePromotion
extends Promotion {
    /**
     * All eleven fields start null, nothing checks them on set, and the hash and comparison code
     * accepts null for each of them.
     */
    private String presentationStyle;
    private String additionalInfoButtonTitle;
    /**
     * Stored by reference, not copied. The annotations constrain elements, not the list itself,
     * and nothing in this class rejects a null or empty list.
     */
    private List<String> vendorPlatforms;
    private String additionalInfoSchemeUrl;
    private String largeImageUrl;
    private List<String> geoSeoNames;
    private String additionalInfoSummaryText;
    private List<String> buildNumberBlacklist;
    private String imageUrl;
    private List<String> deviceMagnitudes;
    private String schemeUrl;

    @Documentation(value="Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getPresentationStyle() {
        return this.presentationStyle;
    }

    public void setPresentationStyle(String presentationStyle) {
        this.presentationStyle = presentationStyle;
    }

    @Documentation(value="Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getAdditionalInfoButtonTitle() {
        return this.additionalInfoButtonTitle;
    }

    public void setAdditionalInfoButtonTitle(String additionalInfoButtonTitle) {
        this.additionalInfoButtonTitle = additionalInfoButtonTitle;
    }

    /**
     * The nested constraint declares a length of 1 to 256 characters and is attached through
     * ListMemberConstraint to the list's elements rather than to the list's size.
     */
    @ListMemberConstraint(value=@NestedConstraints(maxLength=@MaxLength(value=256), minLength=@MinLength(value=1)))
    @Documentation(value="A list of supported vendor platforms (No vendor platforms assumes that all platforms are supported).")
    public List<String> getVendorPlatforms() {
        return this.vendorPlatforms;
    }

    public void setVendorPlatforms(List<String> vendorPlatforms) {
        this.vendorPlatforms = vendorPlatforms;
    }

    /**
     * The pattern asks for a leading letter, then letters, digits or any character in the range
     * '+' to '.' (that is '+', ',', '-', '.'), then a ':' and anything after it. A custom app
     * scheme fits as well as https, but a bare host name with no scheme does not.
     */
    @Pattern(value="^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getAdditionalInfoSchemeUrl() {
        return this.additionalInfoSchemeUrl;
    }

    public void setAdditionalInfoSchemeUrl(String additionalInfoSchemeUrl) {
        this.additionalInfoSchemeUrl = additionalInfoSchemeUrl;
    }

    @Pattern(value="^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getLargeImageUrl() {
        return this.largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    @ListMemberConstraint(value=@NestedConstraints(maxLength=@MaxLength(value=256), minLength=@MinLength(value=1)))
    @Documentation(value="A list of geography seo names.")
    public List<String> getGeoSeoNames() {
        return this.geoSeoNames;
    }

    public void setGeoSeoNames(List<String> geoSeoNames) {
        this.geoSeoNames = geoSeoNames;
    }

    @Documentation(value="Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getAdditionalInfoSummaryText() {
        return this.additionalInfoSummaryText;
    }

    public void setAdditionalInfoSummaryText(String additionalInfoSummaryText) {
        this.additionalInfoSummaryText = additionalInfoSummaryText;
    }

    @ListMemberConstraint(value=@NestedConstraints(maxLength=@MaxLength(value=256), minLength=@MinLength(value=1)))
    @Documentation(value="A list of blacklisted build numbers for a promotion(No build number assumes that all platforms are supported).")
    public List<String> getBuildNumberBlacklist() {
        return this.buildNumberBlacklist;
    }

    public void setBuildNumberBlacklist(List<String> buildNumberBlacklist) {
        this.buildNumberBlacklist = buildNumberBlacklist;
    }

    @Pattern(value="^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @ListMemberConstraint(value=@NestedConstraints(maxLength=@MaxLength(value=256), minLength=@MinLength(value=1)))
    @Documentation(value="A list of supported device magnitudes (No device magnitudes assumes that all magnitudes are supported).")
    public List<String> getDeviceMagnitudes() {
        return this.deviceMagnitudes;
    }

    public void setDeviceMagnitudes(List<String> deviceMagnitudes) {
        this.deviceMagnitudes = deviceMagnitudes;
    }

    @Pattern(value="^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getSchemeUrl() {
        return this.schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    /**
     * Sums the eleven field hashes onto a seed of 1, with null adding 0, then computes ret * 31 +
     * super.hashCode(). With every field here null the result is 31 + super.hashCode(). List
     * fields use List.hashCode, which depends on element order. Int overflow wraps.
     */
    @Override
    public int hashCode() {
        int ret = 1;
        ret += this.getPresentationStyle() == null ? 0 : this.getPresentationStyle().hashCode();
        ret += this.getAdditionalInfoButtonTitle() == null ? 0 : this.getAdditionalInfoButtonTitle().hashCode();
        ret += this.getVendorPlatforms() == null ? 0 : this.getVendorPlatforms().hashCode();
        ret += this.getAdditionalInfoSchemeUrl() == null ? 0 : this.getAdditionalInfoSchemeUrl().hashCode();
        ret += this.getLargeImageUrl() == null ? 0 : this.getLargeImageUrl().hashCode();
        ret += this.getGeoSeoNames() == null ? 0 : this.getGeoSeoNames().hashCode();
        ret += this.getAdditionalInfoSummaryText() == null ? 0 : this.getAdditionalInfoSummaryText().hashCode();
        ret += this.getBuildNumberBlacklist() == null ? 0 : this.getBuildNumberBlacklist().hashCode();
        ret += this.getImageUrl() == null ? 0 : this.getImageUrl().hashCode();
        ret += this.getDeviceMagnitudes() == null ? 0 : this.getDeviceMagnitudes().hashCode();
        ret += this.getSchemeUrl() == null ? 0 : this.getSchemeUrl().hashCode();
        return ret * 31 + super.hashCode();
    }

    /**
     * Only another CreatePromotion can be equal. Equality means compareTo returns 0, which
     * requires this class's fields and then Promotion's comparison to agree.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CreatePromotion)) {
            return false;
        }
        CreatePromotion other = (CreatePromotion)obj;
        return this.compareTo(other) == 0;
    }

    /**
     * A null argument sorts after this object, and so does any Promotion that is not a
     * CreatePromotion. Otherwise the eleven fields decide in turn, and Promotion's compareTo
     * decides last.
     */
    @Override
    public int compareTo(Promotion other) {
        CreatePromotion that;
        int result;
        Comparable<List<String>> deviceMagnitudesComparable;
        Comparable<String> imageUrlComparable;
        Comparable<List<String>> buildNumberBlacklistComparable;
        Comparable<String> additionalInfoSummaryTextComparable;
        Comparable<List<String>> geoSeoNamesComparable;
        Comparable<String> additionalInfoSchemeUrlComparable;
        Comparable<List<String>> vendorPlatformsComparable;
        Comparable<String> presentationStyleComparable;
        Comparable<String> largeImageUrlComparable;
        Comparable<String> additionalInfoButtonTitleComparable;
        Comparable<String> schemeUrlComparable;
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Returning 1 places this object after a Promotion of any other type without reading any
        // field.
        if (!(other instanceof CreatePromotion)) {
            return 1;
        }
        that = (CreatePromotion)other;
        // Comparison order is presentation style, button title, vendor platforms, additional-info
        // scheme URL, large image URL, geo SEO names, summary text, build-number blacklist, image
        // URL, device magnitudes, scheme URL. The first field that differs decides.
        String thisPresentationStyle = this.getPresentationStyle();
        String thatPresentationStyle = that.getPresentationStyle();
        // Identical references, including both null, skip the field; a null on one side only sorts
        // that side first, so null against "banner" returns -1 here.
        if (thisPresentationStyle != thatPresentationStyle) {
            if (thisPresentationStyle == null) {
                return -1;
            }
            if (thatPresentationStyle == null) {
                return 1;
            }
            // String is always Comparable, so this branch always runs for string fields and is
            // case-sensitive: "Banner" sorts before "banner" because 'B' (66) is less than 'b'
            // (98).
            if (thisPresentationStyle instanceof Comparable) {
                presentationStyleComparable = (Comparable<String> )thisPresentationStyle;
                result = presentationStyleComparable.compareTo(thatPresentationStyle);
                if (result != 0) {
                    return result;
                }
            } else if (!thisPresentationStyle.equals(thatPresentationStyle)) {
                int thisHash = thisPresentationStyle.hashCode();
                int thatHash = thatPresentationStyle.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Same string handling as the presentation style; a null title sorts before an empty one,
        // since only the empty one reaches compareTo.
        String thisAdditionalInfoButtonTitle = this.getAdditionalInfoButtonTitle();
        String thatAdditionalInfoButtonTitle = that.getAdditionalInfoButtonTitle();
        if (thisAdditionalInfoButtonTitle != thatAdditionalInfoButtonTitle) {
            if (thisAdditionalInfoButtonTitle == null) {
                return -1;
            }
            if (thatAdditionalInfoButtonTitle == null) {
                return 1;
            }
            if (thisAdditionalInfoButtonTitle instanceof Comparable) {
                additionalInfoButtonTitleComparable = (Comparable<String> )thisAdditionalInfoButtonTitle;
                result = additionalInfoButtonTitleComparable.compareTo(thatAdditionalInfoButtonTitle);
                if (result != 0) {
                    return result;
                }
            } else if (!thisAdditionalInfoButtonTitle.equals(thatAdditionalInfoButtonTitle)) {
                int thisHash = thisAdditionalInfoButtonTitle.hashCode();
                int thatHash = thatAdditionalInfoButtonTitle.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        List<String> thisVendorPlatforms = this.getVendorPlatforms();
        List<String> thatVendorPlatforms = that.getVendorPlatforms();
        // A null list sorts before any list, including an empty one, because only the reference
        // and null tests run before the Comparable test.
        if (thisVendorPlatforms != thatVendorPlatforms) {
            if (thisVendorPlatforms == null) {
                return -1;
            }
            if (thatVendorPlatforms == null) {
                return 1;
            }
            // java.util lists such as ArrayList do not implement Comparable, so for them the else
            // branch decides. Equal lists move on. Unequal lists are ordered by List.hashCode, so
            // ["a"] (31 + 97 = 128) sorts before ["b"] (129). Unequal lists whose hashes tie count
            // as matched for this field.
            if (thisVendorPlatforms instanceof Comparable) {
                vendorPlatformsComparable = (Comparable<List<String>>)thisVendorPlatforms;
                result = vendorPlatformsComparable.compareTo(thatVendorPlatforms);
                if (result != 0) {
                    return result;
                }
            } else if (!thisVendorPlatforms.equals(thatVendorPlatforms)) {
                int thisHash = thisVendorPlatforms.hashCode();
                int thatHash = thatVendorPlatforms.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // URL-shaped strings are compared as plain text; the @Pattern on the getter plays no part
        // in ordering.
        String thisAdditionalInfoSchemeUrl = this.getAdditionalInfoSchemeUrl();
        String thatAdditionalInfoSchemeUrl = that.getAdditionalInfoSchemeUrl();
        if (thisAdditionalInfoSchemeUrl != thatAdditionalInfoSchemeUrl) {
            if (thisAdditionalInfoSchemeUrl == null) {
                return -1;
            }
            if (thatAdditionalInfoSchemeUrl == null) {
                return 1;
            }
            if (thisAdditionalInfoSchemeUrl instanceof Comparable) {
                additionalInfoSchemeUrlComparable = (Comparable<String> )thisAdditionalInfoSchemeUrl;
                result = additionalInfoSchemeUrlComparable.compareTo(thatAdditionalInfoSchemeUrl);
                if (result != 0) {
                    return result;
                }
            } else if (!thisAdditionalInfoSchemeUrl.equals(thatAdditionalInfoSchemeUrl)) {
                int thisHash = thisAdditionalInfoSchemeUrl.hashCode();
                int thatHash = thatAdditionalInfoSchemeUrl.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Same string rules; a large image URL differing only in letter case still orders by code
        // unit.
        String thisLargeImageUrl = this.getLargeImageUrl();
        String thatLargeImageUrl = that.getLargeImageUrl();
        if (thisLargeImageUrl != thatLargeImageUrl) {
            if (thisLargeImageUrl == null) {
                return -1;
            }
            if (thatLargeImageUrl == null) {
                return 1;
            }
            if (thisLargeImageUrl instanceof Comparable) {
                largeImageUrlComparable = (Comparable<String> )thisLargeImageUrl;
                result = largeImageUrlComparable.compareTo(thatLargeImageUrl);
                if (result != 0) {
                    return result;
                }
            } else if (!thisLargeImageUrl.equals(thatLargeImageUrl)) {
                int thisHash = thisLargeImageUrl.hashCode();
                int thatHash = thatLargeImageUrl.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Element order matters: ["a","b"] hashes to 31 * 128 + 98 = 4066 and ["b","a"] to 31 *
        // 129 + 97 = 4096, so the first sorts earlier, though both hold the same names.
        List<String> thisGeoSeoNames = this.getGeoSeoNames();
        List<String> thatGeoSeoNames = that.getGeoSeoNames();
        if (thisGeoSeoNames != thatGeoSeoNames) {
            if (thisGeoSeoNames == null) {
                return -1;
            }
            if (thatGeoSeoNames == null) {
                return 1;
            }
            if (thisGeoSeoNames instanceof Comparable) {
                geoSeoNamesComparable = (Comparable<List<String>>)thisGeoSeoNames;
                result = geoSeoNamesComparable.compareTo(thatGeoSeoNames);
                if (result != 0) {
                    return result;
                }
            } else if (!thisGeoSeoNames.equals(thatGeoSeoNames)) {
                int thisHash = thisGeoSeoNames.hashCode();
                int thatHash = thatGeoSeoNames.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Same string handling as the other free-text fields.
        String thisAdditionalInfoSummaryText = this.getAdditionalInfoSummaryText();
        String thatAdditionalInfoSummaryText = that.getAdditionalInfoSummaryText();
        if (thisAdditionalInfoSummaryText != thatAdditionalInfoSummaryText) {
            if (thisAdditionalInfoSummaryText == null) {
                return -1;
            }
            if (thatAdditionalInfoSummaryText == null) {
                return 1;
            }
            if (thisAdditionalInfoSummaryText instanceof Comparable) {
                additionalInfoSummaryTextComparable = (Comparable<String> )thisAdditionalInfoSummaryText;
                result = additionalInfoSummaryTextComparable.compareTo(thatAdditionalInfoSummaryText);
                if (result != 0) {
                    return result;
                }
            } else if (!thisAdditionalInfoSummaryText.equals(thatAdditionalInfoSummaryText)) {
                int thisHash = thisAdditionalInfoSummaryText.hashCode();
                int thatHash = thatAdditionalInfoSummaryText.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Two empty lists are equal and fall through to the next field, while an empty list
        // against a non-empty one is ordered by their list hashes (1 for the empty list).
        List<String> thisBuildNumberBlacklist = this.getBuildNumberBlacklist();
        List<String> thatBuildNumberBlacklist = that.getBuildNumberBlacklist();
        if (thisBuildNumberBlacklist != thatBuildNumberBlacklist) {
            if (thisBuildNumberBlacklist == null) {
                return -1;
            }
            if (thatBuildNumberBlacklist == null) {
                return 1;
            }
            if (thisBuildNumberBlacklist instanceof Comparable) {
                buildNumberBlacklistComparable = (Comparable<List<String>>)thisBuildNumberBlacklist;
                result = buildNumberBlacklistComparable.compareTo(thatBuildNumberBlacklist);
                if (result != 0) {
                    return result;
                }
            } else if (!thisBuildNumberBlacklist.equals(thatBuildNumberBlacklist)) {
                int thisHash = thisBuildNumberBlacklist.hashCode();
                int thatHash = thatBuildNumberBlacklist.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Same string rules as the other URL fields.
        String thisImageUrl = this.getImageUrl();
        String thatImageUrl = that.getImageUrl();
        if (thisImageUrl != thatImageUrl) {
            if (thisImageUrl == null) {
                return -1;
            }
            if (thatImageUrl == null) {
                return 1;
            }
            if (thisImageUrl instanceof Comparable) {
                imageUrlComparable = (Comparable<String> )thisImageUrl;
                result = imageUrlComparable.compareTo(thatImageUrl);
                if (result != 0) {
                    return result;
                }
            } else if (!thisImageUrl.equals(thatImageUrl)) {
                int thisHash = thisImageUrl.hashCode();
                int thatHash = thatImageUrl.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Same list handling as vendor platforms and geo SEO names.
        List<String> thisDeviceMagnitudes = this.getDeviceMagnitudes();
        List<String> thatDeviceMagnitudes = that.getDeviceMagnitudes();
        if (thisDeviceMagnitudes != thatDeviceMagnitudes) {
            if (thisDeviceMagnitudes == null) {
                return -1;
            }
            if (thatDeviceMagnitudes == null) {
                return 1;
            }
            if (thisDeviceMagnitudes instanceof Comparable) {
                deviceMagnitudesComparable = (Comparable<List<String>>)thisDeviceMagnitudes;
                result = deviceMagnitudesComparable.compareTo(thatDeviceMagnitudes);
                if (result != 0) {
                    return result;
                }
            } else if (!thisDeviceMagnitudes.equals(thatDeviceMagnitudes)) {
                int thisHash = thisDeviceMagnitudes.hashCode();
                int thatHash = thatDeviceMagnitudes.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Last field owned by this class; if it matches, the comparison passes to Promotion.
        String thisSchemeUrl = this.getSchemeUrl();
        String thatSchemeUrl = that.getSchemeUrl();
        if (thisSchemeUrl != thatSchemeUrl) {
            if (thisSchemeUrl == null) {
                return -1;
            }
            if (thatSchemeUrl == null) {
                return 1;
            }
            if (thisSchemeUrl instanceof Comparable) {
                schemeUrlComparable = (Comparable<String> )thisSchemeUrl;
                result = schemeUrlComparable.compareTo(thatSchemeUrl);
                if (result != 0) {
                    return result;
                }
            } else if (!thisSchemeUrl.equals(thatSchemeUrl)) {
                int thisHash = thisSchemeUrl.hashCode();
                int thatHash = thatSchemeUrl.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Reached only when all eleven fields matched or tied. other is passed on unchanged and is
        // known here to be a CreatePromotion.
        return super.compareTo(other);
    }
}
