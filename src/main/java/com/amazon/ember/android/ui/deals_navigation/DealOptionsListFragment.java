/*
 * Loads one deal's details by URL and lists its options through DealOptionsAdapter. The details
 * URL, gift flag and spinner flag are read from saved state first in onActivityCreated, then from
 * the arguments set by newInstance. The fragment is also the AccountManager listener handed to the
 * adapter. When a tap triggers device registration, onComplete either shows the error or asks the
 * hosting DealOptionsActivity to make the pending purchase.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.ember.android.alerts.CouldntLoadDealsAlert;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberListFragment;
import com.amazon.ember.android.helper.ListViewHelper;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.mobile.deal.details.DealDetailsOutput;
import com.amazon.ember.mobile.deals.current.CurrentDeal;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;

public class DealOptionsListFragment extends EmberListFragment implements AccountManager.AccountManagerListener {
    /**
     * These keys are shared by the arguments and the saved state, so both bundles are read with
     * the same helpers.
     */
    private static final String DEAL_OPTIONS_DETAILS_URL = "com.amazon.ember.android.detailsurl";
    private static final String DEAL_OPTIONS_IS_GIFT = "com.amazon.ember.android.isgift";
    private static final String SHOULD_SHOW_LOADING_SPINNER = "shouldShowLoadingSpinner";
    private String mDealDetails;
    private boolean mIsGift;
    private boolean mShouldShowLoadingSpinner;

    /**
     * Create a new instance of DealOptionsListFragment for the given
     * deal details url.
     */
    public static DealOptionsListFragment newInstance(String dealDetails, boolean isGift, boolean shouldShowLoadingSpinner) {
        DealOptionsListFragment detailsFragment = new DealOptionsListFragment();

        // Supply the inputs as arguments.
        Bundle args = new Bundle();
        args.putString(DEAL_OPTIONS_DETAILS_URL, dealDetails);
        args.putBoolean(DEAL_OPTIONS_IS_GIFT, isGift);
        args.putBoolean(SHOULD_SHOW_LOADING_SPINNER, shouldShowLoadingSpinner);
        detailsFragment.setArguments(args);

        return detailsFragment;
    }

    /**
     * Saves the resolved values under the argument keys; onActivityCreated reads them back before
     * falling back to the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(DEAL_OPTIONS_DETAILS_URL, mDealDetails);
        outState.putBoolean(DEAL_OPTIONS_IS_GIFT, mIsGift);
        outState.putBoolean(SHOULD_SHOW_LOADING_SPINNER, mShouldShowLoadingSpinner);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, yet onActivityCreated still
        // reassigns every field from the bundles.
        setRetainInstance(true);
    }
    
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
               
        mDealDetails = getDealDetailsFromBundle(state);
        mIsGift = getIsGiftFromBundle(state);
        mShouldShowLoadingSpinner = getShouldShowLoadingSpinnerFromBundle(state);

        ListViewHelper.customListView(getListView(), new WeakReference<Activity>(getActivity()));

        if (EmberApplication.isTabletLarge(getActivity()) && EmberApplication.isKindle) {
            getListView().setVerticalScrollBarEnabled(false);
        }

        setEmptyText("There are no options available");
        
		// An empty or missing saved URL falls back to the URL in the arguments.
		if(TextUtils.isEmpty(mDealDetails)) {
			mDealDetails = getDealDetailsFromBundle(getArguments());
		}
        
        // A false gift flag cannot be told apart from a missing one, so the arguments can turn
        // false into true but never the reverse. The spinner flag comes from the arguments
        // whenever the saved state lacks it.
        if(!mIsGift)  {
        	mIsGift = getIsGiftFromBundle(getArguments());
        }

        if(state == null || !state.containsKey(SHOULD_SHOW_LOADING_SPINNER)) {
            mShouldShowLoadingSpinner = getShouldShowLoadingSpinnerFromBundle(getArguments());
        }

        Response.Listener<DealDetailsOutput> listener =
        		new Response.Listener<DealDetailsOutput>() {

            @Override
			public void onResponse(DealDetailsOutput dealDetailOutput) {
            	// The response can arrive after the fragment has left its activity; without this
            	// check, the getActivity() calls below would be null.
            	if (getActivity() == null) {
            		return;
            	}
            	if(dealDetailOutput != null && dealDetailOutput.getDeal() != null)
        		{
            		CurrentDeal deal  = dealDetailOutput.getDeal();
            		
	                // The application context is passed as the adapter's context, the activity is
	                // used for purchases and dialogs, and this fragment is the registration
	                // listener.
	                DealOptionsAdapter adapter = new DealOptionsAdapter(getActivity(),
                                                                        getActivity().getApplicationContext(),
                                                                        deal, DealOptionsListFragment.this);
	                // Set before the adapter is attached so the first bind of each row already
	                // uses the gift flag.
	                adapter.setGift(mIsGift);
		            setListAdapter(adapter);
                } else {
        			CouldntLoadDealsAlert.showDialog(getActivity());
                }

                // Called after both a loaded deal and a missing one, with the resolved spinner
                // flag.
                setListShown(true, mShouldShowLoadingSpinner);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CouldntLoadDealsAlert.showDialog(getActivity());
            }
        };

        // The fetch starts once the URL is resolved; the URL is null if neither bundle held one.
        EmberRestAPI.fetchCachedDealDetail(getActivity(), listener, errorListener, mDealDetails);
    }
    
    /**
     * Each of these readers returns its default when the bundle is null or lacks the key: a null
     * URL, false for gift, true for the spinner.
     */
    private String getDealDetailsFromBundle(Bundle state) {
    	return (state != null && state.containsKey(DEAL_OPTIONS_DETAILS_URL)) ? state.getString(DEAL_OPTIONS_DETAILS_URL) : null;
    }
    
    private boolean getIsGiftFromBundle(Bundle state) {
    	return (state != null && state.containsKey(DEAL_OPTIONS_IS_GIFT)) ? state.getBoolean(DEAL_OPTIONS_IS_GIFT) : false;
    }

    private boolean getShouldShowLoadingSpinnerFromBundle(Bundle state) {
        return (state != null && state.containsKey(SHOULD_SHOW_LOADING_SPINNER)) ? state.getBoolean(SHOULD_SHOW_LOADING_SPINNER) : true;
    }

    /**
     * Called after a tap in the adapter started registerDevice. On success it relies on the host
     * being a DealOptionsActivity that holds the pending purchase stored before registration.
     */
    @Override
    public void onComplete(AccountManagerResult result) {
        if (result.isError()) {
            ToastUtils.showToast(getActivity(), result.getUserErrorMessage());
        } else {
            DealOptionsActivity act = (DealOptionsActivity)getActivity();
            act.makePotentialPurchase();
        }
    }
}
