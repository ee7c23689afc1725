/*
 * Gets a deal either from a stored order, read on the background thread, or from the deal details
 * request, then showDeal fills the location list and loads the map page in a WebView. The page is
 * given a MapViewNative JavaScript object that holds the deal and the reload timer task. onDestroy
 * cancels that task and sets mDestroyed, which both load paths check before touching views or
 * showing dialogs. setNeededAuthForCreateReview stores a pending create-review page, and
 * onActivityResult uses and clears it when the sign-in returns.
 */
package com.amazon.ember.android.maps;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.BingMapReloadTimer;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.ThreadUtils;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.android.ui.EmberActivity;
import com.amazon.ember.android.ui.deals_navigation.DealLocationListAdapter;
import com.amazon.ember.android.ui.reviews.CustomerReviewsAuthActivity;
import com.amazon.ember.android.ui.reviews.CustomerReviewsWebViewActivity;
import com.amazon.ember.mobile.deal.details.DealDetailsOutput;
import com.amazon.ember.mobile.model.deal.Deal;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Timer;

/**
 * A deal's redemption locations on the map page, with the list of locations below it (call,
 * business page, reviews; a row pans the map to it).
 */
public class MapsActivity extends EmberActivity implements CustomerReviewsAuthActivity {

    static final String MAP_HTML_PATH = "file:///android_asset/MapViewWithInteraction.htm";
    private static final String KEY_DEAL_PATH = "com.amazon.ember.android.dealPath";
    private static final String KEY_ORDER_ID = "com.amazon.ember.android.orderId";

    /**
     * One static Timer thread shared by every instance; each showDeal schedules a new task on it,
     * and the Timer itself is never cancelled.
     */
    private static Timer mapTimer = new Timer();

    private WebView mMapWebView;
    private ListView mLocationsList;
    private BingMapReloadTimer mMapTimerTask;
    /**
     * Set in onDestroy, because the order read and the request callbacks can arrive after the
     * activity is gone.
     */
    private boolean mDestroyed;

    // Create-review page to open after the sign-in it needed
    private boolean mNeededAuthForCreateReview;
    private String mCreateReviewUrl;
    private String mCreateReviewJavaScript;

    /** The locations of the deal at dealPath. */
    public static Intent dealDetailIntent(Context context, String dealPath) {
        // This path leads to the deal details request; the review source is "Deal".
        return newIntent(context, "Deal").putExtra(KEY_DEAL_PATH, dealPath);
    }

    /** The locations of the deal bought in the stored order orderId. */
    public static Intent voucherIntent(Context context, String orderId) {
        // This path leads to reading the order from OrderRepository; the review source is
        // "Voucher".
        return newIntent(context, "Voucher").putExtra(KEY_ORDER_ID, orderId);
    }

    private static Intent newIntent(Context context, String reviewSource) {
        Intent intent = new Intent(context, MapsActivity.class);
        // The review source travels with the intent for the reviews pages opened from this screen.
        intent.putExtra(CustomerReviewsWebViewActivity.KEY_REVIEW_SOURCE, reviewSource);
        // Callers may pass the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redemption_location_map_activity);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setLogo(R.drawable.logo_action_bar_left_padded);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mMapWebView = (WebView) findViewById(R.id.bing_maps);
        mLocationsList = (ListView) findViewById(R.id.locations_list);

        // An order id takes precedence: when it is present the deal path is never read.
        final String orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        if (orderId != null) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    PurchaseRecord purchase = OrderRepository.getInstance().read(orderId);
                    // No record, or a record that is not a DealPurchase, gives a null deal, which
                    // showDeal reports as a service error.
                    final Deal deal = purchase instanceof DealPurchase ? ((DealPurchase) purchase).getDeal() : null;
                    // showDeal touches views, so the result goes back to the main thread.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showDeal(deal);
                        }
                    });
                }
            });
        } else {
            Response.Listener<DealDetailsOutput> listener = new Response.Listener<DealDetailsOutput>() {
                @Override
                public void onResponse(DealDetailsOutput response) {
                    // The deal sits two levels down the output; a null at any level gives a null
                    // deal and so a service error.
                    showDeal(response == null || response.getDeal() == null ? null : response.getDeal().getDeal());
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // An error arriving after the user has left shows no dialog.
                    if (isFinishing() || mDestroyed) {
                        return;
                    }
                    if (!ConnectionStatus.isOnline(MapsActivity.this)) {
                        NoInternetAlert.showDialog(MapsActivity.this);
                    } else {
                        ServiceErrorAlert.showDialog(MapsActivity.this);
                    }
                }
            };
            // The deal was just shown by the details page, so it usually comes from the cache.
            EmberRestAPI.fetchCachedDealDetail(this, listener, errorListener, getIntent().getStringExtra(KEY_DEAL_PATH));
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void showDeal(Deal deal) {
        if (isFinishing() || mDestroyed) {
            return;
        }
        if (deal == null) {
            ServiceErrorAlert.showDialog(this);
            return;
        }
        DealLocationListAdapter adapter = new DealLocationListAdapter(this, deal);
        mLocationsList.setAdapter(adapter);
        // The click listener gets the map view, so tapping a row can pan the map to that location.
        mLocationsList.setOnItemClickListener(adapter.onMapItemClicked(mMapWebView, this, deal));

        // The map page and the MapViewNative object both depend on JavaScript.
        mMapWebView.getSettings().setJavaScriptEnabled(true);
        mMapWebView.setFocusableInTouchMode(false);
        mMapWebView.setFocusable(false);
        mMapWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Reloads the page if it has not reported itself loaded after 5 s.
        mMapTimerTask = new BingMapReloadTimer(mMapWebView);
        // 5000 ms: the task runs once, five seconds after showDeal, unless cancelled first.
        mapTimer.schedule(mMapTimerTask, 5000);
        // Registered before loadUrl so the object is already in place when the page's scripts
        // first run.
        mMapWebView.addJavascriptInterface(new MapViewJavaScriptCode(this, deal, mMapTimerTask), "MapViewNative");
        mMapWebView.loadUrl(MAP_HTML_PATH);
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        if (mMapTimerTask != null) {
            // Cancelling keeps a pending reload from running on the WebView of a destroyed
            // activity.
            mMapTimerTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply closes this screen rather than starting a parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setNeededAuthForCreateReview(boolean neededAuth, String createReviewUrl, String createReviewJavaScript) {
        mNeededAuthForCreateReview = neededAuth;
        // The url and script are kept only while sign-in is needed; otherwise they are cleared, so
        // a later result cannot open an old page.
        mCreateReviewUrl = neededAuth ? createReviewUrl : null;
        mCreateReviewJavaScript = neededAuth ? createReviewJavaScript : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a sign-in started for creating a review is acted on; resetting the state afterwards
        // means a repeated result is ignored.
        if (requestCode == CustomerReviewsWebViewActivity.AUTH_REQUEST_CODE && mNeededAuthForCreateReview) {
            CustomerReviewsWebViewActivity.onCreateReviewSignInResult(this, resultCode, mCreateReviewUrl, mCreateReviewJavaScript);
            setNeededAuthForCreateReview(false, null, null);
        }
    }
}
