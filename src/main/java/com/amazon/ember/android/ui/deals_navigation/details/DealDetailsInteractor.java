package com.amazon.ember.android.ui.deals_navigation.details;

import android.content.Context;

import com.amazon.ember.android.http.OnFinishedListener;

/**
 * API for business logic for retrieving the details of a deal.
 */
public interface DealDetailsInteractor {

    /**
     * Retrieve deal details.
     *
     * @param context            The current Context.
     * @param detailsUrl         the api url for details deal
     * @param onFinishedListener The listener to invoke when the value has been retrieved.
     */
    void getDealDetails(Context context, String detailsUrl, OnFinishedListener onFinishedListener);
}
