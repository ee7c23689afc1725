/*
 * Response shape that returns a list of promotions on top of the common output fields. compareTo
 * looks at the promotion list first and then at the superclass, equals is compareTo returning 0,
 * and hashCode mixes the list hash with the superclass hash.
 */
package com.amazon.ember.mobile.promotions;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

import java.util.List;

@Shape @Wrapper @XmlName("PromotionsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.promotions/")
@Documentation("Returns a list of promotions used\n" +
        "        to configure clients' hamburger menu")
public class PromotionsOutput extends CommonOutput {

    private List<Promotion> promotions;

    public List<Promotion> getPromotions() {
        return promotions;
    }

    /**
     * Keeps the caller's list by reference, so adding or removing promotions later changes this
     * object's hash and order.
     */
    public void setPromotions( List<Promotion> promotions ) {
        this.promotions = promotions;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;
        // List.hashCode folds element hashes as 31 * h + e starting from 1. With a single
        // promotion whose hash is 1 and a superclass hash of 0, the list hash is 32 and the result
        // is (1 + 32) * 31 = 1023.
        hashCode = hashCode + (getPromotions() == null ? 0 : getPromotions().hashCode());
        hashCode = hashCode * prime + super.hashCode();
        return hashCode;
    }

    @Override
    public boolean equals( Object other ) {
        boolean result;
        if ( other == this ) {
            result = true;
        } else if ( other instanceof PromotionsOutput == false ) {
            result = false;
        } else {
            result = compareTo((PromotionsOutput) other) == 0;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compareTo( CommonOutput other ) {
        int cmp;
        if ( other == null) {
            cmp = -1;
        } else if ( other == this) {
            cmp = 0;
        } else if ( other instanceof PromotionsOutput == false ) {
            cmp = 1;
        } else {
            PromotionsOutput castOther = (PromotionsOutput) other;
            List<Promotion> thisValue = getPromotions();
            List<Promotion> otherValue = castOther.getPromotions();
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable comparable = (Comparable) thisValue;
                    cmp = comparable.compareTo(otherValue);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if ( !thisValue.equals(otherValue) ) {
                    int h1 = thisValue.hashCode();
                    int h2 = otherValue.hashCode();
                    if ( h1 < h2 ) {
                        return -1;
                    } else if ( h1 > h2 ) {
                        return 1;
                    }
                }
            }
            cmp = super.compareTo(castOther);
        }
        return cmp;
    }

}
