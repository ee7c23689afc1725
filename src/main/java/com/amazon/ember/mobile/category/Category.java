/*
 * Holds one category as a count, a list of item codes and a display name, with value-based
 * hashCode, equals and compareTo. compareTo orders by count, then by the code list, then by the
 * name, and returns at the first field that differs. equals is true exactly when compareTo returns
 * zero, so sorting and equality always agree for non-null Category arguments.
 */
package com.amazon.ember.mobile.category;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.ListMemberConstraint;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.NestedConstraints;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Documentation("A single deal category -- the display name and what ASINs are members of the category")
@Shape
@Wrapper
@XmlName("Category")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.category/")
public class Category implements Comparable<Category>
{
    /**
     * Item codes in the category. May be null, and a null list sorts before any non-null list when
     * counts match.
     */
    private List<String> asins;
    private int count;
    /**
     * Display name; the getter's annotations allow 0 to 512 characters, so an empty string passes.
     */
    private String displayName;
    
    /**
     * @return int
     */
    @Documentation("An integer value representing a quantity of some thing.")
    public int getCount()
    {
        return this.count;
    }
    
    /**
     * @param count int
     */
    public void setCount(int count)
    {
        this.count = count;
    }
    
    /**
     * The pattern applies to each list member rather than to the list: "AB12345678" passes, while
     * a nine-character or lowercase code fails.
     */
    @ListMemberConstraint(@NestedConstraints(
        pattern = @Pattern("^[A-Z0-9]{10}$")))
    public List<String> getAsins()
    {
        return this.asins;
    }
    
    public void setAsins(List<String> asins)
    {
        this.asins = asins;
    }
    
    /**
     * @return String
     */
    @Documentation("A short string with max length of 512 characters.")@MaxLength(512)
        @MinLength(0)
    public String getDisplayName()
    {
        return this.displayName;
    }
    
    /**
     * @param displayName String
     */
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The parts are summed, not mixed, and each null field adds 0: count 3 with null codes and
        // a null name gives 1 + 3 + 0 + 0 = 4.
        int hashCode = 1;
        hashCode += getCount();
        hashCode += (getAsins() == null) ? 0 : getAsins().hashCode();
        hashCode += (getDisplayName() != null) ? getDisplayName().hashCode() : 0;
        return hashCode;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object)
    {
        // Equality goes through compareTo, so a null or non-Category argument gives false and
        // otherwise count, codes and name must all compare equal.
        boolean equals = true;
        if ( object != this )
        {
            if ( object instanceof Category )
            {
                if ( this.compareTo((Category)object) != 0 )
                {
                    equals = false;
                }
            }
            else
            {
                equals = false;
            }
        }
        return equals;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Category o)
    {
        // A null argument returns -1, so this instance sorts before null; the same instance
        // returns 0.
        int cmp = 0;
        if ( o == null ) cmp = -1;
        else if ( o == this ) cmp = 0;
        else
        {
            Category other = (Category)o;
            
            // Count decides first: counts 2 and 5 give -1 without reading the other fields.
            if ( this.getCount() < other.getCount() )
            {
                cmp = -1;
            }
            else if ( this.getCount() > other.getCount() )
            {
                cmp = 1;
            }
            else
            {
                Object lhs = this.getAsins();
                Object rhs = other.getAsins();
                // The same reference, including both null, skips straight to the name. Otherwise a
                // null list sorts before a non-null one.
                if ( lhs != rhs )
                {
                    if ( lhs == null ) return -1;
                    else if ( rhs == null ) return 1;
                    else if ( lhs instanceof Comparable )
                    {
                        cmp = ((Comparable)lhs).compareTo(rhs);
                        if ( cmp != 0 ) return cmp;
                    }
                    else
                    {
                        // A List that does not implement Comparable, such as ArrayList, lands
                        // here, and lists that differ by equals are ordered by their hash codes.
                        if ( !lhs.equals(rhs) )
                        {
                            int lhc = lhs.hashCode();
                            int rhc = rhs.hashCode();
                            if ( lhc < rhc ) return -1;
                            else if ( lhc > rhc ) return 1;
                        }
                    }
                }
                // Names are Strings, so the Comparable branch compares them lexicographically, for
                // example "Books" before "Toys".
                lhs = this.getDisplayName();
                rhs = other.getDisplayName();
                if ( lhs != rhs )
                {
                    if ( lhs == null ) return -1;
                    else if ( rhs == null ) return 1;
                    else if ( lhs instanceof Comparable )
                    {
                        cmp = ((Comparable)lhs).compareTo(rhs);
                        if ( cmp != 0 ) return cmp;
                    }
                    else
                    {
                        if ( !lhs.equals(rhs) )
                        {
                            int lhc = lhs.hashCode();
                            int rhc = rhs.hashCode();
                            if ( lhc < rhc ) return -1;
                            else if ( lhc > rhc ) return 1;
                        }
                    }
                }
            }
        }
        // Only -1 (null argument) or 0 gets here, because every nonzero field difference has
        // already returned.
        return cmp;
    }
}
