/*
 * Pairs a size label with its asin and price as a mutable bean whose getters carry the schema
 * annotations; it is the element type of Option's sizePrices list. compareTo orders by asin, then
 * size, then price, and returns at the first difference. equals is compareTo returning 0, and
 * hashCode sums the three field hashes. Option's own equality reaches these methods through
 * List.equals on its size prices.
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

@Documentation("Structure which defines the asin and price for a particular size (Small, Medium, Large etc).")
@Shape
@Wrapper
@XmlName("SizePrice")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.menus/")
public class SizePrice implements Comparable<SizePrice> {

    private String asin;
    private String size;
    private Currency price;

    @Documentation("Amazon Standard Item Number\n"
            + "\n"
            + "        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    @Pattern(value = "^[A-Z0-9]{10}$")
    public String getAsin() {
        return asin;
    }

    /**
     * The pattern declared on getAsin is not applied here, so any string, including null, is
     * stored.
     */
    public void setAsin(String asin) {
        this.asin = asin;
    }

    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n"
            + "\n"
            + "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(value = 1024)
    @MinLength(value = 0)
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Currency getPrice() {
        return price;
    }

    public void setPrice(Currency price) {
        this.price = price;
    }

    @Override
    public int hashCode() {
        // Example: a size price with only size "S" set hashes to 1 + 83 = 84, because
        // "S".hashCode() is 83.
        int hashCode = 1;
        hashCode = hashCode + ((this.getAsin() == null) ? 0 : this.getAsin().hashCode());
        hashCode = hashCode + ((this.getSize() == null) ? 0 : this.getSize().hashCode());
        hashCode = hashCode + ((this.getPrice() == null) ? 0 : this.getPrice().hashCode());
        return hashCode;
    }

    /**
     * Two distinct entries with the same asin, size and price are equal, which lets List.equals in
     * Option match them element by element.
     */
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof com.amazon.ember.mobile.menus.SizePrice) {
            return compareTo((com.amazon.ember.mobile.menus.SizePrice) obj) == 0;
        }
        return false;
    }

    /**
     * A null argument returns -1, placing this entry first. Within each field, a null value sorts
     * first and identical references tie.
     */
    public int compareTo(com.amazon.ember.mobile.menus.SizePrice obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        com.amazon.ember.mobile.menus.SizePrice t = obj;
        int lastComparison = 0;

        String lhs = this.getAsin();
        String rhs = t.getAsin();
        if (lhs != rhs) {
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

        // Size only breaks ties between entries with the same asin, compared with
        // String.compareTo, e.g. "L" before "M".
        String lhs2 = this.getSize();
        String rhs2 = t.getSize();
        if (lhs2 != rhs2) {
            if (lhs2 == null) return -1;
            if (rhs2 == null) return 1;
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

        Currency lhs3 = this.getPrice();
        Currency rhs3 = t.getPrice();
        if (lhs3 != rhs3) {
            if (lhs3 == null) return -1;
            if (rhs3 == null) return 1;
            // Depends on whether Currency implements Comparable; if it does not, unequal prices
            // are ordered by their hashCode values.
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

        // asin, size and price all tied, so the entries count as equal.
        return 0;
    }
}
