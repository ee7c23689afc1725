package com.amazon.ember.mobile.travel;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

import java.util.List;

/**
 * Wire shape listing destination summaries and an "all regions" link. It extends CommonInput, so
 * equals and compareTo work against CommonInput.
 */
@Shape
@Wrapper
@XmlName("TravelDestinationsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.travel/")
public class TravelDestinationsOutput extends CommonInput {
	
	/**
	 * May be null. A null list sorts before a non-null one in compareTo.
	 */
	private List<DestinationSummary> destinationSummaries;
	private String allRegionsUrl;
	
	public List<DestinationSummary> getDestinationSummaries() {
		return destinationSummaries;
	}
	
	public void setDestinationSummaries(List<DestinationSummary> destinationSummaries) {
		this.destinationSummaries = destinationSummaries;
	}
	
	@Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
	@Pattern(value="^[A-Za-z][A-Za-z0-9+-.]*:.*")
	public String getAllRegionsUrl() {
		return allRegionsUrl;
	}
	
	public void setAllRegionsUrl(String value) {
		this.allRegionsUrl = value;
	}

    /**
     * Computes an arbitrary hash code for this instance.
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // A null field adds 0. Because fields are summed, equal objects always hash alike, but
        // different objects can collide easily.
        int hash = 1;

        // Include member fields in hash code calculation
        hash += (getDestinationSummaries() == null ? 0 : getDestinationSummaries().hashCode());
        hash += (getAllRegionsUrl() == null ? 0 : getAllRegionsUrl().hashCode());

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

            // Only another TravelDestinationsOutput can be equal. Every other CommonInput subclass
            // gives false.
            if (object instanceof TravelDestinationsOutput)
            {
                // Two items are equal if they compare equally
                equal = (compareTo((TravelDestinationsOutput)object) == 0);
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
        // The order is: null first, then destinationSummaries, allRegionsUrl, and finally the
        // CommonInput state. Null gives -1, the same instance gives 0, and another subclass gives
        // 1.
        int result = 0;

        if (object == null)
        {
            result = -1;
        }
        else if (object != this)
        {
            result = 1;

            if (object instanceof TravelDestinationsOutput)
            {
            	TravelDestinationsOutput o = (TravelDestinationsOutput)object;
                
                // List is not Comparable, so unequal lists are ranked by hash code. A hash
                // collision ties, and ordering falls through to the URL.
                Object field = getDestinationSummaries();
                Object otherField = o.getDestinationSummaries();

                result = 0;
                // Both null, or the same list, leaves result at 0 and moves on.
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
                    // Compared as Strings, lexicographically. A null URL sorts first.
                    field = getAllRegionsUrl();
                    otherField = o.getAllRegionsUrl();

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

                // This tie-break runs only when both local fields compare 0.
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
