package com.amazon.ember.mobile.travel.property.details;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.model.travel.property.Property;

/**
 * Wraps a single Property. Equality and ordering depend on that Property and the CommonOutput
 * state.
 */
@Documentation(value="Property - A property (deal) paired with buyability for the given geography and asin")
@Shape
@Wrapper
@XmlName("PropertyDetailsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.travel.property.details/")
public class PropertyDetailsOutput extends CommonOutput {
	
	/**
	 * May be null. A null property sorts before any set property.
	 */
	private Property property;
	
	public Property getProperty() {
		return property;
	}
	
	public void setProperty(Property property) {
		this.property = property;
	}

    /**
     * Computes an arbitrary hash code for this instance.
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // A null property contributes 0, so two outputs without a property hash alike apart from
        // the base state.
        int hash = 1;

        // Include member fields in hash code calculation
        hash += (getProperty() == null ? 0 : getProperty().hashCode());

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

            // Objects of other classes are never equal, even when their contents match.
            if (object instanceof PropertyDetailsOutput)
            {
                // Two items are equal if they compare equally
                equal = (compareTo((PropertyDetailsOutput)object) == 0);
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
    public int compareTo(CommonOutput object)
    {
        // Null gives -1, the same instance gives 0, and a non-PropertyDetailsOutput gives 1.
        // Otherwise the property is compared, then the base class.
        int result = 0;

        if (object == null)
        {
            result = -1;
        }
        else if (object != this)
        {
            result = 1;

            if (object instanceof PropertyDetailsOutput)
            {
            	PropertyDetailsOutput o = (PropertyDetailsOutput)object;
                
                // If Property implements Comparable, its own order is used. Otherwise unequal
                // values are ranked by hash code, and a collision ties.
                Object field = getProperty();
                Object otherField = o.getProperty();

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

                // Only a tie on the property defers to CommonOutput.compareTo.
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
