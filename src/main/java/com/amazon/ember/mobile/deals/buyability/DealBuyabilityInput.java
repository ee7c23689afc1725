/*
 * Models a request that carries an item code and a geographic name on top of the common input
 * fields. Its annotations limit the code to exactly ten uppercase letters or digits and the name
 * to at most 512 characters. compareTo orders by code, then by name, then by the inherited fields,
 * and equals is true exactly when compareTo returns zero. hashCode adds both string hashes and
 * then mixes in the superclass hash.
 */
package com.amazon.ember.mobile.deals.buyability;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Documentation("The input to fetching the current deal list; currently unused, as all required parameters are passed out of band of the request.")
@Shape
@Wrapper
@XmlName("DealBuyabilityInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.deals.buyability/")
public class DealBuyabilityInput extends CommonInput
{
    /**
     * Item code; the getter's pattern needs exactly ten characters from A-Z and 0-9, so lowercase
     * or shorter codes fail validation.
     */
    private String aSIN;
    /**
     * Geographic name, allowed to be empty and limited to 512 characters by the getter's
     * annotations.
     */
    private String geoSeoName;
    
    /**
     * @return String
     */
    @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers "
                   + "0 through 9 and letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getASIN()
    {
        return this.aSIN;
    }
    
    /**
     * @param aSIN String
     */
    public void setASIN(String aSIN)
    {
        this.aSIN = aSIN;
    }
    
    /**
     * @return String
     */
    @Documentation("A short string with max length of 512 characters.")@MaxLength(512)
        @MinLength(0)
    public String getGeoSeoName()
    {
        return this.geoSeoName;
    }
    
    /**
     * @param geoSeoName String
     */
    public void setGeoSeoName(String geoSeoName)
    {
        this.geoSeoName = geoSeoName;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Computes (1 + code hash + name hash) * 31 + superclass hash, and each null string adds
        // 0. For example, both strings null gives 31 plus the inherited hash.
        int hashCode = 1;
        hashCode += (getASIN() == null) ? 0 : getASIN().hashCode();
        hashCode += (getGeoSeoName() != null) ? getGeoSeoName().hashCode() : 0;
        hashCode *= 31;
        hashCode += super.hashCode();
        return hashCode;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object)
    {
        // Delegates to compareTo, so a null argument or a different type yields false.
        boolean equals = true;
        if ( object != this )
        {
            if ( object instanceof DealBuyabilityInput )
            {
                if ( this.compareTo((DealBuyabilityInput)object) != 0 )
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
    public int compareTo(CommonInput o)
    {
        // A null argument gives -1, the same instance gives 0 and a different CommonInput subtype
        // gives 1. Otherwise the fields decide in order.
        int cmp = 0;
        if ( o == null ) cmp = -1;
        else if ( o == this ) cmp = 0;
        else if ( !(o instanceof DealBuyabilityInput)) cmp = 1;
        else
        {
            DealBuyabilityInput other = (DealBuyabilityInput)o;
            
            // Both getters return String, which is Comparable, so whenever the two values are
            // distinct non-null references the compareTo branch runs.
            Comparable<String> lhs = this.getASIN();
            Comparable<String> rhs = other.getASIN();
            if ( lhs != rhs )
            {
                if ( lhs == null ) return -1;
                else if ( rhs == null ) return 1;
                else if ( lhs instanceof Comparable )
                {
                    // Strings compare lexicographically: "ABC" against "ABD" is negative and ends
                    // the comparison.
                    cmp = lhs.compareTo((String)rhs);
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
            // The codes matched, so the geographic name breaks the tie, with the same null rule: a
            // null name sorts before a non-null one.
            lhs = this.getGeoSeoName();
            rhs = other.getGeoSeoName();
            if ( lhs != rhs )
            {
                if ( lhs == null ) return -1;
                else if ( rhs == null ) return 1;
                else if ( lhs instanceof Comparable )
                {
                    cmp = lhs.compareTo((String)rhs);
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
            // Both strings matched, so the result of the CommonInput comparison becomes the final
            // answer.
            cmp = super.compareTo(o);
        }
        return cmp;
    }
}
