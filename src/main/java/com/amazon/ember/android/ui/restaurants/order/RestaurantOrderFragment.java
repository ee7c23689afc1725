/*
 * Shows one restaurant order as a list of rows, picked by the order's status, and lets the user
 * reorder it. onAttach creates the adapter. onCreateView adds a footer that holds the reorder
 * button. onActivityCreated hides the list and footer, then makes sure the account is ready: a
 * registered device passes an email check, and any other device registers first. Only then does
 * loadOrder fetch the order by the ID in the arguments. Each response stores the purchase and its
 * status, and addItemsToAdapter rebuilds every row from them. The reorder button builds a cart
 * from the order through startNewOrder, and taps on the contact or map rows open the dialer or the
 * map.
 */
package com.amazon.ember.android.ui.restaurants.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.DateHelper;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.ui.core.BaseListFragment;
import com.amazon.ember.android.ui.restaurants.cart.CartActivity;
import com.amazon.ember.android.ui.restaurants.cart.CartMenuItemListItem;
import com.amazon.ember.android.ui.restaurants.cart.CartMenuSectionHeaderListItem;
import com.amazon.ember.android.ui.restaurants.cart.FooterCartMenuItemListItem;
import com.amazon.ember.android.ui.restaurants.cart.HeaderListItem;
import com.amazon.ember.android.ui.restaurants.map.RestaurantMapActivity;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.ember.android.utils.RestaurantUtils;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;
import com.amazon.ember.mobile.restaurants.cart.RestaurantCart;
import com.amazon.ember.mobile.restaurants.order.BuildRestaurantCartFromOrderOutput;
import com.amazon.ember.mobile.restaurants.order.GetRestaurantOrderOutput;
import com.amazon.ember.mobile.restaurants.order.MenuOrderItem;
import com.amazon.ember.mobile.restaurants.order.MenuOrderItemOption;
import com.amazon.embershared.Currency;
import com.amazon.identity.auth.device.api.Callback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class RestaurantOrderFragment extends BaseListFragment {

    /**
     * Number shown in the dialer when the contact-us row is tapped; it is parsed once and shared
     * by all instances.
     */
    private static final Uri CS_TEL_URI = Uri.parse("tel:5555550100");

    /**
     * Argument key for the order ID. newInstance stores it and loadOrder reads it back, so a
     * fragment built any other way has no ID to fetch.
     */
    public static final String ORDER_ID_EXTRA = "ORDER_ID_EXTRA";
    /**
     * Created in onAttach, so it exists before any order response arrives; addItemsToAdapter
     * clears and refills it on each response.
     */
    private RestaurantOrderAdapter mAdapter;
    /**
     * Replaced on every order response, even with null; the reorder and map handlers read it, so
     * they rely on an order having loaded.
     */
    private RestaurantPurchase mRestaurantPurchase;
    /**
     * Comes from PurchaseStatus.fromPurchase and can be null for an unknown status. Every check is
     * written as Constant.equals(mPurchaseStatus), so a null status simply matches nothing.
     */
    private PurchaseStatus mPurchaseStatus;

    /**
     * The order ID travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static RestaurantOrderFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString(ORDER_ID_EXTRA, orderId);

        RestaurantOrderFragment fragment = new RestaurantOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A new adapter on every attach means rows are always rebuilt from scratch rather than carried
     * over.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mAdapter = new RestaurantOrderAdapter(activity);
        setListAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reorder layout is inflated straight into the footer container, so loadOrder can
        // later find reorder_button through getView().
        View view = inflater.inflate(R.layout.ember_footer_list_view, container, false);
        ViewGroup footerContainer = (ViewGroup) view.findViewById(R.id.footerContainer);
        inflater.inflate(R.layout.restaurant_order_reorder, footerContainer, true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        performUiTweaks();

        // The list and footer stay hidden until an order arrives, so the reorder button cannot be
        // tapped before mRestaurantPurchase is set.
        setListShown(false);
        getView().findViewById(R.id.footerContainer).setVisibility(View.GONE);
        final Activity activity = getActivity();

        // Used only on the registration path: an error leaves the screen through a back press, and
        // success loads the order.
        AccountManager.AccountManagerListener loginListener = new AccountManager.AccountManagerListener() {
            @Override
            public void onComplete(AccountManagerResult result) {
                if (result.isError()) {
                    getActivity().onBackPressed();
                } else {
                    loadOrder();
                }
            }
        };

        // A registered device loads the order only after the email check succeeds. If that check
        // fails, the screen closes as it does when login fails.
        if (AccountManager.getInstance().isDeviceRegistered()) {
            AccountManager.getInstance().doesAccountHaveEmail(getActivity(), new Callback() {
                @Override
                public void onSuccess(final Bundle bundle) {
                    loadOrder();
                }

                @Override
                public void onError(final Bundle errorBundle) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            // An unregistered device registers first, and loadOrder runs only from the listener
            // once that succeeds.
            AccountManager.getInstance().registerDevice(activity, loginListener);
        }
    }

    /**
     * Starts the fetch and wires the reorder button straight away, while the response comes later.
     * The button is safe to wire this early because its footer stays hidden until a response shows
     * it.
     */
    private void loadOrder() {


        Response.Listener<GetRestaurantOrderOutput> getOrderListener = new Response.Listener<GetRestaurantOrderOutput>() {
            @Override
            public void onResponse(GetRestaurantOrderOutput getRestaurantOrderOutput) {
                // The field is assigned before the null check, so a response with no order clears
                // any earlier purchase.
                mRestaurantPurchase = getRestaurantOrderOutput.getOrder();

                // With no order, or once the fragment has lost its activity, this only ends the
                // loading state. No rows are added and the footer stays hidden.
                if(mRestaurantPurchase == null || getActivity() == null) {
                    setListShown(true);
                    return;
                }

                mPurchaseStatus = PurchaseStatus.fromPurchase(mRestaurantPurchase);

                addItemsToAdapter();

                // The reorder footer is hidden for in-progress orders and shown for every other
                // status, including an unrecognized one that maps to null.
                if (PurchaseStatus.InProgress.equals(mPurchaseStatus)) {
                    getView().findViewById(R.id.footerContainer).setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.footerContainer).setVisibility(View.VISIBLE);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is chosen by connectivity: offline gets the no-internet alert, and
                // online gets the service error alert. The list is then shown, empty, so loading
                // stops.
                if(isUsable()) {
                    Activity parentActivity = getActivity();
                    if (!ConnectionStatus.isOnline(parentActivity)) {
                        NoInternetAlert.showDialog(parentActivity);
                    } else {
                        ServiceErrorAlert.showDialog(parentActivity);
                    }
                    setListShown(true);
                }
            }
        };
        // Uses the ID stored by newInstance; the two listeners defined above receive the result.
        EmberRestAPI.fetchRestaurantOrder(getActivity(), getOrderListener, errorListener,
            getArguments().getString(ORDER_ID_EXTRA));

        // Captured once so the click handler can report the abandoned-cart metric under this page
        // type.
        final String className = getClass().getSimpleName();
        EmberButton reorderButton = (EmberButton)getView().findViewById(R.id.reorder_button);
        if(reorderButton != null) {
            reorderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RestaurantCart currentCart = Cart.getInstance().getCart().cart;
                    // A current cart counts as tied to a restaurant only if its ASIN is non-empty.
                    // In that case the user must confirm in a dialog first, and the abandon metric
                    // is recorded only on confirmation. Otherwise the new order starts at once.
                    if(currentCart != null && !TextUtils.isEmpty(currentCart.getRestaurantAsin())) {
                        RestaurantReorderCartAlert.showDialog(getActivity(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("RestaurantCartAbandoned", className);

                                        startNewOrder(mRestaurantPurchase.getCartFromOrderUrl(),
                                                mRestaurantPurchase.getOrderId());
                                    }
                                });
                    } else {
                        startNewOrder(mRestaurantPurchase.getCartFromOrderUrl(),
                                mRestaurantPurchase.getOrderId());
                    }
                }
            });
        }
    }

    /**
     * Shows a spinner, then asks Cart to build a new cart from the old order's cart URL and ID. On
     * success it opens CartActivity, and on failure it shows an alert.
     */
    private void startNewOrder(String cartUrl, String orderId) {
        showSpinner();
        final String className = getClass().getSimpleName();
        Cart.getInstance().createCartFromOrder(getActivity(), cartUrl,
                orderId,
                new Response.Listener<BuildRestaurantCartFromOrderOutput>() {
                    @Override
                    public void onResponse(
                            final BuildRestaurantCartFromOrderOutput buildRestaurantCartFromOrderOutput) {
                        Activity activity = getActivity();

                        // The result is ignored if the fragment has lost its activity or the
                        // spinner is already gone. A response whose cart is null hides the spinner
                        // but does not navigate.
                        if (activity != null && isSpinnerShowing()) {
                            hideSpinner();

                            if (buildRestaurantCartFromOrderOutput.getCart() != null) {
                                MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("RestaurantCartClicked", className);

                                startActivity(new Intent(activity, CartActivity.class));
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        // The alert is shown before the spinner is hidden, and this path does not
                        // check for a missing activity.
                        RestaurantOrderCartErrorAlert.showDialog(getActivity());
                        hideSpinner();
                    }
                }
        );
    }

    /**
     * Rebuilds every row in a fixed order: status section, restaurant section, optional order
     * summary, optional refund, order number, contact. clearAll runs first so a second response
     * cannot duplicate rows.
     */
    private void addItemsToAdapter() {
        mAdapter.clearAll();

        // Shared by the item loop and the refund-item loop below.
        int i;
        // The first matching branch wins. MerchantCancelled is tested before the general cancelled
        // group so it gets its own row. Fulfillment type is compared with the exact string
        // "Delivery", and anything else is treated as pickup.
        if (PurchaseStatus.InProgress.equals(mPurchaseStatus)) {
            mAdapter.append(new HeaderListItem(getString(R.string.header_order_processing)));

            if(mRestaurantPurchase.getFulfillmentType().equals("Delivery")) {
                mAdapter.append(new RestaurantOrderInProgressListItem(getString(R.string.processing_description_delivery)));
            } else {
                mAdapter.append(new RestaurantOrderInProgressListItem(getString(R.string.processing_description_takeout)));
            }
        } else if (PurchaseStatus.MerchantCancelled.equals(mPurchaseStatus)) {
            mAdapter.append(new HeaderListItem(getString(R.string.header_order_canceled)));
            mAdapter.append(new RestaurantOrderMerchantCancelledListItem(mRestaurantPurchase));
        } else if (PurchaseStatus.Cancelled.equals(mPurchaseStatus) || PurchaseStatus.Refunded.equals(mPurchaseStatus) ||
                PurchaseStatus.PartiallyRefunded.equals(mPurchaseStatus) || PurchaseStatus.Sidelined.equals(mPurchaseStatus)) {
            mAdapter.append(new HeaderListItem(getString(R.string.header_order_canceled)));
            mAdapter.append(new RestaurantOrderStatusListItem(mRestaurantPurchase, getActivity()));
        } else if(mRestaurantPurchase.getFulfillmentType().equals("Delivery")) {
            mAdapter.append(new HeaderListItem(getString(R.string.header_order_delivery_information)));
            // The estimate is read as epoch seconds and multiplied by 1000L, so the math is done
            // in long. For example, 1,700,000,000 becomes 1,700,000,000,000 ms without int
            // overflow.
            mAdapter.append(new DeliveryOrderContactInfoListItem(
                    DateHelper.toHourMinuteFromEpoch(
                            mRestaurantPurchase.getDeliveryTimeEstimate() * 1000L, getActivity()),
                    mRestaurantPurchase));
        } else {
            mAdapter.append(new HeaderListItem(getString(R.string.header_order_pickup_information)));
            mAdapter.append(new TakeoutOrderContactInfoListItem(
                    DateHelper.toDateHourMinuteFromEpoch(
                            mRestaurantPurchase.getPickupTime() * 1000L,
                            getActivity()),
                    mRestaurantPurchase.getPickupName()
            ));
        }

        // Address and questions
        if (PurchaseStatus.Open.equals(mPurchaseStatus) || PurchaseStatus.Confirmed.equals(mPurchaseStatus) ||
                PurchaseStatus.InProgress.equals(mPurchaseStatus)) {
            // Only Open, Confirmed and InProgress orders get the map row and the questions row.
            // Since onListItemClick reacts to map rows, the map is reachable only for these live
            // orders; all other statuses get a plain address row.
            mAdapter.append(new HeaderListItem(getString(R.string.header_order_address)));
            mAdapter.append(new RestaurantOrderMapListItem(mRestaurantPurchase.getRestaurant()));
            mAdapter.append(new RestaurantOrderQuestionsListItem(mRestaurantPurchase.getRestaurant()));
        } else {
            mAdapter.append(new HeaderListItem(getString(R.string.header_order_restaurant)));
            mAdapter.append(new RestaurantOrderAddressListItem(mRestaurantPurchase.getRestaurant()));
        }

        // The summary is skipped for Refunded, MerchantCancelled and Cancelled. It still shows for
        // PartiallyRefunded, Sidelined, and a null status.
        if(shouldShowOrderSummary()) {
            if (mRestaurantPurchase.getItems() != null) {
                // The header counts the items: three items give "3 Items".
                mAdapter.append(new CartMenuSectionHeaderListItem(
                        getMenuOrderItemsSectionHeader(mRestaurantPurchase.getItems())));

                // Every item but the last becomes a plain row, and the last becomes a footer row
                // that closes the section. With three items, indices 0 and 1 are plain and index 2
                // is the footer.
                for (i = 0; i < mRestaurantPurchase.getItems().size() - 1; ++i) {
                    MenuOrderItem item = mRestaurantPurchase.getItems().get(i);
                    mAdapter.append(new CartMenuItemListItem(item, getActivity()));
                }

                MenuOrderItem lastItem = mRestaurantPurchase.getItems().get(
                        mRestaurantPurchase.getItems().size() - 1);
                mAdapter.append(new FooterCartMenuItemListItem(lastItem, getActivity()));
            }

            // Price
            mAdapter.append(new HeaderListItem(getString(R.string.header_order_total)));
            // Line items come from RestaurantUtils, and the footer below carries the purchase
            // total under a fixed label.
            mAdapter.appendAll(RestaurantUtils.getAllOrderLineListItemFromRestaurantPurchase(mRestaurantPurchase, getActivity()));
            FooterOrderLineListItem footerOrderLineListItem =
                    new FooterOrderLineListItem("Order Total:",
                            mRestaurantPurchase.getTotal(), getActivity());
            footerOrderLineListItem.setFontTypeface(3);

            mAdapter.append(footerOrderLineListItem);
        }

        // Needs a non-Sidelined status and a refund with at least one refund item, refund option
        // or additional order item.
        if(shouldShowRefund()) {

            // The items header appears only when there are refund items or options. A refund that
            // has only additional order items goes straight to the refund totals.
            if(shouldShowRefundItemsHeader()) {
                mAdapter.append(new CartMenuSectionHeaderListItem(
                        getString(R.string.header_order_refund_items)));
            }

            // The last refund item becomes the footer only when no options follow; otherwise the
            // options row below closes the section. So two items plus options give two plain rows
            // and then the options footer.
            if(mRestaurantPurchase.getRefund().getRefundItems() != null &&
                    mRestaurantPurchase.getRefund().getRefundItems().size() > 0) {
                for (i = 0; i < mRestaurantPurchase.getRefund().getRefundItems().size() - 1; ++i) {
                    MenuOrderItem item = mRestaurantPurchase.getRefund().getRefundItems().get(i);
                    mAdapter.append(new CartMenuItemListItem(item, getActivity()));
                }

                MenuOrderItem lastItem = mRestaurantPurchase.getRefund().getRefundItems().get(
                        mRestaurantPurchase.getRefund().getRefundItems().size() - 1);
                if(shouldShowRefundOptions()) {
                    mAdapter.append(new CartMenuItemListItem(lastItem, getActivity()));
                } else {
                    mAdapter.append(new FooterCartMenuItemListItem(lastItem, getActivity()));
                }
            }

            if(shouldShowRefundOptions()) {
                // Each option adds price amount × quantity. For example, an option at 150 with
                // quantity 2 plus one at 100 with quantity 1 gives amount 400 and quantity 3.
                int optionsTotalQuantity = 0;
                long optionsCurrencyAmount = 0;

                for(MenuOrderItemOption option : mRestaurantPurchase.getRefund().getRefundOptions()) {
                    optionsCurrencyAmount += option.getPrice().getAmount() * option.getQuantity();
                    optionsTotalQuantity += option.getQuantity();
                }

                // Only the amount is set on this Currency before it is formatted for display.
                Currency optionsTotal = new Currency();
                optionsTotal.setAmount(optionsCurrencyAmount);
                mAdapter.append(new FooterCartMenuItemListItem("Options: ",
                    optionsTotalQuantity,
                    CurrencyUtils.toStringWithDecimal(optionsTotal, getActivity()),
                    RestaurantUtils.getMenuOrderItemOptionsDisplayString(mRestaurantPurchase.getRefund().getRefundOptions(), getActivity())
                ));
            }

            // The refund totals section appears whenever the refund section does, even with no
            // item rows above it.
            mAdapter.append(new HeaderListItem(getString(R.string.header_order_refund_total)));
            mAdapter.appendAll(RestaurantUtils.getAllOrderLineListItemFromRestaurantPurchaseForRefund(mRestaurantPurchase, getActivity()));

            FooterOrderLineListItem refundTotalFooterOrderLineListItem =
                    new FooterOrderLineListItem("Refund Total:",
                            mRestaurantPurchase.getRefund().getTotal(), getActivity());
            refundTotalFooterOrderLineListItem.setFontTypeface(3);

            // Without a promotion, only the refund total is shown. With one, the total is followed
            // by a split for each part whose amount is above zero: payment method, promotional
            // balance, or both. When both apply, the first is a plain row and the second is the
            // footer. When neither is positive, only the total is shown.
            if(!mRestaurantPurchase.isPromotionApplied()) {
                mAdapter.append(refundTotalFooterOrderLineListItem);
            } else {
                boolean refundPaymentTotalToPaymentMethod = false;
                boolean refundPromotionalToPromotionalBalance = false;

                if(mRestaurantPurchase.getRefund().getPaymentTotal().getAmount() > 0) {
                    refundPaymentTotalToPaymentMethod = true;
                }

                if(mRestaurantPurchase.getRefund().getPromotionTotal().getAmount() > 0) {
                    refundPromotionalToPromotionalBalance = true;
                }

                if(!refundPaymentTotalToPaymentMethod && !refundPromotionalToPromotionalBalance) {
                    mAdapter.append(refundTotalFooterOrderLineListItem);
                } else {
                    mAdapter.append(refundTotalFooterOrderLineListItem);
                    if(refundPaymentTotalToPaymentMethod && refundPromotionalToPromotionalBalance) {
                        mAdapter.append(new OrderLineListItem("Refund to payment method:",
                                mRestaurantPurchase.getRefund().getPaymentTotal(), getActivity()));
                        mAdapter.append(new FooterOrderLineListItem("Refund to promotional balance:",
                                mRestaurantPurchase.getRefund().getPromotionTotal(), getActivity()));
                    } else if(refundPaymentTotalToPaymentMethod) {
                        mAdapter.append(new FooterOrderLineListItem("Refund to payment method:",
                                mRestaurantPurchase.getRefund().getPaymentTotal(), getActivity()));
                    } else {
                        mAdapter.append(new FooterOrderLineListItem("Refund to promotional balance:",
                                mRestaurantPurchase.getRefund().getPromotionTotal(), getActivity()));
                    }
                }
            }
        }

        // Order number
        mAdapter.append(new HeaderListItem(getString(R.string.header_order_number)));
        // The order number and contact sections are added for every status, always last.
        mAdapter.append(new RestaurantOrderNumberListItem(mRestaurantPurchase));

        // Contact us
        mAdapter.append(new HeaderListItem(getString(R.string.header_order_questions)));
        mAdapter.append(new RestaurantOrderContactUsListItem(mRestaurantPurchase));

        // The adapter is notified before the list is shown, so the first draw already has the new
        // rows.
        mAdapter.notifyDataSetChanged();
        setListShown(true);
    }

    /**
     * A contact row opens the dialer with the number filled in; ACTION_DIAL does not place the
     * call itself. A map row records a metric and opens the map for the restaurant's ASIN. Taps on
     * other rows do nothing.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        final Object itemTapped = mAdapter.getItem(position);

        if (itemTapped instanceof RestaurantOrderContactUsListItem) {
            Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL);
            callPhoneIntent.setData(CS_TEL_URI);
            startActivity(callPhoneIntent);
        } else if(itemTapped instanceof RestaurantOrderMapListItem) {
            MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("RestaurantMapClick", getClass().getSimpleName());
            startActivity(RestaurantMapActivity.restaurantMapIntent(getActivity(), mRestaurantPurchase.getRestaurant().getAsin()));
        }
    }

    /**
     * Null or empty gives "0 Items", one item gives "1 Item", and five give "5 Items".
     */
    public static String getMenuOrderItemsSectionHeader(final List<MenuOrderItem> items) {
        if (items == null || items.size() == 0) {
            return "0 Items";
        } else if (items.size() == 1) {
            return "1 Item";
        } else {
            return items.size() + " Items";
        }
    }

    /**
     * Constant names must match the server's status strings exactly, because fromPurchase compares
     * them with name().
     */
    public enum PurchaseStatus {
        Open, InProgress, Confirmed, Complete, Cancelled, MerchantCancelled, Fulfilled, Refunded,
        PartiallyRefunded, Sidelined;

        /**
         * Scans the constants for an exact, case-sensitive name match. A Cancelled status whose
         * description is "MerchantCancelled" becomes MerchantCancelled; with any other description
         * it stays Cancelled. A null purchase, or a status that matches no constant, returns null.
         */
        public static PurchaseStatus fromPurchase(RestaurantPurchase purchase) {
            if (purchase == null) {
                return null;
            }
            final String status = purchase.getOrderStatus();
            for (PurchaseStatus currentPurchaseStatus : PurchaseStatus.values()) {
                if (currentPurchaseStatus.name().equals(status)) {
                    if (currentPurchaseStatus.equals(PurchaseStatus.Cancelled)) {
                        if ("MerchantCancelled".equals(
                                purchase.getOrderStatusDescription())) {
                            return PurchaseStatus.MerchantCancelled;
                        }
                    }
                    return currentPurchaseStatus;
                }
            }
            return null;
        }
    }

    private boolean shouldShowOrderSummary() {
        // Calls equals on the constants, so a null status counts as showing the summary.
        return !PurchaseStatus.Refunded.equals(mPurchaseStatus) && !PurchaseStatus.MerchantCancelled.equals(mPurchaseStatus) && !PurchaseStatus.Cancelled.equals(mPurchaseStatus);
    }

    private boolean shouldShowRefund() {
        // Short-circuit order matters here: the refund is checked for null before its lists are
        // read.
        return !PurchaseStatus.Sidelined.equals(mPurchaseStatus) && mRestaurantPurchase.getRefund() != null && (mRestaurantPurchase.getRefund().getRefundItems().size() > 0 || mRestaurantPurchase.getRefund().getRefundOptions().size() > 0 || mRestaurantPurchase.getRefund().getAdditionalOrderItems().size() > 0);
    }

    private boolean shouldShowRefundItemsHeader() {
        // Unlike shouldShowRefund, this checks each list for null before reading its size.
        return (mRestaurantPurchase.getRefund().getRefundItems() != null &&
                mRestaurantPurchase.getRefund().getRefundItems().size() > 0) ||
                (mRestaurantPurchase.getRefund().getRefundOptions() != null &&
                        mRestaurantPurchase.getRefund().getRefundOptions().size() > 0);

    }

    private boolean shouldShowRefundOptions() {
        // Decides both whether the options footer is added and whether the last refund item is a
        // plain row.
        return mRestaurantPurchase.getRefund().getRefundOptions() != null &&
                mRestaurantPurchase.getRefund().getRefundOptions().size() > 0;
    }

    /**
     * Removes the row dividers and sets a white background. It does nothing if the list view is
     * not available.
     */
    private void performUiTweaks() {
        // Remove the divider
        ListView listView = getListView();
        if (listView != null) {
            listView.setDividerHeight(0);
            listView.setDivider(null);
            listView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

}
