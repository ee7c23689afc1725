package com.amazon.ember.android.ui.restaurants.cart;

import android.app.Fragment;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * Hosts the restaurant cart (CartFragment).
 */
public class CartActivity extends SingleFragmentActivity {

    /**
     * A new CartFragment is created each time the activity builds its fragment, so it holds no
     * state carried over from an earlier instance.
     */
    @Override
    public Fragment createFragment() {
        return new CartFragment();
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CartFragment starts the item edit from this activity, so its result is handed on.
        Fragment fragment = getAttachedFragment();
        // If no fragment is attached, the result is dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
