/*
 * Lists every channel of one subscription, reusing the parent fragment's adapter and its subscribe
 * and unsubscribe handling, under a header that shows the subscription title. newInstance stores
 * the channels and title in the arguments, and onActivityCreated adds the header before the parent
 * reads the channels and sets the adapter.
 */
package com.amazon.ember.android.ui.settings_navigation.subscriptions;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.mobile.subscriptions.Subscription;
import com.amazon.ember.mobile.subscriptions.SubscriptionChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * UI Fragment to display the channels of a single subscription, headed by the subscription title.
 *
 */
public class SubscriptionDetailListFragment extends SubscriptionChannelListFragment {
    private static final String SUBSCRIPTION_TITLE_KEY = "subscriptionTitle";

    /**
     * Bundle.putSerializable needs a Serializable, so a list that already is one is stored as is,
     * and any other list is copied into an ArrayList of the same channel objects.
     */
    private static Serializable getSerializable(List<SubscriptionChannel> subscriptionChannels) {
        return (subscriptionChannels instanceof Serializable) ?
                (Serializable) subscriptionChannels :
                new ArrayList<SubscriptionChannel>(subscriptionChannels);
    }

    /**
     * Unlike the parent factory, which keeps one copied channel per subscription, this stores all
     * of the given subscription's channels with their own titles.
     */
    public static SubscriptionChannelListFragment newInstance(Subscription subscription) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SUBSCRIPTION_CHANNELS_KEY, getSerializable(subscription.getChannels()));
        bundle.putString(SUBSCRIPTION_TITLE_KEY, subscription.getTitle());

        SubscriptionDetailListFragment fragment = new SubscriptionDetailListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Records the view event before the fragment attaches.
        MetricsCollector.getInstance().addMetricsForEvent("SubscriptionDetailViewController");

        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Add header to the list.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.subscription_detail_list_header, null);
        final EmberTextView cityView = (EmberTextView)headerView.findViewById(R.id.cityName);
        // A title such as "News" is shown as "News:".
        cityView.setText(getArguments().getString(SUBSCRIPTION_TITLE_KEY) + ":");
        // The header is not selectable, and it shifts the list's view positions by one.
        getListView().addHeaderView(headerView, null, false);

        // Runs after the header is added because the parent sets the list adapter here, and older
        // Android ListView rejects header views added after an adapter is set.
        super.onActivityCreated(savedInstanceState);
    }
}
