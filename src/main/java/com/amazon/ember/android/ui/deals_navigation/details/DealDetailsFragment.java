/*
 * Shows one deal's details: it fetches the deal by the URL in the fragment arguments, then fills
 * the layout with prices, savings, images, buyability, gift and purchase buttons, amenities,
 * ratings and a preferences web view. onActivityCreated injects the views and calls
 * EmberRestAPI.fetchDealDetail. On success the response is kept in currentDeal and a share intent
 * is built; once an access token has been fetched, setViewsOnResponse runs the setup methods
 * against that shared deal. Purchases go through getNewPurchaseListener, which may require sign-in
 * or a passcode and hands the chosen URL to onPostSignIn through the static
 * DealDetailsActivity.mPurchaseUrl. The setup methods read currentDeal and the injected fields, so
 * both must be set before any of them runs.
 */
package com.amazon.ember.android.ui.deals_navigation.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.amazon.ember.android.R;
import com.amazon.ember.android.actions.ClickActions;
import com.amazon.ember.android.alerts.CouldntLoadDealsAlert;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.DateHelper;
import com.amazon.ember.android.helper.DeviceUtils;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.EmberCarousel;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.helper.RunnableWithInputString;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.helper.WebviewCookieUtils;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.lash.LashWebviewActivity;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.EmberRatingBar;
import com.amazon.ember.android.ui.LoadingFragment;
import com.amazon.ember.android.ui.deals_navigation.DealOptionsActivity;
import com.amazon.ember.android.ui.deals_navigation.DealOptionsDialogActivity;
import com.amazon.ember.android.ui.reviews.CustomerReviewsAuthActivity;
import com.amazon.ember.android.ui.reviews.CustomerReviewsInterstitialActivity;
import com.amazon.ember.android.ui.reviews.CustomerReviewsInterstitialDialogFragment;
import com.amazon.ember.android.ui.reviews.CustomerReviewsWebViewActivity;
import com.amazon.ember.android.ui.settings_navigation.DevelopmentPreferences;
import com.amazon.ember.android.ui.settings_navigation.PasscodeBuilder;
import com.amazon.ember.android.ui.settings_navigation.PasscodeHelper;
import com.amazon.ember.android.ui.view_utils.DealsViewUtils;
import com.amazon.ember.android.utils.Images;
import com.amazon.ember.mobile.deal.details.DealDetailsOutput;
import com.amazon.ember.mobile.deals.current.CurrentDeal;
import com.amazon.ember.mobile.items.ItemSummary;
import com.amazon.ember.mobile.model.buyability.DealBuyability;
import com.amazon.ember.mobile.model.buyability.DealGiftBuyability;
import com.amazon.ember.mobile.model.buyability.OptionGiftBuyability;
import com.amazon.ember.mobile.model.deal.Amenity;
import com.amazon.ember.mobile.model.deal.AmenityInfo;
import com.amazon.ember.mobile.model.deal.Deal;
import com.amazon.ember.mobile.model.deal.OfferImage;
import com.amazon.ember.mobile.model.deal.Option;
import com.amazon.ember.mobile.model.deal.RedemptionLocation;
import com.amazon.identity.auth.device.utils.CollectionUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Deal Details Screen
 */
public class DealDetailsFragment
  extends LoadingFragment
{
  /**
   * Built in the fetch listener once the deal loads. onCreateOptionsMenu offers sharing only while
   * this is non-null.
   */
  private Intent shareIntent;
  /**
   * Set from each successful response and null until the first one arrives. onOptionsItemSelected
   * and setupPrefsWebview test for that null; the other setup methods assume it is set.
   */
  protected CurrentDeal currentDeal;

  /**
   * Details URL read from the arguments in onActivityCreated. It is reused for the fetch, the
   * location view, the reviews screens and the options activity.
   */
  private String dealsPath;
  /**
   * Menu item id compared against the selected item in onOptionsItemSelected.
   */
  private static final int DEAL_SHARE = 23;

  /**
   * Cleared on each response. setWebviewCookies requests a token only while this field is null.
   */
  private String accessToken;

  @InjectView(R.id.imageFrame) protected ViewGroup imageFrame;
  @InjectView(R.id.image) protected EmberCarousel imageCarousel;
  @InjectView(R.id.sash) protected TextView sash;
  @InjectView(R.id.title) protected TextView title;
  @InjectView(R.id.price) protected TextView price;
  @InjectView(R.id.unit) protected TextView pricingUnit;
  @InjectView(R.id.savings) protected TextView savings;
  @InjectView(R.id.value) protected TextView value;
  @InjectView(R.id.numberBought) protected TextView bought;
  @InjectView(R.id.limitationMessage) protected TextView limitationMessage;
  @InjectView(R.id.timeLeft) protected TextView timeLeft;
  @InjectView(R.id.currency) protected TextView currency;
  @InjectView(R.id.priceBlock) protected ViewGroup priceBlock;
  @InjectView(R.id.valueSavingsBlock) protected ViewGroup valueSavingsBlock;
  @InjectView(R.id.ratingBar) protected EmberRatingBar emberRatingBar;
  @InjectView(R.id.ratingBarContainer) protected ViewGroup ratingBarContainer;
  @InjectView(R.id.detailsWebview) protected WebView details;
  @InjectView(R.id.finePrintWebview) protected WebView finePrint;
  @InjectView(R.id.dealPreferencesWebview) protected WebView dealPreferencesWebView;
  @InjectView(R.id.signInPrefsButton) protected EmberButton signInPrefsButton;
  @InjectView(R.id.editPrefsButton) protected TextView editPrefsButton;
  @InjectView(R.id.redemptionLocation) protected DealDetailsLocationView dealDetailsLocationView;
  /**
   * Optional fields stay null when the inflated layout has no view with that id, so code touching
   * them must handle null.
   */
  @Optional @InjectView(R.id.otherDeals) protected DealDetailsOtherDealsView dealDetailsOtherDealsView;
  @Optional @InjectView(R.id.otherDealsTopDivider) protected View dealDetailsOtherDealsTopDivider;
  @Optional @InjectView(R.id.otherDealsBottomDivider) protected View dealDetailsOtherDealsBottomDivider;
  @Optional @InjectView(R.id.amenityTitle) protected TextView amenityTitle;
  @Optional @InjectView(R.id.amenityContainer) protected LinearLayout amenityContainer;

  /**
   * Get a new instance of this fragment.
   *
   */
  public static DealDetailsFragment newInstance(String detailsUrl) {
    // The URL is stored under the key that onActivityCreated reads and startCorrectActivity passes
    // on, so all three must use the same string.
    DealDetailsFragment detailsFragment = new DealDetailsFragment();

    Bundle args = new Bundle();
    args.putString("com.amazon.ember.android.detailsurl", detailsUrl);
    detailsFragment.setArguments(args);

    return detailsFragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The layout must be set before ButterKnife.inject below, or the ids looked up in getView()
    // would not exist.
    setContentView(R.layout.deal_details_fragment);

    // start performance metrics
    MetricsCollector.getInstance().addMetricsForEvent("DealDetailsViewController");
    recordOrganicTrafficSourceMetricIfPossible();

    // The fetch at the end of this method runs after injection, so its callbacks can use the
    // injected fields.
    ButterKnife.inject(this, getView());

    dealsPath = getArguments().getString("com.amazon.ember.android.detailsurl");

    // On success this clears the stored purchase URL and token, keeps the deal, builds the share
    // intent, then fetches a token and fills the views in the token callback. Any exception in
    // these steps is logged. The loading indicator is then cleared as long as the fragment still
    // has a view.
    Response.Listener<DealDetailsOutput> listener = new Response.Listener<DealDetailsOutput>() {

      @Override
      public void onResponse(DealDetailsOutput output) {
        try {
          // Drops a purchase URL left over from an earlier deal, so onPostSignIn cannot act on a
          // URL from another screen.
          DealDetailsActivity.mPurchaseUrl = null;
          accessToken = null;

          currentDeal = output.getDeal();
          // A response without a deal body returns before any view setup, but still falls through
          // the finally-like block below only if no exception occurs; here it returns early, so
          // the loading state is cleared before returning.
          if (currentDeal.getDeal() == null) {
            if (getView() != null) {
              setContentShown(true);
            }
            return;
          }
          // The share intent must exist before setViewsOnResponse enables the options menu, since
          // onCreateOptionsMenu reads it.
          shareIntent = initiateDealShareIntent();
          // View setup is deferred to this runnable, which setWebviewCookies hands to
          // getAccessTokenAndRun. The runnable passes its input on to setViewsOnResponse, which
          // writes it into the web view cookies.
          setWebviewCookies(new RunnableWithInputString() {
            @Override
            public void run() {
              setViewsOnResponse(getInput());
            }
          });
        } catch (Exception e) {
          ALog.error(e);
        }
        // Also reached after a caught exception, so the loading state does not stay on screen when
        // setup fails.
        if (getView() != null) {
          setContentShown(true);
        }
      }
    };

    // When offline, hides the fragment view and shows the no-internet dialog. When online, the
    // request failed for another reason and the couldn't-load dialog is shown instead.
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (!ConnectionStatus.isOnline(getActivity())) {
          if (getView() != null) {
            getView().setVisibility(View.GONE);
          }
          NoInternetAlert.showDialog(getActivity());
        } else {
          CouldntLoadDealsAlert.showDialog(getActivity());
        }
      }
    };
    EmberRestAPI.fetchDealDetail(getActivity(), listener, errorListener, dealsPath);
  }

  /**
   * Does nothing when the fragment is detached, because the activity cast, the cookie setup and
   * resource lookups all need the activity. Options are enabled here, after the share intent was
   * built, so the menu is created with it.
   */
  private void setViewsOnResponse(String accessToken) {
    if (getActivity() != null) {
      WebviewCookieUtils.setWebviewCookies(getActivity().getApplicationContext(), accessToken);
      setHasOptionsMenu(true);
      // The cast requires the host to be a DealDetailsActivity. The flag read from it tells the
      // location view whether to show the set-user-locations message.
      dealDetailsLocationView.setCurrentDeal(currentDeal, dealsPath,
          ((DealDetailsActivity)getActivity()).mShouldShowSetUserLocationsMessage);
      confirgureOtherDealsView();
      setupBuySection();
      setupCannotGiftSections();
      setupBuyabilitySection();
      setupPrefsWebview();
      setupBody();
      // Sign-in for deal preferences. On success onPostSignIn refreshes the preferences area, and
      // it also completes a purchase if mIsBuyIntent was set earlier; on error the account
      // manager's message is shown in a toast.
      signInPrefsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MetricsCollector.getInstance().addMetricsForEvent("SignInDealPreferences");
          AccountManager.getInstance().registerDevice(getActivity(), new AccountManager.AccountManagerListener() {
            @Override
            public void onComplete(AccountManagerResult result) {
              // if an error occurs, display it in a toast
              if (result.isError()) {
                ToastUtils.showToast(getActivity(), result.getUserErrorMessage());
              } else {
                onPostSignIn();
              }
            }
          });
        }
      });
      // The edit action is built by ClickActions from this fragment.
      editPrefsButton.setOnClickListener(ClickActions.editPrefs(this));

      //Start Metric for Large Screen Tablet once the Prefs are set up (Full screen rendered.)
      if (EmberApplication.isTabletLarge(getActivity())) {
        MetricsCollector.getInstance().addMetricsForEvent(
            getResources().getBoolean(R.bool.isLandscape) ? "Start_DealDetailsLandscape"
                                                          : "Start_DealDetailsPortrait");
      }
    }
  }

  /**
   * On small tablets the other-deals section and both dividers are hidden. Elsewhere the section
   * is filled only when its view exists in the layout, and the dividers are hidden when the list
   * is null or empty. The view still receives the title and the list, even an empty one.
   */
  protected void confirgureOtherDealsView() {
    if (EmberApplication.isTabletSmall(getActivity())) {
      dealDetailsOtherDealsTopDivider.setVisibility(View.GONE);
      dealDetailsOtherDealsView.setVisibility(View.GONE);
      dealDetailsOtherDealsBottomDivider.setVisibility(View.GONE);
    } else if(dealDetailsOtherDealsView != null) {
      List<ItemSummary> otherDeals = currentDeal.getDeal().getOtherDeals();
      if (otherDeals == null || otherDeals.size() == 0) {
        dealDetailsOtherDealsTopDivider.setVisibility(View.GONE);
        dealDetailsOtherDealsBottomDivider.setVisibility(View.GONE);
      }
      else {
        dealDetailsOtherDealsTopDivider.setVisibility(View.VISIBLE);
        dealDetailsOtherDealsTopDivider.setVisibility(View.VISIBLE);
      }

      dealDetailsOtherDealsView.setOtherDeals(currentDeal.getDeal().getOtherDealsTitle(), currentDeal.getDeal().getOtherDeals());
    }
  }

  /**
   * Records the organic-traffic event only when WebviewCookieUtils reports a traffic source set
   * for this activity.
   */
  private void recordOrganicTrafficSourceMetricIfPossible() {
    if (WebviewCookieUtils.isTrafficSourceSet(getActivity())) {
      MetricsCollector.getInstance().addMetricsForEventWithDeviceInfo(getActivity(),
          "DealDetailsViewController_organic");
    }
  }

  /**
   * Re-evaluates the preferences area on each resume. setupPrefsWebview returns at once while the
   * deal has not loaded.
   */
  @Override
  public void onResume() {
    super.onResume();
    setupPrefsWebview();
  }

  /**
   * Adds the share item only when an intent exists and at least one activity can still handle it
   * after filtering. Matches whose process name equals the excluded one are removed first. For
   * example, two matches with one removed leave one, and the item is shown.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (shareIntent != null) {
      PackageManager pm = getActivity().getApplicationContext().getPackageManager();
      List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

      // Do not support sharing via Facebook.
      Iterator<ResolveInfo> iterator = matches.iterator();
      while (iterator.hasNext()){
        ResolveInfo app = iterator.next();
        if(app.activityInfo != null && app.activityInfo.processName != null && app.activityInfo.processName.equals("com.amazon.kindle.facebook")){
          iterator.remove();
        }
      }

      // When EmberApplication.isKindle is set, only the first remaining match is compared with the
      // excluded package. If it matches, no share item is added, even if other apps could handle
      // the intent.
      if (matches.size() > 0) {
        if (EmberApplication.isKindle) {
          // Do not support sharing via Skype either.
          if (matches.get(0).activityInfo.packageName.equals("com.skype.raider")) {
            // do nothing;
          } else {
            inflater.inflate(R.menu.share, menu);
            ShareActionProvider shareActionProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
            shareActionProvider.setShareIntent(shareIntent);
          }
        } else {
          inflater.inflate(R.menu.share, menu);
          ShareActionProvider shareActionProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
          shareActionProvider.setShareIntent(shareIntent);
        }
      }
    }
    // The superclass is called in every case, with or without the share item.
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Returns true, consuming the event, when the fragment is detached or the deal has not loaded
   * yet. For DEAL_SHARE it records a metric and builds a share intent. An exception here finishes
   * the host activity with RESULT_CANCELED.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    try {
      if (getActivity() == null) {
        return true;
      }

      if (currentDeal == null) {
        return true;
      }

      switch (item.getItemId()) {
        case DEAL_SHARE: {
          MetricsCollector.getInstance().addMetricsForEvent( "startShare:");
          initiateDealShareIntent();
          break;
        }
      }
    } catch (Exception e) {
      ALog.error(e);
      getActivity().setResult(Activity.RESULT_CANCELED);
      getActivity().finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Fills the body in order: rating bar, currency, image frame, merchant, title, the description
   * and fine-print web views, the price block, the other-conditions button, the carousel and the
   * amenities. Nothing is done without a deal body or without a fragment view.
   */
  private void setupBody() {
    if (currentDeal.getDeal() == null) {
      return;
    }
    if (getView() != null) {
      final Deal deal = currentDeal.getDeal();


      // Display the currency of the current marketplace
      configureRatingBar(deal);
      // The marketplace currency symbol is shown on its own in the currency view and is also
      // prefixed to the value text below.
      String currencySymbol = MarketplaceManager.INSTANCE.getCurrentMarketplace(getActivity()).currencySymbol;
      currency.setText(currencySymbol);
      // setupImageFrame reads currentDeal for its image count, which is already set at this point.
      setupImageFrame();

      // The merchant name view is looked up directly rather than injected. It becomes a link only
      // through configureBusinessDetailLink.
      if (deal.getMerchant() != null) {
        TextView merchant = (TextView) getView().findViewById(R.id.merchant);
        merchant.setText(deal.getMerchant().getName());
        configureBusinessDetailLink(deal, merchant);
      }
      if (deal.getDealTitle() != null) {
        title.setText(deal.getDealTitle());
      }

      // If the price is the same for all options, hide the "From" text
      if (DealsViewUtils.isPriceSameForAllOptions(currentDeal)) {
        TextView from = (TextView) getView().findViewById(R.id.from);
        from.setVisibility(View.GONE);
      }

      // Each web view loads only when its HTML is non-null; see loadWebViewWithData.
      loadWebViewWithData(details, deal.getDescription());

      loadWebViewWithData(finePrint, deal.getFinePrint());

      if (price != null && value != null) {
        // Coupons hide both the price block and the value/savings block. Other deals show the
        // figures of the cheapest option.
        if (DealsViewUtils.isCoupon(deal)) {
          priceBlock.setVisibility(View.GONE);
          valueSavingsBlock.setVisibility(View.GONE);
        } else {
          Option cheapestOption = DealsViewUtils.getCheapestOption(currentDeal);
          value.setText(currencySymbol + cheapestOption.getValueDisplayString());
          // strikethrough the value
          value.setPaintFlags(value.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

          //For price that is too long we want to show the "currency" and number on the same line.
          String priceText = cheapestOption.getPriceDisplayString();
          // Price text longer than three characters is shrunk to 26dip, except when isKindle is
          // set or on large tablets. In that case the block's top margin is halved, its left and
          // bottom margins are zeroed, and the currency's top padding is cut to a third. For
          // example, "1250" (four characters) triggers this and "25" does not.
          if(priceText.length() > 3 && !EmberApplication.isKindle && !EmberApplication.isTabletLarge(getActivity())) {
            price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);

            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) priceBlock.getLayoutParams();
            llp.setMargins(0, llp.topMargin/2, llp.rightMargin, 0);//left, top, right, bottom
            currency.setPadding(0, currency.getPaddingTop()/3, 0,0);
          }
          price.setText(priceText);


          if (deal.isHideSavingsAndValues()) {
            valueSavingsBlock.setVisibility(View.INVISIBLE);
          } else {
            // Savings are shown as round((value − price) × 100 / value). For example, value 50 and
            // price 20 give a difference of 30, 30 × 100 / 50 = 60, shown as "60%". A zero
            // difference hides the block, but the text is still set first.
            double difference = (cheapestOption.getValue().getAmount() - cheapestOption.getPrice().getAmount());
            savings.setText(Long.toString(Math.round(difference * 100 / cheapestOption.getValue().getAmount())) + "%");
            if (difference == 0) {
              valueSavingsBlock.setVisibility(View.INVISIBLE);
            }
          }

          // The unit label is hidden when the cheapest option has no unit text, and shown with
          // that text otherwise.
          if (pricingUnit != null) {
            if (TextUtils.isEmpty(cheapestOption.getPricingUnit())) {
              pricingUnit.setVisibility(View.GONE);
            } else {
              pricingUnit.setText(cheapestOption.getPricingUnit());
              pricingUnit.setVisibility(View.VISIBLE);
            }
          }
        }
      }

      // When the deal has other-conditions text, the button opens it. Otherwise the button and its
      // container, if the layout has one, are hidden.
      EmberButton otherConditionsButton = (EmberButton) getView().findViewById(R.id.otherConditionsButton);
      if (deal.getOtherConditionsText() != null) {
        otherConditionsButton.setOnClickListener(ClickActions.otherConditionsButtonListener(getActivity(), deal.getOtherConditionsText()));
      } else {
        otherConditionsButton.setVisibility(View.GONE);
        ViewGroup otherConditionsButtonContainer = (ViewGroup) getView().findViewById(R.id.otherConditionsButtonContainer);
        if (otherConditionsButtonContainer != null) {
          otherConditionsButtonContainer.setVisibility(View.GONE);
        }
      }
      // Carousel URLs come from the offer images. Without offer images, a single entry is built
      // from the deal's main image URL. The page indicator appears only for more than one image,
      // which matches the extra height added in setupImageFrame.
      if (imageCarousel != null) {
        DealDetailsCarouselPagerAdapter carouselPagerAdapter = new DealDetailsCarouselPagerAdapter();
        if (deal.getOfferImages() != null) {
          carouselPagerAdapter.setCarouselItems(offerImagesToImageUrls(deal.getOfferImages()));
          if (deal.getOfferImages().size() > 1) {
            imageCarousel.showIndicatorBelow();
          }
        } else {
          OfferImage offerImage = new OfferImage();
          offerImage.setUrl(deal.getImageUrl());
          ArrayList<OfferImage> offerImages = new ArrayList<OfferImage>();
          offerImages.add(offerImage);
          carouselPagerAdapter.setCarouselItems(offerImagesToImageUrls(offerImages));
        }
        imageCarousel.setAdapter(carouselPagerAdapter);

      }

      // Amenities are filled only when the layout contains the amenity title view.
      if (amenityTitle != null) {
        setupAmenity(deal.getAmenityInfo());
      }
    }
  }

  /**
   * Builds a grid two cells wide inside amenityContainer. Each row is a horizontal LinearLayout,
   * and each cell has zero width and weight 1, so the cells in a row split its width equally. For
   * example, five amenities give rows starting at i = 0, 2 and 4; the last row has one cell, which
   * then fills the row alone. Rows are appended to whatever the container already holds.
   */
  private void setupAmenity(AmenityInfo amenityInfo) {
    final int AMENITY_PER_ROW = 2;
    final int EQUAL_COLUMN_WIDTH = 0;
    final int EQUAL_COLUMN_WEIGHT = 1;

    List<Amenity> amenities = amenityInfo.getAmenities();

    // A null or empty list hides both the title and the container.
    if (CollectionUtils.isEmpty(amenities)) {
      amenityTitle.setVisibility(View.GONE);
      amenityContainer.setVisibility(View.GONE);
    } else {
      amenityTitle.setText(amenityInfo.getTitle());

      for (int i = 0; i < amenities.size(); i = i + AMENITY_PER_ROW) {
        //For each row create a linear layout and set the layout params
        LinearLayout amenityRow = new LinearLayout(getActivity());
        amenityRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams amenityRowParamLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        amenityRow.setLayoutParams(amenityRowParamLayout);

        for (int j = i; j < i + AMENITY_PER_ROW && j < amenities.size(); j++) {
          //For every column create a linear layout and set the layout params
          Amenity amenity = amenities.get(j);

          LinearLayout amenityCell = new LinearLayout(getActivity());

          LinearLayout.LayoutParams amenityCellParamLayout = new LinearLayout.LayoutParams(EQUAL_COLUMN_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT, EQUAL_COLUMN_WEIGHT);

          int cellMargin = getResources().getDimensionPixelSize(R.dimen.deal_details_amenity_cell_margin);
          amenityCellParamLayout.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
          amenityCell.setOrientation(LinearLayout.HORIZONTAL);
          amenityCell.setLayoutParams(amenityCellParamLayout);
          amenityCell.setBackgroundResource(R.color.group_header_background);
          // Unavailable amenities stay in the grid but are drawn at 30% opacity.
          if (!amenity.isIsAvailable()) {
            amenityCell.setAlpha(0.3f);
          }

          ImageView iconView = new ImageView(getActivity());
          LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(getResources()
              .getDimensionPixelSize(R.dimen.deal_details_amenity_icon_width), getResources()
              .getDimensionPixelSize(R.dimen.deal_details_amenity_icon_height));
          iconLayoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.deal_details_amenity_icon_margin_top), 0,
              getResources().getDimensionPixelSize(R.dimen.deal_details_amenity_icon_margin_top));
          iconView.setLayoutParams(iconLayoutParams);
          // Picasso loads the icon asynchronously and shows the deal-list placeholder both while
          // loading and when loading fails.
          Picasso.with(getActivity())
              .load(amenity.getIconUrl())
              .placeholder(R.drawable.deal_list_image_placeholder)
              .error(R.drawable.deal_list_image_placeholder)
              .into(iconView);
          amenityCell.addView(iconView);

          EmberTextView amenityTitleView = new EmberTextView(getActivity());
          LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          titleLayoutParams.gravity = Gravity.CENTER;
          amenityTitleView.setLayoutParams(titleLayoutParams);
          amenityTitleView.setText(amenity.getDisplayName());
          amenityCell.addView(amenityTitleView);

          amenityRow.addView(amenityCell);
        }

        amenityContainer.addView(amenityRow);
      }
    }
  }

  /**
   * Adds a stylesheet link by replacing every literal "<head>" tag, so HTML without that exact tag
   * loads unstyled. The asset base URL lets the relative href to webview-custom.css resolve from
   * the app's assets. Null data leaves the web view untouched, not even recoloured.
   */
  private void loadWebViewWithData(WebView webView, String data) {
    if (data == null) {
      return;
    }
    String style =
        "<head><link rel=\"stylesheet\" type=\"text/css\" href=" +
            "\"webview-custom.css\">";
    String modifiedData = data.replace("<head>", style);

    // base url is the local android_asset directory
    webView.loadDataWithBaseURL("file:///android_asset/", modifiedData, "text/html", "UTF-8", null);
    webView.setFocusableInTouchMode(false);
    webView.setFocusable(false);
    webView.setBackgroundColor(getResources().getColor(R.color.dealBodyBackground));
  }


  /**
   * Width cap in pixels: 800 on large tablets and 640 elsewhere.
   */
  private int getMaxImageWidth() {
    return EmberApplication.isTabletLarge(getActivity()) ? 800 : 640;
  }

  /**
   * Screen width in pixels, capped at getMaxImageWidth. For example, a 1080 px phone gives 640 and
   * a 480 px phone gives 480.
   */
  private int getImageWidth() {
    int width = getActivity().getResources().getDisplayMetrics().widthPixels;
    int maxWidth = getMaxImageWidth();
    return width > maxWidth ? maxWidth : width;
  }

  /**
   * Off large tablets, each URL goes through Images.getUrlWithSizeAndCrop with a 4:3 height and a
   * second height of width / 1.6. For example, width 640 passes 640 and about 480, then 640 and
   * 400. Large tablets keep each original URL.
   */
  private List<String> offerImagesToImageUrls(List<OfferImage> offerImages) {
    double width = getImageWidth();
    double height = width / 1.333333f;
    double heightWithBuffer = width / (8.f / 5.f);
    List<String> imageUrls = new ArrayList<String>();
    for (OfferImage image : offerImages) {
      if (!EmberApplication.isTabletLarge(getActivity())) {
        imageUrls.add(Images.getUrlWithSizeAndCrop(image.getUrl(), width, height, width, heightWithBuffer));
      } else {
        imageUrls.add(image.getUrl());
      }
    }
    return imageUrls;
  }

  /**
   * Turns the merchant name into a link depending on the redemption locations. With one location,
   * it links to that location's business page only if the location has a URL. With several, it
   * links to the location details screen when any location has a URL; otherwise it is reset to
   * plain text with no listener.
   */
  private void configureBusinessDetailLink(Deal deal, TextView view) {
    // Nothing is linked without a deal or without redemption locations.
    if (deal == null || deal.getRedemptionLocations() == null || deal.getRedemptionLocations().size() == 0) {
      return;
    }

    // A single location without a business URL leaves the view in its default colour and without a
    // click action.
    if (deal.getRedemptionLocations().size() == 1) {
      final String firstBusinessDetailUrl = deal.getRedemptionLocations().get(0).getBusinessDetailUrl();
      if (firstBusinessDetailUrl != null) {
        view.setTextColor(view.getResources().getColor(R.color.link));
        view.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            LashWebviewActivity.startLashWebview(getActivity(), firstBusinessDetailUrl, false);
          }
        });
      }
    } else if (deal.getRedemptionLocations().size() > 1) {
      view.setTextColor(view.getResources().getColor(R.color.link));

      boolean hasBusinessDetailUrl = false;
      for (RedemptionLocation location : deal.getRedemptionLocations()) {
        if (location.getBusinessDetailUrl() != null) {
          hasBusinessDetailUrl = true;
          break;
        }
      }

      if (hasBusinessDetailUrl) {
        view.setOnClickListener(ClickActions.locationDetails(getActivity().getApplicationContext(), dealsPath));
      } else {
        view.setTextColor(view.getResources().getColor(R.color.default_text_color));
        view.setOnClickListener(null);
      }
    }
  }

  /**
   * Shows the rating bar only when reviews are allowed and a reviewable location exists. It uses
   * the first such location's rating count and rating. Either view missing from the layout skips
   * the whole setup.
   */
  private void configureRatingBar(final Deal deal) {

    if (emberRatingBar == null || ratingBarContainer == null) {
      return;
    }

    if (!DealsViewUtils.areReviewsAllowed(deal)) {
      ratingBarContainer.setVisibility(View.GONE);
    } else {
      final RedemptionLocation redemptionLocation = DealsViewUtils.getFirstReviewableRedemptionLocation(deal);
      if (redemptionLocation == null) {
        ratingBarContainer.setVisibility(View.GONE);
      } else {
        ratingBarContainer.setVisibility(View.VISIBLE);

        // A zero rating count goes through the two-argument setCount, passing true; other counts
        // use the one-argument form.
        if (redemptionLocation.getNumRatings() == 0) {
          emberRatingBar.setCount(redemptionLocation.getNumRatings(), true);
          emberRatingBar.setRating((float) redemptionLocation.getRating());
        } else {
          emberRatingBar.setCount(redemptionLocation.getNumRatings());
          emberRatingBar.setRating((float) redemptionLocation.getRating());
        }

        // The click handler checks the deal and its permission to take reviews again before
        // acting.
        ratingBarContainer.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {

            if (deal == null || deal.getRedemptionLocations() == null || !DealsViewUtils.areReviewsAllowed(deal)) {
              return;
            }
            // Several locations open an interstitial with the merchant name: a dialog fragment on
            // large tablets, an activity elsewhere.
            if (deal.getRedemptionLocations().size() > 1) {
              if(EmberApplication.isTabletLarge(getActivity())) {
                CustomerReviewsInterstitialDialogFragment.newInstance(getActivity(), deal.getMerchant().getName(), dealsPath, "Deal");
              } else {
                CustomerReviewsInterstitialActivity.newInstance(getActivity(), deal.getMerchant().getName(), dealsPath, "Deal");
              }
            } else { // just go directly to the reviews

              // With one location, a rated location opens the reviews page, and an unrated one
              // goes straight to the create-review page.
              final RedemptionLocation location =  DealsViewUtils.getFirstReviewableRedemptionLocation(deal);
              if (location != null) {
                if (location.getNumRatings() > 0) {
                  CustomerReviewsWebViewActivity.startReviews(getActivity(), location.getReviewsUrl(), location.getCreateReviewUrl(),
                      deal.getReviewsPageCustomizationJavascript(), deal.getCreateReviewPageCustomizationJavascript(), "Deal");
                } else {
                  // The host must be a CustomerReviewsAuthActivity. It is told whether starting
                  // the create-review page needed sign-in, together with that page's URL and
                  // script.
                  final CustomerReviewsAuthActivity customerReviewsAuthActivity = (CustomerReviewsAuthActivity) getActivity();
                  final boolean neededAuth = CustomerReviewsWebViewActivity.startCreateReview(
                      getActivity(), location.getCreateReviewUrl(), deal.getCreateReviewPageCustomizationJavascript(), "Deal");
                  customerReviewsAuthActivity.setNeededAuthForCreateReview(neededAuth, location.getCreateReviewUrl(),
                      deal.getCreateReviewPageCustomizationJavascript());
                }
              }
            }
          }
        });
      }
    }
  }

  /**
   * Set the height of the image frame from the screen width:
   *
   * large tablets in landscape mode => 4:3 of part of the width, plus some bottom margin
   * large tablets in portrait mode => 4:3 of part of the width minus some side margins
   * everything else => 1.88:1
   */
  private void setupImageFrame() {
    // For example, a 1080 px phone gives 1080 / 1.88 ≈ 574 px. A large tablet in landscape 1280 px
    // wide gives 0.525 × 1280 ≈ 672, divided by 1.333 ≈ 504 px, plus a 15dip bottom margin. A
    // large tablet in portrait 800 px wide at density 1 gives 0.8333 × 800 − 54 ≈ 613, divided by
    // 1.333 ≈ 459 px.
    final double LARGE_TABLET_IMAGE_RATIO = 1.333333f;
    final double PHONE_TABLET_IMAGE_RATIO = 1.88f;
    final float LARGE_TABLET_LANDSCAPE_MULTIPLIER = 0.5249998f;
    final float LARGE_TABLET_PORTRAIT_MULTIPLIER = 0.833333f;
    final int LARGE_TABLET_LANDSCAPE_BOTTOM_MARGIN = 15;
    final int LARGE_TABLET_PORTRAIT_SIDE_MARGIN = 54;
    final int imageHeight;
    final int bottomMarginDip;

    if (EmberApplication.isTabletLarge(getActivity())) {
      float horizontalMultiplier;
      int sideMarginInDips;
      if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        horizontalMultiplier = LARGE_TABLET_LANDSCAPE_MULTIPLIER;
        sideMarginInDips = 0;
        bottomMarginDip = LARGE_TABLET_LANDSCAPE_BOTTOM_MARGIN;
      } else {
        horizontalMultiplier = LARGE_TABLET_PORTRAIT_MULTIPLIER;
        sideMarginInDips = LARGE_TABLET_PORTRAIT_SIDE_MARGIN;
        bottomMarginDip = 0;
      }

      float sideMargin = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, sideMarginInDips, getResources().getDisplayMetrics());
      imageHeight = (int)((horizontalMultiplier * getActivity().getResources().getDisplayMetrics().widthPixels
          - sideMargin) / LARGE_TABLET_IMAGE_RATIO);
    } else {
      imageHeight = (int) (getActivity().getResources().getDisplayMetrics().widthPixels / PHONE_TABLET_IMAGE_RATIO);
      bottomMarginDip = 0;
    }

    List<OfferImage> offerImages = currentDeal.getDeal().getOfferImages();
    // Adds the carousel margin when there is more than one offer image, leaving room for the
    // indicator that setupBody shows in that case.
    int indicatorSpace = (offerImages != null && offerImages.size() > 1) ?
        getResources().getDimensionPixelSize(R.dimen.carousel_margin) : 0;

    // Copies the frame's current params into LinearLayout params, so the frame's parent must be a
    // LinearLayout. The bottom margin is converted from dip to pixels by density.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageFrame.getLayoutParams());
    layoutParams.height = imageHeight + indicatorSpace;
    layoutParams.setMargins(0, 0, 0, (int) (bottomMarginDip * getActivity().getResources().getDisplayMetrics().density));
    imageFrame.setLayoutParams(layoutParams);
  }

  /**
   * Additional purchase info replaces the whole sales line (bought count, separator point and time
   * left) with that message. Otherwise the line is built from the buyability data, and each
   * missing part hides itself together with the separator where needed.
   */
  private void setupBuyabilitySection() {

    final EmberTextView boughtPoint = (EmberTextView) getView().findViewById(R.id.boughtPoint);

    // if the deal has additional purchase info, show that message
    // and hide deal sales section.
    if (currentDeal.getDeal().getAdditionalPurchaseInfo() != null) {
      limitationMessage.setVisibility(View.VISIBLE);
      limitationMessage.setText(currentDeal.getDeal().getAdditionalPurchaseInfo());
      boughtPoint.setVisibility(View.GONE);
      bought.setVisibility(View.GONE);
      timeLeft.setVisibility(View.GONE);
    } else {
      // Otherwise, show deal sales.

      if (currentDeal.getBuyability().getQuantitySold() != null && currentDeal.getBuyability().getQuantitySold() > 0 ) {
        // Counts above 2000 are shown in thousands using integer division. For example, 2599 shows
        // "2K bought", while 2000 shows "2000 bought". A null or zero count hides both the count
        // and the point.
        if (currentDeal.getBuyability().getQuantitySold() > 2000) {
          bought.setText(String.format("%dK bought", currentDeal.getBuyability().getQuantitySold() / 1000));
        } else {
          bought.setText(currentDeal.getBuyability().getQuantitySold() + " bought");
        }
      } else {
        bought.setVisibility(View.GONE);
        boughtPoint.setVisibility(View.GONE);
      }

      // The emptiness check reads the long message, but the text set below comes from
      // getDeviceSpecificLimitationMessage, which picks the long or short message by screen size.
      // Either one being empty hides the view.
      if(TextUtils.isEmpty(currentDeal.getBuyability().getLimitationMessage())) {
        limitationMessage.setVisibility(View.GONE);
      }

      String limitationMessageStr = getDeviceSpecificLimitationMessage(currentDeal.getBuyability());
      if (!TextUtils.isEmpty(limitationMessageStr)) {
        limitationMessage.setText(limitationMessageStr);
      } else {
        limitationMessage.setVisibility(View.GONE);
      }

      // Without an end date, the time left and the separator point are hidden. An end date in the
      // past or one that does not parse gives an empty string from formatTimeLeft.
      if (currentDeal.getDeal().getOfferEndDate() != null) {
        timeLeft.setText(formatTimeLeft(currentDeal.getDeal().getOfferEndDate()));
      } else {
        timeLeft.setVisibility(View.GONE);
        boughtPoint.setVisibility(View.GONE);
      }
    }

  }

  /**
   * All gift UI is skipped when the layout has no cannotGift view or the deal has no gift
   * buyability. A giftable deal gets a single gift button for one option, or an options button for
   * several; with zero options neither is set up. A non-giftable deal hides the gift button and
   * shows its status reason, if there is one.
   */
  private void setupCannotGiftSections() {
    final List<Option> options = currentDeal.getDeal().getOptions();
    final EmberTextView cannotGift = (EmberTextView) getView().findViewById(R.id.cannotGift);

    if (cannotGift == null) {
      // there is no cannotGift view. ignore the whole gift area.
      return;
    }

    DealGiftBuyability gBuyability = currentDeal.getGiftBuyability();
    if (gBuyability == null) {
      return;
    }

    if (gBuyability.isGiftable()) {
      // The deal is giftable, no cannot give message is needed.
      cannotGift.setVisibility(View.GONE);

      // If only one option is available, we should setup the buy button.
      if (options.size() == 1) {
        setupGiftBuyButton();
      } else if (options.size() > 1) {
        // Otherwise show the buy gifts option button.
        setupBuyGiftOptionsButton();
      }
    } else {
      // Deal is not giftable. check if there is any cannot gift message and
      // display instead of the button.
      EmberButton buyGiftButton = (EmberButton) getView().findViewById(R.id.buyGiftButton);
      if (!TextUtils.isEmpty(gBuyability.getStatusReason())) {
        buyGiftButton.setVisibility(View.GONE);
        cannotGift.setText(gBuyability.getStatusReason());
        cannotGift.setVisibility(View.VISIBLE);
      } else {
        // Deal has no cannot gift message either. Ignore the whole buy gift
        // area.
        buyGiftButton.setVisibility(View.GONE);
        cannotGift.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Looks up the cheapest option's gift buyability in the map, keyed by that option's URL. Both
   * views start hidden, and coupons keep them hidden. The button appears only when the option is
   * giftable and has no status reason. Any non-empty reason is shown in place of the button,
   * whether the option is giftable or not.
   */
  private void setupGiftBuyButton() {
    Option cheapestOption = DealsViewUtils.getCheapestOption(currentDeal);
    final OptionGiftBuyability giftBuyability =
        currentDeal.getGiftBuyability()
                   .getOptionGiftBuyability()
                   .get(cheapestOption.getUrl());
    final EmberTextView cannotGift = (EmberTextView) getView().findViewById(R.id.cannotGift);
    final EmberButton buyGiftButton = (EmberButton) getView().findViewById(R.id.buyGiftButton);

    // Setup initial state to hidden instead of replicating this code in every
    // following branch.
    cannotGift.setVisibility(View.GONE);
    buyGiftButton.setVisibility(View.GONE);

    // Coupons get no gift button.
    if (!DealsViewUtils.isCoupon(currentDeal.getDeal())) {
      buyGiftButton.setText(currentDeal.getDeal().getGiftButtonText());

      if (giftBuyability.isGiftable()) {
        if (TextUtils.isEmpty(giftBuyability.getStatusReason())) {
          cannotGift.setVisibility(View.GONE);
          buyGiftButton.setVisibility(View.VISIBLE);
          buyGiftButton.setOnClickListener(getNewPurchaseListener(cheapestOption.getGiftUrl()));
        } else {
          buyGiftButton.setVisibility(View.GONE);
          cannotGift.setText(giftBuyability.getStatusReason());
          cannotGift.setVisibility(View.VISIBLE);
        }
      } else {
        if (TextUtils.isEmpty(giftBuyability.getStatusReason())) {
          cannotGift.setVisibility(View.GONE);
          buyGiftButton.setVisibility(View.GONE);
        } else {
          buyGiftButton.setVisibility(View.GONE);
          cannotGift.setText(giftBuyability.getStatusReason());
          cannotGift.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * The gift options button opens the options screen in gift mode through startCorrectActivity.
   */
  private void setupBuyGiftOptionsButton() {
    EmberButton buyGiftOptionsButton = (EmberButton) getView().findViewById(R.id.buyGiftOptionsButton);
    buyGiftOptionsButton.setVisibility(View.VISIBLE);
    buyGiftOptionsButton.setText(currentDeal.getDeal().getGiftButtonText());
    View.OnClickListener giftOptionsListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startCorrectActivity(getActivity(), dealsPath, true);
      }
    };
    buyGiftOptionsButton.setOnClickListener(giftOptionsListener);
  }

  /**
   * A status reason marks the deal as not buyable: it is shown in both the sash and the cannot-buy
   * text, and no buy button is set up. Otherwise one option gets a direct purchase button for its
   * URL. Several options get an options button that opens the options screen, and the direct
   * button is hidden.
   */
  private void setupBuySection() {
    final List<Option> options = currentDeal.getDeal().getOptions();
    final EmberTextView cannotBuy = (EmberTextView) getView().findViewById(R.id.cannotBuy);

    if (currentDeal.getBuyability().getStatusReason() != null) {
      sash.setText(currentDeal.getBuyability().getStatusReason());
      cannotBuy.setText(currentDeal.getBuyability().getStatusReason());
      sash.setVisibility(View.VISIBLE);
      cannotBuy.setVisibility(View.VISIBLE);
    } else {
      sash.setVisibility(View.GONE);
      cannotBuy.setVisibility(View.GONE);
      if (options.size() == 1) {
        EmberButton buyButton = (EmberButton) getView().findViewById(R.id.buyButton);
        buyButton.setText(currentDeal.getDeal().getBuyButtonText());
        buyButton.setVisibility(View.VISIBLE);
        buyButton.setOnClickListener(getNewPurchaseListener(DealsViewUtils.getCheapestOption(currentDeal).getPurchaseUrl()));
      } else if (options.size() > 1) {
        EmberButton buyOptionsButton = (EmberButton) getView().findViewById(R.id.buyOptionsButton);
        EmberButton buyButton = (EmberButton) getView().findViewById(R.id.buyButton);
        buyOptionsButton.setText(currentDeal.getDeal().getBuyButtonText());
        buyOptionsButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.GONE);
        View.OnClickListener buyOptionsListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            startCorrectActivity(getActivity(), dealsPath, false);
          }
        };
        buyOptionsButton.setOnClickListener(buyOptionsListener);
      }
    }
  }

  /**
   * A correct passcode starts the purchase of the URL captured here and closes the dialog. A
   * failure is only logged, and back does nothing.
   */
  private PasscodeBuilder.PasscodeListener getNewPasscodeListener(final String url) {
    return new PasscodeBuilder.PasscodeListener() {
      @Override
      public void onSuccess(Dialog dialog, String passcode) {
        ClickActions.initiateBuy(getActivity().getApplicationContext(), url);
        dialog.dismiss();
      }

      @Override
      public void onFailed(Dialog dialog) {
        ALog.error("failed authorized");
      }

      @Override
      public void onBackPressed() {
      }
    };
  }

  /**
   * The URL is saved in the static mPurchaseUrl before branching, because the sign-in path reads
   * it later in onPostSignIn. Unregistered devices set mIsBuyIntent and start sign-in. Registered
   * devices buy at once when no passcode is set or checkTimeConstraint returns false, and
   * otherwise the passcode dialog is shown first.
   */
  private View.OnClickListener getNewPurchaseListener(final String url) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cast requires the host to be a DealDetailsActivity, and it is done before the online
        // check.
        final DealDetailsActivity parentActivity = (DealDetailsActivity)getActivity();
        // Navigate to purchase URL
        if (!ConnectionStatus.isOnline(getActivity().getApplicationContext())) {
          NoInternetAlert.showDialog(getActivity());
        } else {
          DealDetailsActivity.mPurchaseUrl = url;
          ALog.debug(String.format("Going to purchase [%s]", url));
          // If device is not registered, need to send them to register
          PasscodeBuilder b = new PasscodeBuilder(getActivity());
          if (!AccountManager.getInstance().isDeviceRegistered()) {
            parentActivity.mIsBuyIntent = true;

            // show sign in with amazon screen
            AccountManager.getInstance().registerDevice(getActivity(), new AccountManager.AccountManagerListener() {
              @Override
              public void onComplete(AccountManagerResult result) {
                // if an error occurs, display it in a toast
                if (result.isError()) {
                  ToastUtils.showToast(getActivity(), result.getUserErrorMessage());
                } else {
                  onPostSignIn();
                }
              }
            });

            // without a passcode, go straight to the purchase url
          } else if (!PasscodeHelper.hasPasscode(getActivity().getApplicationContext())) {
            ClickActions.initiateBuy(getActivity().getApplicationContext(), DealDetailsActivity.mPurchaseUrl);
          } else if (!PasscodeHelper.checkTimeConstraint(getActivity().getApplicationContext())) {
            ClickActions.initiateBuy(getActivity().getApplicationContext(), DealDetailsActivity.mPurchaseUrl);
          } else {
            // otherwise, ask for the passcode before purchasing
            b.setType(1);
            b.setListener(getNewPasscodeListener(url));
            b.show();
          }
        }
      }
    };
  }

  /**
   * Called on Amazon Sign In Success
   */
  private void onPostSignIn() {
    // A pending purchase is completed only when mIsBuyIntent is set. Both the URL and the flag are
    // then cleared, so a later sign-in does not buy again. The preferences area is refreshed in
    // every case.
    DealDetailsActivity activity = (DealDetailsActivity)getActivity();
    if (activity.mIsBuyIntent) {
      // start purchase
      ClickActions.initiateBuy(activity, DealDetailsActivity.mPurchaseUrl);
      DealDetailsActivity.mPurchaseUrl = null;
      activity.mIsBuyIntent = false;
    }
    setupPrefsWebview();
  }

  /**
   * Without a deal body, the intent carries only the send action. Otherwise it has a plain-text
   * type, a subject made of the geography name and deal title, and a body adding the sharing URL
   * stored under the key "android".
   */
  private Intent initiateDealShareIntent() {
    Intent intent;
    // Create the intent and send it

    if (currentDeal.getDeal() == null) {
      intent = new Intent(Intent.ACTION_SEND);
    } else {
      intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");

      String subject = String.format("Checkout out this AmazonLocal deal in %s: %s",
          currentDeal.getDeal().getGeography().getDisplayName(),
          currentDeal.getDeal().getDealTitle());

      String text = String.format("%s: %s %s",
          currentDeal.getDeal().getGeography().getDisplayName(),
          currentDeal.getDeal().getDealTitle(),
          currentDeal.getDeal().getSharingUrls().get("android"));

      if (subject != null) {
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      } else {
        intent.putExtra(Intent.EXTRA_SUBJECT, "AmazonLocal");
      }

      if (text != null) {
        intent.putExtra(Intent.EXTRA_TEXT, text);
      } else {
        intent.putExtra(Intent.EXTRA_TEXT, "http://local.amazon.com");
      }
    }
    return intent;
  }

  /**
   * Registered and online: hides the web view until its page finishes, shows the edit button,
   * hides sign-in, enables JavaScript, turns off caching and loads the deal's preferences URL. In
   * the other cases the web view is hidden and the buttons follow the registration state. When the
   * device is not registered, the sign-in button's visibility is left as it was.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private void setupPrefsWebview() {
    if(currentDeal == null || currentDeal.getDeal() == null) {
      return;
    }

    if (AccountManager.getInstance().isDeviceRegistered()) {
      if (ConnectionStatus.isOnline(getActivity().getApplicationContext())) {
        // Hidden here; the client from dealPrefsWebviewClient makes it visible in onPageFinished.
        dealPreferencesWebView.setVisibility(View.GONE);
        editPrefsButton.setVisibility(View.VISIBLE);
        dealPreferencesWebView.setWebViewClient(dealPrefsWebviewClient(getActivity()));
        dealPreferencesWebView.setBackgroundColor(getResources().getColor(R.color.dealBodyBackground));
        dealPreferencesWebView.setFocusableInTouchMode(false);
        dealPreferencesWebView.setFocusable(false);
        signInPrefsButton.setVisibility(View.GONE);
        dealPreferencesWebView.getSettings().setJavaScriptEnabled(true);
        dealPreferencesWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        dealPreferencesWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        dealPreferencesWebView.loadUrl(currentDeal.getDeal().getDealPreferencesWebviewUrl());
      } else {
        dealPreferencesWebView.setVisibility(View.GONE);
        if (AccountManager.getInstance().isDeviceRegistered()) {
          editPrefsButton.setVisibility(View.VISIBLE);
          signInPrefsButton.setVisibility(View.GONE);
        } else {
          editPrefsButton.setVisibility(View.GONE);
        }
      }
    } else {
      dealPreferencesWebView.setVisibility(View.GONE);
      if (AccountManager.getInstance().isDeviceRegistered()) {
        editPrefsButton.setVisibility(View.VISIBLE);
        signInPrefsButton.setVisibility(View.GONE);
      } else {
        editPrefsButton.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Sorts the time until the end into buckets: under 60 s in seconds, under 2 min "1 min", under
   * 45 min in minutes, under 90 min "1 hour", under a day in hours, under two days as one day plus
   * hours, then whole days. Each unit is truncated. For example, 30 h gives "1 day 6h left", 50
   * min gives "1 hour left", and 2 h 30 min gives "2 hours left". An unparsable or past end date
   * gives "".
   */
  private String formatTimeLeft(final String endDateString) {
    Date now = new Date();
    Date end = DateHelper.toDate(endDateString);
    String out = "";
    if (end == null) {
      return out;
    }

    Calendar calNow = Calendar.getInstance();
    Calendar calEnd = Calendar.getInstance();

    calNow.setTime(now);
    calEnd.setTime(end);

    long milNow = calNow.getTimeInMillis();
    long milEnd = calEnd.getTimeInMillis();

    long diffMilSeconds = milEnd - milNow;

    long seconds = diffMilSeconds / 1000;
    long minutes = diffMilSeconds / (60 * 1000);
    long hours = diffMilSeconds / (60 * 60 * 1000);
    long days = diffMilSeconds / (24 * 60 * 60 * 1000);

    if (diffMilSeconds < 0) {
      out = "";
    } else if (seconds < 60) {
      if (seconds == 1) {
        out = "1 second left";
      } else {
        out = seconds + " seconds left";
      }
    } else if (seconds < 120) {
      out = "1 min left";
    } else if (seconds < 45 * 60) {
      out = minutes + " min left";
    } else if (seconds < 90 * 60) {
      out = "1 hour left";
    } else if (seconds < 24 * 60 * 60) {
      out = hours + " hours left";
    } else if (seconds < 48 * 60 * 60) {
      out = days + " day " + (hours - 24) + "h left";
    } else {
      out = days + " days left";
    }

    return out;
  }

  /**
   * In large screens one line of messaging is fine.
   * However, for small screens we show a shorter version.
   */
  private String getDeviceSpecificLimitationMessage(DealBuyability buyability) {
    // Returns null when detached or when there is no buyability; setupBuyabilitySection treats
    // that as empty and hides the message.
    Context context = getActivity();
    if (context != null && buyability != null) {
      if (DeviceUtils.DeviceSize.LARGE == DeviceUtils.getDeviceLayoutSize(context)) {
        return buyability.getLimitationMessage();
      }
      return buyability.getShortLimitationMessage();
    }
    return null;
  }

  /**
   * Large tablets get the dialog-styled options activity without animation; other devices get the
   * full-screen one. Both receive the details URL under the same key as newInstance, plus the gift
   * flag.
   */
  private void startCorrectActivity(Context context, String detailsUrl, boolean isGift) {
    Intent intent;
    if (EmberApplication.isTabletLarge(context)) {
      intent = new Intent(context, DealOptionsDialogActivity.class);
      intent.putExtra("shouldAnimate", false);
    } else {
      intent = new Intent(context, DealOptionsActivity.class);
    }
    intent.putExtra("com.amazon.ember.android.detailsurl", detailsUrl);
    intent.putExtra("com.amazon.ember.android.isgift", isGift);
    startActivity(intent);
  }

  /**
   * The runnable runs only after getAccessTokenAndRun fetches a token, and only while accessToken
   * is null. If that call throws, the error is logged and the runnable does not run from here.
   */
  private void setWebviewCookies(RunnableWithInputString runnable) {
    if (accessToken == null) {
      try {
        AccountManager.getInstance().getAccessTokenAndRun(runnable);
      } catch (Exception e) {
        ALog.error("Failed to get accessToken: " + e.getMessage());
      }
    }
  }

  /**
   * Static, so the client holds the activity passed in rather than the fragment. Load errors hide
   * the view on host-lookup failures or when offline. SSL errors proceed only when
   * DevelopmentPreferences.useDevo or useGamma is true, and otherwise hide the view. A finished
   * page makes the view visible.
   */
  private static WebViewClient dealPrefsWebviewClient(Activity activity) {
    final Activity a = activity;
    return new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
          if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || !ConnectionStatus.isOnline(a.getApplicationContext())) {
            view.setVisibility(View.GONE);
          }
        } catch (Exception e) {
          ALog.error(e.getMessage(), e);
        }
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // If on dev or gamma, don't show error, still proceed
        if (DevelopmentPreferences.useDevo(a) || DevelopmentPreferences.useGamma(a)) {
          handler.proceed();
        } else {
          view.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        view.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
      }
    };
  }
}
