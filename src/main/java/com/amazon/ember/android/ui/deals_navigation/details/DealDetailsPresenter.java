package com.amazon.ember.android.ui.deals_navigation.details;

/**
 * DealDetails presenter calls the interactor to fetch deal details
 * and responds back with success or error
 */

public interface DealDetailsPresenter {

    /**
     * The url is handed through to the interactor as given.
     */
    void fetchDealDetails(String url);
}
