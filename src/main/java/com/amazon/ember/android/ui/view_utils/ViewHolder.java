package com.amazon.ember.android.ui.view_utils;

import android.view.View;

import java.util.HashMap;

/**
 * Holds references to the inflated views to optimize performances of ListView item.
 */
public class ViewHolder {
    private final HashMap<Integer, View> cachedViews = new HashMap<Integer, View>();

    /**
     * Get a view by their id, and return it.
     * If the view isn't cached, then use findViewById, cache the view and return it.
     *
     * @param resId The view ID to look up.
     * @return View resource
     */
    static public synchronized View getViewById(View convertView, int resId) {
        // The holder is stored in the view's tag, so the tag of a convert view must not be used
        // for anything else.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        }

        // Check if the view is cached in the HashMap.
        View view = viewHolder.cachedViews.get(resId);

        // A missing id is looked up again on every call, since a cached null is indistinguishable
        // from an uncached entry.
        if (view == null) {
            view = convertView.findViewById(resId);
            viewHolder.cachedViews.put(resId, view);
        }

        return view;
    }

}
