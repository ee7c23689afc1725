/*
 * Holds a device id and a list of tags, mapped to XML through the Coral annotations. hashCode,
 * equals and compareTo all use the two fields, deviceId first.
 */
package com.amazon.ember.mobile.metrics;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Shape
@Wrapper
@XmlName("DeviceMetadata")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.metrics/")
public class DeviceMetadata implements Comparable<DeviceMetadata> {

    private String deviceId;
    private List<String> tags;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int hashCode() {
        // With deviceId null and tags an empty list, the result is 1 + 1 = 2, because an empty
        // List hashes to 1.
        int hashCode = 1;
        hashCode += (getDeviceId() == null ? 0 : getDeviceId().hashCode());
        hashCode += (getTags() == null ? 0 : getTags().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof DeviceMetadata && compareTo((DeviceMetadata) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(DeviceMetadata obj) {
        // Returns -1 for null, placing this instance ahead of it.
        if (obj == null) return -1;
        if (obj == this) return 0;
        DeviceMetadata other = obj;
        int c;
        if ((c = compare(getDeviceId(), other.getDeviceId())) != 0) return c;
        // Tags are reached only when the device ids compare as 0. A List compares by equal
        // elements in order unless its runtime type implements Comparable.
        if ((c = compare(getTags(), other.getTags())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        // The same reference, or both null, gives 0 without further checks.
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
