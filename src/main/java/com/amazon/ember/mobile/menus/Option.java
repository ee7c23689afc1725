/*
 * Holds one add-on choice for a menu item as a mutable bean: its name, asin, base price, per-size
 * prices and an optional disable time, with the schema annotations on the getters. equals defers
 * to compareTo, which walks the six fields in a fixed order and returns at the first difference.
 * hashCode sums the field hashes. The setters keep the references they are given, so changing a
 * stored list after the option is in a hashed or sorted collection changes its hash and its order.
 */
package com.amazon.ember.mobile.menus;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.embershared.Currency;

import java.util.List;

@Documentation("Structure which defines an option which can be added to a menu item. A caesar salad dressing, chicken / shrimp adds etc.")
@Shape
@Wrapper
@XmlName("Option")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.menus/")
public class Option implements Comparable<Option> {

    /**
     * A nullable timestamp and the first sort key in compareTo, so two options that differ here
     * are ordered by it before price or name is looked at.
     */
    private Long disabledUntil;
    private Currency basePrice;
    private String description;
    /**
     * The setter stores this list by reference, so later edits to the caller's list show up in
     * this option's hashCode, equals and compareTo.
     */
    private List<SizePrice> sizePrices;
    private String name;
    private String asin;

    @Documentation("Time since Jan 1, 1970")
    public Long getDisabledUntil() {
        return disabledUntil;
    }

    /**
     * Does no range or null check; null is accepted and sorts before any set value in compareTo.
     */
    public void setDisabledUntil(Long disabledUntil) {
        this.disabledUntil = disabledUntil;
    }

    public Currency getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Currency basePrice) {
        this.basePrice = basePrice;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Documentation("list of size prices for an option or menu item.")
    public List<SizePrice> getSizePrices() {
        return sizePrices;
    }

    public void setSizePrices(List<SizePrice> sizePrices) {
        this.sizePrices = sizePrices;
    }

    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n"
            + "\n"
            + "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(value = 1024)
    @MinLength(value = 0)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Documentation("Amazon Standard Item Number\n"
            + "\n"
            + "        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    @Pattern(value = "^[A-Z0-9]{10}$")
    public String getAsin() {
        return asin;
    }

    /**
     * The pattern on getAsin is not applied here, so a string of any length or case, or null, is
     * stored as given.
     */
    public void setAsin(String asin) {
        this.asin = asin;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each field's hash, with null adding 0, so an option with every
        // field null hashes to 1. The plain sum wraps on int overflow and ignores field position:
        // description "a" with name "b" hashes the same as description "b" with name "a".
        int hashCode = 1;
        hashCode = hashCode + ((this.getDisabledUntil() == null) ? 0 : this.getDisabledUntil().hashCode());
        hashCode = hashCode + ((this.getBasePrice() == null) ? 0 : this.getBasePrice().hashCode());
        hashCode = hashCode + ((this.getDescription() == null) ? 0 : this.getDescription().hashCode());
        hashCode = hashCode + ((this.getSizePrices() == null) ? 0 : this.getSizePrices().hashCode());
        hashCode = hashCode + ((this.getName() == null) ? 0 : this.getName().hashCode());
        hashCode = hashCode + ((this.getAsin() == null) ? 0 : this.getAsin().hashCode());
        return hashCode;
    }

    /**
     * Going through compareTo keeps equality and ordering in step, so two options are equal
     * exactly when compareTo returns 0; a null or non-Option argument fails instanceof and gives
     * false.
     */
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof com.amazon.ember.mobile.menus.Option) {
            return compareTo((com.amazon.ember.mobile.menus.Option) obj) == 0;
        }
        return false;
    }

    /**
     * Order of keys is disabledUntil, basePrice, description, sizePrices, name, asin, and a null
     * argument returns -1. For each field, identical references or two nulls tie; otherwise a null
     * side sorts first, Comparable values use their own compareTo, and other unequal values are
     * ordered by hashCode.
     */
    public int compareTo(com.amazon.ember.mobile.menus.Option obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        com.amazon.ember.mobile.menus.Option t = obj;
        int lastComparison = 0;

        Long lhs = this.getDisabledUntil();
        Long rhs = t.getDisabledUntil();
        if (lhs != rhs) {
            // Example: this option has a null disabledUntil and the other has 5L, so this returns
            // -1 and sorts first.
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            if (lhs instanceof Comparable) {
                lastComparison = ((Comparable)lhs).compareTo(rhs);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs.equals(rhs)) {
                int lhsHash = lhs.hashCode();
                int rhsHash = rhs.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        Currency lhs2 = this.getBasePrice();
        Currency rhs2 = t.getBasePrice();
        if (lhs2 != rhs2) {
            if (lhs2 == null) return -1;
            if (rhs2 == null) return 1;
            // Which branch basePrice takes depends on whether Currency implements Comparable; if
            // it does not, the hash comparison below orders unequal prices, e.g. hashes 3 and 7
            // give -1.
            if (lhs2 instanceof Comparable) {
                lastComparison = ((Comparable)lhs2).compareTo(rhs2);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs2.equals(rhs2)) {
                int lhsHash = lhs2.hashCode();
                int rhsHash = rhs2.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        String lhs3 = this.getDescription();
        String rhs3 = t.getDescription();
        if (lhs3 != rhs3) {
            if (lhs3 == null) return -1;
            if (rhs3 == null) return 1;
            if (lhs3 instanceof Comparable) {
                lastComparison = ((Comparable)lhs3).compareTo(rhs3);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs3.equals(rhs3)) {
                int lhsHash = lhs3.hashCode();
                int rhsHash = rhs3.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        List<SizePrice> lhs4 = this.getSizePrices();
        List<SizePrice> rhs4 = t.getSizePrices();
        if (lhs4 != rhs4) {
            if (lhs4 == null) return -1;
            if (rhs4 == null) return 1;
            // For a non-Comparable list, List.equals compares the elements pairwise with
            // SizePrice.equals, which itself runs SizePrice.compareTo, so the nested size prices
            // take part in this ordering.
            if (lhs4 instanceof Comparable) {
                lastComparison = ((Comparable)lhs4).compareTo(rhs4);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs4.equals(rhs4)) {
                int lhsHash = lhs4.hashCode();
                int rhsHash = rhs4.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        String lhs5 = this.getName();
        String rhs5 = t.getName();
        if (lhs5 != rhs5) {
            if (lhs5 == null) return -1;
            if (rhs5 == null) return 1;
            if (lhs5 instanceof Comparable) {
                // Names compare with String.compareTo, which is case-sensitive, so "Zucchini"
                // sorts before "avocado".
                lastComparison = ((Comparable)lhs5).compareTo(rhs5);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs5.equals(rhs5)) {
                int lhsHash = lhs5.hashCode();
                int rhsHash = rhs5.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        String lhs6 = this.getAsin();
        String rhs6 = t.getAsin();
        if (lhs6 != rhs6) {
            if (lhs6 == null) return -1;
            if (rhs6 == null) return 1;
            if (lhs6 instanceof Comparable) {
                lastComparison = ((Comparable)lhs6).compareTo(rhs6);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs6.equals(rhs6)) {
                int lhsHash = lhs6.hashCode();
                int rhsHash = rhs6.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        // Reached only when every field ties, which is the case in which equals returns true.
        return 0;
    }
}
