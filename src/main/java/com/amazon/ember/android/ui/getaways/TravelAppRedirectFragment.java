/*
 * Shows a travel app promotion from six string arguments that newInstance stores under
 * TravelAppRedirectActivity's keys. The screen has two images loaded with Picasso, a header, a
 * body and a download button. The button tries to launch the app named in the store URL and falls
 * back to viewing the store URL itself. The close button finishes the hosting activity.
 */
package com.amazon.ember.android.ui.getaways;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.squareup.picasso.Picasso;

/**
 * Promotes the separate travel app: opens it when installed, otherwise its store page.
 */
public class TravelAppRedirectFragment extends Fragment {

    public static TravelAppRedirectFragment newInstance(String backgroundUrl, String valuePropHeader, String valuePropBody,
                                                        String logoImageUrl, String downloadButtonText, String storeUrl) {
        // The keys are TravelAppRedirectActivity's constants, so the activity and this fragment
        // use the same names.
        Bundle args = new Bundle();
        args.putString(TravelAppRedirectActivity.BACKGROUND_URL, backgroundUrl);
        args.putString(TravelAppRedirectActivity.VALUE_PROP_HEADER, valuePropHeader);
        args.putString(TravelAppRedirectActivity.VALUE_PROP_BODY, valuePropBody);
        args.putString(TravelAppRedirectActivity.LOGO_IMAGE_URL, logoImageUrl);
        args.putString(TravelAppRedirectActivity.DOWNLOAD_BUTTON_TEXT, downloadButtonText);
        args.putString(TravelAppRedirectActivity.STORE_URL, storeUrl);
        TravelAppRedirectFragment fragment = new TravelAppRedirectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        View view = inflater.inflate(R.layout.travel_app_redirect, container, false);

        // Empty image URLs are skipped, which leaves whatever the layout shows.
        loadImage(args.getString(TravelAppRedirectActivity.BACKGROUND_URL), (ImageView) view.findViewById(R.id.backgroundImageView));
        loadImage(args.getString(TravelAppRedirectActivity.LOGO_IMAGE_URL), (ImageView) view.findViewById(R.id.logoImageView));
        ((TextView) view.findViewById(R.id.travelAppValuePropHeader)).setText(args.getString(TravelAppRedirectActivity.VALUE_PROP_HEADER));
        ((TextView) view.findViewById(R.id.travelAppValuePropBody)).setText(args.getString(TravelAppRedirectActivity.VALUE_PROP_BODY));

        Button download = (Button) view.findViewById(R.id.travelAppDownloadButton);
        download.setText(args.getString(TravelAppRedirectActivity.DOWNLOAD_BUTTON_TEXT));
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store URL is read from the arguments bundle when the button is tapped.
                openTravelApp(args.getString(TravelAppRedirectActivity.STORE_URL));
            }
        });

        view.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    private void loadImage(String url, ImageView imageView) {
        // Null or empty URLs load nothing.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getActivity()).load(url).into(imageView);
        }
    }

    private void openTravelApp(String storeUrl) {
        if (TextUtils.isEmpty(storeUrl)) {
            return;
        }
        Uri storeUri = Uri.parse(storeUrl);
        // The app's package is the store link's "id" (Play) or "p" (Appstore) parameter.
        String packageName = null;
        // Opaque URIs have no query to read, so they go straight to the view intent.
        if (storeUri.isHierarchical()) {
            packageName = storeUri.getQueryParameter("id");
            if (packageName == null) {
                packageName = storeUri.getQueryParameter("p");
            }
        }
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and the store link opens instead. Example: a URL ending in
        // ?id=com.example.travel launches that app if it is installed; otherwise the same URI is
        // viewed.
        Intent intent = packageName != null
                ? getActivity().getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, storeUri);
        }
        // If nothing can view the store URI, the tap is only logged and the screen stays open.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ALog.warn("No activity to open travel app store url", e);
        }
    }
}
