/*
 * Binds the views of the deal details layout to fields of DealDetailsFragment, and clears those
 * fields again. inject looks up each view by resource id in the given source through the Butter
 * Knife finder and casts it to the field's type. reset sets the same fields back to null. Views
 * fetched with findRequiredView make Butter Knife fail when the id is absent. The last five are
 * fetched with findOptionalView and may be left null, so code using them must cope with null.
 */
package com.amazon.ember.android.ui.deals_navigation.details;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.EmberCarousel;
import com.amazon.ember.android.ui.EmberRatingBar;

// Generated code from Butter Knife. Do not modify!
public class DealDetailsFragment$$ViewInjector {
  /**
   * Called from DealDetailsFragment.onActivityCreated with the fragment's root view as source. The
   * string passed with each required lookup names the field in the error raised when the id is
   * missing. Each cast fails at run time if the layout holds a view of another type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final DealDetailsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageCarousel'");
    target.imageCarousel = (EmberCarousel) view;
    view = finder.findRequiredView(source, R.id.imageFrame, "field 'imageFrame'");
    target.imageFrame = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.sash, "field 'sash'");
    target.sash = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    // Several field names differ from their ids (unit feeds pricingUnit, numberBought feeds
    // bought, image feeds imageCarousel), so match by id when renaming views in the layout.
    view = finder.findRequiredView(source, R.id.unit, "field 'pricingUnit'");
    target.pricingUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.savings, "field 'savings'");
    target.savings = (TextView) view;
    view = finder.findRequiredView(source, R.id.value, "field 'value'");
    target.value = (TextView) view;
    view = finder.findRequiredView(source, R.id.numberBought, "field 'bought'");
    target.bought = (TextView) view;
    view = finder.findRequiredView(source, R.id.limitationMessage, "field 'limitationMessage'");
    target.limitationMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.timeLeft, "field 'timeLeft'");
    target.timeLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.currency, "field 'currency'");
    target.currency = (TextView) view;
    view = finder.findRequiredView(source, R.id.priceBlock, "field 'priceBlock'");
    target.priceBlock = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.valueSavingsBlock, "field 'valueSavingsBlock'");
    target.valueSavingsBlock = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'emberRatingBar'");
    target.emberRatingBar = (EmberRatingBar) view;
    view = finder.findRequiredView(source, R.id.ratingBarContainer, "field 'ratingBarContainer'");
    target.ratingBarContainer = (ViewGroup) view;
    // The web view ids detailsWebview and finePrintWebview map to the shorter fields details and
    // finePrint.
    view = finder.findRequiredView(source, R.id.detailsWebview, "field 'details'");
    target.details = (WebView) view;
    view = finder.findRequiredView(source, R.id.finePrintWebview, "field 'finePrint'");
    target.finePrint = (WebView) view;
    view = finder.findRequiredView(source, R.id.dealPreferencesWebview, "field 'dealPreferencesWebView'");
    target.dealPreferencesWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.signInPrefsButton, "field 'signInPrefsButton'");
    target.signInPrefsButton = (EmberButton) view;
    view = finder.findRequiredView(source, R.id.editPrefsButton, "field 'editPrefsButton'");
    target.editPrefsButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.redemptionLocation, "field 'dealDetailsLocationView'");
    target.dealDetailsLocationView = (DealDetailsLocationView) view;
    // From here on the lookups are optional. A layout without otherDeals, the two dividers or the
    // amenity views leaves these fields null instead of failing.
    view = finder.findOptionalView(source, R.id.otherDeals);
    target.dealDetailsOtherDealsView = (DealDetailsOtherDealsView) view;
    view = finder.findOptionalView(source, R.id.otherDealsTopDivider);
    target.dealDetailsOtherDealsTopDivider = view;
    view = finder.findOptionalView(source, R.id.otherDealsBottomDivider);
    target.dealDetailsOtherDealsBottomDivider = view;
    // Same optional lookup as the others, with the cast done inline; a null result casts to null
    // without error.
    target.amenityTitle = (TextView)finder.findOptionalView(source, R.id.amenityTitle);
    view = finder.findOptionalView(source, R.id.amenityContainer);
    target.amenityContainer = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject sets, so the fragment drops its references to views of a
   * torn-down layout. Any use of these fields between this call and the next inject meets null.
   */
  public static void reset(DealDetailsFragment target) {
    target.imageCarousel = null;
    target.imageFrame = null;
    target.sash = null;
    target.title = null;
    target.price = null;
    target.pricingUnit = null;
    target.savings = null;
    target.value = null;
    target.bought = null;
    target.limitationMessage = null;
    target.timeLeft = null;
    target.currency = null;
    target.priceBlock = null;
    target.valueSavingsBlock = null;
    target.emberRatingBar = null;
    target.ratingBarContainer = null;
    target.details = null;
    target.finePrint = null;
    target.dealPreferencesWebView = null;
    target.signInPrefsButton = null;
    target.editPrefsButton = null;
    target.dealDetailsLocationView = null;
    target.dealDetailsOtherDealsView = null;
    target.dealDetailsOtherDealsTopDivider = null;
    target.dealDetailsOtherDealsBottomDivider = null;
    target.amenityTitle = null;
    target.amenityContainer = null;
  }
}
