/*
 * Holds three free-text strings, two URL strings, a list of DestinationGroup values and a boolean
 * flag on top of the state inherited from CommonInput. compareTo checks the seven local fields in
 * declaration order, returns at the first difference, and otherwise defers to CommonInput. equals
 * is true when that comparison is zero, and hashCode folds the local field hashes together with
 * the superclass hash. The flag is a primitive, so unlike the other six fields it is never null
 * and starts as false on a new instance.
 */
package com.amazon.ember.mobile.getaways;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

import java.util.List;

@Shape
@Wrapper
@XmlName("GetawaysOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.getaways/")
public class GetawaysOutput
    extends CommonInput
{
    private String offerSectionTitle;

    /**
     * Compared through List.equals and List.hashCode, so element order matters and elements are
     * matched with their own equals.
     */
    private List<DestinationGroup> destinationGroups;

    private String pageTitle;

    /**
     * Being primitive, this field has no null case. compareTo ranks false before true, and
     * hashCode adds 1 only when it is true.
     */
    private boolean shouldShowTravelAppRedirect;

    private String travelAppStoreUrl;

    private String destinationGroupListTitle;

    private String travelAppBannerImageUrl;

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getOfferSectionTitle() {
        return this.offerSectionTitle;
    }

    public void setOfferSectionTitle(String offerSectionTitle) {
        this.offerSectionTitle = offerSectionTitle;
    }

    public List<DestinationGroup> getDestinationGroups() {
        return this.destinationGroups;
    }

    public void setDestinationGroups(List<DestinationGroup> destinationGroups) {
        this.destinationGroups = destinationGroups;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getPageTitle() {
        return this.pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isShouldShowTravelAppRedirect() {
        return this.shouldShowTravelAppRedirect;
    }

    public void setShouldShowTravelAppRedirect(boolean shouldShowTravelAppRedirect) {
        this.shouldShowTravelAppRedirect = shouldShowTravelAppRedirect;
    }

    /**
     * The pattern needs a letter, then letters, digits or characters from '+' to '.' (that range
     * covers '+', ',', '-' and '.'), then a colon. For example "ab-c:rest" matches and "9ab:rest"
     * does not.
     */
    @Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
        + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
        + "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getTravelAppStoreUrl() {
        return this.travelAppStoreUrl;
    }

    public void setTravelAppStoreUrl(String travelAppStoreUrl) {
        this.travelAppStoreUrl = travelAppStoreUrl;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDestinationGroupListTitle() {
        return this.destinationGroupListTitle;
    }

    public void setDestinationGroupListTitle(String destinationGroupListTitle) {
        this.destinationGroupListTitle = destinationGroupListTitle;
    }

    /**
     * Uses the same pattern as the store URL, so the same strings match and fail.
     */
    @Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
        + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
        + "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getTravelAppBannerImageUrl() {
        return this.travelAppBannerImageUrl;
    }

    public void setTravelAppBannerImageUrl(String travelAppBannerImageUrl) {
        this.travelAppBannerImageUrl = travelAppBannerImageUrl;
    }

    /**
     * The flag adds 1 when true and 0 when false. For example, with every reference field null and
     * the flag true, result1 is 1 + 1 = 2, and the local part becomes 2 * 31 = 62 before
     * super.hashCode() is added. Sums wrap on int overflow.
     */
    public int hashCode() {
        int result1 = 1;
        result1 += ((this.getOfferSectionTitle() == null) ? 0 : this.getOfferSectionTitle().hashCode());
        result1 += ((this.getDestinationGroups() == null) ? 0 : this.getDestinationGroups().hashCode());
        result1 += ((this.getPageTitle() == null) ? 0 : this.getPageTitle().hashCode());
        result1 += (isShouldShowTravelAppRedirect()?  1 : 0);
        result1 += ((this.getTravelAppStoreUrl() == null) ? 0 : this.getTravelAppStoreUrl().hashCode());
        result1 += ((this.getDestinationGroupListTitle() == null) ? 0 : this.getDestinationGroupListTitle().hashCode());
        result1 += ((this.getTravelAppBannerImageUrl() == null) ? 0 : this.getTravelAppBannerImageUrl().hashCode());
        int result2 = (result1 * 31);
        return (result2 + super.hashCode());
    }

    /**
     * A null or non-GetawaysOutput argument gives false. Otherwise the result is true only when
     * all seven local fields and the inherited state compare as zero.
     */
    public boolean equals(Object object) {
        boolean result = true;
        if (object != this) {
            if (object instanceof GetawaysOutput) {
                result = (this.compareTo(((GetawaysOutput) object)) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * A null argument gives -1, and any CommonInput that is not a GetawaysOutput gives 1. For
     * local fields, a null value sorts before a non-null one, and strings use String.compareTo,
     * which can return any signed int. For example, offer titles "A" against "C" return -2.
     */
    public int compareTo(CommonInput other) {
        int result;
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else if ((other instanceof GetawaysOutput) == false) {
            result = 1;
        } else {
            GetawaysOutput castOther = ((GetawaysOutput) other);
            Object leftValue = this.getOfferSectionTitle();
            Object rightValue = castOther.getOfferSectionTitle();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            // A List is not Comparable, so group lists are ordered by hash code when unequal.
            // Unequal lists with the same hash code pass this step, and the later fields decide.
            leftValue = this.getDestinationGroups();
            rightValue = castOther.getDestinationGroups();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            leftValue = this.getPageTitle();
            rightValue = castOther.getPageTitle();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            // Booleans are compared here without a Comparable call: false ranks before true. When
            // both flags match, neither branch returns and comparison continues with the store
            // URL.
            if ((isShouldShowTravelAppRedirect() == false)
                && (castOther.isShouldShowTravelAppRedirect() == true))
            {
                return -1;
            } else {
                if (isShouldShowTravelAppRedirect()
                    && (castOther.isShouldShowTravelAppRedirect() == false))
                {
                    return 1;
                }
            }
            leftValue = this.getTravelAppStoreUrl();
            rightValue = castOther.getTravelAppStoreUrl();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            leftValue = this.getDestinationGroupListTitle();
            rightValue = castOther.getDestinationGroupListTitle();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            leftValue = this.getTravelAppBannerImageUrl();
            rightValue = castOther.getTravelAppBannerImageUrl();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            // Runs only when all seven local fields match, and the superclass result is returned
            // unchanged.
            result = super.compareTo(((CommonInput) other));
        }
        return result;
    }

}
