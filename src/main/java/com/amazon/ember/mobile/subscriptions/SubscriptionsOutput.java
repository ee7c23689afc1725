/*
 * Holds a list of Subscription objects on top of the shared CommonOutput fields. compareTo orders
 * by that list first and then by the inherited comparison. equals is true exactly when compareTo
 * returns 0, and hashCode folds the list hash into the inherited one.
 */
package com.amazon.ember.mobile.subscriptions;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

import java.util.List;

@Wrapper
@Shape
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.subscriptions/")
@XmlName("SubscriptionsOutput")
@Documentation("Retrieves a list of subscriptions with channel details")
public class SubscriptionsOutput extends CommonOutput {
    /**
     * Stored by reference. A null list sorts before any list and contributes 0 to the hash.
     */
    private List<Subscription> subscriptions;
    
    /**
     * @return A list of subscriptions
     */
    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    /**
     * @param subscriptions A list of subscriptions
     */
    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public int hashCode() {
        // Example: an empty list has hash code 1, so hash becomes 2 and the result is 62 +
        // super.hashCode().
        int hash = 1;
        hash += (getSubscriptions() == null ? 0 : getSubscriptions().hashCode());
        return 31 * hash + super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = true;
        if (obj != this) {
            if (obj instanceof SubscriptionsOutput) {
                eq = (compareTo((SubscriptionsOutput) obj) == 0);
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
        // A null argument gives -1, and a CommonOutput of another type ranks below this one.
        if (obj == null) {
            return CMP_LT;
        } else if (obj == this) {
            return CMP_EQ;
        } else if (!(obj instanceof SubscriptionsOutput)) {
            return CMP_GT;
        } else {
            SubscriptionsOutput other = (SubscriptionsOutput) obj;
            Object thisValue, thatValue;
            int cmp;

            thisValue = this.getSubscriptions();
            thatValue = other.getSubscriptions();
            // Standard lists are not Comparable, so distinct list references go to List.equals.
            // That check compares the subscriptions element by element through
            // Subscription.equals, and unequal lists are ordered by their hash codes.
            if (thisValue != thatValue) {
                if (thisValue == null) {
                    return CMP_LT;
                } else if (thatValue == null) {
                    return CMP_GT;
                } else if (thisValue instanceof Comparable) {
                    cmp = ((Comparable) thisValue).compareTo(thatValue);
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
            // Reached once the lists tie, so the inherited fields decide.
            return super.compareTo(obj);
        }
    }
}
