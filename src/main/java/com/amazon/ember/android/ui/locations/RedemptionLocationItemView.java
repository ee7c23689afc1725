/*
 * Fills a reusable list row with one redemption location's street lines, a combined city, state
 * and postal line, a tappable phone button and a rating bar, and hides the children whose data is
 * missing. Each constructor inflates the children layout into this LinearLayout and then calls
 * setupChildren, which stores handles to those children. setRedemptionLocation sets the visibility
 * of the address, city line and phone children in every branch, and of the rating bar whenever it
 * exists, so a recycled row keeps nothing from the location it showed before.
 */
package com.amazon.ember.android.ui.locations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.ui.EmberRatingBar;
import com.amazon.ember.android.ui.view_utils.DealsViewUtils;
import com.amazon.ember.mobile.model.deal.RedemptionLocation;

/**
 * Item view for a RedemptionLocation.
 */
public class RedemptionLocationItemView extends LinearLayout {

private TextView mAddress1;
private TextView mAddress2;

private TextView mCityStateZip;
private EmberButton mPhone;
/**
 * May be null when the inflated children have no view with id bar; setRedemptionLocation checks
 * for that before touching it.
 */
private EmberRatingBar mRatingBar;



/**
 * Inflates a new RedemptionLocationItemView given a parent. (Intended to be passed
 * to ListViews, to be autoinflated as part of the view tree hierarchy, as
 * opposed to manually calling RedemptionLocationItemView(context)
 */
public static RedemptionLocationItemView inflate(ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // With attachToRoot false, the inflated root is returned without being added to parent; parent
    // only supplies layout params. The cast requires the root element of
    // redemption_location_item_view to be this class.
    RedemptionLocationItemView itemView = (RedemptionLocationItemView) inflater
        .inflate(R.layout.redemption_location_item_view, parent, false);
    return itemView;
}

public RedemptionLocationItemView(Context context) {
    super(context);
    // Inflating with attachToRoot true makes this view the parent of the children, which
    // setupChildren then finds by id, so this step must come first.
    LayoutInflater.from(context).inflate(R.layout.redemption_location_item_view_children, this, true);
    setupChildren();
}

public RedemptionLocationItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.redemption_location_item_view_children, this, true);
    setupChildren();
}

/**
 * Suppresses the lint API-level warning for the three-argument LinearLayout super constructor.
 */
@SuppressLint("NewApi")
public RedemptionLocationItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.redemption_location_item_view_children, this, true);
    setupChildren();
}

/**
 * Sets the location in the view
 */
public void setRedemptionLocation(RedemptionLocation location, String createReviewJavascript, String reviewsJavascript, boolean hidePhoneNumber) {

    // location and its address must be non-null, because every line below dereferences
    // getAddress() without a check.
    if (!TextUtils.isEmpty(location.getAddress().getAddressStreet1())) {
        mAddress1.setVisibility(View.VISIBLE);
        mAddress1.setText(location.getAddress().getAddressStreet1());
    } else {
        mAddress1.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(location.getAddress().getAddressStreet2())) {
        mAddress2.setVisibility(View.VISIBLE);
        mAddress2.setText(location.getAddress().getAddressStreet2());
    } else {
        mAddress2.setVisibility(View.GONE);
    }

    // Each part is added only when non-null, so the city "Springfield", state "IL" and postal code
    // "62701" give "Springfield, IL 62701", and a postal code alone gives "62701"; an empty but
    // non-null city still adds ", ".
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
    // Empty only when city, state and postal code are all null, which hides the line.
    if (!TextUtils.isEmpty(cityStateZipString)) {
        mCityStateZip.setVisibility(View.VISIBLE);
        mCityStateZip.setText(cityStateZipString);
    } else {
        mCityStateZip.setVisibility(View.GONE);
    }
    // With no phone number the button is hidden on every screen size, so a reused row does not
    // keep an earlier location's number.
    if (!hidePhoneNumber) {
        if (!TextUtils.isEmpty(location.getPhoneNumber())) {
            mPhone.setText(location.getPhoneNumber());
            // The listener dials the text read back from the button, so the number called is the
            // one on screen.
            mPhone.setOnClickListener(callFromDealLocation(getContext(), mPhone.getText().toString()));
            mPhone.setVisibility(View.VISIBLE);
        } else {
            mPhone.setVisibility(View.GONE);
        }
    } else {
        mPhone.setVisibility(View.GONE);
    }

        if (mRatingBar != null) {
            if (DealsViewUtils.areReviewsAllowedForRedemptionLocation(location)) {
                mRatingBar.setVisibility(View.VISIBLE);

                // Counts below one use the two-argument setCount with true, and other counts use
                // the one-argument form; both branches set the same rating.
                if (location.getNumRatings() <1){
                    mRatingBar.setCount(location.getNumRatings(), true);
                    mRatingBar.setRating((float) location.getRating());
                } else {
                    mRatingBar.setCount(location.getNumRatings());
                    mRatingBar.setRating((float) location.getRating());
                }
    
            } else {
                // On large tablets INVISIBLE keeps the bar's space in the layout, while GONE on
                // other devices removes it.
                if (EmberApplication.isTabletLarge(getContext())) {
                    mRatingBar.setVisibility(View.INVISIBLE);
                } else {
                    mRatingBar.setVisibility(View.GONE);
                }
            }
        }
    }

/**
 * Builds a listener that starts ACTION_CALL on a tel: URI made from the captured number. Any
 * Exception from startActivity, such as no handler or no call permission, is logged and not
 * rethrown, so the tap does not crash the app.
 */
private View.OnClickListener callFromDealLocation(final Context context, final String phone){
    return new View.OnClickListener() {
        public void onClick(View v) {
            Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
            try {
                context.startActivity(it);
            } catch (Exception e) {
                ALog.warn("TELPHONE ERROR- " + e.getMessage(),e);
            }
        }
    };
}

/**
 * Called from our constructors to grab handles on our children.
 */
private void setupChildren() {
    // Each cast assumes the view with that id has the given type; an id missing from the children
    // leaves its field null.
    mAddress1 = (TextView) findViewById(R.id.address1);
    mAddress2 = (TextView) findViewById(R.id.address2);
    mCityStateZip = (TextView) findViewById(R.id.cityStateZip);
    mPhone = (EmberButton) findViewById(R.id.phone);
    mRatingBar = (EmberRatingBar) findViewById(R.id.bar);
}

}
