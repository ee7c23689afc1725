/*
 * Fetches a restaurant's details, picks one menu out of them by id, and fills a header,
 * fulfillment estimates, an availability message and an expandable list of that menu's sections
 * and items. onActivityCreated reads the arguments set by getInstance, registers on the event bus
 * and starts the details request. The success listener of that request builds the list and routes
 * item taps to addItem. addItem fetches the cart, and when the cart is empty it either sets
 * takeout directly or opens a delivery or fulfillment-options screen for a result.
 * onActivityResult then opens the add-to-cart screen for the item kept in mMenuItemAsin.
 */
package com.amazon.ember.android.ui.restaurants.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberCartListFragment;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.ui.expandablelist.EmberExpandableListView;
import com.amazon.ember.android.ui.expandablelist.Group;
import com.amazon.ember.android.ui.restaurants.address.DeliveryInfoActivity;
import com.amazon.ember.android.ui.restaurants.common.RestaurantFulfillmentDetailsView;
import com.amazon.ember.android.ui.restaurants.common.RestaurantMenuHeaderView;
import com.amazon.ember.android.ui.restaurants.detail.fulfillment.FulfillmentOptionsActivity;
import com.amazon.ember.android.ui.restaurants.menu.cart_addition.AddItemToCartActivity;
import com.amazon.ember.android.ui.restaurants.order.RestaurantOrderCartErrorAlert;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.android.utils.RestaurantUtils;
import com.amazon.ember.mobile.menus.Item;
import com.amazon.ember.mobile.menus.Menu;
import com.amazon.ember.mobile.menus.Section;
import com.amazon.ember.mobile.restaurants.GetRestaurantDetailsOutput;
import com.amazon.ember.mobile.restaurants.RestaurantDetails;
import com.amazon.ember.mobile.restaurants.cart.GetRestaurantCartOutput;
import com.amazon.ember.mobile.restaurants.cart.RestaurantCart;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoInput;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;

/**
 * Shows the sections and items of one restaurant menu, with a header and fulfillment details.
 * Tapping an item sets up the cart's fulfillment if needed and opens the add-to-cart screen.
 */
public class MenuSectionsListFragment extends EmberCartListFragment {

    /**
     * Read from the fragment arguments in onActivityCreated, like mDetailsUrl and mMenuId, and
     * passed to the screens this fragment opens.
     */
    private String mRestaurantAsin;

    private String mDetailsUrl;

    private String mMenuId;

    /**
     * Holds the tapped item's ASIN while a delivery or fulfillment-options screen is open, so
     * onActivityResult knows which item to add. It is saved in onSaveInstanceState and restored in
     * onActivityCreated, so it survives the fragment being recreated.
     */
    private String mMenuItemAsin;

    /**
     * Assigned only in the details success listener; buildMenuSectionGroups reads it, so it must
     * not run before that response.
     */
    private Menu menu;

    /**
     * Set from the details response; addItem's cart callback reads its takeout and delivery flags,
     * and item taps are wired only after it is filled.
     */
    private RestaurantDetails details;

    /**
     * Latest cart from addItem; only its item count is used, to decide whether fulfillment must be
     * chosen first.
     */
    private RestaurantCart cart;

    /**
     * The views for top level information about the restaurants
     */
    private RestaurantMenuHeaderView mRestaurantMenuHeaderView;

    private RestaurantFulfillmentDetailsView mRestaurantFulfillmentDetailsView;

    /**
     * Found in the layout only inside the details success listener, so it stays null until that
     * response arrives.
     */
    EmberExpandableListView mEmberExpandableListView;

    private MenuSectionsListAdapter mAdapter;

    /**
     * Creates a new instance with its arguments.
     *
     * @param restaurantAsin the ASIN of the restaurant
     * @param detailsUrl the URL used to fetch details
     * @param menuId the id of the menu to show
     * @return a new instance
     */
    public static MenuSectionsListFragment getInstance(String restaurantAsin, String detailsUrl, String menuId) {
        // These argument keys must match the ones read back in onActivityCreated, or the fields
        // there come out null.
        MenuSectionsListFragment fragment = new MenuSectionsListFragment();
        Bundle args = new Bundle();
        args.putString("com.amazon.ember.android.restaurantAsin", restaurantAsin);
        args.putString("com.amazon.ember.android.restaurantDetailsUrl", detailsUrl);
        args.putString("com.amazon.ember.android.menu.menuId", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Pull-to-refresh is disabled, so the details request is made only from onActivityCreated.
        mSwipeRefreshLayout.setEnabled(false);

        mRestaurantMenuHeaderView = new RestaurantMenuHeaderView(inflater.getContext());
        mRestaurantFulfillmentDetailsView = new RestaurantFulfillmentDetailsView(inflater.getContext());
        LinearLayout restaurantLogoContainer = (LinearLayout) inflater.inflate(R.layout.restaurant_menu_header, container, false);
        LinearLayout restaurantListContainer = (LinearLayout) inflater.inflate(R.layout.restaurant_menu_list, container, false);

        // Stacks, top to bottom, the logo container, menu header, fulfillment details, list
        // container and the base view. This layout becomes getView(), which the details listener
        // searches for the availability message and the menu list.
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(restaurantLogoContainer);
        layout.addView(mRestaurantMenuHeaderView);
        layout.addView(mRestaurantFulfillmentDetailsView);
        layout.addView(restaurantListContainer);
        layout.addView(view);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRestaurantAsin = getArguments().getString("com.amazon.ember.android.restaurantAsin");
        mDetailsUrl = getArguments().getString("com.amazon.ember.android.restaurantDetailsUrl");
        mMenuId = getArguments().getString("com.amazon.ember.android.menu.menuId");
        if (savedInstanceState != null) {
            mMenuItemAsin = savedInstanceState.getString("com.amazon.ember.android.menu.menuItemAsin");
        }
        final Activity activity = getActivity();
        setUpCartView(activity, false);

        // Needed for the @Subscribe method onCartUpdate to receive events; the matching unregister
        // is in onDetach.
        OttoUtils.getInstance().bus().register(this);

        Response.Listener<GetRestaurantDetailsOutput> successListener = new Response.Listener<GetRestaurantDetailsOutput>() {
            @Override
            public void onResponse(GetRestaurantDetailsOutput response) {
                // Any exception while filling the views shows the service error dialog instead;
                // setListShown(true) after the block runs in both cases.
                try {
                    details = response.getRestaurantDetails();
                    TextView availabilityMessageView = (TextView) getView().findViewById(R.id.availabilityMessage);

                    menu = RestaurantUtils.findMenuById(response.getMenus(), mMenuId);
                    mRestaurantMenuHeaderView.setMenuName(menu.getName());
                    mRestaurantMenuHeaderView.setOrderingHours(RestaurantUtils.getTodaysOrderingIntervalString(details, menu));

                    if (details.isTakeout()) {
                        mRestaurantFulfillmentDetailsView.setTakeoutEstimate(RestaurantUtils.getTakeoutTimeString(details));
                    } else {
                        // Null is passed when takeout is not offered; the same is done for
                        // delivery below.
                        mRestaurantFulfillmentDetailsView.setTakeoutEstimate(null);
                    }

                    if (details.isDelivery()) {
                        mRestaurantFulfillmentDetailsView.setDeliveryEstimate(RestaurantUtils.getDeliveryDetailsString(details, getActivity()));
                    } else {
                        mRestaurantFulfillmentDetailsView.setDeliveryEstimate(null);
                    }


                    String availabilityMessage = RestaurantUtils.getAvailabilityMessage(menu, menu.getName(), 3);
                    // TextUtils.isEmpty treats both null and "" as empty, and GONE removes the
                    // view from the layout rather than leaving a blank gap.
                    if (TextUtils.isEmpty(availabilityMessage)) {
                        availabilityMessageView.setVisibility(View.GONE);
                    } else {
                        availabilityMessageView.setText(availabilityMessage);
                        availabilityMessageView.setVisibility(View.VISIBLE);
                    }




                    mEmberExpandableListView = (EmberExpandableListView) getView().findViewById(R.id.menu_list_view);

                    // Called only after menu is assigned above, since it iterates
                    // menu.getSections().
                    SparseArray<Group> groups = buildMenuSectionGroups();
                    mAdapter = new MenuSectionsListAdapter(getActivity(), groups);
                    mEmberExpandableListView.setAdapter(mAdapter);
                    mEmberExpandableListView.setLoading(false);
                    mAdapter.notifyDataSetChanged();
                    // Each tapped item's ASIN goes to addItem, which decides whether fulfillment
                    // must be set before the item can be added.
                    mAdapter.setOnChildClickListener(new MenuSectionsListAdapter.OnChildClickListener() {
                        @Override
                        public void onChildClick(int groupPosition, Group group, Item item) {
                            addItem(item.getAsin());
                        }
                    });

                } catch (Exception e) {
                    ServiceErrorAlert.showDialog(MenuSectionsListFragment.this.getActivity());
                    ALog.error(e);
                }
                setListShown(true);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Chooses the dialog by connectivity: offline shows the no-internet alert,
                // otherwise the service error alert.
                Activity activity = getActivity();
                if (!ConnectionStatus.isOnline(activity)) {
                    NoInternetAlert.showDialog(activity);
                } else {
                    ServiceErrorAlert.showDialog(activity);
                }
                setListShown(true);
            }
        };

        // Hides the list while loading; both listeners show it again.
        setListShown(false);
        EmberRestAPI.fetchRestaurantsDetails(getActivity(), successListener, errorListener, mDetailsUrl);
    }

    private void addItem(final String menuItemAsin) {
        // Taps are ignored while isSpinnerShowing() is true; showSpinner() is called before the
        // cart request starts.
        if (!isSpinnerShowing()) {
            showSpinner();

            Response.Listener<GetRestaurantCartOutput> successListener = new Response.Listener<GetRestaurantCartOutput>() {
                @Override
                public void onResponse(GetRestaurantCartOutput response) {

                    // The shared Cart instance is updated even when the fragment is no longer
                    // usable; the view work below is skipped in that case.
                    Cart.getInstance().setCart(response.getCart());
                    if (isUsable()) {
                        cart = response.getCart();

                        if (cart.getItems().size() == 0) {
                            // An empty cart needs its fulfillment type chosen before the first item is added
                            if (details.isTakeout() ^ details.isDelivery()) {
                                if (details.isTakeout()) {
                                    setCartToTakeoutAndAddItem(menuItemAsin);
                                } else {
                                    hideSpinner();
                                    // Stored before leaving so onActivityResult can add this item
                                    // once the other screen returns.
                                    mMenuItemAsin = menuItemAsin;
                                    startActivityForResult(DeliveryInfoActivity.createIntent(getActivity(), mRestaurantAsin), 1);
                                }
                            } else {
                                hideSpinner();
                                mMenuItemAsin = menuItemAsin;
                                startActivityForResult(FulfillmentOptionsActivity.createIntent(getActivity(), mRestaurantAsin, mDetailsUrl), 2);
                            }
                        } else {
                            hideSpinner();

                            // A non-empty cart already has its fulfillment set, so the item goes
                            // straight to the add-to-cart screen.
                            startActivity(AddItemToCartActivity.createIntent(getActivity(), mRestaurantAsin, mDetailsUrl, mMenuId, menuItemAsin));
                        }
                    }
                }
            };

            Response.ErrorListener mErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Skips all view work when isUsable() is false.
                    if (isUsable()) {
                        hideSpinner();
                        Activity activity = getActivity();
                        if (!ConnectionStatus.isOnline(activity)) {
                            NoInternetAlert.showDialog(activity);
                        } else {
                            ServiceErrorAlert.showDialog(activity);
                        }
                        setListShown(true);
                    }
                }
            };
            EmberRestAPI.fetchRestaurantCart(getActivity(), successListener, mErrorListener, true);
        }
    }

    /**
     * Sets the cart's fulfillment type to "Takeout" for this restaurant, then opens the
     * add-to-cart screen for the item. The spinner shown in addItem stays up until one of these
     * callbacks hides it.
     */
    private void setCartToTakeoutAndAddItem(final String menuItemAsin) {
        SetCartFulfillmentInfoInput input = new SetCartFulfillmentInfoInput();
        input.setRestaurantAsin(mRestaurantAsin);
        input.setFulfillmentType("Takeout");

        Response.Listener<SetCartFulfillmentInfoOutput> responseListener = new Response.Listener<SetCartFulfillmentInfoOutput>() {
            @Override
            public void onResponse(SetCartFulfillmentInfoOutput response) {
                Activity activity = getActivity();
                // A null activity means the fragment is detached; nothing is shown in that case. A
                // null response hides the spinner but opens no screen.
                if (activity != null) {
                    hideSpinner();

                    if (response != null) {
                        startActivity(AddItemToCartActivity.createIntent(activity, mRestaurantAsin, mDetailsUrl, mMenuId, menuItemAsin));
                    }
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Activity activity = getActivity();
                if (activity != null) {
                    hideSpinner();
                    RestaurantOrderCartErrorAlert.showDialog(activity);
                }
            }
        };

        Cart.getInstance().updateCartFulfillmentInformation(getActivity(), responseListener, errorListener,
                input);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onActivityCreated so a pending item survives recreation while another screen
        // is open.
        outState.putString("com.amazon.ember.android.menu.menuItemAsin", mMenuItemAsin);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Balances the register call in onActivityCreated.
        OttoUtils.getInstance().bus().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 are the ones passed to startActivityForResult in addItem. Any result other
        // than RESULT_OK, such as a cancel, leaves the item unadded.
        if (requestCode == 1 ||
                requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(AddItemToCartActivity.createIntent(getActivity(), mRestaurantAsin, mDetailsUrl, mMenuId, mMenuItemAsin));
            }
        }
    }

    @Override
    @Subscribe
    public void onCartUpdate(EmberNotifications.CartUpdateEvent event) {
        // Annotated here so the bus registered in onActivityCreated delivers cart update events to
        // this fragment; handling is left to the base class.
        super.onCartUpdate(event);
    }


    /**
     * Turns the menu's sections into groups keyed 0, 1, 2, … in section order, with each section's
     * items as children in order. For example, three sections give keys 0, 1 and 2. A menu with no
     * sections gives an empty array. menu must already be set.
     */
    public SparseArray<Group> buildMenuSectionGroups() {
        SparseArray<Group> groups = new SparseArray<Group>();
        int counter = 0;

        for (Section menuSection : menu.getSections()) {
            Group menuSectionGroup = new Group(null,
                    menuSection.getName(),
                    menuSection.getDescription(),
                    RestaurantUtils.isOpen(menuSection)
            );

            for (Item menuItem : menuSection.getItems()) {
                menuSectionGroup.children.add(menuItem);
            }
            // Keys only grow, so append always adds at the end of the SparseArray.
            groups.append(counter++, menuSectionGroup);
        }
        return groups;
    }



}
