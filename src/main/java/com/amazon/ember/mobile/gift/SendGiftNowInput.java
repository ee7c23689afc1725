/*
 * Request shape for sending a gift immediately, adding one order identifier to the fields
 * inherited from CommonInput. The annotations declare its serialized name and namespace and bound
 * the identifier to 1–256 characters. equals is defined as compareTo returning 0, and compareTo
 * and hashCode both fold in the parent's state through their super calls, so equal objects agree
 * on orderId and on whatever CommonInput compares and hashes.
 */
package com.amazon.ember.mobile.gift;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Wrapper
@Shape
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.gift/")
@Documentation("")
@XmlName("SendGiftNowInput")
public class SendGiftNowInput extends CommonInput {
    
    /**
     * Stays null until setOrderId is called; the setter does not check the declared length bounds,
     * so a null or empty value can be held, hashed and compared.
     */
    private String orderId;
    
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n"
            + "        to be at least one character long and upper-bounded at 256.\n"
            + "\n"
            + "        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need"
            + "\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getOrderId() {
        return orderId;
    }
    
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    
    @Override
    public int hashCode() {
        // Adds the orderId hash to a seed of 1, scales by 31, then adds the parent hash: orderId
        // "A" (hash 65) gives (1 + 65) * 31 = 2046 plus super.hashCode(), and a null orderId gives
        // 31 plus super.hashCode(). int overflow wraps silently.
        int hashCode = 1;
        hashCode += (getOrderId() == null ? 0 : this.getOrderId().hashCode());
        hashCode *= 31;
        hashCode += super.hashCode();
        return hashCode;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        // The same reference is equal without calling compareTo; null and any object that is not a
        // SendGiftNowInput are unequal.
        if (o != this) {
            if (o instanceof SendGiftNowInput) {
                equal = equal && compareTo((SendGiftNowInput)o) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }
    
    public int compareTo(CommonInput o) {
        // Starts at -1, so a null argument, or a null orderId on this side only, orders this
        // object first.
        int result = -1;
        if (o != null) {
            if (o == this) {
                result = 0;
            } else {
                if (!(o instanceof SendGiftNowInput)) {
                    result = 1;
                } else {
                    SendGiftNowInput other =(SendGiftNowInput)o;
                    String orderId1 = this.getOrderId();
                    String orderId2 = other.getOrderId();
                    // Identical references, including both null, skip straight to the parent
                    // comparison.
                    if (orderId1 != orderId2) {
                        if (orderId1 == null) {
                            return result;
                        } else if (orderId2 == null) {
                            return 1;
                        } else {
                            if (orderId1 instanceof Comparable) {
                                Comparable<String> comparableValue = (Comparable<String>)orderId1;
                                // String ordering decides; e.g. "A" against "B" returns -1 and
                                // stops here.
                                result = comparableValue.compareTo(orderId2);
                                if (result != 0) {
                                    return result;
                                }
                            } else  if (!orderId1.equals(orderId2)) {
                                int thisHashCode = orderId1.hashCode();
                                int otherHashCode = orderId2.hashCode();
                                if (thisHashCode < otherHashCode) {
                                    return result;
                                } else if (thisHashCode > otherHashCode) {
                                    return 1;
                                }
                            }
                        }
                    }
                    // Only reached when the orderIds tie, so the inherited fields break the tie.
                    result = super.compareTo((CommonInput)o);
                }
            }
        }
        return result;
    }
}
