/*
 * Builds the rows of a list of a deal's redemption locations: a heading row with the merchant
 * name, or a "No locations found" heading when the deal has no location list, followed by one row
 * per location. Headings and locations share the mData list, and mSeparatorsSet records which
 * indexes are headings, which getItemViewType uses to pick the layout that getView inflates and
 * fills. Location rows show address lines, a phone button and, where reviews are allowed, a rating
 * bar that opens review screens. onMapItemClicked returns a separate listener that drives the map
 * WebView through JavaScript calls chosen by the clicked row.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.lash.LashWebviewActivity;
import com.amazon.ember.android.ui.EmberRatingBar;
import com.amazon.ember.android.ui.reviews.CustomerReviewsAuthActivity;
import com.amazon.ember.android.ui.reviews.CustomerReviewsWebViewActivity;
import com.amazon.ember.android.ui.view_utils.DealsViewUtils;
import com.amazon.ember.mobile.model.deal.Deal;
import com.amazon.ember.mobile.model.deal.RedemptionLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Adapter for displaying addresses for Deal Details locations.
 */
public class DealLocationListAdapter extends BaseAdapter {

    // Data Values
    private static final int TYPE_MERCHANT = 0;
    /**
     * Must match the number of distinct values getItemViewType returns, because ListView keeps one
     * recycling pool per view type.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_COUNT = 2;

    private final Context context;
    private List<RedemptionLocation> locations;
    /**
     * Mixed rows in display order: String values are headings and RedemptionLocation values are
     * locations.
     */
    private ArrayList<Object> mData = new ArrayList<Object>();
    /**
     * Positions in mData that hold heading strings; only addSeparatorItem adds to it.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

    /**
     * Scripts taken from the deal and passed unchanged to the review screens when a rating bar is
     * tapped.
     */
    private String mCreateReviewJavascript;
    private String mReviewsJavascript;

    /**
     * The heading is added before the locations so it sits at index 0; with merchant "Cafe" and
     * two locations, mData is ["Cafe", loc1, loc2], mSeparatorsSet is {0} and getCount returns 3.
     */
    public DealLocationListAdapter(Context context, Deal deal) {
        this.locations = deal.getRedemptionLocations();
        this.context = context;
        this.mCreateReviewJavascript = deal.getCreateReviewPageCustomizationJavascript();
        this.mReviewsJavascript = deal.getReviewsPageCustomizationJavascript();

        // Without a location list an empty list is stored, so later reads of locations find a
        // list, and the heading text is the only row.
        if (locations == null) {
            locations = new ArrayList<>();
            addSeparatorItem("No locations found");
        } else {
            // The deal's merchant must be non-null here; when its name is null no heading is
            // added, so location rows start at index 0.
            String merchantName = deal.getMerchant().getName();
            if (merchantName != null)
                addSeparatorItem(merchantName);
            for (RedemptionLocation r : locations) {
                addItem(r);
            }
        }
    }

    public void addItem(RedemptionLocation item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSeparatorItem(String item) {
        mData.add(item);
        // save separator position
        mSeparatorsSet.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position not recorded as a heading is treated as a location row.
        return mSeparatorsSet.contains(position) ? TYPE_MERCHANT : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public RedemptionLocation getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int type = getItemViewType(position);
        Holder holder;

        // ListView only hands back a convertView built for the same view type, so a recycled
        // view's Holder already has the fields this type needs; a new Holder is filled only with
        // the views of the layout just inflated.
        if (v == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new Holder();
            switch (type) {
                case TYPE_ITEM:
                    v = vi.inflate(R.layout.redemption_location_list_item, parent, false);
                    holder.address = (LinearLayout) v.findViewById(R.id.address);
                    holder.address1 = (TextView) v.findViewById(R.id.address1);
                    holder.address2 = (TextView) v.findViewById(R.id.address2);
                    holder.cityStateZip = (TextView) v.findViewById(R.id.cityStateZip);
                    holder.phone = (EmberButton) v.findViewById(R.id.phone);
                    holder.ratingBar = (EmberRatingBar) v.findViewById(R.id.bar);
                    break;
                case TYPE_MERCHANT:
                    v = vi.inflate(R.layout.redemption_location_list_merchant_name, parent, false);
                    holder.merchant = (TextView) v.findViewById(R.id.merchantName);
                    break;
            }
            // The Holder is kept in the view's tag so recycled rows skip the findViewById lookups.
            v.setTag(holder);

        } else {
            holder = (Holder) v.getTag();
        }

        switch (type) {
            case TYPE_MERCHANT:
                // Heading rows hold a String, so toString yields the text to show.
                holder.merchant.setText(mData.get(position).toString());
                break;

            case TYPE_ITEM:
                // location.getAddress() is called below without a null check, so every location
                // must carry an address.
                final RedemptionLocation location = (RedemptionLocation) mData.get(position);

                if (location != null) {

                    // Each address line is set to VISIBLE or GONE on every bind, because a
                    // recycled row may still show the state of a previous location.
                    if (!TextUtils.isEmpty(location.getAddress().getAddressStreet1())) {
                        holder.address1.setVisibility(View.VISIBLE);
                        holder.address1.setText(location.getAddress().getAddressStreet1());
                    } else {
                        holder.address1.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(location.getAddress().getAddressStreet2())) {
                        holder.address2.setVisibility(View.VISIBLE);
                        holder.address2.setText(location.getAddress().getAddressStreet2());
                    } else {
                        holder.address2.setVisibility(View.GONE);
                    }

                    // City, state and postal code are joined only where present: "Seattle", "WA",
                    // "98101" gives "Seattle, WA 98101", while a city alone gives "Seattle, ".
                    String cityStateZipString = "";
                    if (location.getAddress().getAddressCity() != null) {
                        cityStateZipString = location.getAddress().getAddressCity() + ", ";
                    }
                    if (location.getAddress().getAddressStateOrProvince() != null) {
                        cityStateZipString = cityStateZipString + location.getAddress().getAddressStateOrProvince() + " ";
                    }
                    if (location.getAddress().getAddressPostalCode() != null) {
                        cityStateZipString = cityStateZipString + location.getAddress().getAddressPostalCode();
                    }

                    // The string stays empty only when city, state and postal code are all null,
                    // and then the line is hidden.
                    if (!TextUtils.isEmpty(cityStateZipString)) {
                        holder.cityStateZip.setVisibility(View.VISIBLE);
                        holder.cityStateZip.setText(cityStateZipString);
                    } else {
                        holder.cityStateZip.setVisibility(View.GONE);
                    }

                    // Rows with a business detail URL get link-colored text and open that URL in
                    // LashWebviewActivity on tap; others go back to the default color and drop the
                    // listener, so a recycled row keeps no earlier link.
                    if (holder.address == null || location.getBusinessDetailUrl() == null) {
                        holder.address1.setTextColor(holder.address.getResources().getColor(R.color.default_text_color));
                        holder.address2.setTextColor(holder.address.getResources().getColor(R.color.default_text_color));
                        holder.cityStateZip.setTextColor(holder.address.getResources().getColor(R.color.default_text_color));
                        holder.address.setOnClickListener(null);
                    } else {
                        holder.address1.setTextColor(holder.address.getResources().getColor(R.color.link));
                        holder.address2.setTextColor(holder.address.getResources().getColor(R.color.link));
                        holder.cityStateZip.setTextColor(holder.address.getResources().getColor(R.color.link));
                        holder.address.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                LashWebviewActivity.startLashWebview(view.getContext(), location.getBusinessDetailUrl(), false);
                            }
                        });
                    }

                    // When there is no phone number the button is hidden only on large tablets; on
                    // other devices it keeps its current visibility, with its text and click
                    // listener cleared.
                    if (location.getPhoneNumber() == null || location.getPhoneNumber().equals("")) {
                        // If phone number is null and tablet large, remove button from view
                        if (EmberApplication.isTabletLarge(context)) {
                            // Hiding the view also hides its old text and listener; a later
                            // location with a phone number sets it VISIBLE again.
                            holder.phone.setVisibility(View.GONE);
                        } else {
                            holder.phone.setText("");
                            holder.phone.setOnClickListener(null);
                        }
                    } else {
                        holder.phone.setText(location.getPhoneNumber());
                        // The listener dials the text just placed on the button, which is the
                        // location's phone number.
                        holder.phone.setOnClickListener(callFromDealLocation(context, holder.phone.getText().toString()));
                        holder.phone.setVisibility(View.VISIBLE);
                    }

                    // Shows the rating bar only where reviews are allowed
                    if (holder.ratingBar != null) {
                        // With no ratings yet, tapping the bar starts the create-review flow; with
                        // at least one rating, tapping opens the reviews list.
                        if (DealsViewUtils.areReviewsAllowedForRedemptionLocation(location)) {
                            holder.ratingBar.setVisibility(View.VISIBLE);
                            if (location.getNumRatings() < 1) {
                                holder.ratingBar.setCount(location.getNumRatings(), true);
                                holder.ratingBar.setRating((float) location.getRating());
                                holder.ratingBar.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        Activity activity = (Activity) view.getContext();
                                        // The hosting activity must be a
                                        // CustomerReviewsAuthActivity, or this cast throws
                                        // ClassCastException; the boolean returned by
                                        // startCreateReview is handed to it together with the
                                        // create-review URL and script.
                                        CustomerReviewsAuthActivity customerReviewsAuthActivity = (CustomerReviewsAuthActivity) activity;

                                        boolean neededAuth = CustomerReviewsWebViewActivity.startCreateReview(
                                                activity,
                                                location.getCreateReviewUrl(),
                                                mCreateReviewJavascript,
                                                activity.getIntent().getStringExtra("internalReviewSourceExtra")
                                        );

                                        customerReviewsAuthActivity.setNeededAuthForCreateReview(
                                                neededAuth,
                                                location.getCreateReviewUrl(),
                                                mCreateReviewJavascript
                                        );
                                    }
                                });
                            } else {
                                holder.ratingBar.setCount(location.getNumRatings());
                                holder.ratingBar.setRating((float) location.getRating());
                                holder.ratingBar.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        Activity activity = (Activity) view.getContext();

                                        // Both the reviews and create-review URLs and scripts are
                                        // passed, along with the internalReviewSourceExtra string
                                        // from the hosting activity's intent.
                                        CustomerReviewsWebViewActivity.startReviews(
                                                activity,
                                                location.getReviewsUrl(),
                                                location.getCreateReviewUrl(),
                                                mReviewsJavascript,
                                                mCreateReviewJavascript,
                                                activity.getIntent().getStringExtra("internalReviewSourceExtra")
                                        );
                                    }
                                });
                            }
                        } else {
                            // Reviews not allowed for this redemption location. Hide rating bar
                            holder.ratingBar.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
        return v;
    }

    /**
     * Returns a click listener that calls the given phone number.
     *
     * @return View.OnClickListener
     */
    public View.OnClickListener callFromDealLocation(final Context context, final String phone) {
        return new View.OnClickListener() {
            public void onClick(View view) {
                // The number goes into a tel: URI, so "555-0100" becomes "tel:555-0100"; any
                // exception thrown by startActivity, such as no handler or a missing call
                // permission, is logged and the tap does nothing else.
                Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                try {
                    context.startActivity(it);
                } catch (Exception e) {
                    ALog.error("TELPHONE ERROR- " + e.getMessage(), e);
                }
            }
        };
    }

    /**
     * Contains the UI elements for an individual list row
     */
    protected static class Holder {
        /**
         * Only merchant is set on heading rows; every other field is set only on location rows.
         */
        protected LinearLayout address;
        protected TextView address1;
        protected TextView address2;
        protected TextView cityStateZip;
        protected EmberButton phone;
        protected EmberRatingBar ratingBar;
        protected TextView merchant;
    }

    /**
     * Returns a list item click listener that moves the map to the clicked location,
     * or shows all locations when the first row is clicked.
     *
     * @param webView    handle to the Deal Details map WebView
     * @param activity   unused
     * @param deal the Deal whose redemption locations are displayed in the list and plotted on the map
     */
    public AdapterView.OnItemClickListener onMapItemClicked(final WebView webView, Activity activity, final Deal deal) {
        // Row 0 pans the map to show all locations; any other row maps to index pos minus 1 of the
        // deal's locations, so row 2 gives the location at index 1.
        AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                if (pos == 0) {
                    webView.loadUrl("javascript:panToAll()");
                } else {
                    if (deal != null) {
                        try {
                            // index 0 is the Merchant name, and not a location.
                            // the location list, by comparison, does not include the Merchant name, so decrement by 1
                            RedemptionLocation location = deal.getRedemptionLocations().get(pos - 1);
                            // Builds a javascript: URL with the coordinates as arguments, such as
                            // goToLocation(47.6,-122.3); any exception from the lookup, such as an
                            // index out of range or a missing coordinate, is logged as a warning.
                            webView.loadUrl("javascript:goToLocation(" + location.getGeoCoordinate().getLatitude() + "," + location.getGeoCoordinate().getLongitude() + ")");
                        } catch (Exception e) {
                            ALog.warn(e.getMessage(), e);
                        }
                    }
                }
            }
        };
        return listItemClickListener;
    }

}
