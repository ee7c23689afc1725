/*
 * Backs the basement navigation list with two row kinds, ordinary items and non-clickable section
 * separators, kept in one list in display order. Items are appended through addAll, addItem or
 * addSeparatorItem. A separator's position is recorded at the moment it is appended, and
 * getItemViewType, isEnabled and getView all read those recorded positions. getView inflates and
 * recycles a separate layout for each row kind. It also gives the row with id 0 special handling,
 * showing the most recent city and a change-city button.
 */
package com.amazon.ember.android.ui.basement_navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.mobile.model.geography.Geography;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Basement Items adapter
 */
public class BasementAdapter extends BaseAdapter {

    /**
     * The two row kinds. getViewTypeCount returns TYPE_MAX_COUNT, so the list keeps a separate
     * recycle pool for each kind.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = 2;

    /**
     * Rows in display order; every position argument indexes into this list.
     */
    private final ArrayList<BasementItem> mValues = new ArrayList<>();
    private final LayoutInflater mInflater;
    /**
     * Holds the list positions of separator rows. A position stays correct only while rows are
     * appended at the end, so clear empties this set together with mValues.
     */
    private TreeSet mSeparatorsSet = new TreeSet();

    /**
     * @param applicationContext app context
     */
    public BasementAdapter(Context applicationContext) {
        mInflater = ((LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    /**
     * Add Basement item at the end of the list
     * @param items BasementItems to add to end of the list
     */
    public void addAll(BasementItem[] items) {

        // Routing each item by its type is what records separator positions; adding a separator
        // through addItem would render it as an ordinary row.
        for (BasementItem item : items) {
            if (item.type == BasementItem.BasementItemType.SEPARATOR) {
                addSeparatorItem(item);
            } else {
                addItem(item);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Clear underlying data set
     */
    public void clear() {
        mValues.clear();
        mSeparatorsSet.clear();
    }

    /**
     * Add Basement item at the end of the list
     * @param item BasementItem to add to end of the list
     */
    public void addItem(BasementItem item) {
        mValues.add(item);
        notifyDataSetChanged();
    }

    /**
     * Add Basement item separator
     * @param item BasementItem to add to end of the list
     */
    public void addSeparatorItem(BasementItem item) {
        // The recorded position is the index of the row just appended. For example, a separator
        // added as the third row gives size 3 and position 2.
        mValues.add(item);

        // save separator position
        mSeparatorsSet.add(mValues.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Separator rows return false here, so they cannot be clicked or selected.
        int type = getItemViewType(position);
        return type != TYPE_SEPARATOR;
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public BasementItem getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes straight from the item, so rows may share an id; separators built by the
        // provider all use -99.
        return mValues.get(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int rowType = getItemViewType(position);

        BasementItemViewHolder holder;
        // Because the view type splits the recycle pools, a recycled convertView always matches
        // rowType, and the holder in its tag has the fields for that kind.
        if (convertView == null) {
            holder = new BasementItemViewHolder();
            switch (rowType) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.fragment_menu_item, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.text);
                    // Only item rows have the button; for separators changeCityButton stays null,
                    // which the check below relies on.
                    holder.changeCityButton = (EmberButton) convertView.findViewById(R.id.button);
                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.fragment_menu_separator, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.text);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (BasementItemViewHolder) convertView.getTag();
        }

        final BasementItem basementItem = mValues.get(position);

        // The label is set first and is replaced for the cities row inside
        // validateAndConfigureCitiesItem.
        holder.textView.setText(basementItem.label);

        if (rowType == TYPE_ITEM && holder.changeCityButton != null) {
            validateAndConfigureCitiesItem(convertView, holder, basementItem);
        }

        return convertView;
    }

    /**
     * For the cities row, shows the button when a recent geography exists and swaps the label for
     * that geography's name, or "Select a City" when there is none. Every other item row hides the
     * button, because a recycled view may still have it visible.
     */
    private void validateAndConfigureCitiesItem(View convertView, BasementItemViewHolder holder, BasementItem basementItem) {
        final boolean isCitiesItem = isCitiesItem(basementItem);

        if (isCitiesItem) {
            Geography geography = RecentCitiesManager.getInstance(convertView.getContext())
                    .getMostRecentGeography();

            if (geography != null) {
                holder.changeCityButton.setVisibility(View.VISIBLE);
            }

            holder.textView.setText(geography == null ? "Select a City" : geography.getDisplayName());
        } else {
            holder.changeCityButton.setVisibility(View.GONE);
        }
    }

    private boolean isCitiesItem(BasementItem basementItem) {
        // Id 0 is the "Select a City" row that the content provider puts first.
        return basementItem.id == 0;
    }

    /**
     * Caches the looked-up child views in the row's tag so that recycled rows skip findViewById.
     */
    private static class BasementItemViewHolder {
        public TextView textView;
        public EmberButton changeCityButton;
    }
}
