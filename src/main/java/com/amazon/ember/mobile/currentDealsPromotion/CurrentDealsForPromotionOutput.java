/*
 * Models a response that carries a list of current deals on top of the common output fields, with
 * value-based hashCode, equals and compareTo. compareTo checks the deal list first and hands the
 * inherited fields to the superclass comparison only when the lists match. equals is true exactly
 * when compareTo returns zero, and hashCode folds the list hash into the superclass hash.
 */
package com.amazon.ember.mobile.currentDealsPromotion;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.deals.current.CurrentDeal;
import com.amazon.ember.mobile.model.CommonOutput;

import java.util.List;

@Shape
@Wrapper
@XmlName("CurrentDealsForPromotionOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.currentDealsPromotion/")
public class CurrentDealsForPromotionOutput extends CommonOutput
{
    /**
     * Deals kept in the order they were set. Null is allowed and orders below any non-null list.
     */
    private List<CurrentDeal> deals;
    
    /**
     * @return List<CurrentDeal>
     */
    @Documentation("A collection of current deals ordered by relevancy to the user (based on buyability, "
                   + "targeting data, etc.)")
    public List<CurrentDeal> getDeals()
    {
        return this.deals;
    }
    
    /**
     * @param deals List<CurrentDeal>
     */
    public void setDeals(List<CurrentDeal> deals)
    {
        this.deals = deals;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Computes (1 + list hash) * 31 + superclass hash, so a null list gives 31 plus the
        // inherited hash.
        int hashCode = 1;
        hashCode += (getDeals() == null) ? 0 : getDeals().hashCode();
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
        // Delegates to compareTo: a null argument or another type gives false, and otherwise the
        // list and the inherited fields must all match.
        boolean equals = true;
        if ( object != this )
        {
            if ( object instanceof CurrentDealsForPromotionOutput )
            {
                if ( this.compareTo((CurrentDealsForPromotionOutput)object) != 0 )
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
        // cmp starts at -1, so a null argument, a null own list and a lower list hash all return
        // -1 through this variable. An argument of another CommonOutput subtype returns 1.
        int cmp = -1;
        if ( o != null )
        {
            if ( o == this ) cmp = 0;
            else if ( !(o instanceof CurrentDealsForPromotionOutput)) cmp = 1;
            else
            {
                CurrentDealsForPromotionOutput other = (CurrentDealsForPromotionOutput)o;
                
                List<CurrentDeal> lhs = this.getDeals();
                List<CurrentDeal> rhs = other.getDeals();
                if ( lhs != rhs )
                {
                    if ( lhs == null ) return cmp;
                    else if ( rhs == null ) return 1;
                    else if ( lhs instanceof Comparable )
                    {
                        // Taken only when the list implementation is Comparable. Otherwise lists
                        // that differ by equals are ordered by hash code below.
                        cmp = ((Comparable)lhs).compareTo(rhs);
                        if ( cmp != 0 ) return cmp;
                    }
                    else
                    {
                        if ( !lhs.equals(rhs) )
                        {
                            int lhc = lhs.hashCode();
                            int rhc = rhs.hashCode();
                            if ( lhc < rhc ) return cmp;
                            else if ( lhc > rhc ) return 1;
                        }
                    }
                }
                // The lists matched, so the inherited CommonOutput fields give the final result.
                cmp = super.compareTo(o);
            }
        }
        return cmp;
    }
}
