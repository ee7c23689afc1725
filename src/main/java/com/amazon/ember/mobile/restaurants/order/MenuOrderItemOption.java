/*
 * Holds one option picked for a menu item in a restaurant order, as a mutable bean of nine fields
 * with a getter and setter each; the annotations on the getters declare length and pattern limits
 * for the service model, but the setters store whatever they are given. Equality and ordering
 * share one path: equals delegates to compareTo, which walks the fields in a fixed order (option
 * group name, quantity, name, ASIN, option id, price, tax, size ASIN, size) and returns at the
 * first field that decides. hashCode sums the per-field hashes, so objects that compareTo reports
 * as equal get the same hash.
 */
package com.amazon.ember.mobile.restaurants.order;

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
 * Structure which defines an option added to a menu item in a restaurant order for display.
 */
@Documentation("Structure which defines an option added to a menu item in a restaurant order for display.")
@Shape
@Wrapper
@XmlName("MenuOrderItemOption")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.order/")
public class MenuOrderItemOption implements Comparable<MenuOrderItemOption> {

    /**
     * Option group name is the first sort key in compareTo, so options with different group names
     * never get as far as comparing quantity.
     */
    private String optionGroupName;

    /**
     * A primitive int, so an unset quantity reads as 0 rather than null, and it takes part in
     * hashCode and compareTo as a raw number.
     */
    private int quantity;

    private String name;

    /**
     * Expected to match the ten-character uppercase-and-digit pattern declared on getAsin, though
     * the setter does not check it.
     */
    private String asin;

    /**
     * Declared on its getter as 1 to 256 characters long; nothing in this class enforces that
     * range.
     */
    private String optionId;

    /**
     * Price and tax are compared by Currency's own compareTo when Currency is Comparable,
     * otherwise by equals and then hash, as done for every field in compareTo.
     */
    private Currency price;

    private Currency tax;

    /**
     * Carries the same ten-character pattern annotation as asin and is compared as the eighth key
     * in compareTo.
     */
    private String sizeAsin;

    private String size;

    /**
     * @return An option group name.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getOptionGroupName() {
        return optionGroupName;
    }

    /**
     * 
     * @param optionGroupName
     *            An option group name.
     */
    public void setOptionGroupName(final String optionGroupName) {
        // Stores the reference as given, including null; null sorts first in compareTo and adds 0
        // to hashCode.
        this.optionGroupName = optionGroupName;
    }

    /**
     * @return An integer value representing a quantity of some thing.
     */
    @Documentation("An integer value representing a quantity of some thing.")
    public int getQuantity() {
        return quantity;
    }

    /**
     * 
     * @param quantity
     *            An integer value representing a quantity of some thing.
     */
    public void setQuantity(final int quantity) {
        this.quantity = quantity;
    }

    /**
     * @return A short display name of the option.
     */
    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getName() {
        // The annotations bound the name to 0..1024 characters; an empty name is allowed, unlike
        // optionId.
        return name;
    }

    /**
     * 
     * @param name
     *            A short display name of the option.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * @return The ASIN associated with this entity.
     */
    @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getAsin() {
        return asin;
    }

    /**
     * 
     * @param asin
     *            The ASIN associated with this entity.
     */
    public void setAsin(final String asin) {
        this.asin = asin;
    }

    /**
     * @return An opaque identifier of the option.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getOptionId() {
        return optionId;
    }

    /**
     * 
     * @param optionId
     *            An opaque identifier of the option.
     */
    public void setOptionId(final String optionId) {
        this.optionId = optionId;
    }

    /**
     * @return An amount to be charged/credited.
     */
    public Currency getPrice() {
        return price;
    }

    /**
     * 
     * @param price
     *            An amount to be charged/credited.
     */
    public void setPrice(final Currency price) {
        this.price = price;
    }

    /**
     * @return An amount to be charged/credited.
     */
    public Currency getTax() {
        return tax;
    }

    /**
     * 
     * @param tax
     *            An amount to be charged/credited.
     */
    public void setTax(final Currency tax) {
        this.tax = tax;
    }

    /**
     * @return The ASIN associated with this entity.
     */
    @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getSizeAsin() {
        return sizeAsin;
    }

    /**
     * 
     * @param sizeAsin
     *            The ASIN associated with this entity.
     */
    public void setSizeAsin(final String sizeAsin) {
        this.sizeAsin = sizeAsin;
    }

    /**
     * @return The size of the option.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getSize() {
        return size;
    }

    /**
     * 
     * @param size
     *            The size of the option.
     */
    public void setSize(final String size) {
        this.size = size;
    }

    /**
     * Returns a hash code built from all of the modeled fields.
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash starts at 1 and each field's hash is added rather than multiplied in, so field
        // order does not affect the result. Example: quantity 2 with all other fields null gives 1
        // + 2 = 3.
        int result = 1;

        // A null field contributes 0, matching compareTo, which treats two nulls as equal.
        result += (getOptionGroupName() == null) ? 0 : getOptionGroupName().hashCode();
        // The quantity itself is added as its hash; negative quantities lower the total and sums
        // may overflow, which int addition wraps silently.
        result += getQuantity();
        result += (getName() == null) ? 0 : getName().hashCode();
        result += (getAsin() == null) ? 0 : getAsin().hashCode();
        result += (getOptionId() == null) ? 0 : getOptionId().hashCode();
        result += (getPrice() == null) ? 0 : getPrice().hashCode();
        result += (getTax() == null) ? 0 : getTax().hashCode();
        result += (getSizeAsin() == null) ? 0 : getSizeAsin().hashCode();
        result += (getSize() == null) ? 0 : getSize().hashCode();

        // Equal objects under compareTo have equal fields, so they produce the same sum here.
        return result;
    }

    /**
     * Returns true if obj is a MenuOrderItemOption and all of the modeled fields are equal to this object.
     * 
     * @param obj
     *            the object to compare this with for equality.
     * @return true if obj is a MenuOrderItemOption and all of the modeled field are equal.
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public boolean equals(final Object obj) {
        // Starts true so that comparing an object with itself skips all further work.
        boolean retVal = true;

        if (obj != this) {
            // instanceof is false for null, so equals(null) returns false without reaching
            // compareTo, which would otherwise return -1.
            if (obj instanceof MenuOrderItemOption) {
                // Equality is defined as compareTo returning 0, so any change to the fields
                // compared there also changes equals.
                retVal = (0 == this.compareTo((MenuOrderItemOption) obj));
            } else {
                retVal = false;
            }
        }

        return retVal;
    }

    /**
     * Helper method for implementing Comparable&lt;MenuOrderItemOption&gt;.
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(final MenuOrderItemOption that) {
        int retVal;

        // A null argument makes this object sort before it, returning -1.
        if (that == null) {
            retVal = -1;
        } else if (that == this) {
            retVal = 0;
        } else {
            Object thisValue;
            Object thatValue;

            thisValue = getOptionGroupName();
            thatValue = that.getOptionGroupName();

            // Reference inequality is checked first; two null values, or the same String instance,
            // pass straight on to the next field.
            if (thisValue != thatValue) {
                if (thisValue == null) {
                    // Null sorts before any non-null value: a null group name here against a set
                    // one there returns -1.
                    return -1;
                } else if (thatValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable<?>) {
                    @SuppressWarnings("unchecked")
                    final Comparable<String> c = (Comparable<String>) thisValue;
                    // Lexicographic String order decides; a non-zero result ends the comparison,
                    // zero falls through to quantity.
                    retVal = c.compareTo((String) thatValue);
                    if (retVal != 0) {
                        return retVal;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    final int thisHash = thisValue.hashCode();
                    final int thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            // Quantity is compared numerically as the second key. Example: equal group names with
            // quantities 1 and 3 return -1 without looking at name or later fields.
            if (getQuantity() < that.getQuantity()) {
                return -1;
            } else if (getQuantity() > that.getQuantity()) {
                return 1;
            }

            // The same null-first, compare-then-continue pattern repeats for each remaining field,
            // in the order name, ASIN, option id, price, tax, size ASIN, size.
            thisValue = getName();
            thatValue = that.getName();

            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return -1;
                } else if (thatValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable<?>) {
                    @SuppressWarnings("unchecked")
                    final Comparable<String> c = (Comparable<String>) thisValue;
                    retVal = c.compareTo((String) thatValue);
                    if (retVal != 0) {
                        return retVal;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    final int thisHash = thisValue.hashCode();
                    final int thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }

            thisValue = getAsin();
            thatValue = that.getAsin();

            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return -1;
                } else if (thatValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable<?>) {
                    @SuppressWarnings("unchecked")
                    final Comparable<String> c = (Comparable<String>) thisValue;
                    retVal = c.compareTo((String) thatValue);
                    if (retVal != 0) {
                        return retVal;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    final int thisHash = thisValue.hashCode();
                    final int thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }

            thisValue = getOptionId();
            thatValue = that.getOptionId();

            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return -1;
                } else if (thatValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable<?>) {
                    @SuppressWarnings("unchecked")
                    final Comparable<String> c = (Comparable<String>) thisValue;
                    retVal = c.compareTo((String) thatValue);
                    if (retVal != 0) {
                        return retVal;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    final int thisHash = thisValue.hashCode();
                    final int thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }

            // Price and tax are the only Currency-typed keys; which branch below decides them
            // depends on whether Currency implements Comparable.
            thisValue = getPrice();
            thatValue = that.getPrice();

            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return -1;
                } else if (thatValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable<?>) {
                    @SuppressWarnings("unchecked")
                    final Comparable<Currency> c = (Comparable<Currency>) thisValue;
                    retVal = c.compareTo((Currency) thatValue);
                    if (retVal != 0) {
                        return retVal;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    final int thisHash = thisValue.hashCode();
                    final int thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }

            thisValue = getTax();
            thatValue = that.getTax();

            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return -1;
                } else if (thatValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable<?>) {
                    @SuppressWarnings("unchecked")
                    final Comparable<Currency> c = (Comparable<Currency>) thisValue;
                    retVal = c.compareTo((Currency) thatValue);
                    if (retVal != 0) {
                        return retVal;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    final int thisHash = thisValue.hashCode();
                    final int thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }

            thisValue = getSizeAsin();
            thatValue = that.getSizeAsin();

            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return -1;
                } else if (thatValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable<?>) {
                    @SuppressWarnings("unchecked")
                    final Comparable<String> c = (Comparable<String>) thisValue;
                    retVal = c.compareTo((String) thatValue);
                    if (retVal != 0) {
                        return retVal;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    final int thisHash = thisValue.hashCode();
                    final int thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }

            // Size is the last key, so two options differing only in size still compare as
            // unequal.
            thisValue = getSize();
            thatValue = that.getSize();

            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return -1;
                } else if (thatValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable<?>) {
                    @SuppressWarnings("unchecked")
                    final Comparable<String> c = (Comparable<String>) thisValue;
                    retVal = c.compareTo((String) thatValue);
                    if (retVal != 0) {
                        return retVal;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    final int thisHash = thisValue.hashCode();
                    final int thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }

            // Reached only when every field was reference-equal, both null, or compared as 0,
            // which is the case equals treats as equal.
            retVal = 0;
        }

        return retVal;
    }
}
