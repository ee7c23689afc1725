/*
 * The base request shape that each specific input extends. It holds a header map, an instance
 * identifier, request metadata and a device platform, each settable and each allowed to be null.
 * compareTo walks these fields in a fixed order (headers, identifier, metadata, platform) and
 * returns at the first difference. Subclasses compare their own fields first and then call it.
 * equals is a compareTo result of zero, and hashCode sums the field hashes. The setters do not
 * check the length limits the getter annotations declare.
 */
package com.amazon.ember.mobile.model;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MapKeyConstraint;
import com.amazon.coral.annotation.MapValueConstraint;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.NestedConstraints;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Map;

/**
 * Common parent structure for all service call inputs. Contains a single metadata
 * pointer to avoid polluting the output structure namespace.
 */
@Wrapper
@Shape
@XmlName("CommonInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model/")
@Documentation("Common parent structure for all service call inputs. Contains a single metadata\n        pointer to avoid polluting the output structure namespace.")
public class CommonInput
        implements Comparable<CommonInput> {
    /**
     * Compared last in compareTo, after headers, identifier and metadata.
     */
    private String devicePlatform;
    /**
     * Compared first in compareTo; the setter keeps the caller's map reference instead of a copy.
     */
    private Map<String, String> headers;
    /**
     * Compared second; its getter declares a length of 1 to 256 characters.
     */
    private String instanceIdentifier;
    /**
     * Ordered by CommonRequestMetadata.compareTo, which compares only the client software string.
     */
    private CommonRequestMetadata metadata;

    /**
     * @return A mapping of String key-value pairs.
     */
    @MapKeyConstraint(@NestedConstraints)
    @MapValueConstraint(@NestedConstraints)
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * @return A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed
     *         to be at least one character long and upper-bounded at 256.
     *
     *         If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need
     *         giant identifiers.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getInstanceIdentifier() {
        return instanceIdentifier;
    }

    public void setInstanceIdentifier(final String instanceIdentifier) {
        this.instanceIdentifier = instanceIdentifier;
    }

    /**
     * @return A set of mostly optional values common to all requests.
     */
    @Documentation("A set of mostly optional values common to all requests.")
    public CommonRequestMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(final CommonRequestMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * @return A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed
     *         to be at least one character long and upper-bounded at 256.
     *
     *         If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need
     *         giant identifiers.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getDevicePlatform() {
        return devicePlatform;
    }

    public void setDevicePlatform(final String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    @Override
    public int hashCode() {
        // The hashes are summed, so field position does not matter. With every field null the
        // result is 1, and swapping the same string between instanceIdentifier and devicePlatform
        // leaves the hash unchanged.
        int result = 1;
        result += getHeaders() == null ? 0 : getHeaders().hashCode();
        result += getInstanceIdentifier() == null ? 0 : getInstanceIdentifier().hashCode();
        result += getMetadata() == null ? 0 : getMetadata().hashCode();
        result += getDevicePlatform() == null ? 0 : getDevicePlatform().hashCode();
        return result;
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = true;
        if (other != this) {
            if (other instanceof CommonInput) {
                // compareTo dispatches on the receiver's runtime class, so when this is a subclass
                // instance its own fields take part in the check.
                result = compareTo((CommonInput) other) == 0;
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(final CommonInput other) {
        int comparison;
        if (other == null) {
            // A null argument orders this instance first by returning -1.
            comparison = -1;
        } else if (other == this) {
            comparison = 0;
        } else {
            // No type check is needed here because every CommonInput has these four fields.
            final CommonInput that = other;
            Map<String, String> thisHeaders = getHeaders();
            Map<String, String> thatHeaders = that.getHeaders();

            // Skipped when both maps are null or are the same object; a null map orders before a
            // non-null one.
            if (thisHeaders != thatHeaders) {
                if (thisHeaders == null) {
                    return -1;
                } else if (thatHeaders == null) {
                    return 1;
                } else if (thisHeaders instanceof Comparable) {
                    comparison = ((Comparable<Map<String, String>>) thisHeaders).compareTo(thatHeaders);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!thisHeaders.equals(thatHeaders)) {
                    // Map hash codes sum their entry hashes, so different maps can share a hash.
                    // In that case no return fires and the identifier decides.
                    int thisHash = thisHeaders.hashCode();
                    int thatHash = thatHeaders.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            String thisInstanceIdentifier = getInstanceIdentifier();
            String thatInstanceIdentifier = that.getInstanceIdentifier();

            // Identifiers compare lexicographically once both are non-null, so "dev-A" against
            // "dev-B" returns a negative value.
            if (thisInstanceIdentifier != thatInstanceIdentifier) {
                if (thisInstanceIdentifier == null) {
                    return -1;
                } else if (thatInstanceIdentifier == null) {
                    return 1;
                } else if (thisInstanceIdentifier instanceof Comparable) {
                    comparison = ((Comparable<String>) thisInstanceIdentifier).compareTo(thatInstanceIdentifier);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!thisInstanceIdentifier.equals(thatInstanceIdentifier)) {
                    int thisHash = thisInstanceIdentifier.hashCode();
                    int thatHash = thatInstanceIdentifier.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            CommonRequestMetadata thisMetadata = getMetadata();
            CommonRequestMetadata thatMetadata = that.getMetadata();

            // CommonRequestMetadata implements Comparable, so non-null metadata takes the
            // compareTo branch and is ordered by client software.
            if (thisMetadata != thatMetadata) {
                if (thisMetadata == null) {
                    return -1;
                } else if (thatMetadata == null) {
                    return 1;
                } else if (thisMetadata instanceof Comparable) {
                    comparison = ((Comparable<CommonRequestMetadata>) thisMetadata).compareTo(thatMetadata);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!thisMetadata.equals(thatMetadata)) {
                    int thisHash = thisMetadata.hashCode();
                    int thatHash = thatMetadata.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            String thisDevicePlatform = getDevicePlatform();
            String thatDevicePlatform = that.getDevicePlatform();

            // Platform is the final tie-breaker; a null platform orders before a non-null one.
            if (thisDevicePlatform != thatDevicePlatform) {
                if (thisDevicePlatform == null) {
                    return -1;
                } else if (thatDevicePlatform == null) {
                    return 1;
                } else if (thisDevicePlatform instanceof Comparable) {
                    comparison = ((Comparable<String>) thisDevicePlatform).compareTo(thatDevicePlatform);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!thisDevicePlatform.equals(thatDevicePlatform)) {
                    int thisHash = thisDevicePlatform.hashCode();
                    int thatHash = thatDevicePlatform.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            // Reached only when all four fields tie, which is what makes equals return true.
            comparison = 0;
        }

        return comparison;
    }

}
