/*
 * Response shape for an immediate gift send that adds no fields, so its hashing, equality and
 * ordering come entirely from CommonOutput plus a type check.
 */
package com.amazon.ember.mobile.gift;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

@Wrapper
@Shape
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.gift/")
@Documentation("Nothing is returned to the client on successful send gift now.")
@XmlName("SendGiftNowOutput")
public class SendGiftNowOutput extends CommonOutput {
    
    @Override
    public int hashCode() {
        // Seed 1 times 31 contributes a constant 31 on top of the parent hash.
        int hashCode = 1;
        hashCode *= 31;
        hashCode += super.hashCode();
        return hashCode;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o != this) {
            if (o instanceof SendGiftNowOutput) {
                equal = equal && compareTo((SendGiftNowOutput)o) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }
    
    public int compareTo(CommonOutput o) {
        // A null argument yields -1, the same reference 0, any other CommonOutput subtype 1, and
        // only two SendGiftNowOutput instances reach the parent comparison.
        return o == null ? -1 : o == this ? 0 : !(o instanceof SendGiftNowOutput) ? 1 : super.compareTo((CommonOutput)o);
    }
}
