/*
 * Holds gift-purchase buyability for a deal: a gift URL, a map of per-option OptionGiftBuyability
 * entries, a giftable flag and a status reason, each with a getter and setter. Constraints are
 * declared as annotations on the getters, and the setters do not check them. equals delegates to
 * compareTo, which compares the four fields in a fixed order and stops at the first difference.
 * hashCode adds up the same fields' hashes.
 */
package com.amazon.ember.mobile.model.buyability;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MapKeyConstraint;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.NestedConstraints;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Map;

@Shape
@Wrapper
@XmlName("DealGiftBuyability")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.buyability/")
public class DealGiftBuyability implements Comparable<DealGiftBuyability> {

    /**
     * Held by reference, as with DealBuyability's option map, so changes made through the caller's
     * map affect hashCode and compareTo.
     */
    private Map<String,OptionGiftBuyability> optionGiftBuyability;

    private String giftBuyabilityURL;

    /**
     * A primitive boolean, so it starts as false and is never null; it has no null case in
     * compareTo or hashCode.
     */
    private boolean giftable;

    private String statusReason;

    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getGiftBuyabilityURL() {
        return giftBuyabilityURL;
    }

    public void setGiftBuyabilityURL(String giftBuyabilityURL) {
        this.giftBuyabilityURL = giftBuyabilityURL;
    }

    /**
     * Keys are declared to need a letter-first, colon-containing prefix such as "https:"; the
     * setter stores any map, including null.
     */
    @MapKeyConstraint(@NestedConstraints(pattern = @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")))
    public Map<String,OptionGiftBuyability> getOptionGiftBuyability() {
        return optionGiftBuyability;
    }

    public void setOptionGiftBuyability(Map<String,OptionGiftBuyability> optionGiftBuyability) {
        this.optionGiftBuyability = optionGiftBuyability;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isGiftable() {
        return giftable;
    }

    public void setGiftable(boolean giftable) {
        this.giftable = giftable;
    }

    /**
     * Unlike statusReason in the other three classes here, which allows 0 to 512 characters, this
     * one is declared as 1 to 256 characters. Only the annotation states this; the setter does not
     * enforce it.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    @Override
    public int hashCode() {
        // The fields' hashes are added to 1 with a multiplier of 1. For example, an object with
        // only giftable set to true hashes to 1 + 0 + 0 + 1 + 0 = 2. Overflow wraps silently.
        int prime = 1;
        int result = 1;
        result += ((getGiftBuyabilityURL() == null) ? 0 : getGiftBuyabilityURL().hashCode()) * prime;
        result += ((getOptionGiftBuyability() == null) ? 0 : getOptionGiftBuyability().hashCode()) * prime;
        // The flag adds 1 or 0, not the larger values that Boolean.hashCode would give.
        result += (isGiftable() ? 1 : 0) * prime;
        result += ((getStatusReason() == null) ? 0 : getStatusReason().hashCode()) * prime;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is compareTo returning 0. Null and objects of other types fail the instanceof
        // check and give false.
        boolean result = true;
        if (other == this) {
            result = true;
        } else {
            if (other instanceof DealGiftBuyability) {
                result = this.compareTo((DealGiftBuyability) other) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int compareTo(DealGiftBuyability other) {
        int result;
        // A null argument gives -1 instead of an exception.
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            DealGiftBuyability that = other;
            // Priority order is giftBuyabilityURL, option map, giftable, statusReason. Each block
            // returns at the first difference, with null sorting before any value.
            String thisGiftBuyabilityURL = this.getGiftBuyabilityURL();
            String thatGiftBuyabilityURL = that.getGiftBuyabilityURL();
            if (thisGiftBuyabilityURL != thatGiftBuyabilityURL) {
                if (thisGiftBuyabilityURL == null) {
                    return -1;
                } else {
                    if (thatGiftBuyabilityURL == null) {
                        return 1;
                    } else {
                        // String is always Comparable, so URLs are ordered by their char values
                        // and the hash-code branch is not used for them.
                        if (thisGiftBuyabilityURL instanceof Comparable) {
                            int nestedResult = ((Comparable<String> ) thisGiftBuyabilityURL).compareTo(thatGiftBuyabilityURL);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            if (!thisGiftBuyabilityURL.equals(thatGiftBuyabilityURL)) {
                                int hc1 = thisGiftBuyabilityURL.hashCode();
                                int hc2 = thatGiftBuyabilityURL.hashCode();
                                if (hc1 < hc2) {
                                    return -1;
                                } else {
                                    if (hc1 > hc2) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Map<String,OptionGiftBuyability> thisOptionGiftBuyability = this.getOptionGiftBuyability();
            Map<String,OptionGiftBuyability> thatOptionGiftBuyability = that.getOptionGiftBuyability();
            if (thisOptionGiftBuyability != thatOptionGiftBuyability) {
                if (thisOptionGiftBuyability == null) {
                    return -1;
                } else {
                    if (thatOptionGiftBuyability == null) {
                        return 1;
                    } else {
                        // Common JDK maps are not Comparable, so distinct non-null maps usually
                        // fall to the branch below. There, maps with the same entries tie and
                        // unequal maps are ordered by their hash codes.
                        if (thisOptionGiftBuyability instanceof Comparable) {
                            int nestedResult = ((Comparable<Map < String, OptionGiftBuyability >> ) thisOptionGiftBuyability).compareTo(thatOptionGiftBuyability);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            if (!thisOptionGiftBuyability.equals(thatOptionGiftBuyability)) {
                                int hc1 = thisOptionGiftBuyability.hashCode();
                                int hc2 = thatOptionGiftBuyability.hashCode();
                                if (hc1 < hc2) {
                                    return -1;
                                } else {
                                    if (hc1 > hc2) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            boolean thisGiftable = this.isGiftable();
            boolean thatGiftable = that.isGiftable();
            // False orders before true. For example, a non-giftable deal compared with an
            // otherwise identical giftable one returns -1, as long as the URL and map tied.
            if (thisGiftable != thatGiftable) {
                if ((!thisGiftable) && thatGiftable) {
                    return -1;
                } else {
                    return 1;
                }
            }
            // statusReason decides only when the URL, map and flag all tied.
            String thisStatusReason = this.getStatusReason();
            String thatStatusReason = that.getStatusReason();
            if (thisStatusReason != thatStatusReason) {
                if (thisStatusReason == null) {
                    return -1;
                } else {
                    if (thatStatusReason == null) {
                        return 1;
                    } else {
                        if (thisStatusReason instanceof Comparable) {
                            int nestedResult = ((Comparable<String> ) thisStatusReason).compareTo(thatStatusReason);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            if (!thisStatusReason.equals(thatStatusReason)) {
                                int hc1 = thisStatusReason.hashCode();
                                int hc2 = thatStatusReason.hashCode();
                                if (hc1 < hc2) {
                                    return -1;
                                } else {
                                    if (hc1 > hc2) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every field tied, so the objects count as equal.
            result = 0;
        }
        return result;
    }

}
