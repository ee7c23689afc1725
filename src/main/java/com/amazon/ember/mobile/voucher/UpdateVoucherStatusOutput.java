package com.amazon.ember.mobile.voucher;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * Response shape for the voucher status update with no fields of its own; all content is inherited
 * from CommonOutput.
 */
@Shape
@XmlName("UpdateVoucherStatusOutput")
@Wrapper
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.voucher/")
public class UpdateVoucherStatusOutput extends CommonOutput {
    /**
     * @return hash code for this object.
     */
    public int hashCode() {

        // With no own fields the constant 1 times 31 gives 31, then the CommonOutput hash is
        // added.
        int result = 1;

        return result * 31 + super.hashCode();
    }

    /**
     * @param obj
     *            to compare this object against.
     * @return true if given object is equal to this.
     */
    public boolean equals(final Object obj) {
        boolean result = true;

        if (obj == this) {
            result = true;
        } else if ((obj instanceof UpdateVoucherStatusOutput)) {

            // Equal only when compareTo returns 0, which here depends entirely on the inherited
            // fields.
            result = (0 == this.compareTo((UpdateVoucherStatusOutput) obj));
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Implementation of Comparable interface<br>
     * Please do not use this method directly.
     * @param object
     *            to compare this object against.
     * @return 0 iff equals, a negative value iff this < object, and a positive value otherwise (this > object).
     */
    public int compareTo(final CommonOutput object) {
        int result = 0;

        // Null objects are the smallest instances ever
        if (object == null) {
            result = -1;
        } else if (object == this) {
            return 0;
        } else {
            if (!(object instanceof UpdateVoucherStatusOutput)) {

                // Any other CommonOutput subclass sorts below this type.
                return 1;
            } else {

                // No own fields to compare, so ordering is delegated wholly to CommonOutput.
                result = super.compareTo(object);
            }
        }
        return result;
    }

}
