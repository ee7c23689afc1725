/*
 * Pairs a customer name with a WillCallName value and defines equality, hashing and ordering over
 * those two fields. compareTo orders by name and then by the WillCallName, and equals treats two
 * customers as equal exactly when compareTo returns 0.
 */
package com.amazon.ember.mobile.model.purchase;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("Customer")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/")
public class Customer implements Comparable<Customer> {

    private String name;
    private WillCallName willCallName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WillCallName getWillCallName() {
        return willCallName;
    }

    public void setWillCallName(WillCallName willCallName) {
        this.willCallName = willCallName;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // A null field adds 0, so a customer with neither field set hashes to 1.
        hashCode += (getName() == null ? 0 : getName().hashCode());
        hashCode += (getWillCallName() == null ? 0 : getWillCallName().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof Customer && compareTo((Customer) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(Customer obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        Customer other = obj;
        int c;
        // Names compare via String.compareTo, so "Ann" precedes "Anna" because a prefix sorts
        // first.
        if ((c = compare(getName(), other.getName())) != 0) return c;
        // Reached only on equal names; the helper uses WillCallName's own compareTo if that type
        // is Comparable, and otherwise falls back to equals and then hash order.
        if ((c = compare(getWillCallName(), other.getWillCallName())) != 0) return c;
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
