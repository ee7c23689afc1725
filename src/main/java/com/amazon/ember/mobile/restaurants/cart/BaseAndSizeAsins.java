package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Structure which holds the menu item / option asin along with its chosen size asin.
 */
@Documentation("Structure which holds the menu item / option asin along with its chosen size asin.")
@Shape
@Wrapper
@XmlName("BaseAndSizeAsins")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class BaseAndSizeAsins implements Comparable<BaseAndSizeAsins> {
    /**
     * The base item or option ASIN and the ASIN of its chosen size are held side by side. Both
     * must match the ten-character uppercase pattern on their getters.
     */
    private String asin;
    private String sizeAsin;

    /**
     * Gets the size ASIN.
     *
     * @return The size ASIN.
     */
    @Documentation("Amazon Standard Item Number\n\n        " +
                   "An ASIN is a 10-character string composed of the numbers 0 through 9 and " +
                   "letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getSizeAsin() {
        return this.sizeAsin;
    }

    /**
     * Sets the size ASIN.
     *
     * @param sizeAsin The size ASIN to set.
     */
    public void setSizeAsin(String sizeAsin) {
        this.sizeAsin = sizeAsin;
    }

    /**
     * Gets the ASIN.
     *
     * @return The ASIN.
     */
    @Documentation("Amazon Standard Item Number\n\n        " +
                   "An ASIN is a 10-character string composed of the numbers 0 through 9 and " +
                   "letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getAsin() {
        return this.asin;
    }

    /**
     * Sets the ASIN.
     *
     * @param asin The ASIN to set.
     */
    public void setAsin(String asin) {
        this.asin = asin;
    }

    /**
     * Gets the hash code.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        // Summing means an object with the ASIN and size ASIN swapped hashes to the same value,
        // though it does not compare equal.
        hashCode += getSizeAsin() == null ? 0 : getSizeAsin().hashCode();
        hashCode += getAsin() == null ? 0 : getAsin().hashCode();

        // Two nulls hash to 1, the base value.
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
        if (!(obj instanceof BaseAndSizeAsins))
            return false;
        BaseAndSizeAsins other = (BaseAndSizeAsins) obj;

        // Equal only when both ASINs match, or are both null.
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
    public int compareTo(BaseAndSizeAsins that) {
        // A null argument sorts after this object.
        if (that == null)
            return -1;
        if (that == this)
            return 0;
        BaseAndSizeAsins thatObj = that;
        {
            // The size ASIN is compared before the base ASIN, so sorted lists group by size first.
            String v1 = this.getSizeAsin();
            String v2 = thatObj.getSizeAsin();
            if (v1 != v2) {
                // A missing size ASIN sorts before any present one.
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
            String v1 = this.getAsin();
            String v2 = thatObj.getAsin();
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                // Strings are Comparable, so the hash fallback below is never used for these
                // fields.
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

        // Zero only when both ASINs tie.
        return 0;
    }
}
