package com.amazon.ember.android.ui.restaurants.menu.cart_addition;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItem;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItemOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for adding menu item option groups and options to the shopping cart.
 */
public class AddItemToCartActivity extends SingleFragmentActivity
{
    // request code for fulfillment option updates
    public static final int FULFILLMENT_OPTION_UPDATE_REQUEST_CODE = 1;
    // request code for delivery info updates
    public static final int DELIVERY_INFO_UPDATE_REQUEST_CODE = 2;
    // Intent keys to identify arguments
    public static final String SELECTED_SIZE = "com.amazon.ember.android.addItem.selectedSize";
    /**
     * Keys below are shared between the intent factories and createFragment, so a key renamed in
     * one place must be renamed in all three or the extra is silently read as null or its default.
     */
    public static final String SELECTED_QUANTITY = "com.amazon.ember.android.addItem.selectedQuantity";
    public static final String SELECTED_OPTION_ASINS = "com.amazon.ember.android.addItem.optionAsins";
    public static final String MENU_ITEM_ASIN = "com.amazon.ember.android.addItem.menuItemAsin";
    public static final String MENU_ID = "com.amazon.ember.android.addItem.menuId";
    public static final String CART_ITEM_ID = "com.amazon.ember.android.addItem.cartItemId";
    public static final String IS_EDIT_ITEM = "com.amazon.ember.android.addItem.isEditItem";
    public static final String SELECTED_SPECIAL_INSTRUCTIONS = "com.amazon.ember.android.addItem.selectedSpecialInstructions";

    /**
     * Creates an intent for adding a new item.
     *
     * @param context An Android context.
     * @param restaurantAsin The restaurant asin of the selected item.
     * @param restaurantDetailsUrl The restaurant URL of the selected item.
     * @param menuId The menu id of the selected item.
     * @param menuItemAsin The asin of the selected item.
     */
    public static Intent createIntent(final Context context, final String restaurantAsin, final String restaurantDetailsUrl,
            final String menuId, final String menuItemAsin)
    {
        // A new item carries no size, quantity, options or cart item id, and createFragment never
        // reads them when IS_EDIT_ITEM is false.
        final Intent intent = new Intent(context, AddItemToCartActivity.class);
        intent.putExtra("com.amazon.ember.android.restaurantAsin", restaurantAsin);
        intent.putExtra("com.amazon.ember.android.restaurantDetailsUrl", restaurantDetailsUrl);
        intent.putExtra(MENU_ID, menuId);
        intent.putExtra(MENU_ITEM_ASIN, menuItemAsin);
        // Written explicitly so createFragment takes the add path; a missing extra also reads as
        // false there.
        intent.putExtra(IS_EDIT_ITEM, false);
        return intent;
    }

    /**
     * Creates an intent for editing an item that already exists in a user's shopping cart.
     *
     * @param context An Android context.
     * @param restaurantAsin The restaurant asin of the selected item.
     * @param restaurantDetailsUrl The restaurant URL of the selected item.
     * @param cartItem The existing cart item to edit.
     */
    public static Intent createIntentForItemEdit(final Context context, final String restaurantAsin, final String restaurantDetailsUrl,
            final MenuCartItem cartItem)
    {
        final Intent intent = new Intent(context, AddItemToCartActivity.class);
        // The cart item id is what lets the edit flow refer back to the existing entry rather than
        // create a new one.
        intent.putExtra(CART_ITEM_ID, cartItem.getId());
        intent.putExtra(IS_EDIT_ITEM, true);
        intent.putExtra("com.amazon.ember.android.restaurantAsin", restaurantAsin);
        intent.putExtra("com.amazon.ember.android.restaurantDetailsUrl", restaurantDetailsUrl);
        intent.putExtra(MENU_ID, cartItem.getMenuId());
        intent.putExtra(MENU_ITEM_ASIN, cartItem.getAsin());
        intent.putExtra(SELECTED_SIZE, cartItem.getSize());
        // Stored as an int extra, so createFragment must read it with getIntExtra; a type mismatch
        // there yields the default of 1 instead.
        intent.putExtra(SELECTED_QUANTITY, cartItem.getQuantity());
        intent.putExtra(SELECTED_SPECIAL_INSTRUCTIONS, cartItem.getSpecialInstructions());

        // With null options no list extra is written, and createFragment then receives a null
        // option list rather than an empty one.
        if (cartItem.getOptions() != null) {
            final ArrayList<String> selectedOptionAsins = new ArrayList<String>();
            // Only the asin of each option is kept; the option order follows the cart item's list
            // and duplicates are passed through as they are.
            for (MenuCartItemOption itemOption: cartItem.getOptions()) {
                selectedOptionAsins.add(itemOption.getAsin());
            }

            intent.putStringArrayListExtra(SELECTED_OPTION_ASINS, selectedOptionAsins);
        }

        return intent;
    }

    @Override
    public Fragment createFragment()
    {
        final String restaurantAsin = getIntent().getStringExtra("com.amazon.ember.android.restaurantAsin");
        final String restaurantDetailsUrl = getIntent().getStringExtra("com.amazon.ember.android.restaurantDetailsUrl");
        final String menuId = getIntent().getStringExtra(MENU_ID);
        final String menuItemAsin = getIntent().getStringExtra(MENU_ITEM_ASIN);
        AddItemToCartFragment fragment;
        // The edit flag decides which fragment factory is used; every other edit extra is ignored
        // when it is false.
        final boolean isItemEdit = getIntent().getBooleanExtra(IS_EDIT_ITEM, false);

        if (isItemEdit) {
            final String cartItemId = getIntent().getStringExtra(CART_ITEM_ID);
            // Falls back to a quantity of 1 when the extra is absent, matching the minimum the
            // quantity view accepts.
            final int selectedQuantity = getIntent().getIntExtra(SELECTED_QUANTITY, 1);
            final String selectedSize = getIntent().getStringExtra(SELECTED_SIZE);
            final String selectedSpecialInstructions = getIntent().getStringExtra(SELECTED_SPECIAL_INSTRUCTIONS);
            // May be null when the cart item had no options, so the fragment has to treat null as
            // no preselected options.
            final List<String> optionAsins = getIntent().getStringArrayListExtra(SELECTED_OPTION_ASINS);

            fragment = AddItemToCartFragment.getInstanceForItemEdit(cartItemId, restaurantAsin, restaurantDetailsUrl, menuId,
                    menuItemAsin, selectedSize, selectedQuantity, optionAsins, selectedSpecialInstructions);
        } else {
            fragment = AddItemToCartFragment.getInstance(restaurantAsin, restaurantDetailsUrl, menuId, menuItemAsin);
        }
        return fragment;
    }

    @Override
    public int backLogo()
    {
        return R.drawable.logo_action_bar_left_padded;
    }
}
