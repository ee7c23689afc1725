/*
 * Holds one purchasable option of a deal as a mutable value object. It carries a title and button
 * texts, gift, purchase and general URLs, a pricing unit, and two Currency amounts, each with a
 * display string. Values go in through setters and come out through getters. The getters carry the
 * shape, XML, length and pattern annotations, while the setters store whatever they receive.
 * Equality, hashing and ordering all derive from the same eleven fields: equals delegates to
 * compareTo, which walks the fields in a fixed order and stops at the first difference, and
 * hashCode sums the field hashes.
 */
package com.amazon.ember.mobile.model.deal;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.embershared.Currency;

/**
 * Every field starts as null, and no constructor or setter rejects null. A new Option is therefore
 * valid input to hashCode, equals and compareTo, each of which handles a null field explicitly.
 */
@Shape
@Wrapper
@XmlName("Option")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.deal/")
public class Option implements Comparable<Option> {
    /**
     * The fields are declared in the same order in which compareTo examines them, from title
     * through value. Changing that order in compareTo changes how lists of options sort, but does
     * not change which options count as equal.
     */
    private String title;

    private String buyButtonText;

    private String giftUrl;

    private String purchaseUrl;

    private String pricingUnit;

    private String priceDisplayString;

    /**
     * One of the two Currency fields. compareTo orders them with Currency's own compareTo when
     * Currency is Comparable, and otherwise by hash code.
     */
    private Currency price;

    private String giftButtonText;

    private String valueDisplayString;

    private String url;

    private Currency value;

    /**
     * The 0 to 1024 character bound is declared here as metadata on the getter. setTitle stores
     * any length, so a longer title is only caught if something outside this class checks the
     * annotation.
     */
    @Documentation("A title suitable for displaying to a user in a " +
            "single-line heading.\n\n" +
            "        Upper bounded at 1024 characters as a \"reasonable " +
            "limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getTitle() {
        return title;
    }

    /**
     * Stores the reference as given, including null or a string over the declared limit. A null
     * title makes this option sort before any option with a non-null title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same 0 to 512 bound as the other short display texts. Like every setter here, the paired
     * setter performs no length check.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getBuyButtonText() {
        return buyButtonText;
    }

    public void setBuyButtonText(String buyButtonText) {
        this.buyButtonText = buyButtonText;
    }

    @Documentation("A string representing an absolute fully-qualified " +
            "URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. " +
            "This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getGiftUrl() {
        return giftUrl;
    }

    /**
     * Stores the value without applying the pattern declared on the getter.
     */
    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    @Documentation("A string representing an absolute fully-qualified " +
            "URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. " +
            "This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    /**
     * Unlike the other display texts, no length bound is declared for the pricing unit.
     */
    @Documentation("The unit for pricing e.g. Night for hotel deals")
    public String getPricingUnit() {
        return pricingUnit;
    }

    public void setPricingUnit(String pricingUnit) {
        this.pricingUnit = pricingUnit;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getPriceDisplayString() {
        return priceDisplayString;
    }

    public void setPriceDisplayString(String priceDisplayString) {
        this.priceDisplayString = priceDisplayString;
    }

    /**
     * No annotations apply to either Currency getter, so the only rules on price and value are the
     * null handling in hashCode and compareTo.
     */
    public Currency getPrice() {
        return price;
    }

    public void setPrice(Currency price) {
        this.price = price;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getGiftButtonText() {
        return giftButtonText;
    }

    public void setGiftButtonText(String giftButtonText) {
        this.giftButtonText = giftButtonText;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getValueDisplayString() {
        return valueDisplayString;
    }

    public void setValueDisplayString(String valueDisplayString) {
        this.valueDisplayString = valueDisplayString;
    }

    @Documentation("A string representing an authoritative urls for " +
            "RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Currency getValue() {
        return value;
    }

    public void setValue(Currency value) {
        this.value = value;
    }

    /**
     * Adds up the hash of each non-null field, with null contributing 0, starting from 1. Any two
     * options that compareTo treats as equal hash alike only if their fields' own hashCode agrees
     * with the comparison used for them.
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        // Plain addition with no multiplier makes the result independent of which field holds
        // which value. For example, title "a" (97) with buyButtonText "b" (98) and the swapped
        // pair both give 1 + 97 + 98 = 196. Overflow wraps silently in int arithmetic.
        hashCode = hashCode + ((getTitle() == null) ? 0 : (getTitle()
                .hashCode()));
        hashCode = hashCode + ((getBuyButtonText() == null) ? 0 :
                (getBuyButtonText().hashCode()));
        hashCode = hashCode + ((getGiftUrl() == null) ? 0 : (getGiftUrl()
                .hashCode()));
        hashCode = hashCode + ((getPurchaseUrl() == null) ? 0 :
                (getPurchaseUrl().hashCode()));
        hashCode = hashCode + ((getPricingUnit() == null) ? 0 :
                (getPricingUnit().hashCode()));
        hashCode = hashCode + ((getPriceDisplayString() == null) ? 0 :
                (getPriceDisplayString().hashCode()));
        hashCode = hashCode + ((getPrice() == null) ? 0 : (getPrice()
                .hashCode()));
        hashCode = hashCode + ((getGiftButtonText() == null) ? 0 :
                (getGiftButtonText().hashCode()));
        hashCode = hashCode + ((getValueDisplayString() == null) ? 0 :
                (getValueDisplayString().hashCode()));
        hashCode = hashCode + ((getUrl() == null) ? 0 : (getUrl().hashCode()));
        hashCode = hashCode + ((getValue() == null) ? 0 : (getValue()
                .hashCode()));
        return hashCode;
    }

    /**
     * Equality is defined through compareTo so that equals and the ordering agree field by field.
     */
    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (other == this) {
            equal = true;
        } else if ((other instanceof Option) == false) {
            equal = false;
        } else {
            // The cast is safe because the instanceof check above ruled out other types and null.
            equal = (compareTo((Option) other) == 0);
        }
        return equal;
    }

    /**
     * Compares field by field in declaration order and returns at the first field that differs, so
     * later fields only break ties. A null argument yields -1, placing this option before null.
     */
    @Override
    public int compareTo(Option other) {
        int result;
        // A null argument gives -1 rather than throwing. equals never reaches this branch, because
        // it filters null out first.
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            Option that = (Option) other;
            String lhsField;
            String rhsField;
            {
                lhsField = getTitle();
                rhsField = that.getTitle();
                // Identical references, including both fields being null, count as a tie for this
                // field, and comparison moves on to the next block.
                if (lhsField != rhsField) {
                    // A null field sorts before a non-null one. An option with no title precedes
                    // one titled "A", whatever the remaining fields hold.
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs = (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        // A zero result means the strings are equal, so control falls through to
                        // the next field instead of returning.
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            {
                lhsField = getBuyButtonText();
                rhsField = that.getBuyButtonText();
                if (lhsField != rhsField) {
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs = (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            {
                lhsField = getGiftUrl();
                rhsField = that.getGiftUrl();
                if (lhsField != rhsField) {
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs = (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            {
                lhsField = getPurchaseUrl();
                rhsField = that.getPurchaseUrl();
                if (lhsField != rhsField) {
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs = (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            {
                lhsField = getPricingUnit();
                rhsField = that.getPricingUnit();
                if (lhsField != rhsField) {
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs = (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            {
                lhsField = getPriceDisplayString();
                rhsField = that.getPriceDisplayString();
                if (lhsField != rhsField) {
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs = (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            // Declared separately because the Currency fields need a different static type from
            // the String locals. The same pair is reused later for the value field.
            Currency lhsPrice;
            Currency rhsPrice;
            {
                lhsPrice = getPrice();
                rhsPrice = that.getPrice();
                if (lhsPrice != rhsPrice) {
                    if (lhsPrice == null) {
                        return -1;
                    } else if (rhsPrice == null) {
                        return 1;
                    } else if (lhsPrice instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Currency> mComparableLhs = (Comparable<Currency>) lhsPrice;
                        result = mComparableLhs.compareTo(rhsPrice);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsPrice.equals(rhsPrice)) {
                        int lhsHash = lhsPrice.hashCode();
                        int rhsHash = rhsPrice.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            {
                lhsField = getGiftButtonText();
                rhsField = that.getGiftButtonText();
                if (lhsField != rhsField) {
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs = (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            {
                lhsField = getValueDisplayString();
                rhsField = that.getValueDisplayString();
                if (lhsField != rhsField) {
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs = (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            {
                lhsField = getUrl();
                rhsField = that.getUrl();
                if (lhsField != rhsField) {
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs = (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            {
                // Reuses the Currency locals from the price block. value is the last field
                // checked, so a difference here decides the result only when all ten earlier
                // fields tied.
                lhsPrice = getValue();
                rhsPrice = that.getValue();
                if (lhsPrice != rhsPrice) {
                    if (lhsPrice == null) {
                        return -1;
                    } else if (rhsPrice == null) {
                        return 1;
                    } else if (lhsPrice instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Currency> mComparableLhs = (Comparable<Currency>) lhsPrice;
                        result = mComparableLhs.compareTo(rhsPrice);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsPrice.equals(rhsPrice)) {
                        int lhsHash = lhsPrice.hashCode();
                        int rhsHash = rhsPrice.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            // Every field tied, so the options compare as equal, and equals returns true for them.
            result = 0;
        }
        return result;
    }
}
