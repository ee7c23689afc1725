package com.amazon.ember.android.ui.settings_navigation.subscriptions;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.LoadingAlert;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.EmberAdapter;
import com.amazon.ember.android.ui.ItemListFragment;
import com.amazon.ember.mobile.subscriptions.SubscriptionsOutput;
import com.amazon.ember.mobile.subscriptions.UnsubscribeOutput;
import com.android.volley.Response;

/**
 * This Fragment is responsible to fetch the subscriptions and display them
 * in a list. User can subscribe and unsubscribe to various notification
 * channels by making an API call
 * 
 * Only displays subscriptions which have atleast one notification channel
 * 
 */
public class SubscriptionsListFragment extends ItemListFragment {
	private SubscriptionsListAdapter subscriptionsListAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		MetricsCollector.getInstance().addMetricsForEvent("SubscriptionListViewController");
		// The adapter is created on attach, so it exists before adapterToUse is called.
		subscriptionsListAdapter = new SubscriptionsListAdapter(activity, this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Dividers are removed because rows draw their own grouped backgrounds.
		getListView().setDivider(null);
	}

	/**
	 * The adapter to be used for displaying the subscriptions
	 */
	@Override
	public EmberAdapter adapterToUse() {
		return subscriptionsListAdapter;
	}

	/**
	 * Shows the list to the user
	 */
	@Override
	public void showList(boolean shouldShow) {
		// setListShown needs the view. Responses can arrive after the view is gone, so this checks
		// first.
		if (getView() != null) {
			setListShown(shouldShow, true);
		}
	}

	/**
	 * Text displayed in case of empty list
	 */
	@Override
	public String emptyText() {
		return getString(R.string.empty_subscriptions);
	}

	@Override
	public void onItemClick(final AdapterView<?> aView, final View view, final int position, final long id) {
		// Assumes the host is a SubscriptionsActivity. getActivity returns null after detach, so
		// the check is needed.
		SubscriptionsActivity parentActivity = (SubscriptionsActivity) getActivity();
		if (parentActivity != null) {
			Fragment fragment = null;
			SubscriptionsListContainer item = subscriptionsListAdapter.getItem(position);
			// Types without a case, such as HEADER and SPECIAL_SUBSCRIPTION, leave fragment null,
			// so tapping those rows does nothing.
			switch (item.type) {
			case SUBSCRIPTION:
				fragment = SubscriptionDetailListFragment.newInstance(item.subscription);
				break;
			case ADD_NEW_SUBSCRIPTION:
				fragment = new SubscriptionsAddNewFragment();
				break;
			case ADDITIONAL_SUBSCRIPTIONS:
				fragment = SubscriptionChannelListFragment.newInstance(subscriptionsListAdapter
						.getSpecialSubscriptions());
				break;
			}

			if (fragment != null) {
				parentActivity.addToBackStack(fragment);
			}
		}
	}

	/**
	 * Fetches the subscriptions and refreshes the adapter with them, then
	 * shows the list to the user
	 */
	@Override
	protected void startFetchingForData() {
		super.startFetchingForData();
		Response.Listener<SubscriptionsOutput> fetchListener = new Response.Listener<SubscriptionsOutput>() {
			@Override
			public void onResponse(SubscriptionsOutput output) {
				// Check if the subscription list is valid
				if (subscriptionsListAdapter != null && output != null) {
					subscriptionsListAdapter.refresh(output.getSubscriptions());
				}
				showList(true);
			}
		};

		EmberRestAPI.fetchSubscriptions(getActivity(), fetchListener, genericErrorListener);
	}

	/**
	 * Asynchronous method to unsubscribe to a specific partner whenever user
	 * selects the toggle button of any partner and sets it to false
	 */
	public void unsubscribe(final String subscribeUrl) {
		// The dialog is dismissed in the success listener, and only while an activity is attached.
		LoadingAlert.showDialog(getActivity());
		Response.Listener<UnsubscribeOutput> successListener = new Response.Listener<UnsubscribeOutput>() {
			@Override
			public synchronized void onResponse(final UnsubscribeOutput output) {
				Activity parentActivity = getActivity();
				if (parentActivity != null) {
					// Clears the cached geographies after the change, so later reads fetch fresh
					// data.
					ContentManager.getInstance().getContentApi().clearGeographiesCache();
					LoadingAlert.dismissDialog(parentActivity);
				}
			}
		};

		EmberRestAPI.unsubscribeToSubscription(getActivity(), subscribeUrl, successListener, genericErrorListener);
	}

	/**
	 * Asynchronous method to subscribe to a specific partner whenever user
	 * selects the toggle button of any partner and sets it to true
	 */
	public void subscribe(final String subscribeUrl) {
		// The dialog is dismissed in the success listener, and only while an activity is attached.
		LoadingAlert.showDialog(getActivity());
		Response.Listener<UnsubscribeOutput> successListener = new Response.Listener<UnsubscribeOutput>() {
			@Override
			public synchronized void onResponse(final UnsubscribeOutput output) {
				Activity parentActivity = getActivity();
				if (parentActivity != null) {
					ContentManager.getInstance().getContentApi().clearGeographiesCache();
					LoadingAlert.dismissDialog(parentActivity);
				}
			}
		};

		EmberRestAPI.unsubscribeToSubscription(getActivity(), subscribeUrl, successListener, genericErrorListener);
	}

	/**
	 * Pending subscription requests are cancelled before super tears down the view, so their
	 * callbacks do not reach a destroyed view.
	 */
	@Override
	public void onDestroyView() {
		// Cancel any pending subscription requests that haven't returned yet.
		RequestQueueInstance.cancelAllSubscriptionsRequests();

		// Call super
		super.onDestroyView();
	}
}
