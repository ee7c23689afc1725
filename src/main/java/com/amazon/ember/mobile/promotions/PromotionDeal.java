/*
 * Pairs an asin string with a url string and defines equality, hashing and ordering over them.
 * compareTo orders by asin, then url, through the private compare helper, and equals holds exactly
 * when compareTo returns 0.
 */
package com.amazon.ember.mobile.promotions;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("PromotionDeal")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.promotions/")
public class PromotionDeal implements Comparable<PromotionDeal> {

    private String asin;
    private String url;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getAsin() == null ? 0 : getAsin().hashCode());
        // The hash is 1 plus the two String hashes, so swapping the asin and url values between
        // two deals leaves their hashes the same, while compareTo still tells them apart.
        hashCode += (getUrl() == null ? 0 : getUrl().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof PromotionDeal && compareTo((PromotionDeal) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(PromotionDeal obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        PromotionDeal other = obj;
        int c;
        if ((c = compare(getAsin(), other.getAsin())) != 0) return c;
        if ((c = compare(getUrl(), other.getUrl())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // Both fields are Strings, so for non-null values String.compareTo always decides and the
        // equals and hash fallbacks are not reached.
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
