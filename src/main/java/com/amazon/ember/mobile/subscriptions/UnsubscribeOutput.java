/*
 * Marks the response to an unsubscribe call and adds no fields of its own. Its hash, equality and
 * ordering therefore rest on the inherited CommonOutput state plus a check that the other object
 * is this exact subtype.
 */
package com.amazon.ember.mobile.subscriptions;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

@Shape
@Wrapper
@XmlName("UnsubscribeOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.subscriptions/")
public class UnsubscribeOutput extends CommonOutput {

    @Override
    public int hashCode() {
        int hashCode = 1;
        // With no own fields the sum stays 1, so the result is 31 * 1 + super.hashCode(), the
        // inherited hash plus 31.
        hashCode = 31 * hashCode + super.hashCode();
        return hashCode;
    }

    @Override
    public boolean equals(final Object o) {
        boolean result = true;
        if (o != this) {
            if (o instanceof UnsubscribeOutput) {
                result = compareTo((UnsubscribeOutput) o) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int compareTo(final CommonOutput o) {
        int cmp = 0;
        if (o == null) {
            cmp = -1;
        } else if (o == this) {
            cmp = 0;
        } else if (!(o instanceof UnsubscribeOutput)) {
            // Any other CommonOutput subtype compares as greater, so it is never equal to this
            // type even when the inherited state matches.
            cmp = 1;
        } else {
            cmp = super.compareTo(o);
        }
        return cmp;
    }
}
