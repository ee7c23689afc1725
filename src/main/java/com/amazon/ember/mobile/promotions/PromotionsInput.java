/*
 * Request shape for listing promotions, with no fields of its own beyond the superclass's common
 * input. Ordering, equality and hashing therefore depend only on the class check and the
 * superclass.
 */
package com.amazon.ember.mobile.promotions;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape @Wrapper @XmlName("PromotionsInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.promotions/")
@Documentation("Currently do not require any input.\n" +
        "        Maybe in the future we will...")
public class PromotionsInput extends CommonInput {

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;
        // Gives 31 plus the superclass hash; for a superclass hash of 7 this is 38.
        hashCode = hashCode * prime + super.hashCode();
        return hashCode;
    }

    @Override
    public boolean equals( Object other ) {
        boolean result;
        if ( other == this ) {
            result = true;
        } else if ( other instanceof PromotionsInput == false ) {
            result = false;
        } else {
            result = compareTo((PromotionsInput) other) == 0;
        }
        return result;
    }

    @Override
    public int compareTo( CommonInput other ) {
        int cmp;
        // Null gives -1, another CommonInput class gives 1, and two PromotionsInput objects
        // compare only by the superclass, so equals is true exactly when that returns 0.
        if ( other == null) {
            cmp = -1;
        } else if ( other == this) {
            cmp = 0;
        } else if ( other instanceof PromotionsInput == false ) {
            cmp = 1;
        } else {
            PromotionsInput castOther = (PromotionsInput) other;
            cmp = super.compareTo(castOther);
        }
        return cmp;
    }

}
