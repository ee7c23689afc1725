/*
 * Binds the three view fields of a settings row holder by id from a given source and clears them
 * again; the text view must exist, while the icon and group background are looked up optionally
 * and may stay null.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

public class SettingsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SettingsAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every layout bound through this holder
    // needs a text1 view.
    view = finder.findRequiredView(source, R.id.text1, "field 'text'");
    target.text = (TextView) view;
    view = finder.findOptionalView(source, R.id.cellIcon);
    target.icon = (ImageView) view;
    view = finder.findOptionalView(source, R.id.curved_group_background);
    target.background = (FrameLayout) view;
  }

  /**
   * Drops all three view references so the holder no longer points at the row's views.
   */
  public static void reset(SettingsAdapter.ViewHolder target) {
    target.text = null;
    target.icon = null;
    target.background = null;
  }
}
