/*
 * Carries a section title and a list of Destination objects on top of the state inherited from
 * CommonInput. Equality, hashing and ordering look at these two fields first and then defer to
 * CommonInput. compareTo returns at the first local difference and otherwise returns the
 * superclass comparison unchanged. equals is true when that combined result is zero, and hashCode
 * mixes the local field sum with super.hashCode().
 */
package com.amazon.ember.mobile.getaways;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

import java.util.List;

@Shape
@Wrapper
@XmlName("DestinationsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.getaways/")
public class DestinationsOutput
    extends CommonInput
{
    private String destinationPropertiesSectionTitle;

    /**
     * Compared and hashed through List.equals and List.hashCode, so element order matters and each
     * element is matched with Destination.equals.
     */
    private List<Destination> destinations;

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getDestinationPropertiesSectionTitle() {
        return this.destinationPropertiesSectionTitle;
    }

    public void setDestinationPropertiesSectionTitle(String destinationPropertiesSectionTitle) {
        this.destinationPropertiesSectionTitle = destinationPropertiesSectionTitle;
    }

    public List<Destination> getDestinations() {
        return this.destinations;
    }

    public void setDestinations(List<Destination> destinations) {
        this.destinations = destinations;
    }

    /**
     * Sums the two local field hashes onto a base of 1, multiplies by 31, then adds the superclass
     * hash. With both fields null, the local part is 1 * 31 = 31 before super.hashCode() is added.
     */
    public int hashCode() {
        int result1 = 1;
        result1 += ((this.getDestinationPropertiesSectionTitle() == null) ? 0 : this.getDestinationPropertiesSectionTitle().hashCode());
        result1 += ((this.getDestinations() == null) ? 0 : this.getDestinations().hashCode());
        int result2 = (result1 * 31);
        return (result2 + super.hashCode());
    }

    /**
     * Equality also depends on the inherited CommonInput state, because compareTo ends by calling
     * the superclass comparison.
     */
    public boolean equals(Object object) {
        boolean result = true;
        if (object != this) {
            if (object instanceof DestinationsOutput) {
                result = (this.compareTo(((DestinationsOutput) object)) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * The parameter is typed as CommonInput, so any CommonInput can be passed in. One that is not
     * a DestinationsOutput always returns 1, whatever its contents.
     */
    public int compareTo(CommonInput other) {
        int result;
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else if ((other instanceof DestinationsOutput) == false) {
            result = 1;
        } else {
            DestinationsOutput castOther = ((DestinationsOutput) other);
            Object leftValue = this.getDestinationPropertiesSectionTitle();
            Object rightValue = castOther.getDestinationPropertiesSectionTitle();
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
            // A List is not Comparable, so unequal lists are ordered by hash code. If their hash
            // codes match, this step yields no decision and the superclass comparison decides.
            leftValue = this.getDestinations();
            rightValue = castOther.getDestinations();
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
            // Runs only when both local fields match, and its result is returned as is.
            result = super.compareTo(((CommonInput) other));
        }
        return result;
    }

}
