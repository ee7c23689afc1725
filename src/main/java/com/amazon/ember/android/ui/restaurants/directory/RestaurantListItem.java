/*
 * Renders one restaurant row in the directory list from a RestaurantSummary. getView fills a
 * cached ViewHolder with the title and cuisines. It adds a distance or a closed notice, a services
 * line chosen by the active quick filter, a Picasso-loaded thumbnail, and a rating bar shown only
 * when ratings exist. The three status builders turn delivery fee, order minimum and preparation
 * time into text. The getters at the end expose the summary's id, details URL and hours to code
 * that holds this item.
 */
package com.amazon.ember.android.ui.restaurants.directory;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.EmberRatingBar;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.RestaurantUtils;
import com.amazon.ember.mobile.items.RestaurantSummary;
import com.amazon.ember.mobile.restaurants.OrderingHours;
import com.squareup.picasso.Picasso;

/**
 * List item implementation to display a restaurant on the search restaurant page.
 */

public class RestaurantListItem extends ListItem {

    /**
     * Returned by getViewTypeId. RestaurantDirectoryAdapter enables only rows of this type, so the
     * value must stay unique among the list item types.
     */
    public static final int VIEW_TYPE_ID = 1;

    private final RestaurantSummary mRestaurantResult;

    /**
     * Fixed at construction. getView switches on it, and a switch on a null enum throws, so it
     * must not be null.
     */
    private final RestaurantsDirectoryFragment.QuickFilter mCurrentQuickFilter;

    /**
     * Used for the fee and minimum strings. The image load uses the inflater's context instead.
     */
    private Context mContext;

    public RestaurantListItem(RestaurantSummary restaurantResult, RestaurantsDirectoryFragment.QuickFilter currentQuickFilter, Context context) {
        this.mRestaurantResult = restaurantResult;
        this.mCurrentQuickFilter = currentQuickFilter;
        this.mContext = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_directory_list_item;
    }

    @Override
    protected Object getViewHolder(View v) {
        // Views are looked up once per inflated row and cached in the holder, so rebinding a
        // recycled row skips the findViewById calls.
        ViewHolder vh = new ViewHolder();
        vh.image = (ImageView) v.findViewById(R.id.image);
        vh.name = (TextView) v.findViewById(R.id.name);
        vh.cuisines = (TextView) v.findViewById(R.id.cuisines);
        vh.distance = (TextView) v.findViewById(R.id.distance);
        vh.services = (TextView) v.findViewById(R.id.services);
        vh.ratingsBar = (EmberRatingBar) v.findViewById(R.id.bar);
        return vh;
    }

    /**
     * Fills the contents of a given view with relevant data from this entity.
     */
    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        // Reuse the view that was provided to us, inflating one if one was not provided.
        View returnView = super.getView(convertView, inflater, parentView);

        // The tag is cast to this class's ViewHolder, so convertView must come from a row of this
        // same view type.
        ViewHolder vh = (ViewHolder) returnView.getTag();

        // Fill out the views with relevant data.
        vh.name.setText(mRestaurantResult.getTitle());
        vh.cuisines.setText(RestaurantUtils.getCuisineString(mRestaurantResult));

        // Open rows show the distance. Closed rows show a colored "Closed" notice built from
        // getDirectoryClosedString instead.
        if (RestaurantUtils.isOpen(mRestaurantResult.getOrderingHours())) {
            vh.distance.setText(new SpannableString(RestaurantUtils.getDistanceInMilesString(mRestaurantResult)));
        } else {
            // Set "Closed X" in a highlight color for closed restaurants
            vh.distance.setText(new SpannableString(Html.fromHtml(String.format("<font color=\"#C95620\">Closed %s</font>",
                                                                                RestaurantUtils.getDirectoryClosedString(mRestaurantResult.getOrderingHours())))));
        }

        // TAKEOUT shows the preparation time and DELIVERY shows the fee and minimum. Every other
        // filter value falls through to the combined services text.
        switch (mCurrentQuickFilter) {
            case TAKEOUT:
                vh.services.setText(getTakeoutStatusText());
                break;
            case DELIVERY:
                vh.services.setText(getDeliveryStatusText());
                break;
            default:
                vh.services.setText(getAllStatusText());
                break;
        }

        ImageView image = vh.image;
        Context context = inflater.getContext();
        String dealListCellImageUrl = mRestaurantResult.getSquareThumbnailUrl();
        // Picasso ties the request to the ImageView, so a recycled row drops any earlier load into
        // it.
        Picasso.with(context)
                .load(dealListCellImageUrl)
                .into(image);

        // Show ratings if some one has rated it.
        if(mRestaurantResult.getNumRatings() < 1L) {
            vh.ratingsBar.setVisibility(View.GONE);
        } else {
            vh.ratingsBar.setCount(mRestaurantResult.getNumRatings());
            vh.ratingsBar.setRating((float)mRestaurantResult.getRating());
            // VISIBLE is set again because a recycled row may have hidden the bar for an unrated
            // restaurant.
            vh.ratingsBar.setVisibility(View.VISIBLE);
        }

        return returnView;
    }

    private Spannable getAllStatusText() {
        // Get the delivery fee and free delivery text
        Spannable deliveryFeeDisplay = new SpannableString("");
        Spannable deliveryOrderMinimum = new SpannableString("");
        // Fee and minimum are filled in only when the restaurant delivers to the search point.
        // Otherwise both stay empty and add nothing to the text.
        if (mRestaurantResult.isDeliversToCoordinate()) {
            deliveryFeeDisplay = RestaurantUtils.getDisplayStringForDeliveryFee(mRestaurantResult.getDeliveryFee(), mContext);
            deliveryOrderMinimum = RestaurantUtils.getDisplayStringForDeliveryOrderMinimum(mRestaurantResult.getDeliveryOrderMinimum(), mContext);
        }

        Spannable statusText = new SpannableString("");

        if (mRestaurantResult.isTakeout() &&
            mRestaurantResult.isDelivery()) {
            // Formatting with %s keeps only the characters of the two spannables, so any spans
            // they carry are not in the result.
            statusText = new SpannableString(String.format("Services: Takeout & Delivery\n%s%s", deliveryFeeDisplay, deliveryOrderMinimum));
        } else if (mRestaurantResult.isDelivery()) {
            statusText = new SpannableString(String.format("Services: Delivery\n%s%s", deliveryFeeDisplay, deliveryOrderMinimum));
        } else if (mRestaurantResult.isTakeout()) {
            statusText = new SpannableString("Services: Takeout");
        }

        // Apply Bold to "Services" label
        if (statusText.length() >= "Services:".length()) {
            // The guard skips the span when neither service applies and the text is empty. With
            // takeout only, "Services: Takeout" (17 chars) gets bold over its first 9 chars.
            statusText.setSpan(new StyleSpan(Typeface.BOLD), 0, "Services:".length(), 0);
        }

        return statusText;
    }

    /**
     * With a preparation time of 20 this yields "Takeout:  Est. 20 min.", with no label span
     * applied.
     */
    private Spannable getTakeoutStatusText() {
        // Get the takeout estimated time
        return new SpannableString(String.format("Takeout:  Est. %d min.", mRestaurantResult.getPreparationTime()));
    }

    /**
     * Follows the same fee and minimum rule as getAllStatusText, without the services label. For a
     * restaurant that does not deliver to the search point the result is empty.
     */
    private Spannable getDeliveryStatusText() {
        // Get the delivery fee and free delivery text
        Spannable deliveryFeeDisplay = new SpannableString("");
        Spannable deliveryOrderMinimum = new SpannableString("");
        if (mRestaurantResult.isDeliversToCoordinate()) {
            deliveryFeeDisplay = RestaurantUtils.getDisplayStringForDeliveryFee(mRestaurantResult.getDeliveryFee(), mContext);
            deliveryOrderMinimum = RestaurantUtils.getDisplayStringForDeliveryOrderMinimum(mRestaurantResult.getDeliveryOrderMinimum(), mContext);
        }

        return new SpannableString(String.format("%s%s", deliveryFeeDisplay, deliveryOrderMinimum));
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    /**
     * Pass-throughs to the summary for the row's id, details URL and ordering hours.
     */
    public String getAsin() {
        return mRestaurantResult.getAsin();
    }

    public String getDetailsUrl() {
        return mRestaurantResult.getDetailsUrl();
    }

    public OrderingHours getOrderingHours() {
        return mRestaurantResult.getOrderingHours();
    }

    private static class ViewHolder {

        ImageView image;
        TextView name;
        TextView cuisines;
        TextView distance;
        TextView services;
        EmberRatingBar ratingsBar;
    }

}
