package com.amazon.ember.mobile.userlocations;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

/**
 * Request naming the location to remove by its point id.
 */
@Documentation(value="")
@Shape
@Wrapper
@XmlName("RemoveUserLocationInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.userlocations/")
public class RemoveUserLocationInput extends CommonInput {
	
	/**
	 * 0 to 512 characters per the getter. Null and "" are distinct values and sort differently.
	 */
	private String pointId;
	
	@Documentation(value="A short string with max length of 512 characters.")
	@MaxLength(value=512)
	@MinLength(value=0)
	public String getPointId() {
		return pointId;
	}
	
	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

    /**
     * Computes an arbitrary hash code for this instance.
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // A null id adds 0, so equal ids with equal base state always hash alike.
        int hash = 1;

        // Include member fields in hash code calculation
        hash += (getPointId() == null ? 0 : getPointId().hashCode());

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

            // Other CommonInput subclasses are never equal, even with the same id.
            if (object instanceof RemoveUserLocationInput)
            {
                // Two items are equal if they compare equally
                equal = (compareTo((RemoveUserLocationInput)object) == 0);
            }
        }

        return equal;
    }

    /**
     * Returns a comparative integer signifying order of this object compared to
     * another.  Fields are compared in order; fields that are not comparable
     * fall back to their hash codes.
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(CommonInput object)
    {
        // Null gives -1, the same instance gives 0, and a foreign subclass gives 1. Otherwise the
        // pointId is compared, then the base class.
        int result = 0;

        if (object == null)
        {
            result = -1;
        }
        else if (object != this)
        {
            result = 1;

            if (object instanceof RemoveUserLocationInput)
            {
            	RemoveUserLocationInput o = (RemoveUserLocationInput)object;
                
                // A String comparison, with a null id sorting before any set id.
                Object field = getPointId();
                Object otherField = o.getPointId();

                result = 0;
                if (field != otherField)
                {
                    if (field == null)
                    {
                        // This item is less (-1) than the other
                        result = -1;
                    }
                    else if (otherField == null)
                    {
                        // Other item is less (-1) than the this; invert result...
                        result = 1;
                    }
                    else if (field instanceof Comparable<?>)
                    {
                        @SuppressWarnings("unchecked")
                        Comparable<Object> comparable
                            = (Comparable<Object>)field;
                        result = comparable.compareTo(otherField);
                    }
                    else if (!field.equals(otherField))
                    {
                        int iField = field.hashCode();
                        int iOtherField = otherField.hashCode();

                        if (iField < iOtherField)
                        {
                            // This less than the other...
                            result = -1;
                        }
                        else if (iField > iOtherField)
                        {
                            // This greater than the other...
                            result = 1;
                        }
                    }
                }

                // Only a tie on pointId defers to CommonInput.compareTo.
                if (result == 0)
                {
                    // Propagate compareTo() call up the class hierarchy
                    result = super.compareTo(object);
                }
            }
        }

        return result;
    }
}
