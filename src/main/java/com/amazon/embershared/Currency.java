/*
 * Pairs a currency code string with a long amount as a data shape whose equals, compareTo and
 * hashCode come from those two fields. Instances order by code first and amount second, so amounts
 * are only compared within the same code.
 */
package com.amazon.embershared;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/** An amount in minor units (1999 = 19.99) and its currency code. */
@Shape
@Wrapper
@XmlName("Currency")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.embershared/")
public class Currency implements Comparable<Currency> {

    private String code;
    /**
     * Primitive, so an unset amount is 0 and never null.
     */
    private long amount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getCode() == null ? 0 : getCode().hashCode());
        // The cast keeps the low 32 bits of the amount: 1999 with a null code hashes to 1 + 1999 =
        // 2000.
        hashCode += (int) getAmount();
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof Currency && compareTo((Currency) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(Currency obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        Currency other = obj;
        int c;
        // The code comes first, so "EUR" 5000 orders before "USD" 100 whatever the amounts.
        if ((c = compare(getCode(), other.getCode())) != 0) return c;
        // The long is boxed to Long, so Long.compareTo orders 999 before 1999.
        if ((c = compare(getAmount(), other.getAmount())) != 0) return c;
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
