/*
 * Copies the restaurant purchase card's five views into a ViewHolder by resource id, and clears
 * them again on reset.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

public class RestaurantPurchaseListItem$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so all five ids must exist in the inflated card.
   * The text_details ids fill the placed and orderDate fields.
   */
  public static void inject(ButterKnife.Finder finder, final RestaurantPurchaseListItem.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_details1, "field 'placed'");
    target.placed = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_details2, "field 'orderDate'");
    target.orderDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (TextView) view;
  }

  /**
   * Nulls every bound field, so the holder no longer keeps references to the card's views.
   */
  public static void reset(RestaurantPurchaseListItem.ViewHolder target) {
    target.image = null;
    target.title = null;
    target.placed = null;
    target.orderDate = null;
    target.status = null;
  }
}
