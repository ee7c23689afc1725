/*
 * Lists a deal's redemption locations and opens reviews for the one the user taps. The factory
 * packs merchant name, deal path, source and a create-review-only flag into the arguments; once
 * the activity exists, the fragment fetches the deal details, keeps the deal and fills the list
 * through DealLocationListAdapter. A tap maps the row to a location and opens either its reviews
 * page or its create-review page. On the create-review path it tells the host whether sign-in was
 * needed, so the host can reopen the page after signing in.
 */
package com.amazon.ember.android.ui.reviews;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.ui.deals_navigation.DealLocationListAdapter;
import com.amazon.ember.android.ui.view_utils.DealsViewUtils;
import com.amazon.ember.mobile.deal.details.DealDetailsOutput;
import com.amazon.ember.mobile.model.deal.Deal;
import com.amazon.ember.mobile.model.deal.RedemptionLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * Lets the customer pick which of a deal's locations to review: a dialog on large tablets, or the
 * content of CustomerReviewsInterstitialActivity. The host activity must be a
 * CustomerReviewsAuthActivity.
 */
public class CustomerReviewsInterstitialDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "customerReviewsInterstitial";
    private static final String ARG_MERCHANT_NAME = "merchantName";
    private static final String ARG_DEAL_PATH = "dealPath";
    private static final String ARG_SOURCE = "source";
    private static final String ARG_CREATE_REVIEW_ONLY = "createReviewOnly";

    private ListView mLocationsList;
    private Deal mDeal;

    /**
     * Shows the dialog with createReviewOnly set to false.
     */
    public static void newInstance(Activity activity, String merchantName, String dealPath, String source) {
        newInstance(activity, merchantName, dealPath, source, false);
    }

    /**
     * Shows the dialog. With createReviewOnly a tapped location always opens the create-review page.
     */
    public static void newInstance(Activity activity, String merchantName, String dealPath, String source, boolean createReviewOnly) {
        // Shown as a dialog under TAG; CustomerReviewsInterstitialActivity embeds the fragment
        // from create instead.
        create(merchantName, dealPath, source, createReviewOnly).show(activity.getFragmentManager(), TAG);
    }

    static CustomerReviewsInterstitialDialogFragment create(String merchantName, String dealPath, String source, boolean createReviewOnly) {
        Bundle args = new Bundle();
        args.putString(ARG_MERCHANT_NAME, merchantName);
        args.putString(ARG_DEAL_PATH, dealPath);
        args.putString(ARG_SOURCE, source);
        args.putBoolean(ARG_CREATE_REVIEW_ONLY, createReviewOnly);
        CustomerReviewsInterstitialDialogFragment fragment = new CustomerReviewsInterstitialDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_Ember_CustomerReviews_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_reviews_interstitial_dialog, container, false);
        mLocationsList = (ListView) view.findViewById(R.id.locations_list);
        mLocationsList.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There is no dialog when the fragment is embedded in the activity, so the title is set
        // only in dialog form.
        if (getShowsDialog()) {
            getDialog().setTitle(getArguments().getString(ARG_MERCHANT_NAME));
        }

        Response.Listener<DealDetailsOutput> listener = new Response.Listener<DealDetailsOutput>() {
            @Override
            public void onResponse(DealDetailsOutput response) {
                // The fragment may have been detached before the response arrived, in which case
                // nothing is shown.
                if (getActivity() == null) {
                    return;
                }
                // A missing value at any level of the response is treated as a service error.
                if (response == null || response.getDeal() == null || response.getDeal().getDeal() == null) {
                    ServiceErrorAlert.showDialog(getActivity());
                    return;
                }
                mDeal = response.getDeal().getDeal();
                // Rows are inflated with the activity, whose rating bars DealLocationListAdapter
                // casts to CustomerReviewsAuthActivity.
                mLocationsList.setAdapter(new DealLocationListAdapter(getActivity(), mDeal));
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The alert depends on connectivity: offline gives the no-internet alert,
                // otherwise a service error.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (!ConnectionStatus.isOnline(activity)) {
                    NoInternetAlert.showDialog(activity);
                } else {
                    ServiceErrorAlert.showDialog(activity);
                }
            }
        };
        // The deal was just shown by the calling page, so it usually comes from the cache.
        EmberRestAPI.fetchCachedDealDetail(getActivity(), listener, errorListener, getArguments().getString(ARG_DEAL_PATH));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the deal has loaded, or on a deal without locations, are ignored.
        if (mDeal == null || mDeal.getRedemptionLocations() == null) {
            return;
        }
        // DealLocationListAdapter puts the merchant name in row 0 when there is one.
        int index = mDeal.getMerchant().getName() != null ? position - 1 : position;
        List<RedemptionLocation> locations = mDeal.getRedemptionLocations();
        // Example: with a merchant name, position 3 reads location 2, and position 0 (the name
        // row) gives index -1 and is rejected here, as are locations where reviews are not
        // allowed.
        if (index < 0 || index >= locations.size() || !DealsViewUtils.areReviewsAllowedForRedemptionLocation(locations.get(index))) {
            return;
        }
        RedemptionLocation location = locations.get(index);
        Activity activity = getActivity();
        String source = getArguments().getString(ARG_SOURCE);
        // Both the reviews path and the create-review path receive the create-review script.
        String createReviewJavaScript = mDeal.getCreateReviewPageCustomizationJavascript();

        // Locations with ratings open the reviews list unless the caller asked for create-review
        // only; in every other case, including locations with zero ratings, the create-review page
        // opens directly.
        if (location.getNumRatings() > 0 && !getArguments().getBoolean(ARG_CREATE_REVIEW_ONLY)) {
            CustomerReviewsWebViewActivity.startReviews(activity, location.getReviewsUrl(), location.getCreateReviewUrl(),
                    mDeal.getReviewsPageCustomizationJavascript(), createReviewJavaScript, source);
        } else {
            // The host must implement CustomerReviewsAuthActivity or the cast throws; it keeps the
            // URL and script only when startCreateReview reports that sign-in was needed.
            boolean neededAuth = CustomerReviewsWebViewActivity.startCreateReview(activity, location.getCreateReviewUrl(), createReviewJavaScript, source);
            ((CustomerReviewsAuthActivity) activity).setNeededAuthForCreateReview(neededAuth, location.getCreateReviewUrl(), createReviewJavaScript);
        }
    }
}
