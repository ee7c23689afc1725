/*
 * Binds the seven views of a DealDetailsLocationView to its fields by resource id once its layout
 * is inflated. reset clears the same fields again. inject must run after the view's layout exists.
 */
package com.amazon.ember.android.ui.deals_navigation.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;

// Generated code from Butter Knife. Do not modify!
public class DealDetailsLocationView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.amazon.ember.android.ui.deals_navigation.details.DealDetailsLocationView target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted field name is only
    // used in that failure's message.
    view = finder.findRequiredView(source, R.id.locationSection, "field 'locationSection'");
    // locationSection is kept as a plain View. The other fields are cast to ViewGroup or TextView,
    // so a layout element of a different type makes that cast throw.
    target.locationSection = view;
    view = finder.findRequiredView(source, R.id.locationDetail, "field 'locationDetail'");
    target.locationDetail = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.street_address, "field 'streetAddressView'");
    target.streetAddressView = (TextView) view;
    view = finder.findRequiredView(source, R.id.city_state_zip, "field 'cityStateZipView'");
    target.cityStateZipView = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_distance, "field 'userDistanceView'");
    target.userDistanceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.locationPreferenceBlock, "field 'locationPreferenceBlock'");
    target.locationPreferenceBlock = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumberView'");
    target.phoneNumberView = (TextView) view;
  }

  /**
   * Nulls every bound field so the target drops its view references. After this, inject must run
   * again before the fields are used.
   */
  public static void reset(com.amazon.ember.android.ui.deals_navigation.details.DealDetailsLocationView target) {
    target.locationSection = null;
    target.locationDetail = null;
    target.streetAddressView = null;
    target.cityStateZipView = null;
    target.userDistanceView = null;
    target.locationPreferenceBlock = null;
    target.phoneNumberView = null;
  }
}
