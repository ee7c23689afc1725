/*
 * Describes a cart item by its ASIN, quantity, special instructions, size ASIN and a list of
 * BaseAndSizeAsins entries, as a data shape. equals, compareTo and hashCode all come from these
 * five fields. compareTo goes through them in declaration order and returns the first nonzero
 * result, and equals is compareTo returning 0.
 */
package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Shape
@Wrapper
@XmlName("MenuCartItemDetails")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class MenuCartItemDetails implements Comparable<MenuCartItemDetails> {

    private String asin;
    /**
     * Primitive, so an unset quantity is 0; it is boxed to Integer when compared.
     */
    private int quantity;
    private String specialInstructions;
    private String sizeAsin;
    private List<BaseAndSizeAsins> optionAsinsList;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public String getSizeAsin() {
        return sizeAsin;
    }

    public void setSizeAsin(String sizeAsin) {
        this.sizeAsin = sizeAsin;
    }

    public List<BaseAndSizeAsins> getOptionAsinsList() {
        return optionAsinsList;
    }

    public void setOptionAsinsList(List<BaseAndSizeAsins> optionAsinsList) {
        this.optionAsinsList = optionAsinsList;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getAsin() == null ? 0 : getAsin().hashCode());
        // The quantity is added directly: quantity 3 with every other field null hashes to 1 + 3 =
        // 4.
        hashCode += (int) getQuantity();
        hashCode += (getSpecialInstructions() == null ? 0 : getSpecialInstructions().hashCode());
        hashCode += (getSizeAsin() == null ? 0 : getSizeAsin().hashCode());
        hashCode += (getOptionAsinsList() == null ? 0 : getOptionAsinsList().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof MenuCartItemDetails && compareTo((MenuCartItemDetails) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(MenuCartItemDetails obj) {
        // Returns -1, so this instance orders before a null argument.
        if (obj == null) return -1;
        if (obj == this) return 0;
        MenuCartItemDetails other = obj;
        int c;
        // The ASIN decides first; two details for the same ASIN then order by quantity, e.g. 1
        // before 2.
        if ((c = compare(getAsin(), other.getAsin())) != 0) return c;
        if ((c = compare(getQuantity(), other.getQuantity())) != 0) return c;
        if ((c = compare(getSpecialInstructions(), other.getSpecialInstructions())) != 0) return c;
        if ((c = compare(getSizeAsin(), other.getSizeAsin())) != 0) return c;
        // The list is not Comparable, so it orders by List.equals and then by hash code, not
        // element by element.
        if ((c = compare(getOptionAsinsList(), other.getOptionAsinsList())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        // A null right side makes a set left side order after it, so 1 is returned.
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
