/*
 * Shows a paged list of promotion deal summaries fetched from a URL, with an optional info banner
 * as a list header. newInstance stores the settings in the arguments. onCreateView adds the
 * banner, onViewCreated copies the arguments into fields, styles the list and records the offer
 * source and metrics, and onActivityCreated builds the adapter and fetches the first page. Later
 * pages load when the adapter reports the bottom was reached, using the next-page URL from the
 * previous response. A first page holding exactly one deal opens that deal's details directly and
 * leaves this screen.
 */
package com.amazon.ember.android.ui.promotions_navigation;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberCustomTypefaceButton;
import com.amazon.ember.android.helper.EmberRefreshableListFragment;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.http.model.EmberDealSummariesOutput;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.EmberActionBarView;
import com.amazon.ember.android.ui.EmberAdapter;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsActivity;
import com.amazon.ember.mobile.items.DealSummary;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * The List view fragment for any 'portal' that shows a list of promotions offers, with an optional
 * info banner at the top. Works in both a tablet and phone
 */

public class PromotionsListFragment extends EmberRefreshableListFragment {

    private String mPromoUrl;
    private String mPromoIdentifier;
    private boolean mOpenedFromCarousel;
    private int mCarouselSlot;
    private PromotionsListAdapter mAdapter;
    /**
     * Next-page URL from the latest successful response; null before the first response and after
     * fetchPage(true) resets it, and while it is null no later page is requested.
     */
    private String mMoreItemsUrl;
    /**
     * True from the start of a fetch until its success or error callback; the bottom-reached
     * listener reads it so scrolling does not start a second fetch.
     */
    private volatile boolean mIsLoading;

    public static PromotionsListFragment newInstance(String url, String identifier, boolean openedFromCarousel, int carouselSlot, String additionalInfoSchemeUrl, String additionalInfoButtonTitle, String additionalInfoSummaryText){
        PromotionsListFragment fragment = new PromotionsListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(PromotionsActivity.PROMO_URL, url);
        arguments.putString(PromotionsActivity.PROMO_IDENTIFIER, identifier);
        arguments.putBoolean(PromotionsActivity.OPENED_FROM_CAROUSEL, openedFromCarousel);
        arguments.putInt(PromotionsActivity.CAROUSEL_SLOT, carouselSlot);
        arguments.putString(PromotionsActivity.ADDITONAL_INFO_SCHEME_URL, additionalInfoSchemeUrl);
        arguments.putString(PromotionsActivity.ADDITONAL_INFO_BUTTON_TITLE, additionalInfoButtonTitle);
        arguments.putString(PromotionsActivity.ADDITONAL_INFO_SUMMARY_TEXT, additionalInfoSummaryText);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, but onActivityCreated still runs again for
        // the new activity, so the adapter is rebuilt and the first page reloaded.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run after onViewCreated has set mPromoUrl, and before fetchPage, whose first-page
        // branch calls mAdapter.clearAll().
        initializeAdapter();
        fetchPage(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView != null) {
            LinearLayout infoBannerLayout = configureInfoBanner(inflater);
            if (infoBannerLayout != null) {
                ListView lv = (ListView) contentView.findViewById(R.id.list);
                if (lv != null) {
                    // Passing false makes the banner non-selectable. Adding it here, before
                    // setListAdapter runs in onActivityCreated, also meets the older ListView rule
                    // that headers be added before the adapter; the shifted positions are
                    // corrected in onListItemClick.
                    lv.addHeaderView(infoBannerLayout, null, false);
                }
            }
        }
        return contentView;
    }

    private LinearLayout configureInfoBanner(LayoutInflater inflater) {
        // Returns null, and so no header, when the summary text is null or empty.
        String additionalInfoSummaryText = getArguments().getString(PromotionsActivity.ADDITONAL_INFO_SUMMARY_TEXT);
        LinearLayout infoBannerLayout = null;
        if (!TextUtils.isEmpty(additionalInfoSummaryText)) {
            infoBannerLayout = (LinearLayout) inflater.inflate(R.layout.additional_info_banner, null);

            /**
             * Summary text
             */
            EmberTextView summaryTextView = (EmberTextView) infoBannerLayout.findViewById(R.id.summaryText);
            summaryTextView.setText(additionalInfoSummaryText);


            /**
             * Additional information button
             */
            final String additionalInfoSchemeUrl = getArguments().getString(PromotionsActivity.ADDITONAL_INFO_SCHEME_URL);
            String additionalInfoButtonTitle = getArguments().getString(PromotionsActivity.ADDITONAL_INFO_BUTTON_TITLE);

            // The button appears only when both the scheme URL and the title are non-empty and
            // EmberApplication reports the URL as available; otherwise it is GONE.
            boolean showInfoButton =
                    !TextUtils.isEmpty(additionalInfoSchemeUrl) &&
                    !TextUtils.isEmpty(additionalInfoButtonTitle) &&
                    (EmberApplication.isSchemeUrlAvailable(getActivity(), additionalInfoSchemeUrl));


            EmberCustomTypefaceButton infoButton = (EmberCustomTypefaceButton) infoBannerLayout.findViewById(R.id.additionalInfoButton);
            if (showInfoButton) {
                infoButton.setVisibility(View.VISIBLE);
                infoButton.setText(additionalInfoButtonTitle);
                infoButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent infoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(additionalInfoSchemeUrl));
                        infoIntent.putExtra("allowBackToPreviousActivity", true);
                        startActivity(infoIntent);
                    }
                });

            } else {
                infoButton.setVisibility(View.GONE);
            }


        }
        return infoBannerLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Missing arguments default to false for the carousel flag and -1 for the slot; the
        // strings may be null.
        mPromoUrl = getArguments().getString(PromotionsActivity.PROMO_URL);
        mPromoIdentifier = getArguments().getString(PromotionsActivity.PROMO_IDENTIFIER);
        mOpenedFromCarousel = getArguments().getBoolean(PromotionsActivity.OPENED_FROM_CAROUSEL, false);
        mCarouselSlot = getArguments().getInt(PromotionsActivity.CAROUSEL_SLOT, -1);

        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setBackgroundColor(Color.parseColor("#f9f9f9"));
        // An empty StateListDrawable has no states, so pressing a row draws no selector highlight.
        getListView().setSelector(new StateListDrawable());

        super.onViewCreated(view, savedInstanceState);

        // The same preference is written again in the single-deal branch of fetchPage, just before
        // details open; the value formats are shown in carouselIdAndSlot and
        // formatPromoIdForCookie.
        if (mOpenedFromCarousel) {
            SharedPreferenceHelper.setPreference(getActivity().getApplicationContext(), "internalOfferSource", carouselIdAndSlot());
        } else {
            SharedPreferenceHelper.setPreference(getActivity().getApplicationContext(), "internalOfferSource", formatPromoIdForCookie());

        }

        Activity activity = getActivity();
        // Only when hosted by BasementActivity is the action bar's custom view replaced with an
        // EmberActionBarView filling it.
        if (activity instanceof BasementActivity) {
            EmberActionBarView logo = new EmberActionBarView(activity);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.getActionBar().setCustomView(logo, params);
        }


        // Uses the same large-tablet test that makes initializeAdapter choose the grid layout, so
        // the metric page type matches what is shown.
        String pageType = EmberApplication.isTabletLarge(activity) ? "PromotionsCollectionViewController" :
            "PromotionsListViewController";
        
        MetricsCollector.getInstance().addMetricsForEventWithPageTypeId(pageType, mPromoIdentifier);
    }

    @Override
    public void showList(boolean show) {
        // setListShown needs the fragment's view, so calls made when getView() is null, such as
        // from a late response, do nothing.
        if (getView() != null) {
            setListShown(show, true);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Positions count the banner header, so with one header a tap at position 3 reads adapter
        // item 2.
        int headerCount = getListView().getHeaderViewsCount();
        position = position - headerCount;

        if ((mAdapter != null) && (mAdapter.getItem(position) != null)) {
            startActivity(DealDetailsActivity.dealDetailIntent(getActivity(), mAdapter.getItem(position).getDetailsUrl(), mAdapter.shouldShowSetUserLocationsMessage, true));
        }
    }

    @Override
    public void onRefresh(){
        // The deals cache is cleared, then a new adapter replaces the old one and the first page
        // is fetched again before the base refresh handling runs.
        ContentManager.getInstance().getContentApi().clearDealsCache();
        initializeAdapter();
        fetchPage(true);
        super.onRefresh();
    }

    /**
     * Fetch the next page of deal summaries
     *
     * @param firstPage flag to indicate the first page is requested
     */
    private void fetchPage(final boolean firstPage) {
        //must have more items in list to fetch more
        if (!firstPage && mMoreItemsUrl == null) {
            // For a later page with no next URL, the loading flag is cleared and no request is
            // made.
            mIsLoading = false;
            return;
        }

        // Listens for the deal summaries to come back successfully.
        Response.Listener<EmberDealSummariesOutput> listener = new Response.Listener<EmberDealSummariesOutput>() {

            @Override
            public void onResponse(EmberDealSummariesOutput response) {
                // A response arriving after the fragment has left its activity is ignored.
                if ( getActivity() == null) {
                    return;
                }

                if (mAdapter == null) {
                    mIsLoading = false;
                    showList(true);
                    return;
                }

                List<DealSummary> items = response.getItems();

                // Stored on the adapter so that both detail intents in this class pass the value
                // from the latest response.
                mAdapter.shouldShowSetUserLocationsMessage = response.isShouldConsiderInvitingUserToSetUserLocations();

                mAdapter.appendAll(items);
                mIsLoading = false;

                // Applies only to the first page holding exactly one item: the offer source is
                // recorded, the details open and the list is hidden, and then BasementActivity
                // switches to its "All Deals" item while any other host activity finishes.
                if (firstPage && items != null && items.size() == 1) {

                    if (mOpenedFromCarousel) {
                        SharedPreferenceHelper.setPreference(getActivity().getApplicationContext(), "internalOfferSource", carouselIdAndSlot());
                    } else {
                        SharedPreferenceHelper.setPreference(getActivity().getApplicationContext(), "internalOfferSource", formatPromoIdForCookie());
                    }

                    // Go directly to the deal details
                    startActivity(DealDetailsActivity.dealDetailIntent(getActivity(), items.get(0).getDetailsUrl(), mAdapter.shouldShowSetUserLocationsMessage, false));

                    showList(false);
                    if (getActivity() instanceof BasementActivity) {
                        //Present the 'All Deals' section
                        BasementActivity basementActivity = (BasementActivity) getActivity();
                        basementActivity.openFragmentForBasementItem(basementActivity.basementItemForBasementLabel("All Deals"));
                    } else {
                        getActivity().finish();
                    }
                } else {

                    //Update more items url
                    mMoreItemsUrl = response.getMoreItemsUrl();
                    // Reached after the next-page URL is stored; a null URL from the response ends
                    // paging, because fetchPage(false) then returns early.
                    setListShown(true, true);
                }
            }
        };

        // Listen for errors getting the data.
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // mMoreItemsUrl is left unchanged, so reaching the bottom again retries the same
                // page; showing the list replaces the progress indicator.
                handleRequestError(error);
                mIsLoading = false;
                setListShown(true, true);
            }
        };

        //cancel all other summary requests
        RequestQueueInstance.cancelAllSummariesRequests();
        //must be marked loading
        mIsLoading = true;
        // A first page resets the next URL, shows progress, empties the adapter and requests
        // mPromoUrl with the last known location, while later pages request only mMoreItemsUrl.
        if (firstPage) {
            mMoreItemsUrl =  null;
            setListShown(false, true);
            // mAdapter is non-null here because both callers that pass true, onActivityCreated and
            // onRefresh, call initializeAdapter first.
            mAdapter.clearAll();
            Location lastLocation = getLastLocation();
            EmberRestAPI.fetchDealSummaries(getActivity(), listener, errorListener, mPromoUrl, lastLocation);
        } else {
            EmberRestAPI.fetchMoreDealSummaries(getActivity(), listener, errorListener, mMoreItemsUrl);
        }
    }

    private String formatPromoIdForCookie() {
        // An identifier "abc" gives "p_abc", and a null identifier gives "p_null" through string
        // concatenation.
        return "p_" + mPromoIdentifier;
    }

    private String carouselIdAndSlot() {
        // Slot 3 gives "Carousel_3", and the default slot gives "Carousel_-1".
        return "Carousel_" + mCarouselSlot;
    }

    /**
     * Initialize the PromotionsListAdapter
     */
    private void initializeAdapter() {
        // Large tablets get the grid layout, and other devices get list rows.
        mAdapter = new PromotionsListAdapter(getActivity(), EmberApplication.isTabletLarge(getActivity()));
        mAdapter.setOnBottomReachedListener(new EmberAdapter.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                // Fetches the next page only when a next URL exists, no fetch is in progress and
                // the device is online.
                if (!TextUtils.isEmpty(mMoreItemsUrl) && !mIsLoading && ConnectionStatus.isOnline(getActivity())) {
                    fetchPage(false);
                }
            }
        });
        // Replaces any previous adapter; the banner header added in onCreateView stays on the
        // list.
        setListAdapter(mAdapter);
    }
}
