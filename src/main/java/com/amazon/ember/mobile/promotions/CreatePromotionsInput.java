/*
 * Carries the one promotion a create request submits, on top of the common request fields held by
 * the superclass. Ordering compares the promotion first and then defers to the superclass
 * comparison. equals is defined as compareTo returning 0, and hashCode mixes both parts, so
 * calling setPromotion later changes both results.
 */
package com.amazon.ember.mobile.promotions;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape @Wrapper @XmlName("CreatePromotionsInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.promotions/")
@Documentation("Take in a promotion to create,\n        along with a list of deals associated with it.")
public class CreatePromotionsInput extends CommonInput {

    private CreatePromotion promotion;

    @Required
    public CreatePromotion getPromotion() {
        return promotion;
    }

    public void setPromotion( CreatePromotion promotion ) {
        this.promotion = promotion;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;
        // Example: a promotion hash of 10 and a superclass hash of 5 give (1 + 10) * 31 + 5 = 346;
        // a null promotion adds 0.
        hashCode = hashCode + (getPromotion() == null ? 0 : getPromotion().hashCode());
        hashCode = hashCode * prime + super.hashCode();
        return hashCode;
    }

    @Override
    public boolean equals( Object other ) {
        boolean result;
        if ( other == this ) {
            result = true;
        } else if ( other instanceof CreatePromotionsInput == false ) {
            result = false;
        } else {
            result = compareTo((CreatePromotionsInput) other) == 0;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compareTo( CommonInput other ) {
        int cmp;
        // A null argument gives -1 and a CommonInput of another class gives 1, before any field is
        // read.
        if ( other == null) {
            cmp = -1;
        } else if ( other == this) {
            cmp = 0;
        } else if ( other instanceof CreatePromotionsInput == false ) {
            cmp = 1;
        } else {
            CreatePromotionsInput castOther = (CreatePromotionsInput) other;
            CreatePromotion thisValue = getPromotion();
            CreatePromotion otherValue = castOther.getPromotion();
            // Two null promotions or the same object skip to the superclass step; a null on this
            // side alone sorts first with -1.
            if ( thisValue != otherValue) {
                if ( thisValue == null) {
                    return -1;
                } else if ( otherValue == null) {
                    return 1;
                } else if (thisValue instanceof Comparable) {
                    Comparable<Promotion> comparable = (Comparable) thisValue;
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
