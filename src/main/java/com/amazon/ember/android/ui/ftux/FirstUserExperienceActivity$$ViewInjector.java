/*
 * Looks up the activity's sign-in container and logo views by id in the given source, casts them
 * and stores them on the target; reset clears both fields again.
 */
package com.amazon.ember.android.ui.ftux;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

public class FirstUserExperienceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FirstUserExperienceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ftux_container, "field 'mSignInButtonContainer'");
    target.mSignInButtonContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogoImage'");
    target.mLogoImage = (ImageView) view;
  }

  /**
   * Nulls exactly the two fields that inject sets, so the activity keeps no view references after
   * reset.
   */
  public static void reset(FirstUserExperienceActivity target) {
    target.mSignInButtonContainer = null;
    target.mLogoImage = null;
  }
}
