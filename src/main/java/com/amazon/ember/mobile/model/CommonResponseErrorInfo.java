/*
 * Holds an error reply's custom code, title and text as a mutable bean, and gives it value
 * semantics. equals delegates to compareTo, which orders the fields one by one. hashCode sums the
 * field hashes, so instances that compare equal also hash alike. Setters store values as given,
 * and the length limits appear only as annotations on the getters.
 */
package com.amazon.ember.mobile.model;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("CommonResponseErrorInfo")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model/")
public class CommonResponseErrorInfo implements Comparable<CommonResponseErrorInfo> {
    
    /**
     * Boxed so the code can be absent; a null code sorts before any set code in compareTo and adds
     * nothing to hashCode.
     */
    private Integer errorCode;
    
    private String errorMessageTitle;
    
    private String errorMessageText;
    
    /**
     * @return A custom integer error code not be confused with http error codes.
     */
    @Documentation("A custom integer error code not be confused with http error codes.")
    public Integer getErrorCode() {
        return errorCode;
    }
    
    /**
     * @param errorCode A custom integer error code not be confused with http error codes.
     */
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
    
    /**
     * @return A title suitable for displaying to a user in a single-line heading.
     *
     * <p>Upper bounded at 1024 characters as a &quot;reasonable limit&quot;.
     */
    @Documentation("A title suitable for displaying to a user in a single-line heading.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getErrorMessageTitle() {
        return errorMessageTitle;
    }
    
    /**
     * @param errorMessageTitle A title suitable for displaying to a user in a single-line heading.
     *
     * <p>Upper bounded at 1024 characters as a &quot;reasonable limit&quot;.
     */
    public void setErrorMessageTitle(String errorMessageTitle) {
        // The 1024-character bound is not checked here; a longer title is stored unchanged.
        this.errorMessageTitle = errorMessageTitle;
    }
    
    /**
     * @return A short string with max length of 512 characters.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getErrorMessageText() {
        return errorMessageText;
    }
    
    /**
     * @param errorMessageText A short string with max length of 512 characters.
     */
    public void setErrorMessageText(String errorMessageText) {
        this.errorMessageText = errorMessageText;
    }
    
    @Override()
    public int hashCode() {
        // Starts at 1 and adds each field's hash, with null counting as 0. For example, code 5
        // with both strings null gives 1 + 5 = 6, since an Integer hashes to its value. Because
        // addition ignores order, swapping the title and text values yields the same hash.
        int ret = 1;
        ret += ((this.getErrorCode() == null) ? 0 : this.getErrorCode().hashCode());
        ret += ((this.getErrorMessageTitle() == null) ? 0 : this.getErrorMessageTitle().hashCode());
        ret += ((this.getErrorMessageText() == null) ? 0 : this.getErrorMessageText().hashCode());
        return ret;
    }
    
    @Override()
    public boolean equals(Object obj) {
        // Equality means compareTo returns 0, so two instances are equal exactly when each field
        // pair is both null or equal by value. The instanceof test makes a null argument unequal.
        return ((obj == this) || ((obj instanceof CommonResponseErrorInfo) && (this.compareTo(((CommonResponseErrorInfo) obj)) == 0)));
    }
    
    @Override()
    public int compareTo(CommonResponseErrorInfo o) {
        // A null argument sorts after this instance.
        if (o == null) {
            return -1;
        }
        // The same reference short-circuits to 0 without reading any field.
        if (o == this) {
            return 0;
        }
        CommonResponseErrorInfo t = ((CommonResponseErrorInfo) o);
        {
            // Fields are compared in the order code, title, text, and the first difference
            // decides. For example, codes 3 and 7 give Integer's -1, and the strings are never
            // read. Raw Comparable lets the same block pattern serve every field type.
            Comparable o1 = this.getErrorCode();
            Comparable o2 = t.getErrorCode();
            // The reference check skips the comparison when both values are null or the same
            // object; otherwise a null sorts before any value.
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    int c = ((Comparable) o1).compareTo(o2);
                    if (c != 0) {
                        return c;
                    }
                } else {
                    if (!o1 .equals(o2)) {
                        int hc1 = o1 .hashCode();
                        int hc2 = o2 .hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else {
                            if (hc1 > hc2) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        {
            // Reached only when the codes match or both are null. String compareTo orders titles
            // by UTF-16 char value, so "B" sorts before "a".
            Comparable o1 = this.getErrorMessageTitle();
            Comparable o2 = t.getErrorMessageTitle();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    int c = ((Comparable) o1).compareTo(o2);
                    if (c != 0) {
                        return c;
                    }
                } else {
                    if (!o1 .equals(o2)) {
                        int hc1 = o1 .hashCode();
                        int hc2 = o2 .hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else {
                            if (hc1 > hc2) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        {
            // Last tie-breaker; if the texts also match, the method returns 0 and equals reports
            // true.
            Comparable o1 = this.getErrorMessageText();
            Comparable o2 = t.getErrorMessageText();
            if (o1 != o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                if (o1 instanceof Comparable) {
                    int c = ((Comparable) o1).compareTo(o2);
                    if (c != 0) {
                        return c;
                    }
                } else {
                    if (!o1 .equals(o2)) {
                        int hc1 = o1 .hashCode();
                        int hc2 = o2 .hashCode();
                        if (hc1 < hc2) {
                            return -1;
                        } else {
                            if (hc1 > hc2) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }
    
}
