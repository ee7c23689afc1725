/*
 * Request shape that carries a voucher code and the status to store on it, on top of the fields
 * inherited from CommonInput. compareTo uses voucherCode as the first key, status as the second,
 * and CommonInput.compareTo as the last. equals is true only when that comparison returns 0.
 * hashCode sums the two string hashes, then multiplies by 31 and adds the parent hash. The
 * annotations declare 1 to 256 characters for the code and 0 to 512 for the status, and the
 * setters accept any value, including null.
 */
package com.amazon.ember.mobile.voucher;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@XmlName("UpdateVoucherStatusInput")
@Wrapper
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.voucher/")
@Documentation("- voucherCode: identifier of the voucher.\n        - status: status to be set on the voucher. e.g.) used, unused")
public class UpdateVoucherStatusInput extends CommonInput {
    /**
     * Free text, with no fixed set of values. Per the class documentation, values such as "used"
     * or "unused" are expected.
     */
    private String status;

    /**
     * Although it is declared after status, it is the first key in compareTo and the first term in
     * hashCode.
     */
    private String voucherCode;

    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    @MinLength(value = 1)
    @MaxLength(value = 256)
    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(final String voucherCode) {
        this.voucherCode = voucherCode;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MinLength(value = 0)
    @MaxLength(value = 512)
    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * @return hash code for this object.
     */
    public int hashCode() {

        int result = 1;
        // Null fields add 0. Example: voucherCode "B" (hash 66) with status null gives 1 + 66 =
        // 67.
        result += ((this.getVoucherCode() == null) ? 0 : this.getVoucherCode().hashCode());
        result += ((this.getStatus() == null) ? 0 : this.getStatus().hashCode());

        // With the example, 67 * 31 = 2077 plus the parent hash.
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
        } else if ((obj instanceof UpdateVoucherStatusInput)) {

            // Deferring to compareTo keeps equals and ordering in step: equal objects are those
            // that compare as 0, including on the parent's fields.
            result = (0 == this.compareTo((UpdateVoucherStatusInput) obj));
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
    public int compareTo(final CommonInput object) {
        int result = 0;

        // Null objects are the smallest instances ever
        if (object == null) {
            // result keeps -1 and falls through to the final return without reading any field.
            result = -1;
        } else if (object == this) {
            return 0;
        } else {
            if (!(object instanceof UpdateVoucherStatusInput)) {

                // Any other CommonInput subtype is reported as smaller than this object, so it is
                // never equal to it.
                return 1;
            } else {

                final UpdateVoucherStatusInput rhs = (UpdateVoucherStatusInput) object;

                Comparable thisObj = this.getVoucherCode();
                Comparable thatObj = rhs.getVoucherCode();

                // Same reference, including both null, means the codes tie and status decides.
                if (thisObj != thatObj) {
                    if (thisObj == null) {

                        // A missing code ranks below any present code.
                        return -1;
                    }

                    if (thatObj == null) {
                        return 1;
                    }

                    if (thisObj instanceof Comparable) {
                        // Plain String ordering. Codes "A1" and "A2" differ at the second
                        // character, so the result is '1' - '2' = -1.
                        result = thisObj.compareTo(thatObj);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisObj.equals(thatObj)) {

                        int thisObjHashCode = thisObj.hashCode();
                        int thatObjHashCode = thatObj.hashCode();
                        if (thisObjHashCode < thatObjHashCode) {
                            return -1;
                        } else if (thisObjHashCode > thatObjHashCode) {
                            return 1;
                        }
                    }
                }

                // Reached only when the codes are equal.
                thisObj = this.getStatus();
                thatObj = rhs.getStatus();

                if (thisObj != thatObj) {
                    if (thisObj == null) {

                        return -1;
                    }

                    if (thatObj == null) {
                        return 1;
                    }

                    if (thisObj instanceof Comparable) {
                        // Example: "used" against "unused" first differs at index 1, where 's'
                        // (115) - 'n' (110) = 5, so the "used" request ranks higher.
                        result = thisObj.compareTo(thatObj);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisObj.equals(thatObj)) {

                        int thisObjHashCode = thisObj.hashCode();
                        int thatObjHashCode = thatObj.hashCode();
                        if (thisObjHashCode < thatObjHashCode) {
                            return -1;
                        } else if (thisObjHashCode > thatObjHashCode) {
                            return 1;
                        }
                    }
                }

                // Code and status both tie, so the parent's comparison gives the answer.
                result = super.compareTo(object);
            }
        }
        return result;
    }

}
