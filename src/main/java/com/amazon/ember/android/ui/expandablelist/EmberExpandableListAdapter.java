package com.amazon.ember.android.ui.expandablelist;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;

/**
 * Expandable list adapter over a SparseArray of {@link Group}s; the children of a group are its
 * children list. Subclasses supply the group and child views.
 */
public abstract class EmberExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    protected LayoutInflater mInflater;
    protected SparseArray<Group> mGroups;

    /**
     * The given array is kept as is, not copied, so later changes to it show in the list. A null
     * array makes getGroupCount throw.
     */
    public EmberExpandableListAdapter(Context context, SparseArray<Group> groups) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGroups = groups;
    }

    /**
     * Swaps in a new set of groups and refreshes the list.
     */
    public void replaceGroups(SparseArray<Group> groups) {
        // Pass a new array rather than editing the old one in place. The list is only told of
        // changes through this notifyDataSetChanged.
        mGroups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public Group getGroup(int groupPosition) {
        // Groups are read by index, so keys need not be contiguous.
        return mGroups.valueAt(groupPosition);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A group with a null children list throws here.
        return getGroup(groupPosition).children.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).children.get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds is false, so the list keeps no row identity across
     * data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: child 0 of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
