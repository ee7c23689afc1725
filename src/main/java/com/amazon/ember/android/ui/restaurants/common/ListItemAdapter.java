/*
 * Holds an ordered list of ListItem objects and serves them to an Android list view. Count, item
 * and view-type queries index into that list, and getView hands the row to the item at that
 * position together with the shared inflater. Subclasses supply getViewTypeCount, and every id
 * returned by an item's getViewTypeId must fall from zero up to that count minus one. The mutators
 * synchronize on the adapter. clearAndAddAll, appendAll and clearAll notify observers; clear, add
 * and append do not, so callers of those call notifyDataSetChanged themselves.
 */
package com.amazon.ember.android.ui.restaurants.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A base adapter for the {@link ListItem}s. 
 */
public abstract class ListItemAdapter extends BaseAdapter {

    /**
     * Passed to each ListItem in getView so items inflate their own layouts.
     */
    protected LayoutInflater mInflater;
    protected InputMethodManager mInputMethodManager;
    protected List<ListItem> mItems;

    public ListItemAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInputMethodManager  = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mItems = new ArrayList<ListItem>();
    }

	/**
	 * Removes all items in the adapter.
	 */
	public void clear() {
		// No notification here, so clearAndAddAll can refill the list and notify only once.
		mItems.clear();
	}
	
	public void clearAll() {
        clear();
        mItems.clear();
        notifyDataSetChanged();
    }
	
	/**
	 * Clears the existing list items and adds the new items.
	 */
	public synchronized void clearAndAddAll(List<ListItem> items) {
		// Clearing first makes the new items replace the old ones; a null list leaves the adapter
		// empty.
		clear();

		if (items != null) {
		    
			for (ListItem deal : items) {
				add(deal);
			}
		}
		notifyDataSetChanged();
	}

	public synchronized void add(ListItem object) {
        mItems.add(object);
	}
	
	public synchronized void append(ListItem item) {
	    add(item);
	}

	public synchronized void appendAll(List<ListItem> items) {
		// items must not be null, or the loop throws a NullPointerException.
		for (ListItem item : items) {
			append(item);
		}
		// One notification after the whole batch rather than one per item.
		notifyDataSetChanged();
	}

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
        // convertView is a recycled row; ListItem inflates only when it is null and otherwise
        // returns it as is.
        final View view = mItems.get(position).getView(convertView, mInflater, parentView);
        return view;
	}

    @Override
    public int getItemViewType(int position) {
        // The framework recycles rows only between positions of the same type, so an item never
        // receives a row inflated from another item kind's layout.
        return mItems.get(position).getViewTypeId();
    }

    @Override
    public abstract int getViewTypeCount();
}
