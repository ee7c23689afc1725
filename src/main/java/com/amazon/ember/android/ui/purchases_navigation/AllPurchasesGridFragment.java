/*
 * Shows the user's purchased deals in a grid with a filter spinner above it, talking to the
 * purchase data layer only through the Otto bus. It posts a query event with the current deal
 * filter, and the results come back as an update event that rebuilds the adapter; database-updated
 * events trigger a fresh query, and API errors show an alert. The chosen filter lives in the
 * PurchaseDealFilterProvider singleton and is reset to ALL when the fragment detaches.
 * showList(false) means loading, showList(true) means the grid or its empty text is visible.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.services.PurchaseRecordsService;
import com.amazon.ember.android.services.ServiceState;
import com.amazon.ember.android.ui.EmberGridFragment;
import com.amazon.ember.android.ui.EmberSubNav;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

public class AllPurchasesGridFragment extends EmberGridFragment {

    private PurchaseRecordsService mPurchaseService;
    private AllPurchasesListAdapter mAdapter;
    private EmberSubNav<String, String> mFilterSubNav;
    private Bus mEventBus;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEventBus = OttoUtils.getInstance().bus();
        mPurchaseService = PurchaseRecordsService.getInstance();
        mFilterSubNav = new EmberSubNav<>(false, false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The base grid view is wrapped in a vertical layout so the inflated filter bar sits above
        // it, and that wrapper is what the fragment returns.
        View fragmentContainer = super.onCreateView(inflater, container, savedInstanceState);

        // tack our Filter UI view above the grid view
        LinearLayout parent = new LinearLayout(inflater.getContext());
        parent.setOrientation(LinearLayout.VERTICAL);
        View filterBar = inflater.inflate(R.layout.grid_subnav, container, false);
        parent.addView(filterBar);
        parent.addView(fragmentContainer);

        mFilterSubNav.init(parent);
        mFilterSubNav.setTitle(getString(R.string.your_orders));

        // Filter subFilter bar
        String[] filters = getResources().getStringArray(R.array.deal_subfilters);
        // Spinner positions map 0 to ALL, 1 to UNUSED, 2 to EXPIRING and anything else to ALL; the
        // initial selection comes from the provider's current filter position so the spinner shows
        // the filter already in effect.
        mFilterSubNav.updateSpinner1(new ArrayAdapter<>(getActivity(),
                R.layout.filter_list_content, filters), new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PurchaseDealFilterProvider purchaseDealFilterProvider = PurchaseDealFilterProvider.getInstance();
                switch (position) {
                    case 0:
                        purchaseDealFilterProvider.setCurrentFilter(PurchaseDealFilter.ALL);
                        break;
                    case 1:
                        purchaseDealFilterProvider.setCurrentFilter(PurchaseDealFilter.UNUSED);
                        break;
                    case 2:
                        purchaseDealFilterProvider.setCurrentFilter(PurchaseDealFilter.EXPIRING);
                        break;
                    default:
                        purchaseDealFilterProvider.setCurrentFilter(PurchaseDealFilter.ALL);
                }
                // Show loading indicator
                showList(false);
                mEventBus.post(new EmberNotifications.QueryPurchaseRecordsEvent
                        (purchaseDealFilterProvider.getCurrentFilter(), PurchaseFilter.DEALS));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        }, PurchaseDealFilterProvider.getInstance().getCurrentFilter().getPos());

        return parent;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // enable the options menu for this fragment
        setHasOptionsMenu(true);

        // collect impression metric
        MetricsCollector.getInstance().addMetricsForOperation("PurchaseCollectionViewController");
        // collect entry point metric (tablet only)
        if (EmberApplication.isTabletLarge(getActivity())) {
            MetricsCollector.getInstance().addMetricsForEvent(getResources().getBoolean(R.bool.isLandscape)
                    ? "Start_PurchaseCollectionLandscape" : "Start_PurchaseCollectionPortrait");
        }

        // The grid uses the list adapter class, which reports two view types.
        mAdapter = new AllPurchasesListAdapter(getActivity());
        setGridAdapter(mAdapter);
        showList(false);
        // Registration comes before the query is posted so the result event can reach this
        // fragment.
        mEventBus.register(this);
        mEventBus.post(new EmberNotifications.QueryPurchaseRecordsEvent
                (PurchaseDealFilterProvider.getInstance().getCurrentFilter(),
                        PurchaseFilter.DEALS));

        // start syncing purchase records if database is considered expired
        if (mPurchaseService.isCacheExpired() && mPurchaseService.getServiceState() != ServiceState.LOADING)
            mPurchaseService.startSyncingPurchases();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mEventBus.unregister(this);
        // Resetting here means the next instance of the grid starts on ALL.
        PurchaseDealFilterProvider.getInstance().setCurrentFilter(PurchaseDealFilter.ALL);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // Refresh only shows loading and asks the service to refresh; the grid is refilled
            // later through the database-updated event and the re-query it posts.
            showList(false);
            mPurchaseService.refreshPurchases();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Event and click handlers all return early when isUsable is false.
        if (!isUsable())
            return;

        ListItem listItem = (ListItem) mAdapter.getItem(position);
        // Only deal items open anything; other list items are ignored.
        if (listItem instanceof DealPurchaseGridItem) {
            DealPurchaseGridItem dealPurchaseListItem = (DealPurchaseGridItem) mAdapter.getItem(position);
            DealPurchase dealPurchase = dealPurchaseListItem.getPurchase();
            PurchaseRecordUtils.onDealTapped(getActivity(), dealPurchase);
        }
    }

    @Subscribe
    public void onPurchaseRecordsDatabaseUpdated(EmberNotifications.PurchaseRecordsUpdatedEvent event) {
        if (!isUsable())
            return;
        // after database is updated, query again with the current filter
        mEventBus.post(new EmberNotifications.QueryPurchaseRecordsEvent
                (PurchaseDealFilterProvider.getInstance().getCurrentFilter(),
                        PurchaseFilter.DEALS));

    }

    @Subscribe
    public void onPurchaseRecordsDatabaseQueried(EmberNotifications.UpdateDisplayedPurchaseRecordsEvent event) {
        if (!isUsable())
            return;

        setEmptyText(PurchaseRecordUtils.getEmptyText(getResources()));
        List<PurchaseRecord> records = event.records;
        mAdapter.clear();
        for (PurchaseRecord record : records) {
            if (record instanceof DealPurchase) {
                DealPurchaseGridItem gridItem = new DealPurchaseGridItem((DealPurchase) record);
                mAdapter.add(gridItem);
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mAdapter.isEmpty() && ServiceState.LOADING == mPurchaseService.getServiceState())
            showList(false);
        else
            showList(true);

    }

    @Subscribe
    public void onApiFailure(EmberNotifications.PurchaseRecordsApiErrorEvent event) {
        if (!isUsable())
            return;

        // With no connection the user sees the no-internet alert, otherwise the generic service
        // error, and the grid leaves the loading state either way.
        final Activity activity = getActivity();
        if (!ConnectionStatus.isOnline(activity))
            NoInternetAlert.showDialog(activity);
        else
            ServiceErrorAlert.showDialog(activity);

        showList(true);
    }

    /**
     * Maps the shared show flag onto the grid's loading flag, which is its inverse.
     */
    @Override
    protected void showList(boolean show) {
        setGridLoading(!show);
    }
}
