/*
 * Holds one cart line as a data shape: identifiers, name, quantity, size, special instructions,
 * two Currency prices, chosen options and a delete URL. equals, compareTo and hashCode come from
 * all eleven fields. compareTo checks them in declaration order and stops at the first difference,
 * so id decides most orderings and the other fields only break ties. equals holds when compareTo
 * gives 0, and hashCode sums the field hashes onto 1, with nulls adding 0.
 */
package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.embershared.Currency;

import java.util.List;

@Shape
@Wrapper
@XmlName("MenuCartItem")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class MenuCartItem implements Comparable<MenuCartItem> {

    private String id;
    private String asin;
    private String menuId;
    private String name;
    /**
     * A primitive, so it defaults to 0 rather than null and never takes the null-first path in
     * compare.
     */
    private int quantity;
    private String size;
    private String specialInstructions;
    /**
     * Both prices are Currency values, which compare by code and then by amount.
     */
    private Currency price;
    private Currency itemTotalPrice;
    private List<MenuCartItemOption> options;
    private String deleteUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public Currency getPrice() {
        return price;
    }

    public void setPrice(Currency price) {
        this.price = price;
    }

    public Currency getItemTotalPrice() {
        return itemTotalPrice;
    }

    public void setItemTotalPrice(Currency itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public List<MenuCartItemOption> getOptions() {
        return options;
    }

    public void setOptions(List<MenuCartItemOption> options) {
        this.options = options;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getId() == null ? 0 : getId().hashCode());
        hashCode += (getAsin() == null ? 0 : getAsin().hashCode());
        hashCode += (getMenuId() == null ? 0 : getMenuId().hashCode());
        hashCode += (getName() == null ? 0 : getName().hashCode());
        // The quantity is added as is, so an item with quantity 2 and every other field null
        // hashes to 3.
        hashCode += (int) getQuantity();
        hashCode += (getSize() == null ? 0 : getSize().hashCode());
        hashCode += (getSpecialInstructions() == null ? 0 : getSpecialInstructions().hashCode());
        // Currency.hashCode adds the code's hash and the low 32 bits of the amount, so equal
        // prices hash equally.
        hashCode += (getPrice() == null ? 0 : getPrice().hashCode());
        hashCode += (getItemTotalPrice() == null ? 0 : getItemTotalPrice().hashCode());
        hashCode += (getOptions() == null ? 0 : getOptions().hashCode());
        hashCode += (getDeleteUrl() == null ? 0 : getDeleteUrl().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof MenuCartItem && compareTo((MenuCartItem) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(MenuCartItem obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        MenuCartItem other = obj;
        int c;
        if ((c = compare(getId(), other.getId())) != 0) return c;
        if ((c = compare(getAsin(), other.getAsin())) != 0) return c;
        if ((c = compare(getMenuId(), other.getMenuId())) != 0) return c;
        if ((c = compare(getName(), other.getName())) != 0) return c;
        // The quantity is boxed to Integer and uses Integer.compareTo, so quantity 1 sorts before
        // 3 when all earlier fields match.
        if ((c = compare(getQuantity(), other.getQuantity())) != 0) return c;
        if ((c = compare(getSize(), other.getSize())) != 0) return c;
        if ((c = compare(getSpecialInstructions(), other.getSpecialInstructions())) != 0) return c;
        // Delegates to Currency.compareTo, so a price in a different currency code is ordered by
        // that code before any amounts are compared.
        if ((c = compare(getPrice(), other.getPrice())) != 0) return c;
        if ((c = compare(getItemTotalPrice(), other.getItemTotalPrice())) != 0) return c;
        // A List is not Comparable, so compare tries List.equals and otherwise orders the two
        // option lists by hash code.
        if ((c = compare(getOptions(), other.getOptions())) != 0) return c;
        if ((c = compare(getDeleteUrl(), other.getDeleteUrl())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        // A null field orders before any non-null one, so an item without an id comes before an
        // item with any id.
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
