/*
 * Screen for choosing a delivery address. It hosts the fragment from
 * DeliveryAddressFragment.newInstance and supplies modal slide animations for opening and closing.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

public class DeliveryAddressActivity extends SingleFragmentActivity {

    public static Intent restaurantDeliveryAddressIntent(Context context) {
        // No extras are added, since newInstance takes no arguments.
        Intent intent = new Intent(context, DeliveryAddressActivity.class);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        return DeliveryAddressFragment.newInstance();
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    @Override
    protected int getCloseTranslationAnimation() {
        return R.anim.anim_modal_close_translate;
    }

    @Override
    protected int getOpenTranslationAnimation() {
        return R.anim.anim_modal_open_translate;
    }

}
