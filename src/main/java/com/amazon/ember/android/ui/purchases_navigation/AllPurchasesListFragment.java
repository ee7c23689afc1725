/*
 * Shows the user's purchase records, deal vouchers and restaurant orders, as a list with a top
 * filter dropdown (all, deals, takeout) and a row of three voucher subfilter buttons (all, unused,
 * expiring). The fragment never loads records itself. It posts a QueryPurchaseRecordsEvent on an
 * Otto bus carrying the current choices from two singleton filter providers, and its @Subscribe
 * handlers receive the records, rebuild the adapter and adjust the filter bars from the response
 * metadata. Because the selections live in those shared singletons, they outlast this fragment;
 * onDetach resets only the deal subfilter. Bus registration happens in onActivityCreated, before
 * the first query is posted, and is undone in onDetach.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.filters.PurchaseFilterProvider;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.services.PurchaseRecordsService;
import com.amazon.ember.android.services.ServiceState;
import com.amazon.ember.android.ui.EmberActionBarView;
import com.amazon.ember.android.ui.core.BaseRefreshableListFragment;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.ui.restaurants.order.RestaurantOrderActivity;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class AllPurchasesListFragment extends BaseRefreshableListFragment {
    /**
     * Argument flag. When it is true and the app supports restaurants, both filter bars are hidden
     * and the top filter is forced to TAKEOUT.
     */
    public static final String SHOULD_ONLY_SHOW_RESTAURANTS_KEY = "com.amazon.ember.android.shouldOnlyShowRestaurants";

    /**
     * Container of the top filter dropdown, shown or hidden by the restaurant checks and by the
     * metadata.
     */
    private ViewGroup mFilterSpinnerLayout;
    /**
     * Container of the three voucher subfilter buttons. It is only made visible while the top
     * filter is DEALS.
     */
    private ViewGroup mSubfilterSpinnerLayout;
    /**
     * Content view of the popup. It is inflated after the click listener that uses it is built,
     * which is fine because the listener reads it only at click time.
     */
    private View mFilterPopupLayout;
    private TextView mFilterDropDownButton;
    private ListView mFilterListView;
    private EmberButton mAllVouchers;
    private EmberButton mUnusedVouchers;
    private EmberButton mExpiringVouchers;
    private ImageView mDropdownFilterArrow;
    /**
     * Non-null exactly while the popup is showing, and used as the "is open" flag throughout.
     * hideFilterPopup sets it back to null.
     */
    private PopupWindow mFilterPopup;
    private Bus mEventBus;
    private PurchaseRecordsService mPurchaseService;
    private AllPurchasesListAdapter mAdapter;
    /**
     * Set when the popup opens. The first event the touch interceptor then sees only clears it, so
     * an outside touch arriving at that moment does not close the popup again at once.
     */
    private boolean mFilterTapped = false;
    /**
     * Label plus count, e.g. a label with count 4 becomes "label (4)".
     */
    public static final String FILTER_WITH_COUNT_FORMAT = "%s (%d)";
    private boolean mShouldOnlyShowRestaurants;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are shared, so filter state and loaded data are not owned by this
        // fragment.
        mEventBus = OttoUtils.getInstance().bus();
        mPurchaseService = PurchaseRecordsService.getInstance();

        // Defaults to false when the fragment was created without arguments or without the key.
        mShouldOnlyShowRestaurants = false;
        if (getArguments() != null) {
            mShouldOnlyShowRestaurants = getArguments().getBoolean(SHOULD_ONLY_SHOW_RESTAURANTS_KEY, false);
        }
    }

    /**
     * Stacks the filter container above the base class's refreshable list in a vertical
     * LinearLayout, wires the subfilter buttons and the dropdown popup, and returns the wrapper as
     * the fragment's view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Root list view
        View baseRefreshableListView = super.onCreateView(inflater, container, savedInstanceState);

        // Create a layout to contain the list and the header view
        LinearLayout listLayout = new LinearLayout(inflater.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);

        // Create the filter container view
        View filterContainer = inflater.inflate(R.layout.purchase_records_filter_container, container, false);
        // The filter container is added before the list so that it sits above it.
        listLayout.addView(filterContainer);
        listLayout.addView(baseRefreshableListView);
        // Lookups run on the wrapper after both children are added, so ids from either child
        // resolve.
        mSubfilterSpinnerLayout = (ViewGroup) listLayout.findViewById(R.id.subfilter_spinner_container);
        mAllVouchers = (EmberButton) listLayout.findViewById(R.id.all_vouchers);
        mUnusedVouchers = (EmberButton) listLayout.findViewById(R.id.unused_vouchers);
        mExpiringVouchers = (EmberButton) listLayout.findViewById(R.id.expiring_vouchers);
        mDropdownFilterArrow = (ImageView) listLayout.findViewById(R.id.dropdown_arrow);

        //sub-filter clicks
        final PurchaseDealFilterProvider purchaseDealFilterProvider = PurchaseDealFilterProvider.getInstance();

        // Each subfilter button stores its choice in the shared provider first, then restyles the
        // buttons and requeries by reading the choice back, with DEALS as the top filter.
        mAllVouchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                purchaseDealFilterProvider.setCurrentFilter(PurchaseDealFilter.ALL);
                onPurchaseDealSubfilterTapped(purchaseDealFilterProvider.getCurrentFilter(), true);
            }
        });

        mUnusedVouchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                purchaseDealFilterProvider.setCurrentFilter(PurchaseDealFilter.UNUSED);
                onPurchaseDealSubfilterTapped(purchaseDealFilterProvider.getCurrentFilter(), true);
            }
        });

        mExpiringVouchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                purchaseDealFilterProvider.setCurrentFilter(PurchaseDealFilter.EXPIRING);
                onPurchaseDealSubfilterTapped(purchaseDealFilterProvider.getCurrentFilter(), true);
            }
        });

        //dropdown filter clicks
        mFilterSpinnerLayout = (ViewGroup) listLayout.findViewById(R.id.filter_dropdown_container);
        mFilterDropDownButton = (TextView) listLayout.findViewById(R.id.filter_dropdown_button);

        // Touch interceptor for the popup. It closes the popup on an outside touch and returns
        // true to consume that event; any other event passes through.
        final View.OnTouchListener popupTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;

                // Outside touches are ignored while mFilterTapped is still set from opening.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mFilterTapped) {
                    // Touching outside the dropdown view dismisses the dropdown
                    hideFilterPopup();
                    consumed = true;
                } else {
                    mFilterTapped = false;
                }
                return consumed;
            }
        };

        // Toggles the popup: if one is showing it is closed, otherwise a new one is built each
        // time.
        final View.OnClickListener filterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mFilterPopup != null) {
                    // Clicking on the button again will dismiss the pop up menu
                    hideFilterPopup();
                } else {
                    // Creates the PopupWindow to house the filtering options that slide down
                    // when the dropdown button is clicked.
                    mFilterTapped = true;
                    // Full width, content height, and focusable (the last argument).
                    mFilterPopup = new PopupWindow(mFilterPopupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    mFilterPopup.setContentView(mFilterPopupLayout);
                    // With outside touch enabled, touches outside the popup reach the interceptor
                    // as ACTION_OUTSIDE.
                    mFilterPopup.setOutsideTouchable(true);
                    // The chevron flips back to down on every dismissal, whether from the button,
                    // an outside touch or a selection.
                    mFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (mDropdownFilterArrow != null) {
                                mDropdownFilterArrow.setImageResource(R.drawable.chevron_down_grey);
                            }
                        }
                    });
                    // An empty non-null background. PopupWindow on older platforms only handles
                    // outside touches and dismissal when a background drawable is set.
                    mFilterPopup.setBackgroundDrawable(new ShapeDrawable());
                    mFilterPopup.setTouchInterceptor(popupTouchListener);

                    if (mDropdownFilterArrow != null) {
                        mDropdownFilterArrow.setImageResource(R.drawable.chevron_up_grey);
                    }
                    // Anchored directly below the filter container with no offset.
                    mFilterPopup.showAsDropDown(mFilterSpinnerLayout, 0, 0);
                }
            }
        };

        mFilterDropDownButton.setOnClickListener(filterClickListener);


        // Loads the menu to set the valid filters and set the callback to change the state of the
        // filtering options.
        mFilterPopupLayout = inflater.inflate(R.layout.purchase_records_filter_popup, container, false);
        mFilterListView = (ListView) mFilterPopupLayout.findViewById(R.id.filter_list);
        // Initial labels without counts. They are replaced by counted labels once metadata reports
        // restaurant purchases.
        final String[] filters = getResources().getStringArray(R.array.voucher_filters);
        ArrayAdapter filterAdapter = new ArrayAdapter(getActivity(),
                R.layout.filter_list_content,
                filters);
        mFilterListView.setAdapter(filterAdapter);
        mFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the index in the label array: 0 all, 1 deals, 2 takeout.
                onPurchaseFilterTapped(position, true);
            }
        });
        // Shows the filter kept in the shared provider, which may remain from an earlier visit.
        mFilterDropDownButton.setText(PurchaseFilterProvider.getInstance().getCurrentFilterDisplayName());

        return listLayout;
    }

    /**
     * Sets the action bar title, applies restaurant-only or deals-only mode, installs the adapter,
     * registers on the bus, posts the first query and may start a sync.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MetricsCollector.getInstance().addMetricsForEvent("VoucherListViewController");

        Activity activity = getActivity();
        //set a custom title
        if (activity != null) {
            EmberActionBarView logoView = new EmberActionBarView(activity);
            // Custom action bar view with a title and no logo, placed only if the activity has an
            // action bar.
            logoView.setViewTitle(getString(R.string.your_orders));
            logoView.setViewTitleVisibility(View.VISIBLE);
            logoView.setLogoVisibility(View.GONE);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            if (activity.getActionBar() != null) {
                activity.getActionBar().setCustomView(logoView, params);
            }
        }

        // Restaurant-only mode. It hides both filter bars, forces TAKEOUT and asks the service to
        // refresh.
        if (mShouldOnlyShowRestaurants && EmberApplication.supportsRestaurants(activity)) {
            if (mFilterSpinnerLayout != null) {
                mFilterSpinnerLayout.setVisibility(View.GONE);
            }
            if (mSubfilterSpinnerLayout != null) {
                mSubfilterSpinnerLayout.setVisibility(View.GONE);
            }
            PurchaseFilterProvider.getInstance().setCurrentFilter(PurchaseFilter.TAKEOUT);
            mPurchaseService.refreshPurchases();
        }

        // Without restaurant support only deals can show. The dropdown is hidden, the subfilter
        // bar is shown and the buttons are styled without requerying, because the query below
        // already covers them. This block and the one above cannot both run.
        if (!EmberApplication.supportsRestaurants(activity)) {
            PurchaseFilterProvider.getInstance().setCurrentFilter(PurchaseFilter.DEALS);
            if (mFilterSpinnerLayout != null) {
                mFilterSpinnerLayout.setVisibility(View.GONE);
            }
            if (mSubfilterSpinnerLayout != null) {
                mSubfilterSpinnerLayout.setVisibility(View.VISIBLE);
            }
            onPurchaseDealSubfilterTapped(PurchaseDealFilterProvider.getInstance().getCurrentFilter(), false);
        }

        mAdapter = new AllPurchasesListAdapter(getActivity());
        setListAdapter(mAdapter);
        // Keeps the list hidden (progress shown) until the first results event arrives.
        setListShown(false);
        getListView().setDivider(null);


        // Registered before posting, so the results event for this query can be delivered here.
        mEventBus.register(this);
        mEventBus.post(new EmberNotifications.QueryPurchaseRecordsEvent(
                PurchaseDealFilterProvider.getInstance().getCurrentFilter(),
                PurchaseFilterProvider.getInstance().getCurrentFilter()));

        // Start syncing purchases when the list view is opened, unless the cache is still
        // valid or purchases are already being loaded.
        if (mPurchaseService.isCacheExpired() && mPurchaseService.getServiceState() != ServiceState.LOADING) {
            mPurchaseService.startSyncingPurchases();
        }
    }

    /**
     * Stops receiving bus events, closes an open popup and resets the deal subfilter to ALL. The
     * top filter is kept in its provider.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mEventBus.unregister(this);

        // Checked because hideFilterPopup requires a popup to be present.
        if (mFilterPopup != null) {
            hideFilterPopup();
        }
        PurchaseDealFilterProvider.getInstance().setCurrentFilter(PurchaseDealFilter.ALL);
    }

    /**
     * While the popup is open, a list tap only closes it. Otherwise restaurant items open their
     * order screen (only if restaurants are supported) and deal items go to PurchaseRecordUtils.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Ignores taps once the fragment can no longer be used.
        if (!isUsable()) {
            return;
        }

        // Close the filter popup menu if it is on the screen.
        if (mFilterPopup != null) {
            hideFilterPopup();
        } else {
            ListItem listItem = (ListItem) mAdapter.getItem(position);
            if (listItem instanceof RestaurantPurchaseListItem && EmberApplication.supportsRestaurants(getActivity())) {
                RestaurantPurchaseListItem purchaseListItem = (RestaurantPurchaseListItem) mAdapter.getItem(position);
                startActivity(RestaurantOrderActivity.restaurantOrderIntent(getActivity(), purchaseListItem.getPurchase().getOrderId()));
            } else if (listItem instanceof DealPurchaseListItem) {
                DealPurchaseListItem purchaseListItem = (DealPurchaseListItem) mAdapter.getItem(position);
                DealPurchase purchase = purchaseListItem.getPurchase();
                PurchaseRecordUtils.onDealTapped(getActivity(), purchase);
            }

        }
    }

    /**
     * Hides the list and both filter bars, then asks the service to refresh. The bars come back
     * when a results event with metadata is handled, unless the fragment is restaurant-only. This
     * relies on onCreateView having set both containers.
     */
    @Override
    public void onRefresh() {
        setListShown(false);
        mFilterSpinnerLayout.setVisibility(View.GONE);
        mSubfilterSpinnerLayout.setVisibility(View.GONE);
        mPurchaseService.refreshPurchases();
        super.onRefresh();
    }

    /**
     * The stored records changed, so the query is posted again with the current filters. Results
     * come back through onPurchaseRecordsDatabaseQueried.
     */
    @Subscribe
    public void onPurchaseRecordsDatabaseUpdated(final EmberNotifications.PurchaseRecordsUpdatedEvent event) {
        mEventBus.post(new EmberNotifications.QueryPurchaseRecordsEvent(
                PurchaseDealFilterProvider.getInstance().getCurrentFilter(),
                PurchaseFilterProvider.getInstance().getCurrentFilter()));
    }

    /**
     * Rebuilds the list from the queried records, shows or keeps hiding it, then refreshes the
     * filter bars from the metadata.
     */
    @Subscribe
    public void onPurchaseRecordsDatabaseQueried(final EmberNotifications.UpdateDisplayedPurchaseRecordsEvent event) {
        if (!isUsable()) {
            return;
        }

        setEmptyText(PurchaseRecordUtils.getEmptyText(getResources()));

        final List<PurchaseRecord> records = event.records;
        // The adapter is cleared and refilled, so each result set replaces the previous one
        // completely.
        mAdapter.clear();
        for (PurchaseRecord record : records) {
            if (record instanceof DealPurchase) {
                DealPurchaseListItem listRecord = new DealPurchaseListItem((DealPurchase) record);
                mAdapter.add(listRecord);
            } else if (record instanceof RestaurantPurchase && EmberApplication.supportsRestaurants(getActivity())) {
                RestaurantPurchaseListItem listRecord = new RestaurantPurchaseListItem((RestaurantPurchase) record);
                mAdapter.add(listRecord);
            }
        }
        mAdapter.notifyDataSetChanged();

        // An empty result while the service is still loading keeps the progress view. Otherwise
        // the list or the empty text is shown.
        if (mAdapter.isEmpty() && ServiceState.LOADING == mPurchaseService.getServiceState()) {
            setListShown(false);
        } else {
            setListShown(true);
        }

        PurchaseRecordsService.AllPurchasesResponseMetadata metadata = event.metadata;
        // Skipped in restaurant-only mode so the hidden filter bars stay hidden.
        if (metadata != null && !mShouldOnlyShowRestaurants) {
            updateFiltersViewForMetadata(metadata);
        }
    }

    /**
     * Shows a no-internet dialog when offline and a service error dialog otherwise. It then shows
     * the list so the progress view does not stay up.
     */
    @Subscribe
    public void onApiFailure(final EmberNotifications.PurchaseRecordsApiErrorEvent event) {
        if (!isUsable()) {
            return;
        }

        Activity activity = getActivity();
        if (!ConnectionStatus.isOnline(activity)) {
            NoInternetAlert.showDialog(activity);
        } else {
            ServiceErrorAlert.showDialog(activity);
        }

        setListShown(true);
    }

    /** Hide the filter popup menu and remove its reference. */
    private void hideFilterPopup() {
        // Requires an open popup. Dismissing runs the OnDismissListener, which restores the down
        // chevron, and clearing the field lets the next button click build a new popup.
        mFilterPopup.dismiss();
        mFilterPopup = null;
    }

    /** Callback for when the voucher subfilter buttons are clicked. */
    private void onPurchaseDealSubfilterTapped(PurchaseDealFilter dealFilter, boolean shouldRequery) {
        // This should not happen as we set to all by default, but just in case, we do this to set to default.
        if (dealFilter == null) {
            // A null filter is treated as ALL for both the styling and the query.
            dealFilter = PurchaseDealFilter.ALL;
        }

        switch (dealFilter) {
            case ALL: {
                onAllDealSubfilterTapped();
                break;
            }
            case UNUSED: {
                onUnusedDealSubfilterTapped();
                break;
            }
            case EXPIRING: {
                onExpiringDealSubfilterTapped();
                break;
            }
            default:
                onAllDealSubfilterTapped();
                break;
        }

        if (shouldRequery) {
            setListShown(false);
            mEventBus.post(new EmberNotifications.QueryPurchaseRecordsEvent(dealFilter, PurchaseFilter.DEALS));
        }
    }

    /** Callback for when the filter is tapped */
    protected void onPurchaseFilterTapped(final int position, final boolean shouldRequery) {
        PurchaseFilterProvider purchaseFilterProvider = PurchaseFilterProvider.getInstance();
        PurchaseDealFilterProvider purchaseDealFilterProvider = PurchaseDealFilterProvider.getInstance();

        // Set the new filter option
        switch (position) {
            // The position order matches the label array and getFiltersWithCount: 0 all, 1 deals,
            // 2 takeout. Any other position falls back to ALL.
            case 0:
                purchaseFilterProvider.setCurrentFilter(PurchaseFilter.ALL);
                break;
            case 1:
                purchaseFilterProvider.setCurrentFilter(PurchaseFilter.DEALS);
                break;
            case 2:
                purchaseFilterProvider.setCurrentFilter(PurchaseFilter.TAKEOUT);
                break;
            default:
                purchaseFilterProvider.setCurrentFilter(PurchaseFilter.ALL);
                break;
        }

        hideFilterPopup();

        // Progress stays visible until the next results event arrives.
        setListShown(false);

        // Determine if we should show the subfilters for deals or not
        if (PurchaseFilter.DEALS == purchaseFilterProvider.getCurrentFilter()) {
            mSubfilterSpinnerLayout.setVisibility(View.VISIBLE);
            // With a requery requested, this call posts a DEALS query of its own in addition to
            // the one at the end of this method.
            onPurchaseDealSubfilterTapped(purchaseDealFilterProvider.getCurrentFilter(), true);
        } else {
            mSubfilterSpinnerLayout.setVisibility(View.GONE);
        }
        mFilterDropDownButton.setText(purchaseFilterProvider.getCurrentFilterDisplayName());

        if (shouldRequery) {
            mEventBus.post(new EmberNotifications.QueryPurchaseRecordsEvent(
                    purchaseDealFilterProvider.getCurrentFilter(),
                    purchaseFilterProvider.getCurrentFilter()));
        }
    }

    /** Updates the voucher filter type scroller to how much of each particular type there are.
     * Also update the visibility of filters scroller depending on what type of vouchers are in the
     * metadata.
     */
    private void updateFiltersViewForMetadata(PurchaseRecordsService.AllPurchasesResponseMetadata metadata) {
        final PurchaseFilter currentFilter = PurchaseFilterProvider.getInstance().getCurrentFilter();
        // A count of zero or less counts as no restaurant purchases.
        if (metadata.restaurantPurchasesCount <= 0) {
            if (mFilterSpinnerLayout != null) {
                mFilterSpinnerLayout.setVisibility(View.GONE);
            }

            // Forcing DEALS changes the query, so a new one is posted. The subfilter bar stays
            // hidden until that result comes back.
            if (currentFilter != PurchaseFilter.DEALS) {
                // Without restaurant purchases, force the filter to only deals.
                PurchaseFilterProvider.getInstance().setCurrentFilter(PurchaseFilter.DEALS);
                if (mSubfilterSpinnerLayout != null) {
                    mSubfilterSpinnerLayout.setVisibility(View.GONE);
                }
                mEventBus.post(new EmberNotifications.QueryPurchaseRecordsEvent(PurchaseDealFilterProvider.getInstance().getCurrentFilter(),
                        PurchaseFilterProvider.getInstance().getCurrentFilter()));
            } else {
                if (mSubfilterSpinnerLayout != null) {
                    mSubfilterSpinnerLayout.setVisibility(View.VISIBLE);
                }
                // Already on DEALS, so only the buttons are styled; no requery, which would loop
                // through this handler.
                onPurchaseDealSubfilterTapped(PurchaseDealFilterProvider.getInstance().getCurrentFilter(), false);
            }
        } else {
            // Update the text adapter for the filter selector
            ArrayAdapter<String> filterAdapter = new ArrayAdapter<>(getActivity(),
                    R.layout.filter_list_content,
                    getFiltersWithCount(metadata));
            // Restaurant purchases exist, so the popup gets labels with counts.
            mFilterListView.setAdapter(filterAdapter);

            // The dropdown is only shown when the app supports restaurants, even if there are
            // restaurant purchases.
            if (mFilterSpinnerLayout != null && EmberApplication.supportsRestaurants(getActivity())) {
                mFilterSpinnerLayout.setVisibility(View.VISIBLE);
            }

            // Only DEALS shows the subfilter bar; ALL and TAKEOUT hide it.
            if (currentFilter == PurchaseFilter.DEALS) {
                if (mSubfilterSpinnerLayout != null) {
                    mSubfilterSpinnerLayout.setVisibility(View.VISIBLE);
                }
                onPurchaseDealSubfilterTapped(PurchaseDealFilterProvider.getInstance().getCurrentFilter(), false);
            } else if (currentFilter == PurchaseFilter.ALL) {
                if (mSubfilterSpinnerLayout != null) {
                    mSubfilterSpinnerLayout.setVisibility(View.GONE);
                }
            } else if (currentFilter == PurchaseFilter.TAKEOUT) {
                if (mSubfilterSpinnerLayout != null) {
                    mSubfilterSpinnerLayout.setVisibility(View.GONE);
                }
            }

            if (mFilterDropDownButton != null) {
                mFilterDropDownButton.setText(PurchaseFilterProvider.getInstance().getCurrentFilterDisplayName());
            }
        }
    }

    /** Adjust the view's appearance when a user selects an expiring voucher filter. */
    private void onExpiringDealSubfilterTapped() {
        if (mAllVouchers != null) {
            mAllVouchers.setSelected(false);
            mAllVouchers.setTypeface(mAllVouchers.getTypeface(), Typeface.NORMAL);
        }

        if (mUnusedVouchers != null) {
            mUnusedVouchers.setSelected(false);
            mUnusedVouchers.setTypeface(mUnusedVouchers.getTypeface(), Typeface.NORMAL);
        }

        if (mExpiringVouchers != null) {
            mExpiringVouchers.setSelected(true);
            mExpiringVouchers.setTypeface(mExpiringVouchers.getTypeface(), Typeface.BOLD_ITALIC);
        }
    }

    /** Adjust the view's appearance when a user selects an unused voucher filter. */
    private void onUnusedDealSubfilterTapped() {
        if (mAllVouchers != null) {
            mAllVouchers.setSelected(false);
            mAllVouchers.setTypeface(mAllVouchers.getTypeface(), Typeface.NORMAL);
        }

        if (mUnusedVouchers != null) {
            mUnusedVouchers.setSelected(true);
            mUnusedVouchers.setTypeface(mUnusedVouchers.getTypeface(), Typeface.BOLD_ITALIC);
        }

        if (mExpiringVouchers != null) {
            mExpiringVouchers.setSelected(false);
            mExpiringVouchers.setTypeface(mExpiringVouchers.getTypeface(), Typeface.NORMAL);
        }
    }

    /** Adjust the view's appearance when a user selects the all vouchers filter. */
    private void onAllDealSubfilterTapped() {
        if (mAllVouchers != null) {
            mAllVouchers.setSelected(true);
            mAllVouchers.setTypeface(mAllVouchers.getTypeface(), Typeface.BOLD_ITALIC);
        }

        if (mUnusedVouchers != null) {
            mUnusedVouchers.setSelected(false);
            mUnusedVouchers.setTypeface(mUnusedVouchers.getTypeface(), Typeface.NORMAL);
        }

        if (mExpiringVouchers != null) {
            mExpiringVouchers.setSelected(false);
            mExpiringVouchers.setTypeface(mExpiringVouchers.getTypeface(), Typeface.NORMAL);
        }
    }

    /**
     * The UI for the filter dropdown list wants to show in the text label how
     * many of each filter type it has, this compiles a list of those with the
     * counts adjacent to the filter text in parenthesis.
     */
    private ArrayList<String> getFiltersWithCount(PurchaseRecordsService.AllPurchasesResponseMetadata metadata) {
        ArrayList<String> filtersWithCount = new ArrayList<>();
        final String[] filters = getResources().getStringArray(R.array.voucher_filters);
        // Fixed at three entries, one per top filter; index i selects which count is used.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                filtersWithCount.add(String.format(FILTER_WITH_COUNT_FORMAT, filters[i], metadata.totalPurchaseCount));
                continue;
            }

            if (i == 1) {
                filtersWithCount.add(String.format(FILTER_WITH_COUNT_FORMAT, filters[i], metadata.dealPurchaseCount));
                continue;
            }

            if (i == 2) {
                filtersWithCount.add(String.format(FILTER_WITH_COUNT_FORMAT, filters[i], metadata.restaurantPurchasesCount));
                continue;
            }
        }
        return filtersWithCount;
    }
}
