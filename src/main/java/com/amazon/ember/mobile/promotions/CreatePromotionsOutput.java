/*
 * Carries the promotion returned after a create request, added to the common response fields held
 * by the superclass. compareTo orders by the promotion and then by the superclass comparison,
 * equals accepts only a compareTo result of 0, and hashCode combines the promotion hash with the
 * superclass hash.
 */
package com.amazon.ember.mobile.promotions;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

@Shape @Wrapper @XmlName("CreatePromotionsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.promotions/")
@Documentation("Returns the create promotion")
public class CreatePromotionsOutput extends CommonOutput {

    private Promotion promotion;

    /**
     * Unlike the create input's promotion, this one carries no required marker, and it returns
     * null until set.
     */
    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion( Promotion promotion ) {
        this.promotion = promotion;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;
        // With a null promotion the result is 31 plus the superclass hash; a promotion hash of 2
        // with a superclass hash of 0 gives (1 + 2) * 31 = 93.
        hashCode = hashCode + (getPromotion() == null ? 0 : getPromotion().hashCode());
        hashCode = hashCode * prime + super.hashCode();
        return hashCode;
    }

    @Override
    public boolean equals( Object other ) {
        boolean result;
        if ( other == this ) {
            result = true;
        } else if ( other instanceof CreatePromotionsOutput == false ) {
            result = false;
        } else {
            result = compareTo((CreatePromotionsOutput) other) == 0;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compareTo( CommonOutput other ) {
        int cmp;
        // A null argument gives -1 and a CommonOutput of any other class gives 1.
        if ( other == null) {
            cmp = -1;
        } else if ( other == this) {
            cmp = 0;
        } else if ( other instanceof CreatePromotionsOutput == false ) {
            cmp = 1;
        } else {
            CreatePromotionsOutput castOther = (CreatePromotionsOutput) other;
            Promotion thisValue = getPromotion();
            Promotion otherValue = castOther.getPromotion();
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable<Promotion> comparable = (Comparable<Promotion>) thisValue;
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
