/*
 * Shows a restaurant's extra information as a sectioned list: it fetches the restaurant details
 * from the URL stored in the fragment arguments and fills the adapter with header and content rows
 * for the description, the gallery photos and the phone number. newInstance stores the ASIN and
 * details URL; onActivityCreated creates the adapter, adjusts the list's look and then calls
 * fetchDetails, which hides the list until the success or error listener shows it again. Both
 * listeners change the UI only while isUsable() returns true. Tapping the about row opens the
 * about screen with the description, and tapping a gallery image opens the gallery screen at that
 * image's index.
 */
package com.amazon.ember.android.ui.restaurants.detail.additionalinfo;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.ui.core.BaseListFragment;
import com.amazon.ember.android.ui.restaurants.detail.about.RestaurantAboutActivity;
import com.amazon.ember.android.ui.restaurants.detail.gallery.RestaurantGalleryImagesActivity;
import com.amazon.ember.mobile.restaurants.GetRestaurantDetailsOutput;
import com.amazon.ember.mobile.restaurants.ImageDetails;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RestaurantAdditionalInfoFragment extends BaseListFragment {

    /**
     * Created in onActivityCreated, so it is null before then; onListItemClick checks for that.
     */
    private RestaurantAdditionalInfoAdapter mAdapter;
    /**
     * Set in fetchDetails; the gallery listener later passes it, with mDetailsUrl, to the gallery
     * screen so that screen can load the same restaurant.
     */
    private String mAsin;
    private String mDetailsUrl;

    /**
     * Shared by every details request: picks the no-internet dialog when the device is offline and
     * the service error dialog otherwise, then shows the list again so it does not stay hidden
     * after fetchDetails hid it.
     */
    final Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (isUsable()) {
                final Activity activity = getActivity();
                if (!ConnectionStatus.isOnline(activity)) {
                    NoInternetAlert.showDialog(activity);
                } else {
                    ServiceErrorAlert.showDialog(activity);
                }

                setListShown(true);
            }
        }
    };

    public static RestaurantAdditionalInfoFragment newInstance(String restaurantAsin, String restaurantDetailsUrl) {
        final RestaurantAdditionalInfoFragment fragment = new RestaurantAdditionalInfoFragment();
        final Bundle arguments = new Bundle();
        // These keys must match the ones fetchDetails reads back.
        arguments.putString("com.amazon.ember.android.restaurantAsin", restaurantAsin);
        arguments.putString("com.amazon.ember.android.restaurantDetailsUrl", restaurantDetailsUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set before fetchDetails runs so the response has somewhere to add its
        // rows.
        mAdapter = new RestaurantAdditionalInfoAdapter(getActivity());
        setListAdapter(mAdapter);
        performUiTweaks();
        fetchDetails();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (isUsable() && mAdapter != null) {
            // Only the about item opens a detail screen; other items are ignored
            final Object item = mAdapter.getItem(position);

            if (item instanceof AboutListItem) {
                final AboutListItem aboutListItem = (AboutListItem) mAdapter.getItem(position);
                startActivity(RestaurantAboutActivity.restaurantDetailIntent(getActivity(),
                        aboutListItem.getDescription()));
            }
        }
    }

    private void fetchDetails() {
        // The arguments are set by newInstance; a fragment built another way would read null here.
        mAsin = getArguments().getString("com.amazon.ember.android.restaurantAsin");
        mDetailsUrl = getArguments().getString("com.amazon.ember.android.restaurantDetailsUrl");

        final Response.Listener<GetRestaurantDetailsOutput> listener
                = new Response.Listener<GetRestaurantDetailsOutput>() {

            @Override
            public void onResponse(GetRestaurantDetailsOutput response) {
                if (isUsable()) {
                    // Clears the rows first, so the list holds only what this response provides.
                    mAdapter.clearAll();

                    // Each section is added only when its data is present, always as a header row
                    // followed by its content, in the order about, photos, phone.
                    if (!TextUtils.isEmpty(response.getRestaurantDetails().getFullDescription())) {
                        mAdapter.add(new HeaderListItem(getString(R.string.about)));
                        mAdapter.add(new AboutListItem(response.getRestaurantDetails().getFullDescription()));
                    }

                    if (response.getRestaurantDetails().getGalleryImages() != null
                            && !response.getRestaurantDetails().getGalleryImages().isEmpty()) {
                        // The header is the photos string followed by the count in parentheses, so
                        // five images give a suffix of " (5)".
                        mAdapter.add(new HeaderListItem(getString(R.string.photos) + " ("
                                + response.getRestaurantDetails().getGalleryImages().size() + ")"));

                        final GalleryImagePreviewListItem.GalleryImageItemSelectedListener listener
                                = new GalleryImagePreviewListItem.GalleryImageItemSelectedListener() {
                            @Override
                            public void onGalleryImageSelected(int index, ImageDetails item) {
                                // The index comes from the preview item and tells the gallery
                                // screen which image to open first.
                                startActivity(
                                        RestaurantGalleryImagesActivity.restaurantGalleryImagesIntent(getActivity(),
                                                mAsin, mDetailsUrl, index));
                            }
                        };

                        final int galleryImagesSize = response.getRestaurantDetails().getGalleryImages().size();

                        // One or two images use the dual preview, any other count the scrolling preview
                        if (galleryImagesSize == 1 || galleryImagesSize == 2) {
                            mAdapter.add(new DualImagePreviewListItem(
                                    response.getRestaurantDetails().getGalleryImages(),
                                    listener));
                        } else {
                            mAdapter.add(new GalleryImagePreviewListItem(
                                    getActivity(),
                                    response.getRestaurantDetails().getGalleryImages(),
                                    listener));
                        }

                    }

                    if (!TextUtils.isEmpty(response.getRestaurantDetails().getPhoneNumber())) {
                        mAdapter.add(new HeaderListItem(getString(R.string.phone)));
                        // Formats the raw number for display before it is put in its row.
                        final String formatNumber = PhoneNumberUtils.formatNumber(
                                response.getRestaurantDetails().getPhoneNumber());
                        mAdapter.add(new PhoneNumberListItem(formatNumber));
                    }

                    setListShown(true);
                }
            }
        };

        // Hides the list while the request runs; the success listener and mErrorListener both show
        // it again.
        setListShown(false);
        EmberRestAPI.fetchRestaurantsDetails(getActivity(), listener, mErrorListener, mDetailsUrl);
    }

    /**
     * Removes the row dividers and sets a white background; it does nothing when no list view is
     * available.
     */
    private void performUiTweaks() {
        final ListView listView = getListView();

        if (listView != null) {
            listView.setDividerHeight(0);
            listView.setDivider(null);
            listView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
}
