/*
 * Binds the passcodeButton field of PasscodeSettingsActivity: inject looks up the view with id
 * passcodeButton in source through the ButterKnife finder and casts it to ToggleButton, and reset
 * sets the field back to null.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

public class PasscodeSettingsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.amazon.ember.android.ui.settings_navigation.PasscodeSettingsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.passcodeButton, "field 'passcodeButton'");
    target.passcodeButton = (ToggleButton) view;
  }

  public static void reset(com.amazon.ember.android.ui.settings_navigation.PasscodeSettingsActivity target) {
    target.passcodeButton = null;
  }
}
