/*
 * Loads a restaurant's details from its details URL and shows the gallery images in a swipeable
 * pager, opened at a chosen index. onActivityCreated inflates the pager layout, hides the content
 * and starts the request. The success listener installs the adapter; a null result leads to a
 * service error alert. A network failure leads to an alert chosen by connectivity. The requested
 * index travels from newInstance through the argument bundle and is applied only after the adapter
 * is set.
 */
package com.amazon.ember.android.ui.restaurants.detail.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.ui.LoadingFragment;
import com.amazon.ember.mobile.restaurants.GetRestaurantDetailsOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Restaurant gallery images fragment for all restaurant images
 * to display in View Pager
 *
 */
public class RestaurantGalleryImagesFragment extends LoadingFragment {

    /**
     * Bundle key for the starting page. It is distinct from the activity's intent key of the same
     * constant name.
     */
    public static final String IMAGE_POSITION = "imagePosition";
    RestaurantGalleryImagesAdapter mAdapter;
    ViewPager mPager;
    String mAsin;
    String mDetailsUrl;

    public static RestaurantGalleryImagesFragment newInstance(String asin, String detailsUrl, int position) {
        RestaurantGalleryImagesFragment fragment = new RestaurantGalleryImagesFragment();

        Bundle args   = new Bundle();
        args.putString("com.amazon.ember.android.restaurantAsin", asin);
        args.putString("com.amazon.ember.android.restaurantDetailsUrl", detailsUrl);
        args.putInt(IMAGE_POSITION, position);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAsin = getArguments().getString("com.amazon.ember.android.restaurantAsin");
        mDetailsUrl = getArguments().getString("com.amazon.ember.android.restaurantDetailsUrl");

        setContentView(R.layout.restaurant_images_view_pager);
        mPager = (ViewPager) getView().findViewById(R.id.viewpager);

        Response.Listener<GetRestaurantDetailsOutput> successListener = new Response.Listener<GetRestaurantDetailsOutput>() {
            @Override
            public void onResponse(GetRestaurantDetailsOutput result) {
                // The reply can arrive after the fragment is detached. getActivity() then returns
                // null and nothing is touched.
                if (getActivity() != null) {
                    if (result != null && result.getRestaurantDetails() != null) {
                        // Attach the gallery images adapter to the pager.
                        mAdapter = new RestaurantGalleryImagesAdapter(getChildFragmentManager(), result.getRestaurantDetails().getGalleryImages());
                        mPager.setAdapter(mAdapter);
                        // This must follow setAdapter, because the pager has no pages before then.
                        // ViewPager clamps an index past the end, so 7 with 5 images opens the
                        // last image.
                        mPager.setCurrentItem(getArguments().getInt(IMAGE_POSITION));
                        setContentShown(true);
                    } else {
                        // A null result or missing details counts as a service error. The content
                        // is not shown again in this branch.
                        ServiceErrorAlert.showDialog(getActivity());

                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Activity context = getActivity();
                    // Connectivity is checked at failure time so an offline user gets the
                    // no-connection alert rather than the generic one.
                    if (!ConnectionStatus.isOnline(context)) {
                        NoInternetAlert.showDialog(context);
                    } else {
                        ServiceErrorAlert.showDialog(context);
                    }

                    setContentShown(true);
                }
            }
        };

        // Hidden before the request starts, so the loading state shows until a listener runs.
        setContentShown(false);
        EmberRestAPI.fetchRestaurantsDetails(getActivity(), successListener, errorListener, mDetailsUrl);
    }

}
