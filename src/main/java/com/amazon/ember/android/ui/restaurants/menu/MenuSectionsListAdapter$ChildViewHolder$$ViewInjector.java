/*
 * Binds a ChildViewHolder to its menu item row. The inject method looks up four required views by
 * resource id in source and stores each one, cast to its widget type, in the matching public
 * field; reset clears those fields again.
 */
package com.amazon.ember.android.ui.restaurants.menu;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;

public class MenuSectionsListAdapter$ChildViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MenuSectionsListAdapter.ChildViewHolder target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when source lacks the id, and the last
    // argument names the field in that error.
    view = finder.findRequiredView(source, R.id.menuItemName, "field 'menuItemName'");
    target.menuItemName = (EmberTextView) view;
    view = finder.findRequiredView(source, R.id.menuItemPrice, "field 'menuItemPrice'");
    target.menuItemPrice = (EmberTextView) view;
    view = finder.findRequiredView(source, R.id.menuItemDescription, "field 'menuItemDescription'");
    target.menuItemDescription = (EmberTextView) view;
    view = finder.findRequiredView(source, R.id.menu_item_container, "field 'menuItemContainer'");
    target.menuItemContainer = (RelativeLayout) view;
  }

  public static void reset(MenuSectionsListAdapter.ChildViewHolder target) {
    target.menuItemName = null;
    target.menuItemPrice = null;
    target.menuItemDescription = null;
    target.menuItemContainer = null;
  }
}
