/*
 * Fetches a deal's details through EmberRestAPI and reports the outcome to one OnFinishedListener.
 * Success is reported only when the response holds a deal that has a nested deal; anything else is
 * reported as an error.
 */
package com.amazon.ember.android.ui.deals_navigation.details;

import android.content.Context;

import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.OnFinishedListener;
import com.amazon.ember.mobile.deal.details.DealDetailsOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DealDetailsInteractorImpl implements DealDetailsInteractor {

    @Override
    public void getDealDetails(final Context context, String detailsUrl, final OnFinishedListener onFinishedListener) {
        Response.Listener<DealDetailsOutput> listener = new Response.Listener<DealDetailsOutput>() {
            @Override
            public void onResponse(DealDetailsOutput dealDetailsOutput) {
                // An empty or partial response counts as failure and reaches onError with null, so
                // listeners must accept a null error.
                if (dealDetailsOutput != null && dealDetailsOutput.getDeal() != null && dealDetailsOutput.getDeal().getDeal() != null) {
                    onFinishedListener.onSuccess(dealDetailsOutput);
                } else {
                    onFinishedListener.onError(null);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Request failures pass the Volley error through unchanged, so listeners can tell
                // them apart from the null used for incomplete responses.
                onFinishedListener.onError(volleyError);
            }
        };

        // Each callback path above calls exactly one listener method.
        EmberRestAPI.fetchDealDetail(context, listener, errorListener, detailsUrl);
    }

}
