/*
 * Holds the rows of a geography chooser as a flat list of GeographyListItem. clearData empties the
 * list, addItem appends a single row such as the current-location row, and updateGeographyList
 * appends grouped cities without clearing what is already there. Each change notifies the list. A
 * row's type decides its layout, its view type and whether it can be tapped; separators cannot be
 * tapped.
 */
package com.amazon.ember.android.ui.geographies_navigation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.mobile.geographies.GeographyGroup;
import com.amazon.ember.mobile.model.geography.Geography;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List of geographies: an optional current-location row, then each group as a separator row
 * followed by its geographies.
 */
public class GeographyListAdapter extends BaseAdapter {

    /**
     * Compared exactly, including case, with each group's name.
     */
    private static final String SUBSCRIBED_CITIES_GROUP_NAME = "Subscribed Cities";

    public enum ListItemType {
        /**
         * Ordinals serve as view types, so the order and size of this enum define them.
         */
        ITEM, SEPARATOR, CURRENT_LOCATION
    }

    /**
     * One row: a geography (ITEM), a group name (SEPARATOR) or the current-location row.
     */
    public static class GeographyListItem {
        /**
         * Null for SEPARATOR rows.
         */
        public final Geography geography;
        public final String name;
        public final ListItemType type;

        public GeographyListItem(Geography geography, String name, ListItemType type) {
            this.geography = geography;
            this.name = name;
            this.type = type;
        }
    }

    private final LayoutInflater mInflater;
    private final List<GeographyListItem> mItems = new ArrayList<GeographyListItem>();

    public GeographyListAdapter(Activity activity) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void clearData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void addItem(GeographyListItem item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends the groups. With skipSubscribedCities the "Subscribed Cities" group is left out (its
     * cities also appear in their own groups); a non-null filter keeps only geographies whose
     * display name contains it, ignoring case, and drops groups left empty.
     */
    public void updateGeographyList(List<GeographyGroup> groups, boolean skipSubscribedCities, String filter) {
        if (groups != null) {
            // The filter is trimmed and lowercased once. For example, " Par " becomes "par", which
            // matches "Paris". An all-space filter becomes empty and matches every non-null name.
            String lowerFilter = filter == null ? null : filter.trim().toLowerCase(Locale.getDefault());
            for (GeographyGroup group : groups) {
                // Null groups, and groups with no geography list, are skipped entirely and get no
                // separator.
                if (group == null || group.getGeographies() == null
                        || (skipSubscribedCities && SUBSCRIBED_CITIES_GROUP_NAME.equals(group.getName()))) {
                    continue;
                }
                List<GeographyListItem> groupItems = new ArrayList<GeographyListItem>();
                for (Geography geography : group.getGeographies()) {
                    String displayName = geography.getDisplayName();
                    // With no filter, every geography is kept, even one with a null display name.
                    // With a filter, a null name never matches.
                    if (lowerFilter == null || (displayName != null
                            && displayName.toLowerCase(Locale.getDefault()).contains(lowerFilter))) {
                        groupItems.add(new GeographyListItem(geography, displayName, ListItemType.ITEM));
                    }
                }
                // The separator is added only after the matches are known, so a group with no
                // matches leaves no header behind.
                if (!groupItems.isEmpty()) {
                    mItems.add(new GeographyListItem(null, group.getName(), ListItemType.SEPARATOR));
                    mItems.addAll(groupItems);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Expects a geography row at position, since SEPARATOR rows carry no geography.
     */
    public String getSubscribeUrl(int position) {
        return getItem(position).geography.getSubscribeUrl();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public GeographyListItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ListItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type.ordinal();
    }

    @Override
    public boolean isEnabled(int position) {
        // Group name rows cannot be tapped.
        return getItem(position).type != ListItemType.SEPARATOR;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GeographyListItem item = getItem(position);
        // A recycled view comes from a row of the same type, so its layout already matches.
        if (convertView == null) {
            int layout;
            switch (item.type) {
                case SEPARATOR:
                    layout = R.layout.geography_separator;
                    break;
                case CURRENT_LOCATION:
                    layout = R.layout.geography_list_item_current_location;
                    break;
                default:
                    layout = R.layout.geography_list_item;
                    break;
            }
            convertView = mInflater.inflate(layout, parent, false);
        }
        // The current-location row has fixed content from its layout.
        if (item.type != ListItemType.CURRENT_LOCATION) {
            ((TextView) convertView.findViewById(R.id.geo)).setText(item.name);
        }
        return convertView;
    }
}
