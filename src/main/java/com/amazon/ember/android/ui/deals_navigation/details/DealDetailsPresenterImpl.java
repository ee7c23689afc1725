/*
 * Runs a deal-details request for a DealDetailsView. fetchDealDetails shows progress and asks a
 * DealDetailsInteractorImpl to load the URL, passing this object as the listener. When the
 * interactor reports back, onSuccess or onError forwards the output or the Volley error to the
 * view first and hides progress after.
 */
package com.amazon.ember.android.ui.deals_navigation.details;

import android.content.Context;

import com.amazon.ember.android.http.OnFinishedListener;
import com.amazon.ember.mobile.deal.details.DealDetailsOutput;
import com.android.volley.VolleyError;

/**
 * Presenter to fetch the deal details
 */
public class DealDetailsPresenterImpl implements DealDetailsPresenter,
        OnFinishedListener<DealDetailsOutput> {

    private DealDetailsView mDealDetailsView;
    private DealDetailsInteractor mDealDetailsInteractor;
    private Context mContext;

    public DealDetailsPresenterImpl(Context context, DealDetailsView dealDetailsView) {
        mDealDetailsView = dealDetailsView;
        mDealDetailsInteractor = new DealDetailsInteractorImpl();
        // Only the application context is kept, so the interactor never receives the caller's own
        // context.
        mContext = context.getApplicationContext();
    }

    @Override
    public void fetchDealDetails(String url) {
        mDealDetailsView.showProgress();
        mDealDetailsInteractor.getDealDetails(mContext, url, this);
    }

    @Override
    public void onSuccess(DealDetailsOutput dealDetailsOutput) {
        mDealDetailsView.onSuccess(dealDetailsOutput);
        mDealDetailsView.hideProgress();
    }

    @Override
    public void onError(VolleyError error) {
        mDealDetailsView.onError(error);
        mDealDetailsView.hideProgress();
    }
}
