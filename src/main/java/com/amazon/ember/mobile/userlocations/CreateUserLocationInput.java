package com.amazon.ember.mobile.userlocations;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;

/**
 * Request to create a user location from coordinates and a category. Both fields take part in
 * equality and ordering.
 */
@Documentation(value="")
@Shape
@Wrapper
@XmlName("CreateUserLocationInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.userlocations/")
public class CreateUserLocationInput extends CommonInput {
	
	/**
	 * May be null. A null value sorts first.
	 */
	private GeoCoordinate coordinates;
	/**
	 * The getter limits this to 0 to 512 characters, so an empty string is allowed and is distinct
	 * from null.
	 */
	private String category;
	
	public GeoCoordinate getCoordinates() {
		return coordinates;
	}
	
	public void setCoordinates(GeoCoordinate coordinates) {
		this.coordinates = coordinates;
	}
	
	@Documentation(value="A short string with max length of 512 characters.")
	@MaxLength(value=512)
	@MinLength(value=0)
	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}

    /**
     * Computes an arbitrary hash code for this instance.
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Null fields add 0. The sum is then multiplied by 31 before the base hash is added.
        int hash = 1;

        // Include member fields in hash code calculation
        hash += (getCoordinates() == null ? 0 : getCoordinates().hashCode());
        hash += (getCategory() == null ? 0 : getCategory().hashCode());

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

            // Instances of other CommonInput subclasses never compare equal.
            if (object instanceof CreateUserLocationInput)
            {
                // Two items are equal if they compare equally
                equal = (compareTo((CreateUserLocationInput)object) == 0);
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
        // The order is: null first, then coordinates, category, and finally the CommonInput state.
        // Null gives -1, the same instance gives 0, and a foreign subclass gives 1.
        int result = 0;

        if (object == null)
        {
            result = -1;
        }
        else if (object != this)
        {
            result = 1;

            if (object instanceof CreateUserLocationInput)
            {
            	CreateUserLocationInput o = (CreateUserLocationInput)object;
                
                // If GeoCoordinate is not Comparable, unequal coordinates are ranked by hash code.
                // Colliding hashes tie, and category then decides.
                Object field = getCoordinates();
                Object otherField = o.getCoordinates();

                result = 0;
                // Covers both being null and a shared instance, either of which leaves 0.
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
                if (result == 0)
                {
                    // A String comparison, so the empty string sorts before any non-empty category
                    // but after null.
                    field = getCategory();
                    otherField = o.getCategory();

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
                }

                // Reached only on a full tie of the local fields.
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
