/*
 * Models a response that wraps one current deal on top of the common output fields, with
 * value-based hashCode, equals and compareTo. compareTo checks the deal first and then hands over
 * to the superclass comparison, and equals is true exactly when compareTo returns zero. hashCode
 * combines the deal hash with the superclass hash in the same order.
 */
package com.amazon.ember.mobile.deal.details;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.deals.current.CurrentDeal;
import com.amazon.ember.mobile.model.CommonOutput;

@Documentation("deal - A deal paired with buyability for the given geography and asin")
@Shape
@Wrapper
@XmlName("DealDetailsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.deal.details/")
public class DealDetailsOutput extends CommonOutput
{
    /**
     * The single deal in the response. May be null, which orders below any present deal.
     */
    private CurrentDeal deal;
    
    /**
     * @return CurrentDeal
     */
    @Documentation("A single current deal -- the union of a deal's details with buyability information for a "
                   + "particular user")
    public CurrentDeal getDeal()
    {
        return this.deal;
    }
    
    /**
     * @param deal CurrentDeal
     */
    public void setDeal(CurrentDeal deal)
    {
        this.deal = deal;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Computes (1 + deal hash) * 31 + superclass hash, so a null deal gives 31 plus the
        // inherited hash.
        int hashCode = 1;
        hashCode += (getDeal() == null) ? 0 : getDeal().hashCode();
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
        // Equality means compareTo returns 0, so null or another type gives false.
        boolean equals = true;
        if ( object != this )
        {
            if ( object instanceof DealDetailsOutput )
            {
                if ( this.compareTo((DealDetailsOutput)object) != 0 )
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
    public int compareTo(CommonOutput o)
    {
        // cmp starts at -1 and is reused as the return value for a null argument, a null own deal
        // and a lower hash. A different CommonOutput subtype returns 1.
        int cmp = -1;
        if ( o != null )
        {
            if ( o == this ) cmp = 0;
            else if ( !(o instanceof DealDetailsOutput)) cmp = 1;
            else
            {
                DealDetailsOutput other = (DealDetailsOutput)o;
                
                CurrentDeal lhs = this.getDeal();
                CurrentDeal rhs = other.getDeal();
                if ( lhs != rhs )
                {
                    if ( lhs == null ) return cmp;
                    else if ( rhs == null ) return 1;
                    else if ( lhs instanceof Comparable )
                    {
                        // When CurrentDeal is Comparable, its own ordering decides, and any
                        // nonzero result ends the comparison.
                        cmp = ((Comparable<CurrentDeal>)lhs).compareTo(rhs);
                        if ( cmp != 0 ) return cmp;
                    }
                    else
                    {
                        // Otherwise deals that differ by equals are ordered by hash code: a hash
                        // of 10 against 20 returns cmp, which is still -1 here.
                        if ( !lhs.equals(rhs) )
                        {
                            int lhc = lhs.hashCode();
                            int rhc = rhs.hashCode();
                            if ( lhc < rhc ) return cmp;
                            else if ( lhc > rhc ) return 1;
                        }
                    }
                }
                // The deals matched, so the inherited CommonOutput fields decide.
                cmp = super.compareTo(o);
            }
        }
        return cmp;
    }
}
