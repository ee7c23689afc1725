/*
 * Drives the restaurant cart screen. It fetches the cart from the service, rebuilds the list from
 * the response, and handles the bottom bar's checkout and add-more-items buttons. fetchCart and
 * removeMenuCartItem hide the list and bar, store the returned cart in the Cart singleton, and
 * refill the adapter with either an empty-cart row or the rows from handleCartSuccess. Checkout
 * moves through device registration, fulfillment type, contact information and an email check
 * before opening a web checkout page. The cart is fetched again after an item edit returns
 * RESULT_OK, or when a refresh event arrives on the Otto bus.
 */
package com.amazon.ember.android.ui.restaurants.cart;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.AddressStore;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.lash.LashWebviewActivity;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.models.ContactInformation;
import com.amazon.ember.android.repositories.ContactInformationRepository;
import com.amazon.ember.android.ui.core.BaseListFragment;
import com.amazon.ember.android.ui.restaurants.contact.ContactInformationActivity;
import com.amazon.ember.android.ui.restaurants.detail.RestaurantDetailsActivity;
import com.amazon.ember.android.ui.restaurants.menu.MenuSectionsListActivity;
import com.amazon.ember.android.ui.restaurants.menu.cart_addition.AddItemToCartActivity;
import com.amazon.ember.android.ui.restaurants.order.FooterOrderLineListItem;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.android.utils.RestaurantUtils;
import com.amazon.ember.mobile.address.GeocodedAddress;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.ember.mobile.restaurants.OrderingHours;
import com.amazon.ember.mobile.restaurants.cart.DeleteMenuItemFromCartOutput;
import com.amazon.ember.mobile.restaurants.cart.GetRestaurantCartOutput;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItem;
import com.amazon.ember.mobile.restaurants.cart.RestaurantCart;
import com.amazon.ember.mobile.restaurants.cart.SetCartPickupInformationOutput;
import com.amazon.identity.auth.device.api.Callback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;

import java.util.List;

public class CartFragment extends BaseListFragment {
    /**
     * Request code for the edit-item activity; onActivityResult fetches the cart again only when
     * this code comes back with RESULT_OK.
     */
    private static final int EDIT_ITEM_REQUEST = 1;
    /**
     * These query parameter names are read by updateDetailsUrlIfNeeded; the rebuilt query writes
     * the same names as string literals.
     */
    private static final String LATITUDE_PARAM = "latitude";
    private static final String LONGITUDE_PARAM = "longitude";

    /**
     * A new adapter is created in onActivityCreated for each new view, and every cart response
     * clears and refills it.
     */
    public CartAdapter mAdapter;
    /**
     * Built in onCreateView and replaced with each new view, so its checkout listener is attached
     * again in onActivityCreated.
     */
    public CheckoutSubnavView mCheckoutSubnavView;

    /**
     * Shared by every request here; it reports offline and service errors differently and always
     * restores the list and hides the spinner, so neither stays up.
     */
    final Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // When isUsable() returns false, all UI work is skipped, including hiding the spinner
            // and showing the list again.
            if (isUsable()) {
                Activity activity = getActivity();

                // ConnectionStatus decides which alert appears: with no connection the no-internet
                // dialog is shown, and for any other failure the service-error dialog.
                if (!ConnectionStatus.isOnline(activity)) {
                    NoInternetAlert.showDialog(activity);
                }
                else {
                    ServiceErrorAlert.showDialog(activity);
                }
                hideSpinner();
                setListShown(true);
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps its fields across configuration changes, but onCreateView and
        // onActivityCreated still run for each new activity, so the layout, adapter and cart fetch
        // are rebuilt each time.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        // Create linear layout to add the list view and the checkout sub nav
        LinearLayout root = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(lp);

        // Add the list view
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A height of 0 with weight 1 gives the list all the height the subnav leaves over, which
        // keeps the bar at the bottom however short or long the list is.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1.0f);
        view.setLayoutParams(viewParams);

        // Add the checkout sub navigation view
        mCheckoutSubnavView = new CheckoutSubnavView(getActivity());
        // The bar's wrap-content height takes only what it needs; the weighted list gets the rest.
        ViewGroup.LayoutParams subnavParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mCheckoutSubnavView.setLayoutParams(subnavParams);

        // Add list and checkout subnav view to root
        root.addView(view);
        // The list is added before the subnav, so the bar sits below the list in the vertical
        // layout.
        root.addView(mCheckoutSubnavView);

        return root;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before the first fetch so refresh events reach onCartRefresh; onDestroyView
        // removes the registration.
        OttoUtils.getInstance().bus().register(this);
        // This step needs the list view, which exists only after onCreateView has run.
        performUiTweaks();

        // Create the new list adapter
        mAdapter = new CartAdapter(getActivity());
        setListAdapter(mAdapter);

        // Add on click listener to the checkout button
        mCheckoutSubnavView.setCheckoutButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                MetricsCollector.getInstance().addMetricsForEvent("RestaurantCartCheckoutClick");
                checkoutCart();
            }
        });

        // Fetch cart
        fetchCart();
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onActivityCreated, which runs again for each new view.
        OttoUtils.getInstance().bus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Used to kick off the checkout process. Could be called again to recursively check the state.
     */
    private void checkoutCart() {
        // Runs after device registration. On an error it shows the user-facing message as a toast.
        // On success it calls checkoutCart again, which now takes the registered branch.
        AccountManager.AccountManagerListener listener = new AccountManager.AccountManagerListener() {
            @Override
            public void onComplete(AccountManagerResult result) {
                if (result.isError()) {
                    ToastUtils.showToast(getActivity(), result.getUserErrorMessage());
                }
                else {
                    checkoutCart();
                }
            }
        };
        // Shared result of the email check: checkout opens only when a non-null bundle comes back.
        // onError does nothing, so a failed check leaves the user on the cart screen.
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (bundle != null) {
                    openCheckoutWebview();
                }
            }

            @Override
            public void onError(Bundle bundle) {
            }
        };

        // There are three paths. An unregistered device registers first. A Delivery cart goes
        // straight to the email check. Any other fulfillment type needs valid contact information,
        // which is sent to the service before the email check.
        if (!AccountManager.getInstance().isDeviceRegistered()) {
            AccountManager.getInstance().registerDevice(getActivity(), listener);
        }
        else {
            // Reads the cart stored by the last fetch or removal. This comparison with "Delivery"
            // is case-sensitive, while updateDetailsUrlIfNeeded ignores case.
            String currentOrderType = Cart.getInstance().getCart().cart.getFulfillmentType();
            if ("Delivery".equals(currentOrderType)) {
                AccountManager.getInstance().doesAccountHaveEmail(getActivity(), callback);
            }
            else {
                ContactInformation contactInfo = ContactInformationRepository.getInstance().loadContactInformation();
                // Valid stored contact information is sent to the service first, and the email
                // check runs only after that request succeeds. A failure goes to mErrorListener,
                // which hides this spinner.
                if (contactInfo.isValid()) {
                    showSpinner();
                    Response.Listener<SetCartPickupInformationOutput> responseListener = new Response.Listener<SetCartPickupInformationOutput>() {
                        @Override
                        public void onResponse(SetCartPickupInformationOutput setCartPickupInformationOutput) {
                            hideSpinner();
                            AccountManager.getInstance().doesAccountHaveEmail(getActivity(), callback);
                        }
                    };
                    EmberRestAPI.updateContactInformation(getActivity(), responseListener, mErrorListener, contactInfo);
                }
                else {
                    MetricsCollector.getInstance().addMetricsForEvent("RestaurantContactInfoView");
                    // Without valid contact information, the contact screen opens with true once
                    // the email check succeeds. This callback does not test the bundle for null,
                    // and checkout does not go further from this path.
                    AccountManager.getInstance().doesAccountHaveEmail(getActivity(), new Callback() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            ContactInformationActivity.start(
                                    getActivity(),
                                    true);
                        }

                        @Override
                        public void onError(Bundle bundle) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Launches the webview for checkout.
     */
    private void openCheckoutWebview() {
        Activity activity = getActivity();
        // getActivity() returns null once the fragment is detached, and the email callback can
        // arrive after that; in that case nothing opens.
        if (activity != null) {
            MetricsCollector.getInstance().addMetricsForEvent("RestaurantCartCheckoutView");
            // The checkout address is the current marketplace's website endpoint followed by
            // /restaurants/checkout.
            String websiteUrl = MarketplaceManager.INSTANCE.getCurrentMarketplace(activity).websiteEndpoint;
            LashWebviewActivity.startLashWebview(activity, websiteUrl + "/restaurants/checkout", true);
        }
    }

    /**
     * Method used to fetch the current cart from the service and update the UI
     */
    private void fetchCart() {
        // Display spinner
        mCheckoutSubnavView.setVisible(false);
        // The list stays hidden until onResponse or mErrorListener calls setListShown(true).
        setListShown(false);

        Response.Listener<GetRestaurantCartOutput> successListener = new Response.Listener<GetRestaurantCartOutput>() {
            public void onResponse(GetRestaurantCartOutput output) {

                // The singleton is updated even when the UI is gone, so checkout and the details
                // URL fix-up read the latest cart.
                Cart.getInstance().setCart(output.getCart());

                if (isUsable()) {
                    // Clearing before either branch makes sure no rows from the previous cart
                    // remain.
                    mAdapter.clearAll();

                    RestaurantCart cart = output.getCart();
                    // A null cart, a null item list and an empty item list are all treated as
                    // empty: one empty row, no checkout button, and the add-items label.
                    if (cart == null || cart.getItems() == null || cart.getItems().isEmpty()) {
                        mAdapter.add(new CartEmptyListItem());
                        mCheckoutSubnavView.setCheckoutButtonVisible(false);
                        mCheckoutSubnavView.setAddMoreItemsButtonText(getString(R.string.add_items));
                    }
                    else {
                        handleCartSuccess(cart);
                        // Checkout is offered only when the service marks the cart ready;
                        // validation messages are still listed either way.
                        mCheckoutSubnavView.setCheckoutButtonVisible(cart.isReadyForCheckout());
                        mCheckoutSubnavView.setAddMoreItemsButtonText(getString(R.string.add_more_items));
                    }

                    // Set on every fetch, including for empty or null carts, because the click
                    // handler keeps a reference to this exact cart object.
                    setAddMoreItemsClickListener(cart);
                    mCheckoutSubnavView.setVisible(true);
                    setListShown(true);
                }
            }
        };

        EmberRestAPI.fetchRestaurantCart(getActivity(), successListener, mErrorListener, true);
    }

    /**
     * Method used to remove the given menu item from the user's cart.
     *
     * @param item Menu cart item to be removed.
     */
    private void removeMenuCartItem(final MenuCartItem item) {
        // Display spinner
        mCheckoutSubnavView.setVisible(false);
        setListShown(false);

        Response.Listener<DeleteMenuItemFromCartOutput> successListener =
                new Response.Listener<DeleteMenuItemFromCartOutput>() {
            public void onResponse(DeleteMenuItemFromCartOutput output) {

                // Same as in fetchCart: the singleton takes the updated cart before any check on
                // the UI.
                Cart.getInstance().setCart(output.getCart());

                if (isUsable()) {
                    mAdapter.clearAll();

                    RestaurantCart cart = output.getCart();
                    if (cart == null || cart.getItems() == null || cart.getItems().isEmpty()) {
                        mAdapter.add(new CartEmptyListItem());
                        mCheckoutSubnavView.setCheckoutButtonVisible(false);
                        mCheckoutSubnavView.setAddMoreItemsButtonText(getString(R.string.add_items));
                    }
                    else {
                        // Unlike fetchCart, this branch keeps the existing add-more-items label
                        // and click listener, which still refer to the cart from the last fetch.
                        handleCartSuccess(cart);
                        mCheckoutSubnavView.setCheckoutButtonVisible(cart.isReadyForCheckout());
                    }

                    mCheckoutSubnavView.setVisible(true);
                    setListShown(true);
                }
            }
        };

        // The item's own delete URL tells the service what to remove; the response carries the
        // whole updated cart.
        EmberRestAPI.removeCartItem(getActivity(), successListener, mErrorListener, item.getDeleteUrl());
    }

    /**
     * Method used to triggered to edit an item in the cart. It will launch the cart addition activity
     *
     * @param restaurantAsin Restaurant asin
     * @param detailsUrl Restaurant detail page url
     * @param item Menu cart item to be edited
     */
    private void editMenuCartItem(final String restaurantAsin, final String detailsUrl, final MenuCartItem item) {
        // Started on the host activity with EDIT_ITEM_REQUEST. The intent, built by
        // AddItemToCartActivity, carries the item, restaurantAsin and details URL.
        getActivity().startActivityForResult(AddItemToCartActivity.createIntentForItemEdit(getActivity(),
                restaurantAsin,
                detailsUrl,
                item),
                EDIT_ITEM_REQUEST);
    }

    /**
     * Helper method used to handle the cart success response
     *
     * @param cart Pojo representing the user's cart
     */
    private void handleCartSuccess(final RestaurantCart cart) {
        // The clear runs before the usable check, so an unusable fragment ends with an empty
        // adapter rather than stale rows.
        mAdapter.clearAll();

        if (isUsable()) {
            // Callers only reach here with a non-null, non-empty list, and the last-item code
            // below relies on that.
            List<MenuCartItem> items = cart.getItems();

            // Stays null when the cart has no restaurant and is passed to getAvailabilityMessage
            // as it is.
            OrderingHours orderingHours = null;
            if (cart.getRestaurant() != null) {
                orderingHours = cart.getRestaurant().getOrderingHours();
            }

            String availabilityMessage = RestaurantUtils.getAvailabilityMessage(
                    orderingHours,
                    cart.getRestaurantName(),
                    1);

            // An empty or null message adds no closing row, so the closing-time row appears only
            // when there is text to show.
            if (!TextUtils.isEmpty(availabilityMessage)) {
                mAdapter.append(new CartClosingListItem(availabilityMessage));
            }

            // The validation title is shown only when the errors block checkout.
            if (RestaurantUtils.doesCartHaveValidationError(cart)) {
                if (cart.isReadyForCheckout()) {
                    // Cart can still be checked out: show the errors without a title
                    mAdapter.append(new CartExceptionListItem("", RestaurantUtils.getValidationErrorString(cart)));
                }
                else {
                    // Cart cannot be checked out: show the errors with a title
                    mAdapter.append(new CartExceptionListItem(getString(R.string.validation_error_title),
                            RestaurantUtils.getValidationErrorString(cart)));
                }
            }

            // From here the rows go in this order: pickup time, item section header, every item
            // except the last, the last item as a footer row, then the order-total header, the
            // order lines and the total footer.
            mAdapter.append(new CartPickupTimeListItem(cart.getRestaurantName(),
                    RestaurantUtils.getEstimatedFulfillmentTime(cart)));

            // Step 1 Add the section header
            mAdapter.append(new CartMenuSectionHeaderListItem(RestaurantUtils.getMenuCartItemsSectionHeader(items)));

            final String restaurantAsin = cart.getRestaurantAsin();
            final String detailsUrl = cart.getRestaurantDetailsUrl();

            // Step 2 Add items to list
            for (int i = 0; i < items.size() - 1; i++) {
                // Declared final so that each pair of click listeners keeps this iteration's item.
                final MenuCartItem item = items.get(i);

                View.OnClickListener editListener = new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        MetricsCollector.getInstance().addMetricsForEvent("RestaurantCartEditItemClick");
                        editMenuCartItem(restaurantAsin, detailsUrl, item);
                    }
                };

                View.OnClickListener removeListener = new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        MetricsCollector.getInstance().addMetricsForEvent("RestaurantCartRemoveItemClick");
                        removeMenuCartItem(item);
                    }
                };

                mAdapter.append(new CartMenuItemListItem(item, getActivity(), editListener, removeListener));
            }

            // Step 3 Add the final item
            final MenuCartItem lastItem = items.get(items.size() - 1);
            View.OnClickListener editListener = new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    MetricsCollector.getInstance().addMetricsForEvent("RestaurantCartEditItemClick");
                    editMenuCartItem(restaurantAsin, detailsUrl, lastItem);
                }
            };

            View.OnClickListener removeListener = new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    MetricsCollector.getInstance().addMetricsForEvent("RestaurantCartRemoveItemClick");
                    removeMenuCartItem(lastItem);
                }
            };

            // The footer row gets the same edit and remove behaviour as the other item rows; only
            // the row class differs.
            FooterCartMenuItemListItem footer =
                    new FooterCartMenuItemListItem(lastItem, getActivity(), editListener, removeListener);
            mAdapter.append(footer);

            mAdapter.append(new HeaderListItem(getString(R.string.order_total)));
            // The order lines built by RestaurantUtils are appended in the order they are
            // returned.
            mAdapter.appendAll(RestaurantUtils.getAllOrderLineListItemFromCart(cart, getActivity()));

            // Add footer with order total
            FooterOrderLineListItem footerOrderLineListItem =
                    new FooterOrderLineListItem("Order Total:", cart.getTotal(), getActivity());
            footerOrderLineListItem.setFontTypeface(3);
            footerOrderLineListItem.setShouldHaveBottomPadding(true);
            mAdapter.append(footerOrderLineListItem);
        }
    }

    /**
     * Helper method used to set the on click listener behavior for the add more items view
     *
     * @param cart Pojo representing the user's cart
     */
    private void setAddMoreItemsClickListener(final RestaurantCart cart) {
        // The target screen is chosen at click time from the cart captured at the last fetch, not
        // from the singleton.
        mCheckoutSubnavView.setAddMoreItemsButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // With no cart or no restaurantAsin, the click only closes this screen.
                if (cart == null || TextUtils.isEmpty(cart.getRestaurantAsin())) {
                    getActivity().finish();
                }
                else {
                    String restaurantAsin = cart.getRestaurantAsin();
                    // Coordinates are filled into the details URL when needed, before either
                    // intent is built.
                    String detailsUrl = updateDetailsUrlIfNeeded(cart.getRestaurantDetailsUrl());

                    Intent restaurantDetailIntent =
                            RestaurantDetailsActivity.restaurantDetailIntent(getActivity(), restaurantAsin, detailsUrl);
                    restaurantDetailIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                    // CLEAR_TOP brings an existing instance of the target activity to the front
                    // and removes the activities above it; this screen then finishes.
                    restaurantDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // An empty item list opens the restaurant details.
                    if (cart.getItems() == null || cart.getItems().isEmpty()) {
                        startActivity(restaurantDetailIntent);
                        getActivity().finish();
                    }
                    else {
                        // Items from more than one menu go to the restaurant details, otherwise to that menu
                        String menuId = null;
                        // Each item's menu id is compared with the previous item's, and the first
                        // difference opens the details screen and returns. For example, menus A,
                        // A, B differ at the third item, while A, A, A finish the loop with menuId
                        // set to A.
                        for (MenuCartItem item : cart.getItems()) {
                            if (menuId != null && !menuId.equals(item.getMenuId())) {
                                startActivity(restaurantDetailIntent);
                                getActivity().finish();
                                return;
                            }
                            menuId = item.getMenuId();
                        }
                        // Reached only when every compared id matched, so menuId holds the last
                        // item's menu and that menu's sections list opens.
                        Intent menuSectionsListIntent = MenuSectionsListActivity.createMenuSectionsListIntent(
                                getActivity(), restaurantAsin, detailsUrl, menuId);
                        menuSectionsListIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                        menuSectionsListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(menuSectionsListIntent);
                        getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * Fills in the latitude and longitude params when they are missing or zero, using the cart's delivery
     * coordinate, the stored delivery address or the last known location.
     */
    private String updateDetailsUrlIfNeeded(String detailsUrl) {
        Uri uri = Uri.parse(detailsUrl);

        String latitudeParam = uri.getQueryParameter(CartFragment.LATITUDE_PARAM);
        String longitudeParam = uri.getQueryParameter(CartFragment.LONGITUDE_PARAM);

        // This is a substring test on the raw query text, not a numeric comparison: a value such
        // as "0.000" or one containing "0.00" anywhere counts as missing.
        if (TextUtils.isEmpty(latitudeParam) || latitudeParam.contains("0.00")
            || TextUtils.isEmpty(longitudeParam) || longitudeParam.contains("0.00")) {
            // Coordinates are missing or zero, rebuild the query
            Uri.Builder uriBuilder = uri.buildUpon();

            // Reads the Cart singleton, not the cart captured by the click listener.
            RestaurantCart cart = Cart.getInstance().getCart().cart;

            // With no stored cart, the URL is returned unchanged.
            if (cart != null) {
                // Clear out the old query
                uriBuilder.query("");

                // This comparison ignores case; Delivery carts use the cart's own delivery
                // coordinate.
                if ("Delivery".equalsIgnoreCase(cart.getFulfillmentType())) {
                    GeoCoordinate geoCoordinate = cart.getDeliveryGeoCoordinate();

                    uriBuilder.appendQueryParameter("latitude", String.valueOf(geoCoordinate.getLatitude()));
                    uriBuilder.appendQueryParameter("longitude", String.valueOf(geoCoordinate.getLongitude()));

                    // detailsUrl is replaced only in branches that appended both parameters; in
                    // all other cases the original string is returned.
                    detailsUrl = uriBuilder.toString();
                }
                else {
                    AddressStore addressStore = AddressStore.getInstance();

                    // For other fulfillment types the stored delivery address is used first, and
                    // the last known location second.
                    if (addressStore.getDeliveryAddress() != null) {
                        GeocodedAddress deliveryAddress = addressStore.getDeliveryAddress();
                        uriBuilder.appendQueryParameter("latitude",
                                String.valueOf(deliveryAddress.getGeoCoordinate().getLatitude()));
                        uriBuilder.appendQueryParameter("longitude",
                                String.valueOf(deliveryAddress.getGeoCoordinate().getLongitude()));

                        detailsUrl = uriBuilder.toString();
                    }
                    else {
                        // If neither the address nor a location is available, the cleared builder
                        // is dropped and the original URL is kept.
                        Location location = getLastLocation();
                        if (location != null) {
                            uriBuilder.appendQueryParameter("latitude", String.valueOf(location.getLatitude()));
                            uriBuilder.appendQueryParameter("longitude", String.valueOf(location.getLongitude()));

                            detailsUrl = uriBuilder.toString();
                        }
                    }
                }
            }
        }

        return detailsUrl;
    }

    /**
     * Helper method used to tweak the list
     */
    private void performUiTweaks() {
        ListView listView = getListView();
        if (listView != null) {
            listView.setDividerHeight(0);
            listView.setDivider(null);
            listView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only EDIT_ITEM_REQUEST is handled here; every result still reaches the superclass
        // afterwards.
        switch (requestCode) {
            case EDIT_ITEM_REQUEST:
                // If either add or update is successful, refresh the cart
                if (resultCode == Activity.RESULT_OK) {
                    // Any other result code leaves the current list as it is.
                    fetchCart();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Otto calls this for each posted RefreshCartViewEvent while the fragment is registered, which
     * is between onActivityCreated and onDestroyView.
     */
    @Subscribe
    public void onCartRefresh(EmberNotifications.RefreshCartViewEvent refreshCartViewEvent) {
        // A null event is ignored; any non-null event triggers a full fetch of the cart.
        if (refreshCartViewEvent != null) {
            fetchCart();
        }
    }
}
