/*
 * Holds one menu item: asin, name, description, base price, size prices, option group ids and
 * allergy text, mapped to XML through the Coral annotations. Hashing sums the hashes of the seven
 * fields. compareTo checks the fields in declared order and returns at the first difference, and
 * equals is compareTo returning 0.
 */
package com.amazon.ember.mobile.menus;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.embershared.Currency;

import java.util.List;

@Shape
@Wrapper
@XmlName("Item")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.menus/")
public class Item implements Comparable<Item> {

    private String asin;
    private String name;
    private String description;
    private Currency basePrice;
    private List<SizePrice> sizePrices;
    private List<String> optionGroupIds;
    private String allergyInformation;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Currency getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Currency basePrice) {
        this.basePrice = basePrice;
    }

    public List<SizePrice> getSizePrices() {
        return sizePrices;
    }

    public void setSizePrices(List<SizePrice> sizePrices) {
        this.sizePrices = sizePrices;
    }

    public List<String> getOptionGroupIds() {
        return optionGroupIds;
    }

    public void setOptionGroupIds(List<String> optionGroupIds) {
        this.optionGroupIds = optionGroupIds;
    }

    public String getAllergyInformation() {
        return allergyInformation;
    }

    public void setAllergyInformation(String allergyInformation) {
        this.allergyInformation = allergyInformation;
    }

    @Override
    public int hashCode() {
        // Sum of the non-null field hashes plus 1, with wrapping on int overflow. An item whose
        // only set field is optionGroupIds, holding an empty list, hashes to 1 + 1 = 2, since an
        // empty List hashes to 1.
        int hashCode = 1;
        hashCode += (getAsin() == null ? 0 : getAsin().hashCode());
        hashCode += (getName() == null ? 0 : getName().hashCode());
        hashCode += (getDescription() == null ? 0 : getDescription().hashCode());
        hashCode += (getBasePrice() == null ? 0 : getBasePrice().hashCode());
        // Lists hash by their elements in order, so two lists with the same contents add the same
        // amount.
        hashCode += (getSizePrices() == null ? 0 : getSizePrices().hashCode());
        hashCode += (getOptionGroupIds() == null ? 0 : getOptionGroupIds().hashCode());
        hashCode += (getAllergyInformation() == null ? 0 : getAllergyInformation().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof Item && compareTo((Item) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(Item obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        Item other = obj;
        int c;
        // asin is compared first, so items with different asins order by asin alone.
        if ((c = compare(getAsin(), other.getAsin())) != 0) return c;
        if ((c = compare(getName(), other.getName())) != 0) return c;
        if ((c = compare(getDescription(), other.getDescription())) != 0) return c;
        // The Currency and list fields go through compare, which calls compareTo only when the
        // runtime value implements Comparable.
        if ((c = compare(getBasePrice(), other.getBasePrice())) != 0) return c;
        // java.util.List does not extend Comparable. Unless the runtime list type implements it,
        // compare falls to equals, so the same elements in the same order give 0.
        if ((c = compare(getSizePrices(), other.getSizePrices())) != 0) return c;
        if ((c = compare(getOptionGroupIds(), other.getOptionGroupIds())) != 0) return c;
        if ((c = compare(getAllergyInformation(), other.getAllergyInformation())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        // The identity check also covers both fields being null, returning 0 before the null
        // checks.
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
