/*
 * newInstance stores the description in the fragment's arguments under RestaurantAboutActivity's
 * key, and onCreateView reads it back into the inflated layout's text view.
 */
package com.amazon.ember.android.ui.restaurants.detail.about;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;

/**
 * Shows a restaurant's full description.
 */
public class RestaurantAboutFragment extends Fragment {

    /**
     * The description goes into the arguments rather than a field because arguments are restored
     * when the system recreates the fragment.
     */
    public static RestaurantAboutFragment newInstance(String description) {
        RestaurantAboutFragment fragment = new RestaurantAboutFragment();
        Bundle args = new Bundle();
        args.putString(RestaurantAboutActivity.RESTAURANT_DESCRIPTION, description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.restaurants_about_fragment, container, false);
        TextView description = (TextView) view.findViewById(R.id.description);
        description.setText(getArguments().getString(RestaurantAboutActivity.RESTAURANT_DESCRIPTION));
        return view;
    }
}
