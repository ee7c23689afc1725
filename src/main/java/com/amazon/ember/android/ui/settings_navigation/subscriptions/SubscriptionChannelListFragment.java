package com.amazon.ember.android.ui.settings_navigation.subscriptions;

import android.os.Bundle;

import com.amazon.ember.android.alerts.LoadingAlert;
import com.amazon.ember.android.helper.EmberListFragment;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.mobile.subscriptions.CadenceOption;
import com.amazon.ember.mobile.subscriptions.SubscribeOutput;
import com.amazon.ember.mobile.subscriptions.Subscription;
import com.amazon.ember.mobile.subscriptions.SubscriptionChannel;
import com.amazon.ember.mobile.subscriptions.UnsubscribeOutput;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * UI Fragment to display a list of {@link com.amazon.ember.mobile.subscriptions.SubscriptionChannel}s in a list.
 *
 */
public class SubscriptionChannelListFragment extends EmberListFragment {
    /**
     * Bundle key for the serializable channel list, shared with subclasses.
     */
    protected static final String SUBSCRIPTION_CHANNELS_KEY = "subscriptionChannels";

    protected List<SubscriptionChannel> subscriptionChannels = new ArrayList<SubscriptionChannel>();

    /**
     * Creates a copy of a subscription channel.
     */
    private static SubscriptionChannel copy(SubscriptionChannel channelToCopy) {
        SubscriptionChannel copy = new SubscriptionChannel();
        copy.setCadence(channelToCopy.getCadence());
        copy.setCadenceOptions(channelToCopy.getCadenceOptions());
        copy.setDescription(channelToCopy.getDescription());
        copy.setRequiresPush(channelToCopy.isRequiresPush());
        copy.setSubscribed(channelToCopy.isSubscribed());
        copy.setSubscribeUrl(channelToCopy.getSubscribeUrl());
        copy.setUnsubscribeUrl(channelToCopy.getUnsubscribeUrl());
        copy.setTitle(channelToCopy.getTitle());
        return copy;
    }

    /**
     * @param subscriptions whose first channels are shown (selected or unselected)
     * @return fragment for the list of channels.
     */
    public static SubscriptionChannelListFragment newInstance(List<Subscription> subscriptions) {
        // Here we display the subscriptions to the user as a flattened
        // list of base subscription channels, without any nested cadence options.
        // Note that a side effect of this is that the title displayed for each
        // subscription is the title for the subscription, not the channel.
        ArrayList<SubscriptionChannel> subscriptionChannels = new ArrayList<SubscriptionChannel>(subscriptions.size());
        for (Subscription subscription : subscriptions) {
            // Subscriptions with null or no channels are left out, so the list can be shorter than
            // the input.
            if (subscription.getChannels() != null && subscription.getChannels().size() > 0) {
                // The first channel is copied so that retitling it does not change the original
                // subscription's channel.
                SubscriptionChannel copy = copy(subscription.getChannels().get(0));
                copy.setTitle(subscription.getTitle());
                subscriptionChannels.add(copy);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(SUBSCRIPTION_CHANNELS_KEY, subscriptionChannels);

        SubscriptionChannelListFragment fragment = new SubscriptionChannelListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup fragment to list subscription channels.
        subscriptionChannels = (List<SubscriptionChannel>) getArguments().getSerializable(SUBSCRIPTION_CHANNELS_KEY);
        setListAdapter(new SubscriptionChannelListAdapter(this, subscriptionChannels));
    }

    /**
     * Gets the subscription channel matching the provided url request
     * @param url to match against a channel subscribe, unsubscribe or cadence (option) subscribe url
     * @param subscriptionChannels to iterate over and match
     * @return returns the subscription channel that matches the given url, or null if none is found
     */
    private static SubscriptionChannel getSubscriptionChannel(String url, List<SubscriptionChannel> subscriptionChannels) {
        for (SubscriptionChannel subscriptionChannel : subscriptionChannels) {
            if (url.equals(subscriptionChannel.getSubscribeUrl()) || url.equals(subscriptionChannel.getUnsubscribeUrl())) {
                return subscriptionChannel;
            }
            else if (subscriptionChannel.getCadenceOptions() != null) {
                for (CadenceOption cadence : subscriptionChannel.getCadenceOptions()) {
                    if (url.equals(cadence.getSubscribeUrl())) {
                        return subscriptionChannel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Subscribe to a given subscribe url.
     */
    public void subscribe(final String url) {
        // The dialog is dismissed on success below, or in onError through genericErrorListener.
        LoadingAlert.showDialog(getActivity());
        EmberRestAPI.subscribeToSubscription(getActivity(), url,
                new Response.Listener<SubscribeOutput>() {
                    @Override
                    public void onResponse(SubscribeOutput response) {
                        // Update the cache so the change in subscriptions is reflected in other parts of the app
                        ContentManager.getInstance().getContentApi().clearGeographiesCache();

                        // Update isSubscribed flag on the subscription channels stored in this fragment
                        SubscriptionChannel relevantSubscriptionChannel = getSubscriptionChannel(url, subscriptionChannels);
                        // The same url locates the matching channel in the server response, so the
                        // local copy takes the server's subscribed flag, cadence and options.
                        SubscriptionChannel relevantResponseSubscriptionChannel = getSubscriptionChannel(url, response.getSubscription().getChannels());
                        // When either side has no match, local state is left untouched, but the
                        // list is still refreshed and the dialog still dismissed.
                        if (relevantSubscriptionChannel != null && relevantResponseSubscriptionChannel != null) {
                            relevantSubscriptionChannel.setSubscribed(relevantResponseSubscriptionChannel.isSubscribed());
                            relevantSubscriptionChannel.setCadence(relevantResponseSubscriptionChannel.getCadence());
                            relevantSubscriptionChannel.setCadenceOptions(relevantResponseSubscriptionChannel.getCadenceOptions());
                        }

                        // Refresh the list adapter data within this fragment
                        SubscriptionChannelListAdapter adapter = (SubscriptionChannelListAdapter) getListAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        LoadingAlert.dismissDialog(getActivity());
                    }
                },
                genericErrorListener);
    }

    /**
     * Unsubscribe from a given unsubscribe url.
     */
    public void unsubscribe(final String url) {
        LoadingAlert.showDialog(getActivity());
        EmberRestAPI.unsubscribeToSubscription(getActivity(), url,
                new Response.Listener<UnsubscribeOutput>() {
                    @Override
                    public void onResponse(UnsubscribeOutput response) {
                        // Update the cache so the change in subscriptions is reflected in other parts of the app
                        ContentManager.getInstance().getContentApi().clearGeographiesCache();

                        // Update isSubscribed flag on the subscription channels stored in this fragment
                        SubscriptionChannel relevantSubscriptionChannel = getSubscriptionChannel(url, subscriptionChannels);
                        // This assumes the url came from a channel in this list; a null result
                        // would throw before the dialog is dismissed.
                        relevantSubscriptionChannel.setSubscribed(false);

                        // Refresh the list adapter data within this fragment
                        SubscriptionChannelListAdapter adapter = (SubscriptionChannelListAdapter) getListAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        LoadingAlert.dismissDialog(getActivity());
                    }
                },
                genericErrorListener);
    }

    @Override
    protected void onError() {
        super.onError();
        // Closes the loading dialog opened by subscribe or unsubscribe when a request fails.
        LoadingAlert.dismissDialog(getActivity());
    }
}
