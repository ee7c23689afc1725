/*
 * Binds the five views of a DealPurchaseListItem.ViewHolder from a root source by resource id, in
 * the form ButterKnife uses for injector classes. inject fills the fields and reset clears them.
 * Each findRequiredView call is given a field description to report if the id is missing. The ids
 * map text_details2 to description and text_details3 to expiration, matching the holder's
 * @InjectView annotations.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

public class DealPurchaseListItem$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.amazon.ember.android.ui.purchases_navigation.DealPurchaseListItem.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.text_details2, "field 'description'");
    target.description = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_details3, "field 'expiration'");
    target.expiration = (android.widget.TextView) view;
  }

  /**
   * Sets every bound field back to null so the holder drops its view references.
   */
  public static void reset(com.amazon.ember.android.ui.purchases_navigation.DealPurchaseListItem.ViewHolder target) {
    target.title = null;
    target.status = null;
    target.image = null;
    target.description = null;
    target.expiration = null;
  }
}
