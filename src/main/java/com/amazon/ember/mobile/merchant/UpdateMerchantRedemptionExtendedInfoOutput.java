package com.amazon.ember.mobile.merchant;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * Output with no fields of its own; equality, hashing and order come from CommonOutput alone.
 */
@Shape
@Wrapper
@XmlName("UpdateMerchantRedemptionExtendedInfoOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.merchant/")
public class UpdateMerchantRedemptionExtendedInfoOutput extends CommonOutput {

    @Override
    public int hashCode() {
        // The constant 31 only offsets the base hash, so equal objects still hash alike.
        int ret = 31;
        ret += super.hashCode();
        return ret;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (rhs instanceof UpdateMerchantRedemptionExtendedInfoOutput) {
            return (0 == compareTo((UpdateMerchantRedemptionExtendedInfoOutput)rhs));
        }
        return false;
    }

    /**
     * <p>Compares one {@code UpdateMerchantRedemptionExtendedInfoOutput} to another.</p>
     * 
     * @param rhs A {@code UpdateMerchantRedemptionExtendedInfoOutput} object to use 
     * for comparison.
     * 
     * @return a positive integer if {@code this} is greater than {@code rhs},
     * a negative integer if {@code this} is less than {@code rhs}, or
     * zero if {@code this} is equal to {@code rhs}.
     */
    @Override
    public int compareTo(final CommonOutput rhs) {
        if (rhs == null) {
            return -1;
        }
        if (rhs == this) {
            return 0;
        }
        // A different CommonOutput subtype sorts before this one.
        if (!(rhs instanceof UpdateMerchantRedemptionExtendedInfoOutput)) {
            return 1;
        }
        int ret = 0;
        // Same-type outputs are compared only on the inherited fields.
        ret = super.compareTo((CommonOutput)rhs);
        return ret;
    }
}
