/*
 * Carries the string result of a sign-in call on top of the shared fields of CommonOutput,
 * extending that class's hashCode and compareTo. equals goes through compareTo, which orders by
 * result first and passes ties to the superclass comparison.
 */
package com.amazon.ember.mobile.signin;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

@Shape
@Wrapper
@XmlName("SignInOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.signin/")
public class SignInOutput extends CommonOutput{

    /**
     * Bounded to 512 characters by the getter annotation; the setter stores any value, including
     * null.
     */
    private String result;

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getResult() {
        return result;
    }

    public void setResult(final String result) {
        this.result = result;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds the result's hash, or 0 for null.
        int result = 1;

        result += (getResult() == null) ? 0 : getResult().hashCode();
        // The superclass hash is mixed in after the local one. Example: a null result and a
        // superclass hash h give 31 * 1 + h.
        result = 31 * result + super.hashCode();

        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean retVal = true;

        if (obj != this) {
            if (obj instanceof SignInOutput) {
                // Equality holds exactly when compareTo returns 0, which requires both a matching
                // result and a superclass comparison of 0.
                retVal = (0 == this.compareTo((SignInOutput) obj));
            } else {
                retVal = false;
            }
        }

        return retVal;
    }

    /**
     * Helper method for implementing Comparable&lt;CommonOutput&gt;.
     * 
     * @see Comparable#compareTo(Object)
     */
    @Override
    public int compareTo(final CommonOutput obj) {
        // Starts at -1, which is returned for a null argument and reused below for the "this sorts
        // first" cases.
        int retVal = -1;

        if (obj != null) {
            if (obj == this) {
                retVal = 0;
            } else if (!(obj instanceof SignInOutput)) {
                // Any CommonOutput that is not a SignInOutput sorts before this object, since the
                // method returns 1.
                retVal = 1;
            } else {
                SignInOutput that;
                that = (SignInOutput) obj;

                Object thisValue;
                Object thatValue;

                thisValue = getResult();
                thatValue = that.getResult();

                if (thisValue != thatValue) {
                    if (thisValue == null) {
                        // A null result here against a non-null one there sorts first, returning
                        // -1.
                        return retVal;
                    } else if (thatValue == null) {
                        return 1;
                    } else if (thisValue instanceof Comparable<?>) {
                        @SuppressWarnings("unchecked")
                        final Comparable<String> c = (Comparable<String>) thisValue;
                        int tempVal = c.compareTo((String) thatValue);
                        if (tempVal != 0) {
                            return tempVal;
                        }
                    } else if (!thisValue.equals(thatValue)) {
                        final int thisHash = thisValue.hashCode();
                        final int thatHash = thatValue.hashCode();
                        if (thisHash < thatHash) {
                            return retVal;
                        } else if (thisHash > thatHash) {
                            return 1;
                        }
                    }
                }

                // Only when the results tie does the order fall to CommonOutput's own compareTo on
                // the shared fields.
                return super.compareTo(obj);
            }
        }

        return retVal;
    }
}
