/*
 * Pairs a Currency price with a display string and defines equality, hashing and ordering over the
 * two. compareTo orders by price first and uses the display string only to break ties, both via
 * the private compare helper. equals holds when compareTo returns 0.
 */
package com.amazon.ember.mobile.model.travel.property;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.embershared.Currency;

@Shape
@Wrapper
@XmlName("PriceSummary")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.travel.property/")
public class PriceSummary implements Comparable<PriceSummary> {

    private Currency price;
    /**
     * Kept separately from price; nothing here derives it from the Currency value or checks that
     * the two agree.
     */
    private String displayString;

    public Currency getPrice() {
        return price;
    }

    public void setPrice(Currency price) {
        this.price = price;
    }

    public String getDisplayString() {
        return displayString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getPrice() == null ? 0 : getPrice().hashCode());
        hashCode += (getDisplayString() == null ? 0 : getDisplayString().hashCode());
        // A summary with both fields null hashes to 1.
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof PriceSummary && compareTo((PriceSummary) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(PriceSummary obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        PriceSummary other = obj;
        int c;
        // If Currency is Comparable its own order decides; otherwise the helper uses
        // Currency.equals and then hash codes, so the price ordering depends on that class.
        if ((c = compare(getPrice(), other.getPrice())) != 0) return c;
        if ((c = compare(getDisplayString(), other.getDisplayString())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
