/*
 * Wraps ExpandableListView and an adapter base so that each child call is routed through an
 * abstract "real" counterpart. The list's animation-named expand and collapse calls go straight to
 * the plain ExpandableListView calls. The adapter's final getChildView and getChildrenCount pass
 * through to getRealChildView and getRealChildrenCount. Callers and subclasses use the
 * "WithAnimation" and "real" names, while the widget sees only the standard ones.
 */
package com.amazon.ember.android.ui.expandablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose adapters supply children through getRealChildView and
 * getRealChildrenCount. Groups expand and collapse at once, without an animation.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns expandGroup's result, which is false when the group was already expanded.
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupWithAnimation(int groupPosition) {
        return collapseGroup(groupPosition);
    }

    /**
     * Adapter base for this list; subclasses implement the "real" child methods.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Final, so every child view request goes through getRealChildView, which subclasses
         * implement instead.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
