/*
 * Binds the expandable list and the view animator of EmberExpandableListView by id and casts them
 * to AnimatedExpandableListView and ImprovedViewAnimator. inject fails if either id is missing
 * under source, and reset clears both fields.
 */
package com.amazon.ember.android.ui.expandablelist;

import android.view.View;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class EmberExpandableListView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EmberExpandableListView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandable_list_view, "field 'mExpandableListView'");
    target.mExpandableListView = (AnimatedExpandableListView) view;
    view = finder.findRequiredView(source, R.id.animator, "field 'mViewAnimator'");
    target.mViewAnimator = (ImprovedViewAnimator) view;
  }

  public static void reset(EmberExpandableListView target) {
    target.mExpandableListView = null;
    target.mViewAnimator = null;
  }
}
