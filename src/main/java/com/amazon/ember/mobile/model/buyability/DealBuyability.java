/*
 * Holds buyability data for a deal as a mutable value object with seven nullable fields, each with
 * a getter and setter. Each entry of the option map holds an OptionBuyability, so per-option
 * details nest inside the deal. The getters carry Coral constraint annotations such as length
 * bounds and URI-style patterns, but the setters store whatever they are given. equals is defined
 * through compareTo, which walks the fields in a fixed order and returns at the first difference,
 * and hashCode sums the same fields. Because the fields are mutable and the map is kept by
 * reference, changing a field after the object is placed in a hash-based or sorted collection
 * changes its hash or ordering without the collection knowing.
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

/**
 * The class-level annotations are metadata only; no code in the class reads them, and its behavior
 * comes entirely from the methods below.
 */
@Shape
@Wrapper
@XmlName("DealBuyability")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.buyability/")
public class DealBuyability implements Comparable<DealBuyability> {

    /**
     * Keys are expected to match the URI-like pattern declared on getOptionBuyability. The map is
     * held by reference, so edits made through any other holder of it show up here and in hashCode
     * and compareTo.
     */
    private Map<String,OptionBuyability> optionBuyability;

    private String shortLimitationMessage;

    private String statusReason;

    /**
     * Nullable count. In compareTo a null sorts before any number. In hashCode a null adds 0 and a
     * value adds its Integer hash, which is the value itself, so 5 adds 5.
     */
    private Integer quantitySold;

    private String buyabilityURL;

    private String limitationMessage;

    private String badge;

    /**
     * Both length bounds exist only as annotations; setShortLimitationMessage accepts a string
     * longer than 512 characters, or null, without checking.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getShortLimitationMessage() {
        return shortLimitationMessage;
    }

    public void setShortLimitationMessage(String shortLimitationMessage) {
        this.shortLimitationMessage = shortLimitationMessage;
    }

    @MapKeyConstraint(@NestedConstraints(pattern = @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")))
    public Map<String,OptionBuyability> getOptionBuyability() {
        return optionBuyability;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to that map alter this object's
     * equality and hash.
     */
    public void setOptionBuyability(Map<String,OptionBuyability> optionBuyability) {
        this.optionBuyability = optionBuyability;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    @Documentation("A nullable integer value representing a quantity of some thing.")
    public Integer getQuantitySold() {
        return quantitySold;
    }

    public void setQuantitySold(Integer quantitySold) {
        this.quantitySold = quantitySold;
    }

    /**
     * Same scheme-prefixed pattern as the option map keys, declared on the getter only;
     * setBuyabilityURL stores any string.
     */
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getBuyabilityURL() {
        return buyabilityURL;
    }

    public void setBuyabilityURL(String buyabilityURL) {
        this.buyabilityURL = buyabilityURL;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getLimitationMessage() {
        return limitationMessage;
    }

    public void setLimitationMessage(String limitationMessage) {
        this.limitationMessage = limitationMessage;
    }

    /**
     * Unlike the message fields, badge is bounded to 1 to 256 characters, so an empty string falls
     * outside its declared range even though the setter still stores it.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    @Override
    public int hashCode() {
        // With prime fixed at 1, each field's hash is simply added, so the result does not depend
        // on which field holds a value. For example, swapping the values of statusReason and
        // limitationMessage yields the same hash. The int sum wraps silently on overflow.
        int prime = 1;
        // Starting at 1 means an object with every field null hashes to 1.
        int result = 1;
        // String and Integer fields tie in compareTo only when their values are equal, so they add
        // the same amount here for objects that equals treats as the same.
        result += ((getShortLimitationMessage() == null) ? 0 : getShortLimitationMessage().hashCode()) * prime;
        // The map's hash follows the java.util.Map contract, a sum over entries of the key hash
        // XOR the value hash, so each OptionBuyability.hashCode feeds into it.
        result += ((getOptionBuyability() == null) ? 0 : getOptionBuyability().hashCode()) * prime;
        result += ((getStatusReason() == null) ? 0 : getStatusReason().hashCode()) * prime;
        result += ((getQuantitySold() == null) ? 0 : getQuantitySold().hashCode()) * prime;
        result += ((getBuyabilityURL() == null) ? 0 : getBuyabilityURL().hashCode()) * prime;
        result += ((getLimitationMessage() == null) ? 0 : getLimitationMessage().hashCode()) * prime;
        result += ((getBadge() == null) ? 0 : getBadge().hashCode()) * prime;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Equality means compareTo returning 0, so it follows the same field-by-field rules. A
        // null or non-DealBuyability argument fails the instanceof test and yields false.
        boolean result = true;
        if (other == this) {
            result = true;
        } else {
            if (other instanceof DealBuyability) {
                result = this.compareTo((DealBuyability) other) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int compareTo(DealBuyability other) {
        int result;
        // A null argument returns -1 rather than throwing, so a non-null object orders before
        // null.
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            // Each field block below follows one pattern. Identical references, including both
            // null, skip to the next field. Otherwise null orders first, then the values' own
            // comparison decides, and a non-zero result returns at once. The first differing field
            // decides the result, so the block order sets the sort priority:
            // shortLimitationMessage, option map, statusReason, quantitySold, buyabilityURL,
            // limitationMessage, badge.
            DealBuyability that = other;
            String thisShortLimitationMessage = this.getShortLimitationMessage();
            String thatShortLimitationMessage = that.getShortLimitationMessage();
            if (thisShortLimitationMessage != thatShortLimitationMessage) {
                if (thisShortLimitationMessage == null) {
                    return -1;
                } else {
                    if (thatShortLimitationMessage == null) {
                        return 1;
                    } else {
                        // String always implements Comparable, so strings take this branch and
                        // never reach the hash-code branch. Comparison is by UTF-16 char values,
                        // so "B" (66) sorts before "a" (97).
                        if (thisShortLimitationMessage instanceof Comparable) {
                            int nestedResult = ((Comparable<String> ) thisShortLimitationMessage).compareTo(thatShortLimitationMessage);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            if (!thisShortLimitationMessage.equals(thatShortLimitationMessage)) {
                                int hc1 = thisShortLimitationMessage.hashCode();
                                int hc2 = thatShortLimitationMessage.hashCode();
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
            // Standard JDK maps such as HashMap do not implement Comparable, so two distinct
            // non-null maps of that kind go to the hash-code branch below.
            Map<String,OptionBuyability> thisOptionBuyability = this.getOptionBuyability();
            Map<String,OptionBuyability> thatOptionBuyability = that.getOptionBuyability();
            if (thisOptionBuyability != thatOptionBuyability) {
                if (thisOptionBuyability == null) {
                    return -1;
                } else {
                    if (thatOptionBuyability == null) {
                        return 1;
                    } else {
                        if (thisOptionBuyability instanceof Comparable) {
                            int nestedResult = ((Comparable<Map < String, OptionBuyability >> ) thisOptionBuyability).compareTo(thatOptionBuyability);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            // Maps with the same entries pass this equals check even when they are
                            // different objects, so comparison moves on to statusReason.
                            if (!thisOptionBuyability.equals(thatOptionBuyability)) {
                                int hc1 = thisOptionBuyability.hashCode();
                                int hc2 = thatOptionBuyability.hashCode();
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
            // Boxed Integers are first compared by reference, so two separate Integer objects
            // holding 300 still enter this block. Integer.compareTo then returns 0 and the
            // comparison moves on. Comparing 3 with 7 returns -1, and null with 7 also returns -1.
            Integer thisQuantitySold = this.getQuantitySold();
            Integer thatQuantitySold = that.getQuantitySold();
            if (thisQuantitySold != thatQuantitySold) {
                if (thisQuantitySold == null) {
                    return -1;
                } else {
                    if (thatQuantitySold == null) {
                        return 1;
                    } else {
                        if (thisQuantitySold instanceof Comparable) {
                            int nestedResult = ((Comparable<Integer> ) thisQuantitySold).compareTo(thatQuantitySold);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            if (!thisQuantitySold.equals(thatQuantitySold)) {
                                int hc1 = thisQuantitySold.hashCode();
                                int hc2 = thatQuantitySold.hashCode();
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
            // Compared as plain strings, so "HTTP:x" sorts before "http:x" because uppercase
            // letters have lower char values.
            String thisBuyabilityURL = this.getBuyabilityURL();
            String thatBuyabilityURL = that.getBuyabilityURL();
            if (thisBuyabilityURL != thatBuyabilityURL) {
                if (thisBuyabilityURL == null) {
                    return -1;
                } else {
                    if (thatBuyabilityURL == null) {
                        return 1;
                    } else {
                        if (thisBuyabilityURL instanceof Comparable) {
                            int nestedResult = ((Comparable<String> ) thisBuyabilityURL).compareTo(thatBuyabilityURL);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            if (!thisBuyabilityURL.equals(thatBuyabilityURL)) {
                                int hc1 = thisBuyabilityURL.hashCode();
                                int hc2 = thatBuyabilityURL.hashCode();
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
            String thisLimitationMessage = this.getLimitationMessage();
            String thatLimitationMessage = that.getLimitationMessage();
            if (thisLimitationMessage != thatLimitationMessage) {
                if (thisLimitationMessage == null) {
                    return -1;
                } else {
                    if (thatLimitationMessage == null) {
                        return 1;
                    } else {
                        if (thisLimitationMessage instanceof Comparable) {
                            int nestedResult = ((Comparable<String> ) thisLimitationMessage).compareTo(thatLimitationMessage);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            if (!thisLimitationMessage.equals(thatLimitationMessage)) {
                                int hc1 = thisLimitationMessage.hashCode();
                                int hc2 = thatLimitationMessage.hashCode();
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
            // badge is the last tie-breaker and decides only when every earlier field tied.
            String thisBadge = this.getBadge();
            String thatBadge = that.getBadge();
            if (thisBadge != thatBadge) {
                if (thisBadge == null) {
                    return -1;
                } else {
                    if (thatBadge == null) {
                        return 1;
                    } else {
                        if (thisBadge instanceof Comparable) {
                            int nestedResult = ((Comparable<String> ) thisBadge).compareTo(thatBadge);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            if (!thisBadge.equals(thatBadge)) {
                                int hc1 = thisBadge.hashCode();
                                int hc2 = thatBadge.hashCode();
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
            // Reached only when every field tied, which is the only way equals returns true for
            // two distinct objects.
            result = 0;
        }
        return result;
    }

}
