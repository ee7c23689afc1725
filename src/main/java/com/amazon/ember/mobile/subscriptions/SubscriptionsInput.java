/*
 * A request shape with no fields of its own beyond CommonInput, so its hash, equality and order
 * all come from the inherited state.
 */
package com.amazon.ember.mobile.subscriptions;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Wrapper
@Shape
@Documentation("No additional input field is required as the user credential gets passed as a request header")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.subscriptions/")
@XmlName("SubscriptionsInput")
public class SubscriptionsInput extends CommonInput {

    @Override
    public int hashCode() {
        int hash = 1;
        // With no fields of its own, the local hash is the constant 1, giving 31 +
        // super.hashCode().
        return 31 * hash + super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = true;
        if (obj != this) {
            if (obj instanceof SubscriptionsInput) {
                // Two inputs are equal when compareTo ties, which here depends only on the
                // inherited comparison.
                eq = (compareTo((SubscriptionsInput) obj) == 0);
            } else {
                eq = false;
            }
        }
        return eq;
    }

    @Override
    public int compareTo(CommonInput obj) {
        int CMP_LT = -1;
        int CMP_GT = 1;
        int CMP_EQ = 0;
        // A null argument gives -1. Any other CommonInput type ranks below this one with 1, before
        // the inherited fields are consulted.
        if (obj == null) {
            return CMP_LT;
        } else if (obj == this) {
            return CMP_EQ;
        } else if (!(obj instanceof SubscriptionsInput)) {
            return CMP_GT;
        } else {
            return super.compareTo(obj);
        }
    }
}
