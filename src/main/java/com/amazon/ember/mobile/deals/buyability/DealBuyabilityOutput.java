/*
 * Models a response that carries buyability information for a deal on top of the common output
 * fields, with value-based hashCode, equals and compareTo. compareTo checks the buyability value
 * first and defers to the superclass comparison when it matches. equals is true exactly when
 * compareTo returns zero, and hashCode folds the buyability hash into the superclass hash.
 */
package com.amazon.ember.mobile.deals.buyability;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.model.buyability.DealBuyability;

@Documentation("buyability - Buyability information for a deal")
@Shape
@Wrapper
@XmlName("DealBuyabilityOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.deals.buyability/")
public class DealBuyabilityOutput extends CommonOutput
{
    /**
     * Buyability data for the deal. May be null, which orders below any present value.
     */
    private DealBuyability buyability;
    
    /**
     * @return DealBuyability
     */
    public DealBuyability getBuyability()
    {
        return this.buyability;
    }
    
    /**
     * @param buyability DealBuyability
     */
    public void setBuyability(DealBuyability buyability)
    {
        this.buyability = buyability;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Computes (1 + buyability hash) * 31 + superclass hash, so a null value gives 31 plus the
        // inherited hash.
        int hashCode = 1;
        hashCode += (getBuyability() == null) ? 0 : getBuyability().hashCode();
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
        // Equality is defined as compareTo returning 0, so null or another type gives false.
        boolean equals = true;
        if ( object != this )
        {
            if ( object instanceof DealBuyabilityOutput )
            {
                if ( this.compareTo((DealBuyabilityOutput)object) != 0 )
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
        // cmp starts at -1 and is returned as-is for a null argument, a null own value or a lower
        // hash. An argument of another CommonOutput subtype returns 1.
        int cmp = -1;
        if ( o != null )
        {
            if ( o == this ) cmp = 0;
            else if ( !(o instanceof DealBuyabilityOutput)) cmp = 1;
            else
            {
                DealBuyabilityOutput other = (DealBuyabilityOutput)o;
                
                DealBuyability lhs = this.getBuyability();
                DealBuyability rhs = other.getBuyability();
                if ( lhs != rhs )
                {
                    if ( lhs == null ) return cmp;
                    else if ( rhs == null ) return 1;
                    else if ( lhs instanceof Comparable )
                    {
                        // When DealBuyability is Comparable, its own ordering decides, and any
                        // nonzero result returns at once.
                        cmp = ((Comparable<DealBuyability>)lhs).compareTo(rhs);
                        if ( cmp != 0 ) return cmp;
                    }
                    else
                    {
                        // Otherwise values that differ by equals are ordered by hash code, and a
                        // lower hash returns cmp, still -1.
                        if ( !lhs.equals(rhs) )
                        {
                            int lhc = lhs.hashCode();
                            int rhc = rhs.hashCode();
                            if ( lhc < rhc ) return cmp;
                            else if ( lhc > rhc ) return 1;
                        }
                    }
                }
                // The buyability values matched, so the inherited CommonOutput fields give the
                // result.
                cmp = super.compareTo(o);
            }
        }
        return cmp;
    }
}
