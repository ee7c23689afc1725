package com.amazon.ember.mobile.merchant;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * Output with no fields of its own; every comparison result comes from CommonOutput.
 */
@Shape
@Wrapper
@XmlName("UpdateMerchantRedemptionInfoOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.merchant/")
public class UpdateMerchantRedemptionInfoOutput extends CommonOutput {

    @Override
    public int hashCode() {
        // Adding the constant keeps hashes consistent with equals, since only the base hash
        // varies.
        int ret = 31;
        ret += super.hashCode();
        return ret;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (rhs instanceof UpdateMerchantRedemptionInfoOutput) {
            return (0 == compareTo((UpdateMerchantRedemptionInfoOutput)rhs));
        }
        return false;
    }

    /**
     * <p>Compares one {@code UpdateMerchantRedemptionInfoOutput} to another.</p>
     * 
     * @param rhs A {@code UpdateMerchantRedemptionInfoOutput} object to use 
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
        // Other CommonOutput types sort before this one, keeping mixed comparisons from reaching
        // the base compare.
        if (!(rhs instanceof UpdateMerchantRedemptionInfoOutput)) {
            return 1;
        }
        int ret = 0;
        ret = super.compareTo((CommonOutput)rhs);
        return ret;
    }
}
