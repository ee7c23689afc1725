/*
 * Wraps a single url string as a mutable bean and bases its equality, ordering and hashing on that
 * one field.
 */
package com.amazon.ember.mobile.getaways;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("DestinationImage")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.getaways/")
public class DestinationImage
    implements Comparable<DestinationImage>
{
    private String url;

    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null url hashes to 1, and any other url hashes to 1 plus the string's hash. Because equals
     * also depends only on url, equal images always get equal hashes.
     */
    public int hashCode() {
        int hashCode = 1;
        hashCode += ((this.getUrl() == null) ? 0 : this.getUrl().hashCode());
        return hashCode;
    }

    /**
     * A null or non-DestinationImage argument gives false; otherwise the result is true exactly
     * when compareTo returns 0.
     */
    public boolean equals(Object object) {
        boolean result = true;
        if (object != this) {
            if (object instanceof DestinationImage) {
                result = (this.compareTo(((DestinationImage) object)) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * A null argument gives -1, and a null url sorts before any non-null url. Two non-null urls
     * are ordered by String.compareTo, so "a:x" against "b:x" returns 'a' - 'b' = -1.
     */
    public int compareTo(DestinationImage other) {
        int result;
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            DestinationImage castOther = ((DestinationImage) other);
            Object leftValue = this.getUrl();
            Object rightValue = castOther.getUrl();
            if (leftValue!= rightValue) {
                if (leftValue == null) {
                    return -1;
                }
                if (rightValue == null) {
                    return 1;
                }
                if (leftValue instanceof Comparable) {
                    result = ((Comparable) leftValue).compareTo(rightValue);
                    if (result	!= 0) {
                        return result;
                    }
                } else {
                    if (leftValue.equals(rightValue)) {
                        ;
                    } else {
                        int leftCode = leftValue.hashCode();
                        int rightCode = rightValue.hashCode();
                        if (leftCode < rightCode) {
                            return -1;
                        }
                        if (leftCode > rightCode) {
                            return 1;
                        }
                    }
                }
            }
            // Reached when both urls are the same reference, both are null, or both are equal
            // strings.
            result = 0;
        }
        return result;
    }

}
