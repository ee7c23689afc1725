/*
 * A response shape that adds no fields to CommonOutput and only puts a type check in front of the
 * inherited comparison. equals delegates to compareTo, so two instances are equal exactly when the
 * inherited CommonOutput fields compare as equal.
 */
package com.amazon.ember.mobile.metrics;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * Output shape for device metrics result.
 */
@Wrapper
@Shape
@XmlName("DeviceMetricsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.metrics/")
@Documentation("")
public class DeviceMetricsOutput
        extends CommonOutput {


    @Override
    public int hashCode() {
        // With no fields of its own, the hash is the inherited hash offset by the constant 31, so
        // instances that are equal by compareTo still get equal hash codes.
        return super.hashCode() + 31;
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = true;
        if (other != this) {
            if (other instanceof DeviceMetricsOutput) {
                result = compareTo((DeviceMetricsOutput) other) == 0;
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int compareTo(final CommonOutput other) {
        int comparison;
        // A null argument yields -1 and any other CommonOutput type yields 1, before any field is
        // examined.
        if (other == null) {
            comparison = -1;
        } else if (other == this) {
            comparison = 0;
        } else if (!(other instanceof DeviceMetricsOutput)) {
            comparison = 1;
        } else {
            // Only here do the inherited fields decide the order, in the sequence
            // CommonOutput.compareTo defines.
            comparison = super.compareTo(other);
        }

        return comparison;
    }

}
