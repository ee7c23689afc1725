/*
 * Reuses the geography list so the user can pick a place to subscribe to. Tapping an item row
 * sends a subscribe request with that row's URL behind a loading dialog. On success, it clears the
 * geographies cache and steps back to the previous screen of the subscription flow. The unfiltered
 * list shows recent cities followed by the geography groups.
 */
package com.amazon.ember.android.ui.settings_navigation.subscriptions;

import android.view.View;
import android.widget.ListView;

import com.amazon.ember.android.alerts.LoadingAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.geographies_navigation.GeographyListFragment;
import com.amazon.ember.mobile.subscriptions.SubscribeOutput;
import com.android.volley.Response;

/**
 * UI Fragment to select which subscriptions to add.
 *
 */
public class SubscriptionsAddNewFragment extends GeographyListFragment {
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Only ITEM rows start a subscription, and taps on any other row type are ignored.
        switch (mGeographyAdapter.getItem(position).type) {
            case ITEM:
                // Any exception from looking up the URL or starting the request is logged with the
                // tapped position and not rethrown.
                try {
                    String subscribeUrl = mGeographyAdapter.getSubscribeUrl(position);
                    LoadingAlert.showDialog(getActivity());
                    Response.Listener<SubscribeOutput> subscribeListener = new Response.Listener<SubscribeOutput>() {
                        @Override
                        public void onResponse(SubscribeOutput response) {
                            // Update the cache so the change in subscriptions is reflected in other parts of the app
                            ContentManager.getInstance().getContentApi().clearGeographiesCache();

                            // Go back to the previous screen of the subscription flow
                            SubscriptionsActivity activity = (SubscriptionsActivity)getActivity();
                            // The fragment may already be detached when the response arrives, and
                            // in that case the back navigation is skipped.
                            if (activity != null) {
                                activity.onBackPressed();
                            }

                            LoadingAlert.dismissDialog(activity);
                        }
                    };
                    // Request failures are handled by genericErrorListener instead of the success
                    // listener above.
                    EmberRestAPI.subscribeToSubscription(getActivity(), subscribeUrl, subscribeListener, genericErrorListener);
                }
                catch (Exception ex) {
                    ALog.warn(String.format("Unable to subscribe at position %d", position));
                }
                break;
        }
    }

    @Override
    protected void updateListWithUnfilteredGeographies() {
        // Clearing first stops recent cities and groups from piling up on each refresh.
        mGeographyAdapter.clearData();
        addRecentCitiesToList();
        mGeographyAdapter.updateGeographyList(mGeographyGroups, true, null);
    }
}
