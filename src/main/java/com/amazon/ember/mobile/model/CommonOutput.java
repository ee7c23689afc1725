/*
 * The base response shape that specific outputs extend. It holds a cache-control string, error
 * info, response metadata and a nullable status code. compareTo checks these fields in that order
 * and returns at the first difference. Subclasses call it after comparing their own fields. equals
 * is a compareTo result of zero, and hashCode sums the field hashes, so equal outputs always hash
 * alike.
 */
package com.amazon.ember.mobile.model;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Common parent structure for all service call outputs. Contains a single metadata
 * pointer to avoid polluting the output structure namespace.
 */
@Wrapper
@Shape
@XmlName("CommonOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model/")
@Documentation("Common parent structure for all service call outputs. Contains a single metadata\n        pointer to avoid polluting the output structure namespace.")
public class CommonOutput
        implements Comparable<CommonOutput> {
    /**
     * Compared first; its getter allows an empty string (minimum length 0) and at most 512
     * characters.
     */
    private String cacheControl;
    private CommonResponseErrorInfo errorInfo;
    private CommonResponseMetadata metadata;
    /**
     * Boxed so that an unset status can be null; compareTo orders a null status before any number.
     */
    private Integer status;

    /**
     * @return A short string with max length of 512 characters.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getCacheControl() {
        return cacheControl;
    }

    public void setCacheControl(final String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public CommonResponseErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(final CommonResponseErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public CommonResponseMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(final CommonResponseMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * @return A status code.
     */
    @Documentation("A status code.")
    public Integer getStatus() {
        return status;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        // Worked example: status 200 with every other field null gives 1 + 200 = 201, since an
        // Integer's hash is its value.
        int result = 1;
        result += getCacheControl() == null ? 0 : getCacheControl().hashCode();
        result += getErrorInfo() == null ? 0 : getErrorInfo().hashCode();
        result += getMetadata() == null ? 0 : getMetadata().hashCode();
        result += getStatus() == null ? 0 : getStatus().hashCode();
        return result;
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = true;
        if (other != this) {
            if (other instanceof CommonOutput) {
                result = compareTo((CommonOutput) other) == 0;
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
        } else {
            // No type check is needed because every CommonOutput carries these four fields,
            // whatever its subclass.
            final CommonOutput that = other;
            String thisCacheControl = getCacheControl();
            String thatCacheControl = that.getCacheControl();

            // A null value orders before any non-null one; identical references or two nulls move
            // on to the next field.
            if (thisCacheControl != thatCacheControl) {
                if (thisCacheControl == null) {
                    return -1;
                } else if (thatCacheControl == null) {
                    return 1;
                } else if (thisCacheControl instanceof Comparable) {
                    // Lexicographic string order; for example "max-age=60" sorts before
                    // "no-cache".
                    comparison = ((Comparable<String>) thisCacheControl).compareTo(thatCacheControl);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!thisCacheControl.equals(thatCacheControl)) {
                    int thisHash = thisCacheControl.hashCode();
                    int thatHash = thatCacheControl.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            CommonResponseErrorInfo thisErrorInfo = getErrorInfo();
            CommonResponseErrorInfo thatErrorInfo = that.getErrorInfo();

            if (thisErrorInfo != thatErrorInfo) {
                if (thisErrorInfo == null) {
                    return -1;
                } else if (thatErrorInfo == null) {
                    return 1;
                } else if (thisErrorInfo instanceof Comparable) {
                    comparison = ((Comparable<CommonResponseErrorInfo>) thisErrorInfo).compareTo(thatErrorInfo);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!thisErrorInfo.equals(thatErrorInfo)) {
                    int thisHash = thisErrorInfo.hashCode();
                    int thatHash = thatErrorInfo.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            CommonResponseMetadata thisMetadata = getMetadata();
            CommonResponseMetadata thatMetadata = that.getMetadata();

            if (thisMetadata != thatMetadata) {
                if (thisMetadata == null) {
                    return -1;
                } else if (thatMetadata == null) {
                    return 1;
                } else if (thisMetadata instanceof Comparable) {
                    comparison = ((Comparable<CommonResponseMetadata>) thisMetadata).compareTo(thatMetadata);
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
            Integer thisStatus = getStatus();
            Integer thatStatus = that.getStatus();

            // The reference test can let through Integer objects that hold the same value, such as
            // two separately boxed 1000s. compareTo then returns 0 for them and the comparison
            // continues.
            if (thisStatus != thatStatus) {
                if (thisStatus == null) {
                    return -1;
                } else if (thatStatus == null) {
                    return 1;
                } else if (thisStatus instanceof Comparable) {
                    // Numeric order, so a status of 200 against 404 gives a negative result.
                    comparison = ((Comparable<Integer>) thisStatus).compareTo(thatStatus);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!thisStatus.equals(thatStatus)) {
                    int thisHash = thisStatus.hashCode();
                    int thatHash = thatStatus.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    } else if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
            // All four fields tie, so the outputs are equal as far as this class can tell.
            comparison = 0;
        }

        return comparison;
    }

}
