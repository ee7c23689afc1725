/*
 * Binds the title, selected-summary and content container views of a filter group row to a
 * GroupViewHolder by resource id through the Finder, and clears those fields in reset.
 */
package com.amazon.ember.android.ui.restaurants.refinement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

public class RestaurantRefineExpandableListAdapter$GroupViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.amazon.ember.android.ui.restaurants.refinement.RestaurantRefineExpandableListAdapter.GroupViewHolder target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent, and each cast fails
    // if the layout uses a different view type for that id.
    view = finder.findRequiredView(source, R.id.filter_title, "field 'filter_title'");
    target.filter_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.filter_selected, "field 'filter_selected'");
    target.filter_selected = (TextView) view;
    view = finder.findRequiredView(source, R.id.filter_content, "field 'filter_content'");
    target.filter_content = (LinearLayout) view;
  }

  /**
   * Nulls each field so the holder no longer references the group row's views.
   */
  public static void reset(com.amazon.ember.android.ui.restaurants.refinement.RestaurantRefineExpandableListAdapter.GroupViewHolder target) {
    target.filter_title = null;
    target.filter_selected = null;
    target.filter_content = null;
  }
}
