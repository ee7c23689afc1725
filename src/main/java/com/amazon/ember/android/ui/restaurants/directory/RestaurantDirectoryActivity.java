package com.amazon.ember.android.ui.restaurants.directory;

import android.app.Fragment;
import android.text.TextUtils;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.gateway.GatewayCategoryGroupItemActivity;
import com.amazon.ember.android.ui.restaurants.address.DeliveryAddressFragment;

public class RestaurantDirectoryActivity extends GatewayCategoryGroupItemActivity {

  public static String DELIVERY_ADDRESS_UPDATED_EXTRA = "deliveryAddressUpdated";

  public Fragment createFragment() {
    // Both this and getTitleLabel use the same check, so the title always matches the fragment
    // shown.
    return shouldUseDeliveryAddressFragment() ? new DeliveryAddressFragment() : new RestaurantsDirectoryFragment();
  }

  /**
   * The delivery address fragment is used when the intent has the "Delivery" filter ("filter=delivery") or no filter,
   * unless the delivery address was already updated. Otherwise the directory fragment is used.
   */
  @Override
  public String getTitleLabel() {
    return shouldUseDeliveryAddressFragment() ? getString(R.string.restaurant_delivery_address_title) : getString(R.string.restaurant_title_nav);
  }

  private boolean shouldUseDeliveryAddressFragment() {
    // The updated extra overrides the filter, so returning with an updated address goes straight
    // to the directory.
    return (isDeliveryFiltered() || isUnfiltered()) && !getIntent().getBooleanExtra(DELIVERY_ADDRESS_UPDATED_EXTRA, false);
  }

  public boolean isDeliveryFiltered() {
    // The filter value is compared case-insensitively, so "Delivery" also matches.
    return getIntent().getData() != null && "delivery".equalsIgnoreCase(getIntent().getData().getQueryParameter("filter"));
  }

  public boolean isUnfiltered() {
    // A URI without a filter parameter, or with an empty one, counts as unfiltered.
    return getIntent().getData() == null || TextUtils.isEmpty(getIntent().getData().getQueryParameter("filter"));
  }
}
