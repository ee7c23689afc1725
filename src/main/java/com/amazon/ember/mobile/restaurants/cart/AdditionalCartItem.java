/*
 * Holds one additional cart item (id, ASIN, type title, description, price and tax) as a mutable
 * bean whose annotations give its serialized shape and the per-field limits declared on the
 * getters. equals and compareTo agree with each other because equals is just compareTo returning
 * zero. compareTo walks the six fields in a fixed order (id, tax, type, price, description, asin)
 * and returns at the first field that differs. hashCode adds up the hashes of those same six
 * fields.
 */
package com.amazon.ember.mobile.restaurants.cart;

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
 * These annotations mark the class as a Coral shape, serialized as the AdditionalCartItem element
 * in the given XML namespace.
 */
@Shape
@Wrapper
@XmlName("AdditionalCartItem")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class AdditionalCartItem implements Comparable<AdditionalCartItem> {
    /**
     * The getter declares exactly ten uppercase letters or digits, but the setter stores any
     * string, including null.
     */
    private String asin;

    private String description;

    /**
     * The getter declares 1 to 256 characters, and id is the first key compareTo checks, so it
     * decides the ordering whenever ids differ.
     */
    private String id;
    /**
     * A Currency value; compareTo uses its natural ordering if Currency is Comparable, otherwise
     * equals and then hash code.
     */
    private Currency price;

    private Currency tax;

    /**
     * The getter allows 0 to 1024 characters, so an empty type is within the declared range.
     */
    private String type;

    /**
     * Gets the item id.
     *
     * @return The item id.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        " +
                   "to be at least one character long and upper-bounded at 256.\n\n        " +
                   "If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        " +
                   "giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getId() {
        return this.id;
    }

    /**
     * Sets the item id.
     *
     * @param id The id to set.
     */
    public void setId(String id) {
        // The value is stored as given; the @MinLength and @MaxLength limits on the getter are not
        // checked here.
        this.id = id;
    }

    /**
     * Gets the item tax price.
     *
     * @return The tax price.
     */
    public Currency getTax() {
        return this.tax;
    }

    /**
     * Sets the item tax price.
     *
     * @param tax The tax price to set.
     */
    public void setTax(Currency tax) {
        // Like the other setters, this accepts null, and compareTo then sorts the item before one
        // with a non-null tax.
        this.tax = tax;
    }

    /**
     * Gets the item type title.
     *
     * @return The item type title.
     */
    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n        " +
                   "Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getType() { return this.type; }

    /**
     * Sets the item type title.
     *
     * @param type The item type title to set.
     */
    public void setType(String type) { this.type = type; }

    /**
     * Gets the item price.
     *
     * @return The item price.
     */
    public Currency getPrice() { return this.price; }

    /**
     * Sets the item price.
     *
     * @param price The item price to set.
     */
    public void setPrice(Currency price) { this.price = price; }

    /**
     * Gets the item description.
     *
     * @return The item description.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDescription() { return this.description; }

    /**
     * Sets the item description.
     *
     * @param description The description to set.
     */
    public void setDescription(String description) { this.description = description; }

    /**
     * Gets the item ASIN.
     *
     * @return The item ASIN.
     */
    @Documentation("Amazon Standard Item Number\n\n" +
                   "        An ASIN is a 10-character string composed of the numbers 0 through 9 and " +
                   "letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getAsin() { return this.asin; }

    /**
     * Sets the item ASIN.
     *
     * @param asin The ASIN to set.
     */
    public void setAsin(String asin) { this.asin = asin; }

    /**
     * Gets the hash code.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        // The hash starts at 1 and adds each field's hash, with null adding 0, so an item with
        // every field null hashes to 1; int addition wraps silently on overflow.
        int hashCode = 1;
        hashCode += getId() == null ? 0 : getId().hashCode();
        hashCode += getTax() == null ? 0 : getTax().hashCode();
        hashCode += getType() == null ? 0 : getType().hashCode();
        hashCode += getPrice() == null ? 0 : getPrice().hashCode();
        hashCode += getDescription() == null ? 0 : getDescription().hashCode();
        hashCode += getAsin() == null ? 0 : getAsin().hashCode();
        // Because the sum is order-independent, swapping the same string between id and type gives
        // an equal hash. No super.hashCode() is added, since Object's identity hash would make
        // equal items hash differently.
        return hashCode;
    }

    /**
     * Compares with another object for equality.
     *
     * @param obj The other object to compare.
     *
     * @return true if both objects are equal, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // instanceof is false for null, so equals(null) returns false before compareTo is reached.
        if (!(obj instanceof AdditionalCartItem))
            return false;
        AdditionalCartItem other = (AdditionalCartItem) obj;

        // Two items are equal exactly when all six field comparisons tie.
        return this.compareTo(other) == 0;
    }

    /**
     * Compares with another object.
     *
     * @param that The object to compare.
     *
     * @return A negative number, zero or a positive number as this object is less than, equal to or greater than that.
     */
    @Override
    public int compareTo(AdditionalCartItem that) {
        // A null argument yields -1, so this item ranks before null rather than throwing.
        if (that == null)
            return -1;
        if (that == this)
            return 0;
        // Only a plain alias; the parameter is already typed, so no cast or instanceof check is
        // needed here, unlike in the input/output classes.
        AdditionalCartItem thatObj = that;
        {
            String v1 = this.getId();
            String v2 = thatObj.getId();
            // Identical references, including both null, skip the field. Otherwise a null on this
            // side returns -1 and a null on that side returns 1.
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                // String is always Comparable, so for the String fields this branch always runs
                // and the hash fallback below is never used.
                if (v1 instanceof Comparable) {
                    @SuppressWarnings({"rawtypes"})
                    Comparable c1 = (Comparable) v1;
                    @SuppressWarnings({"unchecked"})
                    int result = c1.compareTo(v2);
                    // Example: ids "A1" and "B2" give "A1".compareTo("B2") = -1, which is returned
                    // before tax is looked at; equal ids give 0 and the next field is compared.
                    if (result != 0)
                        return result;
                } else if (!v1.equals(v2)) {
                    // This fallback orders values by hash code; two unequal values with the same
                    // hash are treated as tied and comparison moves on to the next field.
                    int hc1 = v1.hashCode();
                    int hc2 = v2.hashCode();
                    if (hc1 < hc2)
                        return -1;
                    if (hc1 > hc2)
                        return 1;
                }
            }
        }

        {
            // Tax is the second key, so it only matters when both ids tie.
            Currency v1 = this.getTax();
            Currency v2 = thatObj.getTax();
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                // Whether this branch or the hash fallback runs depends on whether Currency
                // implements Comparable.
                if (v1 instanceof Comparable) {
                    @SuppressWarnings({"rawtypes"})
                    Comparable c1 = (Comparable) v1;
                    @SuppressWarnings({"unchecked"})
                    int result = c1.compareTo(v2);
                    if (result != 0)
                        return result;
                } else if (!v1.equals(v2)) {
                    int hc1 = v1.hashCode();
                    int hc2 = v2.hashCode();
                    if (hc1 < hc2)
                        return -1;
                    if (hc1 > hc2)
                        return 1;
                }
            }
        }

        {
            // Type is compared lexicographically by String.compareTo, so "Fee" sorts before "fee"
            // because uppercase letters have lower char values.
            String v1 = this.getType();
            String v2 = thatObj.getType();
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                if (v1 instanceof Comparable) {
                    @SuppressWarnings({"rawtypes"})
                    Comparable c1 = (Comparable) v1;
                    @SuppressWarnings({"unchecked"})
                    int result = c1.compareTo(v2);
                    if (result != 0)
                        return result;
                } else if (!v1.equals(v2)) {
                    int hc1 = v1.hashCode();
                    int hc2 = v2.hashCode();
                    if (hc1 < hc2)
                        return -1;
                    if (hc1 > hc2)
                        return 1;
                }
            }
        }

        {
            // Price ranks after tax, so two items with the same id and tax but different prices
            // are ordered by price.
            Currency v1 = this.getPrice();
            Currency v2 = thatObj.getPrice();
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                if (v1 instanceof Comparable) {
                    @SuppressWarnings({"rawtypes"})
                    Comparable c1 = (Comparable) v1;
                    @SuppressWarnings({"unchecked"})
                    int result = c1.compareTo(v2);
                    if (result != 0)
                        return result;
                } else if (!v1.equals(v2)) {
                    int hc1 = v1.hashCode();
                    int hc2 = v2.hashCode();
                    if (hc1 < hc2)
                        return -1;
                    if (hc1 > hc2)
                        return 1;
                }
            }
        }

        {
            // Description is unbounded free text, and the comparison walks characters until the
            // first difference.
            String v1 = this.getDescription();
            String v2 = thatObj.getDescription();
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                if (v1 instanceof Comparable) {
                    @SuppressWarnings({"rawtypes"})
                    Comparable c1 = (Comparable) v1;
                    @SuppressWarnings({"unchecked"})
                    int result = c1.compareTo(v2);
                    if (result != 0)
                        return result;
                } else if (!v1.equals(v2)) {
                    int hc1 = v1.hashCode();
                    int hc2 = v2.hashCode();
                    if (hc1 < hc2)
                        return -1;
                    if (hc1 > hc2)
                        return 1;
                }
            }
        }

        {
            // ASIN is the last key, so it only decides the order when the other five fields all
            // tie.
            String v1 = this.getAsin();
            String v2 = thatObj.getAsin();
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                if (v1 instanceof Comparable) {
                    @SuppressWarnings({"rawtypes"})
                    Comparable c1 = (Comparable) v1;
                    @SuppressWarnings({"unchecked"})
                    int result = c1.compareTo(v2);
                    if (result != 0)
                        return result;
                } else if (!v1.equals(v2)) {
                    int hc1 = v1.hashCode();
                    int hc2 = v2.hashCode();
                    if (hc1 < hc2)
                        return -1;
                    if (hc1 > hc2)
                        return 1;
                }
            }
        }

        // All six fields tied, so the items compare as equal and equals returns true for them.
        return 0;
    }
}
