/*
 * Holds the fields every purchase shares, namely an order id, glpg, purchase date, status, receipt
 * link and support phone number, and defines equality, hashing and ordering over them.
 * DealPurchase extends it and calls super.hashCode and super.compareTo after handling its own
 * fields, so this class's order of comparison becomes the tie-breaker for that subclass. equals
 * accepts any PurchaseRecord and reduces to compareTo returning 0.
 */
package com.amazon.ember.mobile.model.purchase;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/** Common part of a purchase: glpg 416 = deal, 417 = restaurant; purchaseDate in epoch seconds. */
@Shape
@Wrapper
@XmlName("PurchaseRecord")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/")
public class PurchaseRecord implements Comparable<PurchaseRecord> {

    private String orderId;
    /**
     * Boxed rather than primitive so it can be absent; a null adds 0 to the hash instead of
     * calling Long.hashCode.
     */
    private Long glpg;
    private Long purchaseDate;
    private String status;
    private String orderReceiptUrl;
    private String supportPhoneNumber;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Long getGlpg() {
        return glpg;
    }

    public void setGlpg(Long glpg) {
        this.glpg = glpg;
    }

    public Long getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(Long purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderReceiptUrl() {
        return orderReceiptUrl;
    }

    public void setOrderReceiptUrl(String orderReceiptUrl) {
        this.orderReceiptUrl = orderReceiptUrl;
    }

    public String getSupportPhoneNumber() {
        return supportPhoneNumber;
    }

    public void setSupportPhoneNumber(String supportPhoneNumber) {
        this.supportPhoneNumber = supportPhoneNumber;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getOrderId() == null ? 0 : getOrderId().hashCode());
        hashCode += (getGlpg() == null ? 0 : getGlpg().hashCode());
        // Long.hashCode folds the high and low 32 bits together with XOR, so a purchase date of
        // 1000 contributes 1000.
        hashCode += (getPurchaseDate() == null ? 0 : getPurchaseDate().hashCode());
        hashCode += (getStatus() == null ? 0 : getStatus().hashCode());
        hashCode += (getOrderReceiptUrl() == null ? 0 : getOrderReceiptUrl().hashCode());
        hashCode += (getSupportPhoneNumber() == null ? 0 : getSupportPhoneNumber().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Runs for plain records and for any subclass that does not override equals; since
        // compareTo is virtual, such a subclass's own compareTo would decide.
        return obj == this
                || (obj instanceof PurchaseRecord && compareTo((PurchaseRecord) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(PurchaseRecord obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        PurchaseRecord other = obj;
        int c;
        // Order id decides first, lexicographically by String.compareTo; DealPurchase reaches this
        // line only after its own eleven fields tie.
        if ((c = compare(getOrderId(), other.getOrderId())) != 0) return c;
        if ((c = compare(getGlpg(), other.getGlpg())) != 0) return c;
        // Longs compare numerically, so a purchase date of 100 sorts before 200 when order ids and
        // glpg tie.
        if ((c = compare(getPurchaseDate(), other.getPurchaseDate())) != 0) return c;
        if ((c = compare(getStatus(), other.getStatus())) != 0) return c;
        if ((c = compare(getOrderReceiptUrl(), other.getOrderReceiptUrl())) != 0) return c;
        if ((c = compare(getSupportPhoneNumber(), other.getSupportPhoneNumber())) != 0) return c;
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
