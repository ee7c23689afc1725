/*
 * Request shape that adds a latitude and a longitude, both held as plain strings, to the fields
 * inherited from CommonInput. equals goes through compareTo. compareTo orders first by latitude,
 * then by longitude, and only when both match hands off to CommonInput.compareTo, so the parent's
 * fields break the final tie. hashCode adds the two string hashes and folds in the parent hash.
 * The getter annotations declare a 0 to 512 character range for each coordinate, and the setters
 * store whatever they are given.
 */
package com.amazon.ember.mobile.verticals;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@XmlName("VerticalsInput")
@Wrapper
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.verticals/")
@Documentation("Clients should pass a\n        geoSeoName,\n        current location coordinates, and auth token. From\n        this, the service\n        will determine what verticals to show.")
public class VerticalsInput extends CommonInput {
    /**
     * Null until setLatitude is called; compareTo ranks a null latitude below any non-null one.
     */
    private String latitude;

    private String longitude;

    @Documentation("A short string with max length of 512 characters.")
    @MinLength(value = 0)
    @MaxLength(value = 512)
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MinLength(value = 0)
    @MaxLength(value = 512)
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    /**
     * @return hash code for this object.
     */
    public int hashCode() {

        int result = 1;
        // Each coordinate adds its String hash, or 0 when null. Because the two are summed,
        // swapping latitude and longitude gives the same total. Example: latitude "A" (hash 65)
        // and longitude null give 1 + 65 = 66.
        result += ((this.getLatitude() == null) ? 0 : this.getLatitude().hashCode());
        result += ((this.getLongitude() == null) ? 0 : this.getLongitude().hashCode());

        // Continuing the example, 66 * 31 = 2046 plus the parent hash, so fields set on
        // CommonInput also change the result.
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
        } else if ((obj instanceof VerticalsInput)) {

            // Equal means compareTo returns 0, which covers both coordinates and whatever
            // CommonInput.compareTo examines. A null argument or another type fails instanceof and
            // yields false.
            result = (0 == this.compareTo((VerticalsInput) obj));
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
    public int compareTo(final CommonInput object) {
        int result = 0;

        // Null objects are the smallest instances ever
        if (object == null) {
            // No field is read here; result stays -1 and is returned at the end.
            result = -1;
        } else if (object == this) {
            return 0;
        } else {
            if (!(object instanceof VerticalsInput)) {

                // Any CommonInput that is not a VerticalsInput is reported as smaller than this
                // object.
                return 1;
            } else {

                final VerticalsInput rhs = (VerticalsInput) object;

                Comparable thisObj = this.getLatitude();
                Comparable thatObj = rhs.getLatitude();

                // Same reference, including both null, skips straight to the longitude step.
                if (thisObj != thatObj) {
                    if (thisObj == null) {

                        return -1;
                    }

                    if (thatObj == null) {
                        return 1;
                    }

                    if (thisObj instanceof Comparable) {
                        // Comparison is by string content, not numeric value: "10" sorts before
                        // "9" because '1' (49) is less than '9' (57), giving -8.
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

                // Reached only when the latitudes match; longitude follows the same null-first and
                // string-order rules.
                thisObj = this.getLongitude();
                thatObj = rhs.getLongitude();

                if (thisObj != thatObj) {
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

                // Both coordinates tie, so the parent's result is returned unchanged.
                result = super.compareTo(object);
            }
        }
        return result;
    }

}
