package com.amazon.ember.android.ui.deals_navigation.details;

import com.amazon.ember.mobile.deal.details.DealDetailsOutput;
import com.android.volley.VolleyError;

/**
 * DealDetails view to display the deal details or error upon response
 * from the Deal Details service
 */

public interface DealDetailsView {

    /**
     * The presenter calls showProgress once per fetch, and hideProgress after either onSuccess or
     * onError.
     */
    void showProgress();

    void hideProgress();

    void onSuccess(DealDetailsOutput dealDetails);

    void onError(VolleyError error);
}
