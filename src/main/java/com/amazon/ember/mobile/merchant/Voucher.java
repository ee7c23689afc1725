/*
 * Models a voucher as a mutable value made of a code, customer name, expiration date, redeemed
 * flag, redeem URL and refunded flag, with annotations that declare its serialized name and
 * per-field bounds and patterns. Equality, hashing and ordering all come from the same six fields.
 * equals defers to compareTo, which walks the fields in a fixed order and stops at the first
 * difference, while hashCode adds up per-field hashes. Any field added here must go into all three
 * methods so that vouchers which compare equal still hash alike.
 */
package com.amazon.ember.mobile.merchant;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 *Represents a voucher.
 */
@Wrapper
@Shape
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.merchant/")
@XmlName("Voucher")
public class Voucher 
    implements Comparable<Voucher> {
    private String code;
    private String customerName;
    /**
     * Kept as a plain string rather than a date type; the pattern on its getter expects a
     * four-digit year followed by a two-digit month and day.
     */
    private String expirationDate;
    private boolean redeemed;
    private String voucherRedeemUrl;
    private boolean refunded;

    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. "
        + "Also please evaluate why you need\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getCode() {
        return code;
    }

    /**
     * Stores whatever it is given, null included; the 1 to 256 length bounds are only declared on
     * the getter and are not checked here.
     */
    public void setCode(String code) {
        this.code = code;
    }

    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Documentation("Calendar date represented as an ISO8601 string in dash-delimited format.\n\n        For example, 2012-03-19.")
    @Pattern("^\\d{4}-\\d{2}-\\d{2}$")
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * No check is made here that the value matches the date pattern, so malformed strings can be
     * stored and will be compared as ordinary text.
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getVoucherRedeemUrl() {
        return voucherRedeemUrl;
    }

    public void setVoucherRedeemUrl(String voucherRedeemUrl) {
        this.voucherRedeemUrl = voucherRedeemUrl;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isRefunded() {
        return refunded;
    }

    public void setRefunded(boolean refunded) {
        this.refunded = refunded;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each string's hash, with null strings adding 0 and each true flag
        // adding 1. For example, a voucher with every string null and both flags false hashes to
        // 1, and setting redeemed raises that to 2. The int sum wraps silently on overflow. Every
        // field that compareTo checks is summed here, so vouchers that compare equal get the same
        // hash.
        int hashCode = 1;
        hashCode += (getCode() == null)? 0 : getCode().hashCode();
        hashCode += (getCustomerName() == null)? 0 : getCustomerName().hashCode();
        hashCode += (getExpirationDate() == null)? 0 : getExpirationDate().hashCode();
        hashCode += isRedeemed()? 1 : 0;
        hashCode += (getVoucherRedeemUrl() == null)? 0 : getVoucherRedeemUrl().hashCode();
        hashCode += isRefunded()? 1 : 0;
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once, and any argument that is not a Voucher, null
        // included, is unequal. Otherwise equality means compareTo finds all six fields matching.
        boolean result = true;
        if (obj != this) {
            if (obj instanceof Voucher) {
                result = compareTo((Voucher) obj) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int compareTo(Voucher other) {
        int result;
        // A null argument yields -1, placing this voucher before null instead of throwing.
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            final Voucher otherVoucher = (Voucher) other;
            final String thisValue1 = getCode();
            final String otherValue1 = otherVoucher.getCode();
            // Each string field is compared the same way. Two nulls or the same reference count as
            // a tie and move on to the next field, and a null sorts before any non-null value. Two
            // non-null strings use natural String order, returning at the first nonzero result, so
            // code "A10" sorts before "A9" because '1' precedes '9'.
            if (thisValue1 == otherValue1) {
            } else if (thisValue1 == null) {
                return -1;
            } else if (otherValue1 == null) {
                return 1;
            } else if (thisValue1 instanceof Comparable) {
                result = ((Comparable<String>) thisValue1).compareTo(otherValue1);
                if (result != 0) {
                    return result;
                }
            } else if (!thisValue1.equals(otherValue1)) {
                    final int thisHash = thisValue1.hashCode();
                    final int otherHash = otherValue1.hashCode();
                if (thisHash < otherHash) {
                    return -1;
                } else if (thisHash > otherHash) {
                    return 1;
                }
            }
            // Customer name only decides the order when the codes tie.
            final String thisValue2 = getCustomerName();
            final String otherValue2 = otherVoucher.getCustomerName();
            if (thisValue2 == otherValue2) {
            } else if (thisValue2 == null) {
                return -1;
            } else if (otherValue2 == null) {
                return 1;
            } else if (thisValue2 instanceof Comparable) {
                result = ((Comparable<String>) thisValue2).compareTo(otherValue2);
                if (result != 0) {
                    return result;
                }
            } else if (!thisValue2.equals(otherValue2)) {
                    final int thisHash = thisValue2.hashCode();
                    final int otherHash = otherValue2.hashCode();
                if (thisHash < otherHash) {
                    return -1;
                } else if (thisHash > otherHash) {
                    return 1;
                }
            }
            // The expected format is fixed-width and zero-padded, so string order matches calendar
            // order for well-formed dates. For example, "2012-03-19" sorts before "2012-11-01"
            // because index 5 holds '0' against '1'.
            final String thisValue3 = getExpirationDate();
            final String otherValue3 = otherVoucher.getExpirationDate();
            if (thisValue3 == otherValue3) {
            } else if (thisValue3 == null) {
                return -1;
            } else if (otherValue3 == null) {
                return 1;
            } else if (thisValue3 instanceof Comparable) {
                result = ((Comparable<String>) thisValue3).compareTo(otherValue3);
                if (result != 0) {
                    return result;
                }
            } else if (!thisValue3.equals(otherValue3)) {
                    final int thisHash = thisValue3.hashCode();
                    final int otherHash = otherValue3.hashCode();
                if (thisHash < otherHash) {
                    return -1;
                } else if (thisHash > otherHash) {
                    return 1;
                }
            }
            // Flags order false before true, so an unredeemed voucher sorts ahead of an otherwise
            // identical redeemed one.
            final boolean thisValue4 = isRedeemed();
            final boolean otherValue4 = otherVoucher.isRedeemed();
            if (!thisValue4 && otherValue4) {
                return -1;
            } else if (thisValue4 && !otherValue4) {
                return 1;
            }
            final String thisValue5 = getVoucherRedeemUrl();
            final String otherValue5 = otherVoucher.getVoucherRedeemUrl();
            if (thisValue5 == otherValue5) {
            } else if (thisValue5 == null) {
                return -1;
            } else if (otherValue5 == null) {
                return 1;
            } else if (thisValue5 instanceof Comparable) {
                result = ((Comparable<String>) thisValue5).compareTo(otherValue5);
                if (result != 0) {
                    return result;
                }
            } else if (!thisValue5.equals(otherValue5)) {
                    final int thisHash = thisValue5.hashCode();
                    final int otherHash = otherValue5.hashCode();
                if (thisHash < otherHash) {
                    return -1;
                } else if (thisHash > otherHash) {
                    return 1;
                }
            }
            // Refunded is the last tiebreaker and is compared only after the redeem URLs tie.
            final boolean thisValue6 = isRefunded();
            final boolean otherValue6 = otherVoucher.isRefunded();
            if (!thisValue6 && otherValue6) {
                return -1;
            } else if (thisValue6 && !otherValue6) {
                return 1;
            }
            // Reached only when all six fields tie, which is the case equals treats as equality.
            result = 0;
        }
        return result;
    }

}
