/*
 * Extends ViewAnimator so callers can pick the shown child by view id instead of by index.
 * getDisplayedViewId reads the id of the current child. updateDisplayedViewId scans the children
 * in order and shows the first one whose id matches.
 */
package com.amazon.ember.android.ui.expandablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

public class ImprovedViewAnimator extends ViewAnimator {
    public ImprovedViewAnimator(Context context) {
        super(context);
    }

    public ImprovedViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public int getDisplayedViewId() {
        int displayedViewIndex = getDisplayedChild();
        // With no children, getChildAt returns null, so this line throws a NullPointerException.
        int currentView = getChildAt(displayedViewIndex).getId();
        return currentView;
    }
    
    public void updateDisplayedViewId(int targetId) {
        if (getDisplayedViewId() == targetId)
        	return;
        boolean isChildFound = false;
        int numViews = getChildCount();
        for (int i = 0; i < numViews; ++i) {
            if (getChildAt(i).getId() == targetId) {
            	isChildFound = true;
                setDisplayedChild(i);
                break;
            }
        }
        
        // For example, with children whose ids are A and B and a target of C, the loop finds no
        // match and the call throws, leaving the displayed child unchanged.
        if (!isChildFound){
        	throw new IllegalArgumentException("View is not present with the id "+targetId);
        }
    }
}
