/*
 * Fills an expandable list of restaurant refinements from the SparseArray of Group objects kept by
 * the base adapter. For each group, getGroupView builds one of three rows: a header when
 * groupHeaderTitle is set, a single radio-style sort option row when the group should have no
 * children, or a filter group row with a title, a subtitle and a border chosen by expansion and
 * position. getRealChildView draws each child refinement with a radio image for its selected flag
 * and passes taps to the listener stored by setOnChildClickListener.
 */
package com.amazon.ember.android.ui.restaurants.refinement;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.expandablelist.EmberExpandableListAdapter;
import com.amazon.ember.android.ui.expandablelist.Group;
import com.amazon.ember.android.ui.restaurants.cart.HeaderListItem;

public class RestaurantRefineExpandableListAdapter extends EmberExpandableListAdapter {
    /**
     * Drawable ids put into radio_button to show a chosen or unchosen entry. Child rows and sort
     * option rows both use them.
     */
    public static final int RADIO_OFF = R.drawable.radio_off;
    public static final int RADIO_ON = R.drawable.radio_on;

    /**
     * Stays null until setOnChildClickListener is called. While it is null, taps on child rows are
     * ignored.
     */
    private OnChildClickListener onChildClickListener;

    public RestaurantRefineExpandableListAdapter(Context context, SparseArray<Group> groups) {
        super(context, groups);
    }

    /**
     * Receives the group position, that Group and the tapped child, which carries its queryParam
     * and selected flag.
     */
    public interface OnChildClickListener {
        public void onChildClick(int groupPosition, Group group, RestaurantRefinementParcelable child);
    }

    /**
     * Views of one child row, bound by ButterKnife from the view passed to the constructor. Sort
     * option rows use the same layout and holder.
     */
    public static class ChildViewHolder {
        @InjectView(R.id.textView1)
        public TextView filter_display_name;
        @InjectView(R.id.radio_button)
        public ImageView radio_button;
        @InjectView(R.id.child_container)
        public LinearLayout child_container;

        public ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        // A new row stores its holder as the view tag, so a recycled convertView is expected to
        // carry a ChildViewHolder tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_restaurant_refine_filter_child, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The cast requires every child in the groups to be a RestaurantRefinementParcelable.
        final RestaurantRefinementParcelable child = (RestaurantRefinementParcelable) getChild(groupPosition,
                                                                                               childPosition);

        childViewHolder.filter_display_name.setText(child.displayName);

        if (childViewHolder.radio_button != null) {
            if (child.selected) {
                childViewHolder.radio_button.setImageResource(RADIO_ON);
            } else {
                childViewHolder.radio_button.setImageResource(RADIO_OFF);
            }
        }

        // A new listener is attached on every bind and replaces the one from the row's earlier
        // use. A recycled row therefore reports the group position and child it now shows.
        childViewHolder.child_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildClickListener != null) {
                    onChildClickListener.onChildClick(groupPosition, getGroup(groupPosition), child);
                }
            }
        });

        return convertView;
    }

    /**
     * Views of a filter group row: the title, the text of the current selection and the container
     * whose background forms the border.
     */
    public static class GroupViewHolder {
        @InjectView(R.id.filter_title)
        public TextView filter_title;

        @InjectView(R.id.filter_selected)
        public TextView filter_selected;

        @InjectView(R.id.filter_content)
        public LinearLayout filter_content;

        public GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        final Group group = getGroup(groupPosition);
        View convertView2 = convertView;
        // The header check comes first, so a group with a header title never becomes a sort option
        // row. Header and sort option rows are built fresh and ignore convertView.
        if (group.groupHeaderTitle != null) {
            convertView2 = getHeaderView(group, parent);
        } else if (!group.shouldHaveChildren) {
            convertView2 = getSortOptionView(group, parent);
        } else {
            // A recycled view whose tag is not a GroupViewHolder is inflated again instead of
            // reused. A sort option row is one example, since it is tagged with a ChildViewHolder.
            if (convertView2 == null || !(convertView2.getTag() instanceof GroupViewHolder)) {
                convertView2 = mInflater.inflate(R.layout.list_item_restaurant_refine_filter_group, parent, false);
                groupViewHolder = new GroupViewHolder(convertView2);
                convertView2.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView2.getTag();
            }
            groupViewHolder.filter_title.setText(group.title);
            groupViewHolder.filter_selected.setText(group.subtitle);

            // An expanded group takes the middle border because its children follow it. A
            // collapsed group takes the bottom border only at the last position; with four groups,
            // only position 3 does.
            if (isExpanded) {
                groupViewHolder.filter_content.setBackgroundResource(R.drawable.list_item_middle_border_selector);
            } else if (groupPosition == 0 && mGroups.size() == 1) {
                // Show bottom background if only one group in group list.
                groupViewHolder.filter_content.setBackgroundResource(R.drawable.list_item_bottom_border_selector);
            } else if (groupPosition == mGroups.size() - 1) {
                groupViewHolder.filter_content.setBackgroundResource(R.drawable.list_item_bottom_border_selector);
            } else {
                groupViewHolder.filter_content.setBackgroundResource(R.drawable.list_item_middle_border_selector);
            }
        }
        return convertView2;
    }

    /**
     * Wraps groupHeaderTitle in a HeaderListItem and asks it for a view, with no view to reuse.
     */
    private View getHeaderView(Group group, ViewGroup parent) {
        HeaderListItem headerItem = new HeaderListItem(group.groupHeaderTitle);
        return headerItem.getView(null, mInflater, parent);
    }

    /**
     * Shows a childless group as one row built like a child row. Its border comes from
     * shouldUseBottomBorder, its radio image from isSelected and its text from title.
     */
    private View getSortOptionView(Group group, ViewGroup parent) {
        View convertView;
        convertView = mInflater.inflate(R.layout.list_item_restaurant_refine_filter_child, parent, false);
        if (group.shouldUseBottomBorder) {
            convertView.findViewById(R.id.child_container).setBackgroundResource(
                R.drawable.list_item_bottom_border_selector);
        } else {
            convertView.findViewById(R.id.child_container).setBackgroundResource(
                R.drawable.list_item_middle_border_selector);
        }
        // The ChildViewHolder tag stops a later filter-group bind from reusing this view.
        ChildViewHolder childViewHolder = new ChildViewHolder(convertView);
        convertView.setTag(childViewHolder);
        if (childViewHolder.radio_button != null) {
            if (group.isSelected) {
                childViewHolder.radio_button.setImageResource(RADIO_ON);
            } else {
                childViewHolder.radio_button.setImageResource(RADIO_OFF);
            }
        }
        childViewHolder.filter_display_name.setText(group.title);
        return convertView;
    }

    /**
     * Replaces any earlier listener. Passing null stops child clicks from being reported.
     */
    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }
}
