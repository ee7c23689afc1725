package com.amazon.ember.mobile.userlocations;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * Has no fields of its own. All identity comes from CommonOutput.
 */
@Documentation(value="")
@Shape
@Wrapper
@XmlName("EditUserLocationCategoryOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.userlocations/")
public class EditUserLocationCategoryOutput extends CommonOutput {

    /**
     * Computes an arbitrary hash code for this instance.
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The hash is 31 plus the base hash, so it differs from the base value by a constant.
        int hash = 1;

        // Propagate hashCode up the class hierarchy
        hash = (hash * 31) + super.hashCode();

        return hash;
    }

    /**
     * Determines whether another object is equal to this instance.
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object)
    {
        boolean equal = true;

        if (object != this)
        {
            equal = false;

            if (object instanceof EditUserLocationCategoryOutput)
            {
                // Two items are equal if they compare equally
                equal = (compareTo((EditUserLocationCategoryOutput)object) == 0);
            }
        }

        return equal;
    }

    /**
     * Returns a comparative integer signifying order of this object compared to
     * another.  This type has no fields of its own, so the comparison is left
     * to the class hierarchy.
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(CommonOutput object)
    {
        // Null gives -1, the same instance gives 0, and another subclass gives 1. Two instances of
        // this class are ordered only by base state.
        int result = 0;

        if (object == null)
        {
            result = -1;
        }
        else if (object != this)
        {
            result = 1;

            if (object instanceof EditUserLocationCategoryOutput)
            {
                // Propagate compareTo() call up the class hierarchy
                result = super.compareTo(object);
            }
        }

        return result;
    }
}
