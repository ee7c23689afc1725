/*
 * Holds the reply to creating a user location as three strings: a removal URL, an edit-category
 * URL and a point id, each with a plain getter and setter. Hashing, equality and ordering all read
 * the same three fields and then hand off to CommonOutput, so a field added here must be added to
 * all three methods. equals is defined as compareTo returning zero, so the two cannot disagree.
 */
package com.amazon.ember.mobile.userlocations;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

@Documentation(value="Returns the user's locations, including confirmed and unconfirmed (e.g., Amazon.com billing) locations.")
@Shape
@Wrapper
@XmlName("CreateUserLocationOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.userlocations/")
public class CreateUserLocationOutput extends CommonOutput {
	
	/**
	 * All three fields start null and stay null until a setter runs; every method below accepts
	 * null as a value.
	 */
	private String removalUrl;
	private String editCategoryUrl;
	private String pointId;
	
	@Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
	@Pattern(value="^[A-Za-z][A-Za-z0-9+-.]*:.*")
	public String getRemovalUrl() {
		return removalUrl;
	}
	
	public void setRemovalUrl(String value) {
		this.removalUrl = value;
	}
	
	/**
	 * This is the same pattern as the removal URL; a value such as "mailto:x" also passes, since
	 * only a leading scheme and a colon are checked.
	 */
	@Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
	@Pattern(value="^[A-Za-z][A-Za-z0-9+-.]*:.*")
	public String getEditCategoryUrl() {
		return editCategoryUrl;
	}
	
	public void setEditCategoryUrl(String value) {
		this.editCategoryUrl = value;
	}
	
	/**
	 * The length bounds are annotations; setPointId itself stores a string of any length.
	 */
	@Documentation(value="A short string with max length of 512 characters.")
	@MaxLength(value=512)
	@MinLength(value=0)
	public String getPointId() {
		return pointId;
	}
	
	public void setPointId(String value) {
		this.pointId = value;
	}

    /**
     * Computes an arbitrary hash code for this instance.
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Field hashes are summed, so the result ignores which field holds which string: swapping
        // the removalUrl and editCategoryUrl values gives the same hash. With all three null the
        // sum stays 1 and the method returns 31 + super.hashCode(); int overflow simply wraps.
        int hash = 1;

        // Include member fields in hash code calculation
        hash += (getRemovalUrl() == null ? 0 : getRemovalUrl().hashCode());
        hash += (getEditCategoryUrl() == null ? 0 : getEditCategoryUrl().hashCode());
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

        // An identical reference is equal without running compareTo.
        if (object != this)
        {
            equal = false;

            // Null and any other class, including other CommonOutput subtypes, fail this test and
            // leave equal false.
            if (object instanceof CreateUserLocationOutput)
            {
                // Two items are equal if they compare equally
                equal = (compareTo((CreateUserLocationOutput)object) == 0);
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
        int result = 0;

        // A null argument orders this object first with -1 rather than throwing.
        if (object == null)
        {
            result = -1;
        }
        else if (object != this)
        {
            // Preset 1 is the answer for a CommonOutput that is not this class; the instanceof
            // block overwrites it.
            result = 1;

            if (object instanceof CreateUserLocationOutput)
            {
            	CreateUserLocationOutput o = (CreateUserLocationOutput)object;
                
                Object field = getRemovalUrl();
                Object otherField = o.getRemovalUrl();

                result = 0;
                // Reference comparison lets two nulls, or one shared String instance, tie at 0
                // without any call.
                if (field != otherField)
                {
                    // Null sorts before any non-null string, so a missing URL ranks lower.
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
                        // For these String fields this is String.compareTo, which returns a
                        // code-unit difference rather than just -1 or 1: comparing "http:a" with
                        // "http:c" gives -2, so callers should test only the sign.
                        result = comparable.compareTo(otherField);
                    }
                    else if (!field.equals(otherField))
                    {
                        // For a field that is not Comparable, unequal values are ordered by hash
                        // code; two unequal values with the same hash still tie at 0.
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
                // Each later field is read only when every earlier one tied, so removalUrl
                // outranks editCategoryUrl, which outranks pointId.
                if (result == 0)
                {
                    field = getEditCategoryUrl();
                    otherField = o.getEditCategoryUrl();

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
                if (result == 0)
                {
                    // pointId breaks ties last, so two replies with equal URLs but different ids
                    // still differ.
                    field = getPointId();
                    otherField = o.getPointId();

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

                // Only when all three fields tie does the base class decide, and its result can
                // still make the objects unequal.
                if (result == 0)
                {
                    // Propagate compareTo() call up the class hierarchy
                    result = super.compareTo(object);
                }
            }
        }

        // Returns 0 only for the same object or for a full tie that includes the base class.
        return result;
    }
}
