/*
 * Sets spacing around each item of a RecyclerView: every item gets the same top, bottom, left and
 * right insets, except that the first item's left uses the leading inset and the last item's right
 * uses the trailing inset.
 */
package com.amazon.ember.android.ui.core;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class InsetHorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private int leadingInset;
    private int trailingInset;
    private int topInset;
    private int bottomInset;
    private int leftInset;
    private int rightInset;

    public InsetHorizontalItemDecoration(int leadingInset, int trailingInset, int topInset, int bottomInset, int leftInset, int rightInset) {
        this.leadingInset = leadingInset;
        this.trailingInset = trailingInset;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftInset;
        outRect.right = rightInset;
        outRect.bottom = bottomInset;
        outRect.top = topInset;

        // With three items, item 0 gets leadingInset on the left and item 2 gets trailingInset on
        // the right; a single item is both first and last, so it gets both.
        if(parent.getChildPosition(view) == 0) {
            outRect.left = leadingInset;
        }

        // The adapter must be set here, since its item count decides which child is last.
        if(parent.getChildPosition(view) == parent.getAdapter().getItemCount() - 1 ) {
            outRect.right = trailingInset;
        }
    }
}
