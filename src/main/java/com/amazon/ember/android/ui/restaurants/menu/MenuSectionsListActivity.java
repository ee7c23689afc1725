/*
 * Hosts the menu sections list screen. The static factory packs the restaurant ASIN, details URL
 * and menu ID into an Intent, and createFragment reads the same three extras back to build the
 * fragment that does the work.
 */
package com.amazon.ember.android.ui.restaurants.menu;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

public class MenuSectionsListActivity extends SingleFragmentActivity {
  public static final String MENU_ID = "com.amazon.ember.android.menu.menuId";
  public static final int DELIVERY_INFO_UPDATE_REQUEST_CODE = 1;
  public static final int FULFILLMENT_OPTION_UPDATE_REQUEST_CODE = 2;

  /**
   * The extra keys written here must match the ones read in createFragment. A null argument is
   * stored as is and reaches the fragment as null.
   */
  public static Intent createMenuSectionsListIntent(Context from, String restaurantAsin, String baseUrl, String menuId) {
    Intent intent = new Intent(from, MenuSectionsListActivity.class);
    intent.putExtra("com.amazon.ember.android.restaurantAsin", restaurantAsin);
    intent.putExtra("com.amazon.ember.android.restaurantDetailsUrl", baseUrl);
    intent.putExtra(MenuSectionsListActivity.MENU_ID, menuId);
    return intent;
  }

  @Override
  public Fragment createFragment() {
    // An intent built without these extras gives null for each of them, and those nulls are passed
    // straight to getInstance.
    return MenuSectionsListFragment.getInstance(getIntent().getStringExtra("com.amazon.ember.android.restaurantAsin"),
        getIntent().getStringExtra("com.amazon.ember.android.restaurantDetailsUrl"),
        getIntent().getStringExtra(MenuSectionsListActivity.MENU_ID));
  }

  @Override
  public int backLogo() {
    return R.drawable.logo_action_bar_left_padded;
  }

}
