/*
 * A response shape that carries a list of DeviceMetadata and a total count on top of the inherited
 * CommonOutput fields. compareTo orders by the list, then by the count, and only then by the
 * inherited fields, returning at the first difference. equals is defined as a compareTo result of
 * zero, and hashCode adds the list hash and the count before mixing in the inherited hash.
 */
package com.amazon.ember.mobile.metrics;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

import java.util.List;

/**
 * Output shape for filter metadata result.
 */
@Wrapper
@Shape
@XmlName("FilterDeviceMetadataOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.metrics/")
@Documentation("")
public class FilterDeviceMetadataOutput
        extends CommonOutput {

    /**
     * The setter stores the caller's list reference as given, so later changes the caller makes to
     * that list show up here and in hashCode and compareTo.
     */
    private List<DeviceMetadata> deviceMetadataList;
    /**
     * A primitive, so it reads 0 until set and, unlike the list, can never be null.
     */
    private int totalDeviceMetadataCount;

    public List<DeviceMetadata> getDeviceMetadataList() {
        return deviceMetadataList;
    }

    public void setDeviceMetadataList(final List<DeviceMetadata> deviceMetadataList) {
        this.deviceMetadataList = deviceMetadataList;
    }

    /**
     * @return An integer value representing a quantity of some thing.
     */
    @Documentation("An integer value representing a quantity of some thing.")
    public int getTotalDeviceMetadataCount() {
        return totalDeviceMetadataCount;
    }

    public void setTotalDeviceMetadataCount(final int totalDeviceMetadataCount) {
        this.totalDeviceMetadataCount = totalDeviceMetadataCount;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Worked example: a null list, a count of 3 and an inherited hash of 10 give 1 + 0 + 3 =
        // 4, then 31 * 4 + 10 = 134.
        result += getDeviceMetadataList() == null ? 0 : getDeviceMetadataList().hashCode();
        result += getTotalDeviceMetadataCount();
        result = prime * result + super.hashCode();
        return result;
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = true;
        if (other != this) {
            if (other instanceof FilterDeviceMetadataOutput) {
                result = compareTo((FilterDeviceMetadataOutput) other) == 0;
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(final CommonOutput other) {
        int comparison;
        if (other == null) {
            comparison = -1;
        } else if (other == this) {
            comparison = 0;
        } else if (!(other instanceof FilterDeviceMetadataOutput)) {
            comparison = 1;
        } else {
            final FilterDeviceMetadataOutput that = (FilterDeviceMetadataOutput) other;
            List<DeviceMetadata> thisDeviceMetadataList = getDeviceMetadataList();
            List<DeviceMetadata> thatDeviceMetadataList = that.getDeviceMetadataList();

            // Skipped when both lists are null or are the same object; a null list orders before a
            // non-null one.
            if (thisDeviceMetadataList != thatDeviceMetadataList) {
                if (thisDeviceMetadataList == null) {
                    return -1;
                } else if (thatDeviceMetadataList == null) {
                    return 1;
                } else if (thisDeviceMetadataList instanceof Comparable) {
                    comparison = ((Comparable<List<DeviceMetadata>>) thisDeviceMetadataList).compareTo(thatDeviceMetadataList);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!thisDeviceMetadataList.equals(thatDeviceMetadataList)) {
                    // Unequal lists are ordered by hash code. If two different lists share a hash
                    // code, neither return fires and the count decides.
                    int thisHash = thisDeviceMetadataList.hashCode();
                    int thatHash = thatDeviceMetadataList.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            // The count is compared numerically, so a count of 2 against 5 gives -1.
            if (getTotalDeviceMetadataCount() < that.getTotalDeviceMetadataCount()) {
                comparison = -1;
            } else if (getTotalDeviceMetadataCount() > that.getTotalDeviceMetadataCount()) {
                comparison = 1;
            } else {
                // Only when both the list and the count tie do the inherited CommonOutput fields
                // decide.
                comparison = super.compareTo(other);
            }
        }

        return comparison;
    }

}
