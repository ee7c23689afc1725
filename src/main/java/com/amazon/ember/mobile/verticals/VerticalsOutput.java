package com.amazon.ember.mobile.verticals;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * Response shape for the verticals call; carries one VerticalsInfo alongside the fields inherited
 * from CommonOutput.
 */
@Shape
@XmlName("VerticalsOutput")
@Wrapper
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.verticals/")
@Documentation("")
public class VerticalsOutput extends CommonOutput {
    private VerticalsInfo verticalsInfo;

    public VerticalsInfo getVerticalsInfo() {
        return verticalsInfo;
    }

    public void setVerticalsInfo(final VerticalsInfo verticalsInfo) {
        this.verticalsInfo = verticalsInfo;
    }

    /**
     * @return hash code for this object.
     */
    public int hashCode() {

        int result = 1;
        // A null VerticalsInfo contributes 0, so an unset value and any info whose hash is 0 hash
        // the same here.
        result += ((this.getVerticalsInfo() == null) ? 0 : this.getVerticalsInfo().hashCode());

        // Mixes in the CommonOutput hash because equals also requires the inherited fields to
        // match.
        return result * 31 + super.hashCode();
    }

    /**
     * @param obj
     *            to compare this object against.
     * @return true if given object is equal to this.
     */
    public boolean equals(final Object obj) {
        boolean result = true;

        if (obj == this) {
            result = true;
        } else if ((obj instanceof VerticalsOutput)) {

            result = (0 == this.compareTo((VerticalsOutput) obj));
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Implementation of Comparable interface<br>
     * Please do not use this method directly.
     * @param object
     *            to compare this object against.
     * @return 0 iff equals, a negative value iff this < object, and a positive value otherwise (this > object).
     */
    public int compareTo(final CommonOutput object) {
        int result = 0;

        // Null objects are the smallest instances ever
        if (object == null) {
            result = -1;
        } else if (object == this) {
            return 0;
        } else {
            if (!(object instanceof VerticalsOutput)) {

                return 1;
            } else {

                final VerticalsOutput rhs = (VerticalsOutput) object;

                // Assigning to Comparable requires VerticalsInfo to implement Comparable; its
                // compareTo decides ordering and equality here.
                Comparable thisObj = this.getVerticalsInfo();
                Comparable thatObj = rhs.getVerticalsInfo();

                if (thisObj != thatObj) {
                    // An unset VerticalsInfo sorts before any set one.
                    if (thisObj == null) {

                        return -1;
                    }

                    if (thatObj == null) {
                        return 1;
                    }

                    if (thisObj instanceof Comparable) {
                        result = thisObj.compareTo(thatObj);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisObj.equals(thatObj)) {

                        int thisObjHashCode = thisObj.hashCode();
                        int thatObjHashCode = thatObj.hashCode();
                        if (thisObjHashCode < thatObjHashCode) {
                            return -1;
                        } else if (thisObjHashCode > thatObjHashCode) {
                            return 1;
                        }
                    }
                }

                // Only when the infos compare equal do the inherited output fields decide the
                // result.
                result = super.compareTo(object);
            }
        }
        return result;
    }

}
