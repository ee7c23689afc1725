/*
 * Holds the response of a gateway call. It carries the connected gateway items, a sunset flag with
 * its voucher URL and message, the text and image URLs for a travel app redirect, an "Other Deals"
 * list with its title, and a list of promotions. The type extends CommonOutput, and its
 * annotations give it an XML name and namespace for serialization. Callers fill it through
 * setters, and the getters only carry declared length and pattern constraints. hashCode, equals
 * and compareTo all read every field through the getters, and each one ends by combining with or
 * deferring to the CommonOutput result.
 */
package com.amazon.ember.mobile.gateway;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.items.ItemSummary;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.verticals.Vertical;

import java.util.List;

/**
 * Mutable bean with only the implicit no-argument constructor, so every object field starts null
 * and both flags start false until a setter runs; equality, hashing and ordering cover all
 * fourteen fields plus the base class state.
 */
@Shape
@Wrapper
@XmlName("GatewayOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.gateway/")
public class GatewayOutput extends CommonOutput {
    /**
     * Null until set. compareTo orders a null list before a non-null one, and hashCode counts a
     * null list as 0.
     */
    private List<GatewayItem> gatewayItems;

    private String sunsetVoucherUrl;

    /**
     * First key in compareTo: false orders before true, and no other field is looked at when the
     * two flags differ. hashCode adds 1 when this is true.
     */
    private boolean shouldSunset;

    /**
     * Seventh key in compareTo, checked after the download button text and before the voucher URL.
     * As with the sunset flag, false orders before true.
     */
    private boolean shouldShowTravelAppRedirect;

    private String travelAppStoreUrl;

    private String travelAppLogoImageUrl;

    private String travelAppRedirectBackgroundImageUrl;

    private String travelAppDownloadButtonText;

    private String travelAppValuePropHeader;

    private String travelAppValuePropBody;

    /**
     * Twelfth key in compareTo; when the list is not Comparable, its equals and hashCode decide
     * its place in the order.
     */
    private List<ItemSummary> otherDeals;

    private String otherDealsTitle;

    private String sunsetMessage;

    /**
     * Unlike the string fields, this field has no documentation or constraint annotation on its
     * getter.
     */
    private List<Vertical> promotions;

    /**
     * @return true if the feature that has gotten us here has been sun-setted
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isShouldSunset() {
        return shouldSunset;
    }

    public void setShouldSunset(boolean shouldSunset) {
        // Every setter changes what hashCode, equals and compareTo return, so finish setting
        // fields before an instance goes into a hash-based or sorted collection; otherwise it can
        // no longer be found there.
        this.shouldSunset = shouldSunset;
    }

    /**
     * @return URL of the background image shown on the travel app redirect
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getTravelAppRedirectBackgroundImageUrl() {
        return travelAppRedirectBackgroundImageUrl;
    }

    public void setTravelAppRedirectBackgroundImageUrl(String travelAppRedirectBackgroundImageUrl) {
        this.travelAppRedirectBackgroundImageUrl = travelAppRedirectBackgroundImageUrl;
    }

    /**
     * @return The redirection image header/value prop
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getTravelAppValuePropHeader() { return travelAppValuePropHeader; }

    /**
     * The declared bounds allow an empty string (minimum 0) up to 512 characters; the setter
     * itself accepts any string, including null.
     */
    public void setTravelAppValuePropHeader(String travelAppValuePropHeader) { this.travelAppValuePropHeader = travelAppValuePropHeader; }

    /**
     * @return List of connected items that are tied to the user
     */
    public List<GatewayItem> getGatewayItems() {
        // Returns the stored list itself rather than a copy, so changes made through it alter this
        // object's hash and ordering.
        return gatewayItems;
    }

    public void setGatewayItems(List<GatewayItem> gatewayItems) {
        // Stores the caller's reference as given. Later changes the caller makes to that list show
        // up here and in hashCode.
        this.gatewayItems = gatewayItems;
    }

    /**
     * @return Title for the "Other Deals" sections
     */
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n" +
        "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getOtherDealsTitle() {
        return otherDealsTitle;
    }

    public void setOtherDealsTitle(String otherDealsTitle) {
        // The title's declared limit is 1024 characters, twice the 512 allowed for the travel app
        // strings.
        this.otherDealsTitle = otherDealsTitle;
    }

    /**
     * @return label of the button that downloads the travel app
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getTravelAppDownloadButtonText() {
        return travelAppDownloadButtonText;
    }

    public void setTravelAppDownloadButtonText(String travelAppDownloadButtonText) {
        this.travelAppDownloadButtonText = travelAppDownloadButtonText;
    }

    /**
     * @return true if we would like a user to go to the travel app install
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isShouldShowTravelAppRedirect() {
        return shouldShowTravelAppRedirect;
    }

    public void setShouldShowTravelAppRedirect(boolean shouldShowTravelAppRedirect) {
        this.shouldShowTravelAppRedirect = shouldShowTravelAppRedirect;
    }

    /**
     * @return URL that the user can hit to get a voucher if the feature that got us here has been sun-setted
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getSunsetVoucherUrl() {
        return sunsetVoucherUrl;
    }

    public void setSunsetVoucherUrl(String sunsetVoucherUrl) {
        this.sunsetVoucherUrl = sunsetVoucherUrl;
    }

    /**
     * @return URL to the App Store for the travel app
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getTravelAppStoreUrl() {
        return travelAppStoreUrl;
    }

    public void setTravelAppStoreUrl(String travelAppStoreUrl) {
        this.travelAppStoreUrl = travelAppStoreUrl;
    }

    /**
     * Returns the stored reference, like the other list getters. This list is the tenth key in
     * compareTo.
     */
    public List<Vertical> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Vertical> promotions) {
        this.promotions = promotions;
    }

    /**
     * @return URL of the travel app logo image
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getTravelAppLogoImageUrl() {
        return travelAppLogoImageUrl;
    }

    public void setTravelAppLogoImageUrl(String travelAppLogoImageUrl) {
        this.travelAppLogoImageUrl = travelAppLogoImageUrl;
    }

    /**
     * @return List of items shown in the "Other Deals" section
     */
    public List<ItemSummary> getOtherDeals() {
        return otherDeals;
    }

    /**
     * Keeps the passed reference, so a null argument makes the list null and it then sorts first
     * at its position in compareTo.
     */
    public void setOtherDeals(List<ItemSummary> otherDeals) {
        this.otherDeals = otherDeals;
    }

    /**
     * @return The message explaining to a user that the feature that got them here has been
     * sun-setted
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getSunsetMessage() { return sunsetMessage; }

    /**
     * The sunset message has no length annotation, unlike the 512-character travel app strings and
     * the 1024-character title.
     */
    public void setSunsetMessage(String sunsetMessage) { this.sunsetMessage = sunsetMessage; }

    /**
     * @return The redirection image body/value prop
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getTravelAppValuePropBody() { return travelAppValuePropBody; }

    public void setTravelAppValuePropBody(String travelAppValuePropBody) { this.travelAppValuePropBody = travelAppValuePropBody; }

    /**
     * Sums one plain term per field, then multiplies the whole sum by 31 once and adds the base
     * class hash. With every field null or false the result is 1*31 + super.hashCode(); with both
     * flags true and the rest null it is 3*31 = 93 plus the base hash.
     */
    @Override
    public int hashCode() {
        // Each string or list adds its own hashCode, or 0 when null, and each flag adds 1 or 0.
        // Because this is a plain sum, swapping the values of two string fields leaves the hash
        // unchanged, and equal objects still get equal hashes.
        return ((1+(isShouldSunset() ? 1 : 0)+(getTravelAppRedirectBackgroundImageUrl()
        == null ? 0 : getTravelAppRedirectBackgroundImageUrl().hashCode())+(getTravelAppValuePropHeader() == null ? 0 : getTravelAppValuePropHeader().hashCode())+(getGatewayItems()
                == null ? 0 : getGatewayItems().hashCode())+(getOtherDealsTitle() == null ? 0 : getOtherDealsTitle().hashCode())+(getTravelAppDownloadButtonText()
                == null ? 0 : getTravelAppDownloadButtonText().hashCode())+(!isShouldShowTravelAppRedirect() ? 0 :1)+(getSunsetVoucherUrl() == null ? 0 : getSunsetVoucherUrl().hashCode())+(getTravelAppStoreUrl() == null ? 0 : getTravelAppStoreUrl().hashCode())+(getPromotions() == null ? 0 : getPromotions().hashCode())+(getTravelAppLogoImageUrl()
                == null ? 0 : getTravelAppLogoImageUrl().hashCode())+(getOtherDeals() == null ? 0 : getOtherDeals().hashCode())+(getSunsetMessage() == null ? 0 : getSunsetMessage().hashCode())+(getTravelAppValuePropBody() == null ? 0 : getTravelAppValuePropBody().hashCode()))*31)+super.hashCode();
    }

    /**
     * Equality is defined as compareTo returning 0, so it covers every field and, when they all
     * tie, the CommonOutput part.
     */
    @Override
    public boolean equals(final Object other) {
        boolean result = true;
        if (other == this) {
            // Identity shortcut: the same instance is equal without walking any field.
            result = true;
        } else if (other instanceof GatewayOutput) {
            // The cast is safe here because of the instanceof check. Two outputs with the same
            // field values are equal only if super.compareTo also returns 0.
            result = (compareTo((GatewayOutput)other) == 0);
        } else {
            // Null and any other type land here, since instanceof is false for both.
            result = false;
        }
        return result;
    }

    /**
     * Orders by fields in a fixed sequence: sunset flag, background image URL, value prop header,
     * gateway items, other deals title, download button text, redirect flag, voucher URL, store
     * URL, promotions, logo URL, other deals, sunset message and value prop body. Only after all
     * of them tie does the base class compare.
     */
    @Override
    public int compareTo(final CommonOutput other) {
        int result = 0;

        if (other == null) {
            // A null argument gives -1, so this instance sorts before null.
            result = -1;
        } else if (other == this) {
            result = 0;
        } else if (!(other instanceof GatewayOutput)) {
            // Any CommonOutput that is not a GatewayOutput gives 1, so gateway outputs sort after
            // it.
            result = 1;
        } else {
            GatewayOutput that = (GatewayOutput) other;
            // The single-pass loop serves as a block that can be left early. Each break jumps
            // straight to the final return with the current result and skips the later fields and
            // super.compareTo.
            do {
                // Example: this false and that true gives -1, this true and that false gives 1,
                // and equal flags move on to the background image URL.
                if (!isShouldSunset() && that.isShouldSunset()) {
                    result = -1;
                    break;
                } else if (isShouldSunset() && !that.isShouldSunset()) {
                    result = 1;
                    break;
                }
                String left0 = getTravelAppRedirectBackgroundImageUrl();
                String right0 = that.getTravelAppRedirectBackgroundImageUrl();
                // Reference inequality: when both are the same string, or both are null, this
                // field ties and comparison moves to the next one.
                if (left0 != right0) {
                    if (left0 == null) {
                        // A null field sorts before a non-null one. Like the other null cases,
                        // this returns at once instead of breaking, so the base class is never
                        // consulted.
                        return -1;
                    } else if (right0 == null) {
                        return 1;
                    } else if (left0 instanceof Comparable) {
                        Comparable<String> c1 = (Comparable) left0;
                        result = c1.compareTo(right0);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left0.equals(right0)) {
                        int hc1 = left0.hashCode();
                        int hc2 = right0.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                // Second string key; the variable is reused from the previous block because it has
                // the same type.
                left0 = getTravelAppValuePropHeader();
                right0 = that.getTravelAppValuePropHeader();
                if (left0 != right0) {
                    if (left0 == null) {
                        return -1;
                    } else if (right0 == null) {
                        return 1;
                    } else if (left0 instanceof Comparable) {
                        Comparable<String> c1 = (Comparable) left0;
                        result = c1.compareTo(right0);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left0.equals(right0)) {
                        int hc1 = left0.hashCode();
                        int hc2 = right0.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                // Third key. Unlike the strings, a list reaches the Comparable branch only if its
                // implementation is Comparable.
                List<GatewayItem> left1 = getGatewayItems();
                List<GatewayItem> right1 = that.getGatewayItems();
                if (left1 != right1) {
                    if (left1 == null) {
                        return -1;
                    } else if (right1 == null) {
                        return 1;
                    } else if (left1 instanceof Comparable) {
                        Comparable c1 = (Comparable) left1;
                        result = c1.compareTo(right1);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left1.equals(right1)) {
                        int hc1 = left1.hashCode();
                        int hc2 = right1.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                // Fourth key; the single-line heading title is compared as a plain string.
                String left2 = getOtherDealsTitle();
                String right2 = that.getOtherDealsTitle();
                if (left2 != right2) {
                    if (left2 == null) {
                        return -1;
                    } else if (right2 == null) {
                        return 1;
                    } else if (left2 instanceof Comparable) {
                        Comparable<String> c1 = (Comparable) left2;
                        result = c1.compareTo(right2);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left2.equals(right2)) {
                        int hc1 = left2.hashCode();
                        int hc2 = right2.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                // Fifth key, compared like the other strings.
                String left3 = getTravelAppDownloadButtonText();
                String right3 = that.getTravelAppDownloadButtonText();
                if (left3 != right3) {
                    if (left3 == null) {
                        return -1;
                    } else if (right3 == null) {
                        return 1;
                    } else if (left3 instanceof Comparable) {
                        Comparable<String> c1 = (Comparable) left3;
                        result = c1.compareTo(right3);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left3.equals(right3)) {
                        int hc1 = left3.hashCode();
                        int hc2 = right3.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                // Second boolean key, placed between the download button text and the voucher URL;
                // false orders before true.
                if (!isShouldShowTravelAppRedirect() && that.isShouldShowTravelAppRedirect()) {
                    result = -1;
                    break;
                } else if (isShouldShowTravelAppRedirect() && !that.isShouldShowTravelAppRedirect()) {
                    result = 1;
                    break;
                }
                // Eighth key; the URL pattern plays no part here, since the value is compared as a
                // plain string.
                String left4 = getSunsetVoucherUrl();
                String right4 = that.getSunsetVoucherUrl();
                if (left4 != right4) {
                    if (left4 == null) {
                        return -1;
                    } else if (right4 == null) {
                        return 1;
                    } else if (left4 instanceof Comparable) {
                        Comparable<String> c1 = (Comparable) left4;
                        result = c1.compareTo(right4);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left4.equals(right4)) {
                        int hc1 = left4.hashCode();
                        int hc2 = right4.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                String left5 = getTravelAppStoreUrl();
                String right5 = that.getTravelAppStoreUrl();
                if (left5 != right5) {
                    if (left5 == null) {
                        return -1;
                    } else if (right5 == null) {
                        return 1;
                    } else if (left5 instanceof Comparable) {
                        Comparable<String> c1 = (Comparable) left5;
                        result = c1.compareTo(right5);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left5.equals(right5)) {
                        int hc1 = left5.hashCode();
                        int hc2 = right5.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                // Tenth key, handled like the gateway items: compareTo if the list is Comparable,
                // otherwise equals and then the hash codes.
                List<Vertical> left6 = getPromotions();
                List<Vertical> right6 = that.getPromotions();
                if (left6 != right6) {
                    if (left6 == null) {
                        return -1;
                    } else if (right6 == null) {
                        return 1;
                    } else if (left6 instanceof Comparable) {
                        Comparable c1 = (Comparable) left6;
                        result = c1.compareTo(right6);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left6.equals(right6)) {
                        int hc1 = left6.hashCode();
                        int hc2 = right6.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                String left7 = getTravelAppLogoImageUrl();
                String right7 = that.getTravelAppLogoImageUrl();
                if (left7 != right7) {
                    if (left7 == null) {
                        return -1;
                    } else if (right7 == null) {
                        return 1;
                    } else if (left7 instanceof Comparable) {
                        Comparable<String> c1 = (Comparable) left7;
                        result = c1.compareTo(right7);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left7.equals(right7)) {
                        int hc1 = left7.hashCode();
                        int hc2 = right7.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                // Twelfth key, with the same list handling as the promotions and gateway items.
                List<ItemSummary> left8 = getOtherDeals();
                List<ItemSummary> right8 = that.getOtherDeals();
                if (left8 != right8) {
                    if (left8 == null) {
                        return -1;
                    } else if (right8 == null) {
                        return 1;
                    } else if (left8 instanceof Comparable) {
                        Comparable c1 = (Comparable) left8;
                        result = c1.compareTo(right8);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left8.equals(right8)) {
                        int hc1 = left8.hashCode();
                        int hc2 = right8.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                // Thirteenth key; its length is unbounded, so String.compareTo may scan long text
                // before it finds a difference.
                String left9 = getSunsetMessage();
                String right9 = that.getSunsetMessage();
                if (left9 != right9) {
                    if (left9 == null) {
                        return -1;
                    } else if (right9 == null) {
                        return 1;
                    } else if (left9 instanceof Comparable) {
                        Comparable<String> c1 = (Comparable) left9;
                        result = c1.compareTo(right9);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left9.equals(right9)) {
                        int hc1 = left9.hashCode();
                        int hc2 = right9.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                // Last field key; when this also ties, control falls through to the base class
                // comparison.
                String left10 = getTravelAppValuePropBody();
                String right10 = that.getTravelAppValuePropBody();
                if (left10 != right10) {
                    if (left10 == null) {
                        return -1;
                    } else if (right10 == null) {
                        return 1;
                    } else if (left10 instanceof Comparable) {
                        Comparable<String> c1 = (Comparable) left10;
                        result = c1.compareTo(right10);
                        if (result != 0) {
                            break;
                        }
                    } else if (!left10.equals(right10)) {
                        int hc1 = left10.hashCode();
                        int hc2 = right10.hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else if (hc1 > hc2) {
                            return 1;
                        }
                    }
                }
                // Reached only when every field above ties. It passes the original argument on, so
                // the CommonOutput ordering decides the final result.
                result = super.compareTo(other);
            } while (false);
        }
        // This holds the boolean result, a non-zero string or Comparable result, or the base class
        // result; null-field cases and list hash-code cases have already returned directly.
        return result;
    }
}
