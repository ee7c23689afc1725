/*
 * Binds the title and list child views of DealDetailsOtherDealsView into its fields by id. inject
 * looks each id up under source and fails if either one is missing. reset nulls both fields, so
 * the target no longer holds the views.
 */
package com.amazon.ember.android.ui.deals_navigation.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class DealDetailsOtherDealsView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DealDetailsOtherDealsView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.otherDealsTitle, "field 'mTitleView'");
    target.mTitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.otherDealsRecycler, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(DealDetailsOtherDealsView target) {
    target.mTitleView = null;
    target.mRecyclerView = null;
  }
}
