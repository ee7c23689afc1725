package com.amazon.ember.android.ui.restaurants.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An item in the {@link ListItemAdapter}.
 * Implementations handle their own layout and viewholder creation.
 */
public abstract class ListItem {

    /**
     * Return a unique id for the type of list item. This will be used by the
     * {@link ListItemAdapter} to decide which implementation
     * is allowed to inflate its own view. 
     *
     * @return The view type id.
     */
    public abstract int getViewTypeId();

    /**
     * Called on {@link android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)} if the
     * view needs to be created.
     */
    protected abstract Object getViewHolder(View view);

    /**
     * Get the layout to used when the view needs to be
     * created.
     * 
     * @return The layout id.
     */
    protected abstract int getLayout();

    /**
     * Called on {@link android.widget.BaseAdapter#getView(int, android.view.View, android.view.ViewGroup)}.
     *
     * @param convertView
     * @param inflater
     * @param parentView
     */
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        // A recycled view arrives already carrying its holder tag, so inflation and holder
        // creation happen only once per created view; subclasses read the tag back when binding.
        if (convertView == null) {
            // Inflated without a parent, so root layout params from the layout file are not
            // applied against parentView.
            convertView = inflater.inflate(getLayout(), null);
            convertView.setTag(getViewHolder(convertView));
        }

        return convertView;
    }
}
