package com.amazon.ember.mobile.travel;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.model.CommonOutput;

import java.util.List;

/**
 * Wire shape for search results. It holds a page of deals, a link for more items and a total
 * count; equality and ordering cover all three plus the CommonOutput state.
 */
@Shape
@Wrapper
@XmlName("SearchTravelPropertiesOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.travel/")
public class SearchTravelPropertiesOutput extends CommonOutput {
	
	/**
	 * May be null. Null and an empty list are told apart by compareTo, and a null list sorts
	 * before any list.
	 */
	private List<DealSummary> deals;
	
	private String moreItemsUrl;
	/**
	 * A primitive, so it defaults to 0 when never set and can never be null.
	 */
	private long totalCount;
	
	public List<DealSummary> getDeals() {
		return deals;
	}
	
	public void setDeals(List<DealSummary> deals) {
		this.deals = deals;
	}
	
	@Documentation(value="A path expression, typically assumed to be an absolute or relative URL path.")
	public String getMoreItemsUrl() {
		return moreItemsUrl;
	}
	
	public void setMoreItemsUrl(String value) {
		this.moreItemsUrl = value;
	}
	
	@Documentation(value="A long value representing number without decimals")
	public long getTotalCount() {
		return totalCount;
	}
	
	public void setTotalCount(long value) {
		this.totalCount = value;
	}

    /**
     * Computes an arbitrary hash code for this instance.
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Field hashes are summed, not mixed, so swapping values between fields of the same type
        // can give the same hash. A null field adds 0.
        int hash = 1;

        // Include member fields in hash code calculation
        hash += (getDeals() == null ? 0 : getDeals().hashCode());
        hash += (getMoreItemsUrl() == null ? 0 : getMoreItemsUrl().hashCode());
        // The cast keeps only the low 32 bits of the long. For example, 4294967297L adds 1, the
        // same as a count of 1.
        hash += (int)getTotalCount();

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
        // Equality is defined through compareTo, so any change to the field order or fields there
        // also changes equals. hashCode must cover the same fields.
        boolean equal = true;

        if (object != this)
        {
            equal = false;

            // An object of any other class, including another CommonOutput subclass, is never
            // equal.
            if (object instanceof SearchTravelPropertiesOutput)
            {
                // Two items are equal if they compare equally
                equal = (compareTo((SearchTravelPropertiesOutput)object) == 0);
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
        // The order is: null first, then deals, moreItemsUrl, totalCount, and finally the
        // CommonOutput state. A null argument gives -1, the same reference gives 0, and a
        // non-matching subclass gives 1.
        int result = 0;

        if (object == null)
        {
            result = -1;
        }
        else if (object != this)
        {
            result = 1;

            if (object instanceof SearchTravelPropertiesOutput)
            {
            	SearchTravelPropertiesOutput o = (SearchTravelPropertiesOutput)object;
                
                // A List does not implement Comparable, so this field reaches the equals and hash
                // branch. Unequal lists whose hashes collide compare as 0 here, and the next field
                // decides.
                Object field = getDeals();
                Object otherField = o.getDeals();

                result = 0;
                // This reference check also covers both being null, which leaves result at 0.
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
                        // Ordering by hash code is arbitrary but consistent within a run. It only
                        // ranks values that equals already found different.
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
                    // Strings are Comparable, so URLs order lexicographically by UTF-16 code unit.
                    field = getMoreItemsUrl();
                    otherField = o.getMoreItemsUrl();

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
                    // The counts are compared directly rather than subtracted, so values near Long
                    // limits cannot overflow.
                    if (getTotalCount() < o.getTotalCount())
                    {
                        // This less than the other...
                        result = -1;
                    }
                    else if (getTotalCount() > o.getTotalCount())
                    {
                        // This greater than the other...
                        result = 1;
                    }
                }

                // Reached only when every local field ties, so the base class breaks the tie.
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
