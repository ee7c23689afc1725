/*
 * A list row showing one restaurant location: street lines, a combined city/state/postal line and
 * a phone button that places a call. The holder collects the row's views once. getView fills them
 * from the stored address and phone number, hiding any part that is empty. The geocoordinate is
 * not displayed; the map fragment reads it through its getter for directions.
 */
package com.amazon.ember.android.ui.restaurants.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;

/**
 * A Map list item. 
 */
public class RestaurantMapListItem extends ListItem {
	/**
	 * The single type id, matching the one view type RestaurantMapAdapter reports.
	 */
	private static final int VIEW_TYPE_ID = 0;
	private Address mAddress;
	private String mPhoneNumber;
	private GeoCoordinate mGeoCoordinate;
	
	public RestaurantMapListItem(Address address, GeoCoordinate geoCoordinate, String phoneNumber) {
		mAddress = address;
		mPhoneNumber = phoneNumber;
		mGeoCoordinate = geoCoordinate;
	}
	
	@Override
	protected int getLayout() {
		return R.layout.restaurants_map_list_item;
	}

	@Override
	protected Object getViewHolder(View v) {
		ViewHolder vh = new ViewHolder();
		vh.address1 = (TextView) v.findViewById(R.id.address1);
		vh.address2 = (TextView) v.findViewById(R.id.address2);
		vh.cityStateZip = (TextView) v.findViewById(R.id.cityStateZip);
		// The phone view is an EmberButton, so it is cast to that type rather than to TextView.
		vh.phone = (EmberButton) v.findViewById(R.id.phone);
		
		if (vh.phone != null) {
			// The listener is bound when the holder is created and rebound in getView for the
			// item being shown.
			vh.phone.setOnClickListener(callFromDealLocation(v.getContext(), getPhoneNumber()));
		}

		return vh;
	}
	
	@Override
	public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
		View returnView = super.getView(convertView, inflater, parentView);
		ViewHolder vh = (ViewHolder) returnView.getTag();
		
		// The address must not be null; every field read below dereferences it.
		Address address = mAddress;

		if (!TextUtils.isEmpty(address.getAddressStreet1())) {
			vh.address1.setVisibility(View.VISIBLE);
			vh.address1.setText(address.getAddressStreet1());
		} else {
			vh.address1.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(address.getAddressStreet2())) {
			vh.address2.setVisibility(View.VISIBLE);
			vh.address2.setText(address.getAddressStreet2());
		} else {
			vh.address2.setVisibility(View.GONE);
		}

		// Parts are joined in order with their separators. For example, "Seattle", "WA" and
		// "98101" give "Seattle, WA 98101". A missing city gives "WA 98101", and a missing postal
		// code leaves a trailing space.
		String cityStateZipString = "";
		if (address.getAddressCity() != null) {
			cityStateZipString = address.getAddressCity() + ", ";
		}

		if (address.getAddressStateOrProvince() != null) {
			cityStateZipString += address.getAddressStateOrProvince() + " ";
		}

		if (address.getAddressPostalCode() != null) {
			cityStateZipString += address.getAddressPostalCode();
		}

		// The line is hidden only when all three parts are null. Empty strings, rather than null,
		// still add their separators.
		if (!TextUtils.isEmpty(cityStateZipString)) {
			vh.cityStateZip.setVisibility(View.VISIBLE);
			vh.cityStateZip.setText(cityStateZipString);
		} else {
			vh.cityStateZip.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mPhoneNumber)) {
			vh.phone.setText(mPhoneNumber);
			// The listener is rebound on each call, so a reused row dials this item's number.
			vh.phone.setOnClickListener(callFromDealLocation(returnView.getContext(), mPhoneNumber));
			vh.phone.setVisibility(View.VISIBLE);
		} else {
			vh.phone.setVisibility(View.GONE);
		}
		
		return returnView;
	}

	@Override
	public int getViewTypeId() {
		return VIEW_TYPE_ID;
	}
	
	private static class ViewHolder {
		TextView address1;
		TextView address2;
		TextView cityStateZip;
		EmberButton phone;
	}
	
    /**
     * Builds a click listener that starts an ACTION_CALL intent for a "tel:" URI of the given
     * number. Any exception from startActivity, such as a missing call permission or no handler,
     * is caught and logged instead of crashing.
     */
    public View.OnClickListener callFromDealLocation(final Context context, final String phone) {
        return new View.OnClickListener()
        {
            public void onClick(View view)
            {
            	Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            	try {
            		context.startActivity(it);
            	} catch (Exception e) {
            		ALog.error("TELPHONE ERROR- " + e.getMessage(), e);
            	}
            }
        };
    }

	public Address getAddres() {
		return mAddress;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public GeoCoordinate getGeoCoordinate() {
		return mGeoCoordinate;
	}
}
