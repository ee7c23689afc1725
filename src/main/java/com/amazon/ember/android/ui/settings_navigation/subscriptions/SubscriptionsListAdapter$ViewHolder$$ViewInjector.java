/*
 * Binds the six widget fields of a subscriptions list ViewHolder to views found by id in a row,
 * and clears them again. Every lookup is optional, so a field is left null when the row's layout
 * has no view with that id.
 */
package com.amazon.ember.android.ui.settings_navigation.subscriptions;

import android.view.View;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

public class SubscriptionsListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.amazon.ember.android.ui.settings_navigation.subscriptions.SubscriptionsListAdapter.ViewHolder target, Object source) {
    // Each row layout holds only some of these ids, so a missing view gives null instead of an
    // error; the adapter's text and background code skips null fields.
    View view = finder.findOptionalView(source, R.id.row_title);
    target.title = (android.widget.TextView) view;
    view = finder.findOptionalView(source, R.id.row_details);
    target.details = (android.widget.TextView) view;
    view = finder.findOptionalView(source, R.id.text1);
    target.header = (android.widget.TextView) view;
    view = finder.findOptionalView(source, R.id.cadence);
    target.cadence = (android.widget.TextView) view;
    view = finder.findOptionalView(source, R.id.togglebutton);
    target.toggle = (android.widget.ToggleButton) view;
    view = finder.findOptionalView(source, R.id.curved_group_background);
    target.background = (android.widget.FrameLayout) view;
  }

  /**
   * Drops every view reference the holder kept, so the holder no longer points at the row's
   * widgets.
   */
  public static void reset(com.amazon.ember.android.ui.settings_navigation.subscriptions.SubscriptionsListAdapter.ViewHolder target) {
    target.title = null;
    target.details = null;
    target.header = null;
    target.cadence = null;
    target.toggle = null;
    target.background = null;
  }
}
