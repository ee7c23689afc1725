/*
 * Binds the three views of a refinement child row to the fields of a ChildViewHolder by looking
 * each one up by resource id in the source through the Finder, and clears those fields again in
 * reset.
 */
package com.amazon.ember.android.ui.restaurants.refinement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

public class RestaurantRefineExpandableListAdapter$ChildViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.amazon.ember.android.ui.restaurants.refinement.RestaurantRefineExpandableListAdapter.ChildViewHolder target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, naming the field in
    // its message. The cast to TextView also fails if the layout puts another view type under
    // textView1.
    view = finder.findRequiredView(source, R.id.textView1, "field 'filter_display_name'");
    target.filter_display_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_button, "field 'radio_button'");
    target.radio_button = (ImageView) view;
    view = finder.findRequiredView(source, R.id.child_container, "field 'child_container'");
    target.child_container = (LinearLayout) view;
  }

  /**
   * Nulls every bound field so the holder no longer references its views.
   */
  public static void reset(com.amazon.ember.android.ui.restaurants.refinement.RestaurantRefineExpandableListAdapter.ChildViewHolder target) {
    target.filter_display_name = null;
    target.radio_button = null;
    target.child_container = null;
  }
}
