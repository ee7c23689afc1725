/*
 * Wraps one Subscription value on top of the shared CommonOutput fields. Equality is defined
 * through compareTo, which orders first by the held Subscription and then by the inherited
 * comparison. hashCode mixes the subscription hash into the inherited one.
 */
package com.amazon.ember.mobile.subscriptions;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

@Wrapper
@Shape
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.subscriptions/")
@XmlName("SubscribeOutput")
@Documentation("- subscription: subscription model just added")
public class SubscribeOutput extends CommonOutput {

    /**
     * May be null. A null subscription sorts before any set one in compareTo and adds 0 to the
     * hash.
     */
    private Subscription subscription;

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public int hashCode() {
        // Example: with no subscription set, hash stays 1, so the result is 31 + super.hashCode().
        int hash = 1;
        hash += (getSubscription() == null ? 0 : getSubscription().hashCode());
        return 31 * hash + super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = true;
        if (obj != this) {
            if (obj instanceof SubscribeOutput) {
                // Any SubscribeOutput is equal exactly when compareTo reports a tie, so equality
                // also covers the inherited fields.
                eq = (compareTo((SubscribeOutput) obj) == 0);
            } else {
                eq = false;
            }
        }
        return eq;
    }

    @Override
    public int compareTo(CommonOutput obj) {
        int CMP_LT = -1;
        int CMP_GT = 1;
        int CMP_EQ = 0;
        // A null argument yields -1 instead of an exception. Any CommonOutput that is not a
        // SubscribeOutput ranks below this one.
        if (obj == null) {
            return CMP_LT;
        } else if (obj == this) {
            return CMP_EQ;
        } else if (!(obj instanceof SubscribeOutput)) {
            return CMP_GT;
        } else {
            SubscribeOutput other = (SubscribeOutput) obj;
            Comparable thisValue, thatValue;
            int cmp;

            thisValue = this.getSubscription();
            thatValue = other.getSubscription();
            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return CMP_LT;
                } else if (thatValue == null) {
                    return CMP_GT;
                } else if (thisValue instanceof Comparable) {
                    // Delegates to Subscription.compareTo, so two outputs order by the
                    // subscriptions' URLs, flag, channels and title, in that order.
                    cmp = thisValue.compareTo(thatValue);
                    if (cmp != CMP_EQ) {
                        return cmp;
                    }
                } else if (!thisValue.equals(thatValue)) {
                    int thisHash, thatHash;
                    thisHash = thisValue.hashCode();
                    thatHash = thatValue.hashCode();
                    if (thisHash < thatHash) {
                        return CMP_LT;
                    } else if (thisHash > thatHash) {
                        return CMP_GT;
                    }
                }
            }
            // Reached only when the subscriptions tie, including when both are null.
            return super.compareTo(obj);
        }
    }
}
