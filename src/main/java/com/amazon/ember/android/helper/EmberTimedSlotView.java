package com.amazon.ember.android.helper;

import android.view.View;

import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.verticals.Subvertical;

/**
 * This class is used by more deals and preplanned orders timed slot
 * We store dealsummary to use to start the timedslot activity
 * We store the subvertical, as we do not know incase of more 
 * deals which subvertical it belongs to.
 * 
 */
public class EmberTimedSlotView {
    /**
     * Kept so the timed slot activity can be started from this view.
     */
    private DealSummary mDealSummary;
    
    /**
     * Stored alongside the deal because a more-deals entry does not itself say which subvertical
     * it belongs to.
     */
    private Subvertical mSubvertical;
    
    private View mView;
    
    public EmberTimedSlotView(View view, Subvertical subvertical, DealSummary dealSummary){
        mDealSummary = dealSummary;
        mSubvertical = subvertical;
        mView = view;
    }
    
    public View getView(){
        return mView;
    }
    
    public void setView(View view){
        mView = view;
    }
    
    public Subvertical getSubvertical(){
        return mSubvertical;
    }
    
    public void setSubvertical(Subvertical subvertical){
        mSubvertical = subvertical;
    }
    
    public DealSummary getDealSummary(){
        return mDealSummary;
    }
    
    public void setDealSummary(DealSummary dealSummary){
        mDealSummary = dealSummary;
    }
}
