package com.amazon.ember.android.ui.restaurants.menu;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.ui.expandablelist.EmberExpandableListAdapter;
import com.amazon.ember.android.ui.expandablelist.Group;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.ember.mobile.menus.Item;

/**
 * Custom bind logic to provide formatting and menu sections
 */
public class MenuSectionsListAdapter extends EmberExpandableListAdapter {

  /**
   * View holder class for menu sections
   * This mirrors the layout in list_item_menu_section_group
   */
  public static class GroupViewHolder {
    @InjectView(R.id.menu_section_title)
    public EmberTextView menuSectionName;

    @InjectView(R.id.menu_section_description)
    public EmberTextView menuSectionDescription;

    @InjectView(R.id.menu_section_container)
    public RelativeLayout menuSectionContainer;

    @InjectView(R.id.menu_section_drop_down)
    public ImageView menuSectionDropDown;

    @InjectView(R.id.menu_section_available)
    public EmberTextView menuSectionAvailable;

    /**
     * Binds the annotated fields from the inflated section row; every id must exist in that
     * layout.
     */
    public GroupViewHolder(final View view) {
      ButterKnife.inject(this, view);
    }
  }

  /**
   * View holder subclass for items in a particular section
   * This mirrors the layout in restaurant_purchaseable_item.xml
   */
  public static class ChildViewHolder {
    @InjectView(R.id.menuItemName)
    public EmberTextView menuItemName;

    @InjectView(R.id.menuItemPrice)
    public EmberTextView menuItemPrice;

    @InjectView(R.id.menuItemDescription)
    public EmberTextView menuItemDescription;

    @InjectView(R.id.menu_item_container)
    public RelativeLayout menuItemContainer;

    /**
     * Binds the annotated fields from the inflated item row; every id must exist in that layout.
     */
    public ChildViewHolder(final View view) {
      ButterKnife.inject(this, view);
    }
  }

  /**
   * Receives taps on items in available sections only.
   */
  public interface OnChildClickListener {
    /**
     * Called when a menu item is clicked.
     * 
     * @param position the position of the group this item is in
     * @param group the group/section this particular item is in
     * @param item the particular item clicked
     */
    public void onChildClick(int position, Group group, Item item);
  }

  private OnChildClickListener onChildClickListener;

  /**
   * All necessary params for an {@link EmberExpandableListAdapter}.
   * 
   * @param context context
   * @param groups the associative array of all the groups that this list adapter will display
   */
  public MenuSectionsListAdapter(final Context context, final SparseArray<Group> groups) {
    super(context, groups);
  }

  /**
   * Bind items into the child slot.
   *
   * @param groupPosition the group that this map is under
   * @param childPosition the position of the child we want
   * @param isLastChild if it is the last child in that group
   * @param convertView the view to be recycled
   * @param parent view parent
   * @return generated convertView Android view
   */
  @Override
  public View getRealChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
      View convertView, final ViewGroup parent) {
    final ChildViewHolder viewHolder;
    // A new row is inflated only when none is recycled; the holder stored as the tag avoids
    // repeated view lookups.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.restaurant_purchaseable_item, parent, false);
      viewHolder = new ChildViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      // Recycled views must come from this same method, or the tag cast fails.
      viewHolder = (ChildViewHolder) convertView.getTag();
    }

    final Item child = (Item) getChild(groupPosition, childPosition);

    viewHolder.menuItemName.setText(child.getName());
    viewHolder.menuItemPrice.setText(CurrencyUtils.toStringWithDecimal(child.getBasePrice(), parent.getContext()));
    viewHolder.menuItemDescription.setText(child.getDescription());
    // Visibility must be reset on every bind, since a recycled row may have hidden or shown the
    // description for another item.
    if (child.getDescription() != null) {
      viewHolder.menuItemDescription.setVisibility(View.VISIBLE);
    } else {
      viewHolder.menuItemDescription.setVisibility(View.GONE);
    }

    final Group parentGroup = getGroup(groupPosition);
    final Resources res = convertView.getResources();
    if (parentGroup.isAvailable) {
      viewHolder.menuItemName.setTextColor(res.getColor(R.color.default_text_color));
      viewHolder.menuItemDescription.setTextColor(res.getColor(R.color.secondary_text_color));
      viewHolder.menuItemPrice.setTextColor(res.getColor(R.color.commerce));
      viewHolder.menuItemContainer.setEnabled(true);
      // A new listener is set on every bind so a recycled row never clicks through to the item it
      // showed before.
      viewHolder.menuItemContainer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
          // The listener may be unset; clicks are then ignored.
          if (onChildClickListener != null) {
            onChildClickListener.onChildClick(groupPosition, getGroup(groupPosition), child);
          }
        }
      });
    } else {
      viewHolder.menuItemName.setTextColor(res.getColor(R.color.disabled_text_color));
      viewHolder.menuItemDescription.setTextColor(res.getColor(R.color.disabled_subtext_color));
      viewHolder.menuItemPrice.setTextColor(res.getColor(R.color.disabled_commerce));
      viewHolder.menuItemContainer.setEnabled(false);
      // Recycled rows may carry a listener from an available section; clearing it keeps
      // unavailable items inert.
      viewHolder.menuItemContainer.setOnClickListener(null);
    }

    // Only the final child of the final group gets the bottom border, so the list closes with one
    // rounded edge; inner groups keep the middle border.
    if (isLastChild && mGroups.size() - 1 == groupPosition) {
      viewHolder.menuItemContainer.setBackgroundResource(R.drawable.list_item_bottom_border_selector);
    } else {
      viewHolder.menuItemContainer.setBackgroundResource(R.drawable.list_item_middle_border_selector);
    }

    return convertView;
  }

  /**
   * Bind items into the group slot.
   * 
   * @param groupPosition the position of the group we want
   * @param isExpanded if the group is expanded
   * @param recycledView the view to be recycled
   * @param parent view parent
   * @return generated convertView Android view
   */
  @Override
  public View getGroupView(final int groupPosition, final boolean isExpanded, View recycledView, final ViewGroup parent) {
    final GroupViewHolder viewHolder;
    if (recycledView == null) {
      recycledView = mInflater.inflate(R.layout.list_item_menu_section_group, parent, false);
      viewHolder = new GroupViewHolder(recycledView);
      recycledView.setTag(viewHolder);
    } else {
      viewHolder = (GroupViewHolder) recycledView.getTag();
    }

    final Group group = getGroup(groupPosition);
    viewHolder.menuSectionName.setText(group.title);

    // The availability notice shows only when the section is unavailable.
    viewHolder.menuSectionAvailable.setVisibility(group.isAvailable ? View.GONE : View.VISIBLE);

    viewHolder.menuSectionDescription.setText(group.subtitle);
    // Hidden by default and shown only for an expanded group with a non-empty subtitle, so a
    // recycled view never keeps a stale description.
    viewHolder.menuSectionDescription.setVisibility(View.GONE);

    if (isExpanded) {
      // The arrow is rotated rather than swapped, 270 for expanded and 90 for collapsed, so the
      // drawable must point so that these angles read correctly.
      viewHolder.menuSectionDropDown.setRotation(270);
      // An expanded group is never the bottom of the list since its children follow it, so only
      // top and middle borders apply here.
      if (groupPosition == 0) {
        viewHolder.menuSectionContainer.setBackgroundResource(R.drawable.list_item_top_border_dark_selector);
      } else {
        viewHolder.menuSectionContainer.setBackgroundResource(R.drawable.list_item_middle_border_dark_selector);
      }
      if (!TextUtils.isEmpty(group.subtitle)) {
        viewHolder.menuSectionDescription.setVisibility(View.VISIBLE);
      }
    } else {
      viewHolder.menuSectionDropDown.setRotation(90);
      // A single collapsed group needs both top and bottom rounding, so this check must precede
      // the position checks.
      if (mGroups.size() == 1) {
        viewHolder.menuSectionContainer.setBackgroundResource(R.drawable.list_item_rounded_border_dark_selector);
      } else if (groupPosition == 0) {
        viewHolder.menuSectionContainer.setBackgroundResource(R.drawable.list_item_top_border_dark_selector);
      } else if (groupPosition == mGroups.size() - 1) {
        viewHolder.menuSectionContainer.setBackgroundResource(R.drawable.list_item_bottom_border_dark_selector);
      } else {
        viewHolder.menuSectionContainer.setBackgroundResource(R.drawable.list_item_middle_border_dark_selector);
      }
    }

    return recycledView;
  }

  public void setOnChildClickListener(final OnChildClickListener onChildClickListener) {
    this.onChildClickListener = onChildClickListener;
  }
}
