/*
 * Shows one voucher from a stored deal purchase and lets the user mark it as used. newInstance
 * packs an order id and a redemption code into the arguments. onCreateView binds the views, and
 * onActivityCreated loads the purchase from OrderRepository, finds the voucher by its code and
 * fills the text, web views, barcode, map and button listeners; it finishes the host activity when
 * a required piece is missing. Marking as used runs a confirm dialog, then a REST call behind a
 * non-cancelable progress dialog; success stores the purchase and switches the status section,
 * while handleRequestError restores the unused state. The barcode bitmap is decoded off the UI
 * thread by an AsyncTask that holds the fragment weakly.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.DateHelper;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.maps.MapHelper;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.metrics.MetricsTagNames;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.android.ui.EmberBaseFragment;
import com.amazon.ember.android.ui.reviews.CustomerReviewsInterstitialActivity;
import com.amazon.ember.android.ui.reviews.CustomerReviewsInterstitialDialogFragment;
import com.amazon.ember.android.ui.reviews.CustomerReviewsWebViewActivity;
import com.amazon.ember.android.ui.view_utils.DealsViewUtils;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.ember.android.utils.Images;
import com.amazon.ember.mobile.model.deal.Deal;
import com.amazon.ember.mobile.model.deal.Option;
import com.amazon.ember.mobile.model.deal.RedemptionLocation;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.PerformanceAttributes;
import com.amazon.ember.mobile.model.purchase.Voucher;
import com.amazon.ember.mobile.voucher.UpdateVoucherStatusOutput;
import com.amazon.embershared.Currency;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;

/**
 * Must be hosted by VoucherDetailsActivity, because onActivityCreated and the update success
 * callback cast getActivity() to that type.
 */
public class VoucherDetailsFragment extends EmberBaseFragment {

    private LinearLayout locationSection;
    /**
     * Shown only in the used state; updateVoucherStatusSection and resetVoucherStatusSection
     * toggle it together with the status text and the second phone button.
     */
    private LinearLayout markedRedeemedInfo;

    /**
     * Holds either " Used " or "Unused", written by the two status-section methods.
     */
    private TextView voucherStatus;
    /**
     * Made visible with a bitmap or hidden by DecodeBarcodeTask, or hidden directly when the
     * voucher has no barcode.
     */
    private ImageView barCode;
    private WebView finePrint;
    private WebView redemptionInstructions;
    private EmberButton customerServiceNumber;
    private EmberButton redeemedCustomerPhoneButton;
    /**
     * Starts the mark-as-used flow and is hidden once the voucher counts as used.
     */
    private EmberButton updateVoucher;
    private EmberButton viewReceipt;
    private EmberButton reviewYourExperience;

    /**
     * Loaded from OrderRepository in onActivityCreated and passed back to OrderRepository.update
     * after a successful redemption.
     */
    private DealPurchase purchase;
    /**
     * Entry of purchase.getVouchers() whose redemption code matches the argument; it may be null,
     * and the screen then finishes.
     */
    private Voucher voucher;

    /**
     * Rebuilt in onActivityCreated; shown by updateVoucherStatusToRedeemed and dismissed both on
     * success and in handleRequestError.
     */
    private ProgressDialog markingAlert;

    /**
     * Set when the user confirms marking, from the "redeemed" status, and passed to both the
     * metrics call and the REST request.
     */
    private String metricTagName = null;

    /**
     * Static, so every instance of this fragment hands the same Timer to MapHelper.
     */
    private static Timer mapTimer = new Timer();

    /**
     * The argument keys must match the ones onActivityCreated reads; if either value is null
     * there, the host activity is finished.
     */
    public static VoucherDetailsFragment newInstance(String orderId, String voucherRedemptionCode) {
        VoucherDetailsFragment myFragment = new VoucherDetailsFragment();

        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putString("voucherRedemptionCode", voucherRedemptionCode);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.voucher_details_fragment, container, false /* attachToRoot */);
        voucherStatus = (TextView)v.findViewById(R.id.voucher_status);
        markedRedeemedInfo = (LinearLayout)v.findViewById(R.id.markedRedeemedInfo);
        updateVoucher = (EmberButton)v.findViewById(R.id.updateVoucher);
        viewReceipt = (EmberButton)v.findViewById(R.id.viewReceiptButton);
        barCode = (ImageView)v.findViewById(R.id.barCode);
        customerServiceNumber = (EmberButton)v.findViewById(R.id.customer_service_number);
        redeemedCustomerPhoneButton = (EmberButton)v.findViewById(R.id.redeemedCustomerPhoneButton);
        finePrint = (WebView)v.findViewById(R.id.finePrintWebview);
        redemptionInstructions = (WebView)v.findViewById(R.id.redemptionInstructionsWebview);
        locationSection = (LinearLayout)v.findViewById(R.id.locationSection);
        reviewYourExperience = (EmberButton)v.findViewById(R.id.review_your_experience);
        return v;
    }

    /**
     * Retains this fragment's instance across Activity re-creation.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, onActivityCreated still runs for each new host and
        // rebuilds markingAlert against the current Activity.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a view event on every resume, so returning to the screen counts again.
        MetricsCollector.getInstance().addMetricsForEvent("VoucherDetailsViewController");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Non-cancelable and indeterminate, so the user waits until the update request succeeds or
        // fails.
        markingAlert = new ProgressDialog(getActivity());
        markingAlert.setCancelable(false);
        markingAlert.setIndeterminate(true);
        markingAlert.setMessage("Updating voucher status...");

        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        final VoucherDetailsActivity activity = (VoucherDetailsActivity) getActivity();
        if (activity == null) {
            ALog.warn("VoucherDetailsActivity was null");
        } else {
            Bundle args = this.getArguments();

            // Both arguments are required; without them there is nothing to look up, so the host
            // is closed.
            if (args == null || args.getString("orderId") == null || args.getString("voucherRedemptionCode") == null) {
                ALog.warn("Inputs not passed for voucher details");
                this.getActivity().finish();
            } else {
                final String orderId = args.getString("orderId");
                final String voucherRedemptionCode = args.getString("voucherRedemptionCode");

                // read returns the stored order for the id; the cast assumes it is a DealPurchase,
                // and null closes the screen.
                this.purchase = (DealPurchase) OrderRepository.getInstance().read(orderId);
                if (purchase == null) {
                    ALog.warn("Purchase was null");
                    activity.finish();
                } else {
                    final Deal deal = purchase.getDeal();

                    if (deal == null) {
                        ALog.warn("Purchase deal was null");
                        activity.finish();
                    } else {
                        // A null result is not handled until after the merchant, option title,
                        // barcode and seller lines are filled.
                        voucher = getVoucherForRedemptionCode(voucherRedemptionCode, purchase.getVouchers());
                        final TextView merchant = (TextView) this.getView().findViewById(R.id.merchant);
                        merchant.setText(deal.getMerchant().getName());


                        Option option = null;
                        List<Option> options = deal.getOptions();
                        // The loop does not break, so when several options share the purchase's
                        // option URL, the last one wins.
                        for (Option op : options) {
                            if (op.getUrl().equals(purchase.getOptionUrl())) {
                                option = op;
                            }
                        }
                        if (option != null) {
                            final TextView optionTitle = (TextView) this.getView().findViewById(R.id.option_title);
                            optionTitle.setText(option.getTitle());
                        }

                        // Only show the voucher code barcode if it is available
                        if (voucher != null && !TextUtils.isEmpty(voucher.getBarcode())) {
                            // The task reads the voucher code and barcode through this fragment,
                            // so voucher must already be set before execute.
                            DecodeBarcodeTask task = new DecodeBarcodeTask(this);
                            task.execute(voucher.getBarcode());
                        } else {
                            barCode.setVisibility(View.GONE);
                        }

                        // Coupons change the wording in several places: "Issued by", "Claimed by",
                        // "Claimed on" and the instructions label.
                        final boolean isCoupon = DealsViewUtils.isCoupon(deal);

                        TextView soldBy = (TextView) this.getView().findViewById(R.id.sold_by);
                        if (isCoupon) {
                            soldBy.setText("Issued by: " + deal.getSellerOfRecord());
                        } else {
                            soldBy.setText("Sold by: " + deal.getSellerOfRecord());
                        }

                        // Stops the rest of the setup, since the remaining lines read fields from
                        // both the voucher and the option.
                        if (voucher == null || option == null) {
                            ALog.warn("Voucher or option was null");
                            activity.finish();
                            return;
                        }

                        final String customerSection;
                        // Order of precedence: a will-call first name, then a received gift, then
                        // coupon wording, then plain purchase; a gifted coupon without a will-call
                        // name shows "Gifted to:".
                        if (voucher.getCustomer().getWillCallName() != null && voucher.getCustomer().getWillCallName().getFirstName() != null) {
                            customerSection = "Will Call Name: " + voucher.getCustomer().getWillCallName().getFirstName() + " " + voucher.getCustomer().getWillCallName().getLastName();
                        } else if (voucher.isReceivedGift()) {
                            customerSection = "Gifted to: " + voucher.getCustomer().getName();
                        } else if (isCoupon) {
                            customerSection = "Claimed by: " + voucher.getCustomer().getName();
                        } else {
                            customerSection = "Purchased by: " + voucher.getCustomer().getName();
                        }

                        String purchaseDateString;
                        if (isCoupon) {
                            purchaseDateString = "Claimed on: " + PurchaseRecordUtils.getPurchaseDate(purchase);
                        } else {
                            purchaseDateString = "Purchased on: " + PurchaseRecordUtils.getPurchaseDate(purchase);
                        }

                        // The promotional value is the option value minus the price, in the
                        // price's currency code; a value of 50.00 with a price of 20.00 gives
                        // 30.00.
                        final Currency promoCurrency = new Currency();
                        promoCurrency.setCode(option.getPrice().getCode());
                        promoCurrency.setAmount(option.getValue().getAmount() - option.getPrice().getAmount());

                        new DecimalFormat("#.##");
                        final String promoValue = CurrencyUtils.toStringWithDecimal(promoCurrency, getActivity());
                        final String value = CurrencyUtils.toStringWithDecimal(option.getValue(), getActivity());

                        String expirationDate = null;
                        if (voucher.getExpirationDate() != null) {
                            expirationDate = DateHelper.toSimpleFormatIgnoreHoursMinutesSecondsTimezone(voucher.getExpirationDate(), getActivity().getApplicationContext());
                        }

                        String priceAndValueString = "";

                        // When this flag is set, the purchase info shows only the value and its
                        // expiry, and the separate promotional expiry line is hidden.
                        boolean paidValueExpires = purchase.isShouldIgnorePromoValue();

                        if (paidValueExpires) {
                            if (deal.isHideSavingsAndValues()) {
                                if (voucher.getExpirationDate() != null) {
                                    // Each variant starts with a newline because the string is
                                    // appended after the purchase date line.
                                    priceAndValueString = String.format("\n" + "Expires on %s", expirationDate);
                                } else {
                                    priceAndValueString = "\n" + "Does not expire";
                                }
                            } else {
                                if (voucher.getExpirationDate() != null) {
                                    priceAndValueString = String.format("\n" + "Value: %s (expires on %s)", value, expirationDate);
                                } else {
                                    priceAndValueString = String.format("\n" + "Value: %s (does not expire)", value);
                                }
                            }

                        } else {

                            // A zero-price option adds no lines at all, so priceAndValueString
                            // stays empty. With price 20.00, value 50.00 and savings shown, it
                            // becomes a "Paid value" line followed by a "Total value" line.
                            if (option.getPrice().getAmount() > 0) {
                                final String price = CurrencyUtils.toStringWithDecimal(option.getPrice(), getActivity());

                                priceAndValueString = "\n" + "Paid value: " + price;
                                if (!deal.isHideSavingsAndValues()) {
                                    priceAndValueString += "\n" + "Total value: " + value;
                                }
                            }
                        }
                        final TextView expiresOn = (TextView) this.getView().findViewById(R.id.expiresOn);

                        // Hidden when savings are hidden or the paid value expires; otherwise it
                        // shows when the promotional amount computed above expires, or that it
                        // does not expire.
                        if (purchase.getDeal().isHideSavingsAndValues() || paidValueExpires) {
                            expiresOn.setVisibility(View.GONE);
                        } else {
                            String expiresOnString;
                            if (voucher.getExpirationDate() != null) {
                                expiresOnString = String.format("Promotional value (%s) expires on %s", promoValue, expirationDate);
                            } else {
                                expiresOnString = String.format("Promotional value (%s) does not expire", promoValue);
                            }
                            if (expiresOn != null) {
                                expiresOn.setText(expiresOnString);
                            }
                        }

                        final TextView purchaseInfo = (TextView) this.getView().findViewById(R.id.purchase_info);
                        // Joins the customer line and the date line with a newline;
                        // priceAndValueString brings its own leading newline when it is non-empty.
                        purchaseInfo.setText(customerSection + "\n" + purchaseDateString + priceAndValueString);

                        final View ticketingBlock = this.getView().findViewById(R.id.ticketingBlock);
                        final PerformanceAttributes performanceAttributes = voucher.getPerformanceAttributes();

                        final TextView voucherCodeLabel = (TextView) getView().findViewById(R.id.voucherCodeLabel);

                        // Performance attributes mark a ticketed event: the code is labeled as a
                        // booking number and the ticketing block shows time, ticket count and
                        // seats.
                        if (performanceAttributes != null) {
                            voucherCodeLabel.setText("Booking number:");

                            ticketingBlock.setVisibility(View.VISIBLE);

                            // The output pattern comes from the ticketingDateFormatString
                            // resource; the event date is first converted with DateHelper.toDate.
                            SimpleDateFormat sdfOutput = new SimpleDateFormat(getActivity().getApplicationContext().getString(R.string.ticketingDateFormatString));
                            String formattedEventDate = sdfOutput.format(DateHelper.toDate(performanceAttributes.getEventDate()));

                            final TextView eventDate = (TextView) this.getView().findViewById(R.id.eventDate);
                            eventDate.setText("Time: " + formattedEventDate);

                            final TextView numberOfTickets = (TextView) this.getView().findViewById(R.id.numberOfTickets);
                            numberOfTickets.setText("Number of tickets: " + performanceAttributes.getTicketQuantity());

                            final TextView seats = (TextView) this.getView().findViewById(R.id.seats);
                            List<String> seatList = performanceAttributes.getSeatingInfo();

                            // Seats are joined with ", ", so a list of A1 and A2 reads "Seats: A1,
                            // A2".
                            seats.setText("Seats: " + TextUtils.join(", ", seatList));
                        } else {
                            voucherCodeLabel.setText("Voucher code:");

                            ticketingBlock.setVisibility(View.GONE);
                        }

                        final TextView code = (TextView) this.getView().findViewById(R.id.code);
                        code.setText(voucher.getRedemptionCode());

                        if (deal.getFinePrint() != null) {
                            // The base URL points into the app assets, so the injected stylesheet
                            // link to webview-custom.css resolves there. It is injected only when
                            // the HTML contains a literal "<head>" tag. Focus is turned off for
                            // the web view.
                            finePrint.loadDataWithBaseURL("file:///android_asset/", deal.getFinePrint().replace("<head>", "<head><link rel=\"stylesheet\" type=\"text/css\" href=\"webview-custom.css\">"), "text/html", "UTF-8", null);
                            finePrint.setFocusableInTouchMode(false);
                            finePrint.setBackgroundColor(getResources().getColor(R.color.voucherLogoBackground));
                            finePrint.setFocusable(false);
                        }

                        if (purchase.getRedemptionInstructions() != null) {
                            // Only the label text changes for coupons; the instructions HTML is
                            // loaded the same way for both kinds.
                            if (isCoupon) {
                                // rename the redemption section for coupons
                                TextView redemptionInstructionsLabel = (TextView)getView().findViewById(R.id.redemptionInstructionsLabel);
                                redemptionInstructionsLabel.setText("How to Use This Coupon:");
                            }

                            // Same asset base URL and stylesheet injection as the fine print,
                            // applied to the purchase's redemption instructions.
                            redemptionInstructions.loadDataWithBaseURL("file:///android_asset/", purchase.getRedemptionInstructions().replace("<head>", "<head><link rel=\"stylesheet\" type=\"text/css\" href=\"webview-custom.css\">"), "text/html", "UTF-8", null);
                            redemptionInstructions.setFocusableInTouchMode(false);
                            redemptionInstructions.setBackgroundColor(getResources().getColor(R.color.voucherLogoBackground));
                            redemptionInstructions.setFocusable(false);
                        }

                        TextView additionalTerms = (TextView) this.getView().findViewById(R.id.additional_terms);
                        additionalTerms.setText(purchase.getVoucherLegalAdditionalTerms());

                        TextView legalBullet = (TextView) this.getView().findViewById(R.id.legal_bullet);
                        legalBullet.setText(purchase.getVoucherLegalBullet());

                        TextView legalFooter = (TextView) this.getView().findViewById(R.id.legal_footer);
                        legalFooter.setText(purchase.getVoucherLegalFooter());

                        // Both buttons show the same support number and share one click listener
                        // below.
                        customerServiceNumber.setText(purchase.getSupportPhoneNumber());
                        redeemedCustomerPhoneButton.setText(purchase.getSupportPhoneNumber());

                        TextView orderNumber = (TextView) this.getView().findViewById(R.id.order_number);
                        orderNumber.setText(purchase.getOrderId());

                        // Either flag counts as used, so the initial state matches what a
                        // successful update would show.
                        if (voucher.isIsRedeemed() || voucher.isIsUsed()) {
                            updateVoucherStatusSection();
                        } else {
                            resetVoucherStatusSection();
                        }


                        View.OnClickListener redeemVoucherListener = new View.OnClickListener() {
                            public void onClick(View v) {
                                // The offline check comes before the confirm dialog, so no request
                                // is attempted without a connection.
                                if(!ConnectionStatus.isOnline(getActivity().getApplicationContext())){
                                    NoInternetAlert.showDialog(getActivity());
                                }else{
                                    new AlertDialog.Builder(getActivity())
                                            .setMessage("By marking this voucher as used, you will not be able to use it in the future. Are you sure?")
                                            .setPositiveButton("Mark as used", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Fire off request
                                                    String voucherStatus = "redeemed";
                                                    // Uses the voucher code, not the redemption code
                                                    // shown on screen; a voucher code V1 gives
                                                    // "/voucher/V1/redeemed".
                                                    String voucherURL = String.format("/voucher/%s/%s", voucher.getVoucherCode(), voucherStatus);

                                                    metricTagName = MetricsTagNames.getVoucherUrlTag(voucherStatus);

                                                    MetricsCollector.getInstance().addMetricsForOperation(metricTagName);

                                                    // Clear purchase cache
                                                    ContentManager.getInstance().getContentApi().clearPurchasesCache();

                                                    // Runs the update request using the metric tag and
                                                    // URL built above.
                                                    updateVoucherStatusToRedeemed(metricTagName, voucherURL);
                                                }
                                            }).setNegativeButton("Cancel", null).show();
                                }
                            }
                        };
                        updateVoucher.setOnClickListener(redeemVoucherListener);

                        // The mini map is set up only when at least one redemption location
                        // exists; the title uses "Locations:" for two or more.
                        if (deal.getRedemptionLocations() != null && deal.getRedemptionLocations().size() != 0) {
                            MapHelper.setupMiniMapAndFirstLocation(this, deal, purchase, mapTimer);

                            TextView locationSectionTitle = (TextView) getView().findViewById(R.id.locationSectionTitle);
                            if (deal.getRedemptionLocations().size() > 1) {
                                locationSectionTitle.setText("Locations:");
                            } else {
                                locationSectionTitle.setText("Location:");
                            }
                        } else {
                            locationSection.setVisibility(View.GONE);
                        }

                        // Received gifts get no receipt button; for other vouchers the button
                        // opens the order receipt URL.
                        if (voucher.isReceivedGift()) {
                            viewReceipt.setVisibility(View.GONE);
                        } else {
                            View.OnClickListener receiptListener = new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (getActivity() != null) {
                                        if(!ConnectionStatus.isOnline(getActivity().getApplicationContext())){
                                            NoInternetAlert.showDialog(getActivity());
                                        }else{
                                            // Started from the application context, which needs
                                            // FLAG_ACTIVITY_NEW_TASK; requiresAuth asks
                                            // WebViewActivity for an authenticated load.
                                            Intent intent = new Intent(getActivity().getApplicationContext(), WebViewActivity.class);
                                            intent.putExtra("startUrl", purchase.getOrderReceiptUrl());
                                            intent.putExtra("requiresAuth", true);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getActivity().getApplicationContext().startActivity(intent);
                                        }
                                    }
                                }
                            };
                            viewReceipt.setOnClickListener(receiptListener);
                        }

                        // Make phones clickable
                        final View.OnClickListener callCustomerService = new View.OnClickListener() {
                            public void onClick(View view) {
                                // ACTION_CALL dials the support number directly; any exception
                                // from starting it is logged instead of crashing the screen.
                                Intent it = new Intent("android.intent.action.CALL", Uri.parse("tel:" + purchase.getSupportPhoneNumber()));
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                try {
                                    getActivity().startActivity(it);
                                } catch (Exception e) {
                                    ALog.error("TELEPHONE ERROR- " + e.getMessage(), e);
                                }
                            }
                        };

                        customerServiceNumber.setOnClickListener(callCustomerService);
                        redeemedCustomerPhoneButton.setOnClickListener(callCustomerService);
                        //listener for review your experience
                        if (this.reviewYourExperience != null) {
                            this.reviewYourExperience.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Routing: with more than one location, an interstitial opens
                                    // (a dialog on large tablets, an activity otherwise); with any
                                    // other list size, reviewing goes straight to the first
                                    // reviewable location's create-review page, if there is one.
                                    if (DealsViewUtils.areReviewsAllowed(deal)) {
                                        if (deal.getRedemptionLocations() != null) {
                                            if(deal.getRedemptionLocations().size() > 1) {
                                                //if tablet device, we want a dialog, otherwise, a new activity
                                                if(EmberApplication.isTabletLarge(getActivity())) {
                                                    CustomerReviewsInterstitialDialogFragment.newInstance(getActivity(),
                                                            deal.getMerchant().getName(),
                                                            deal.getUrl(), "Voucher", true);

                                                } else {
                                                    CustomerReviewsInterstitialActivity.newInstance(getActivity(),
                                                            deal.getMerchant().getName(), deal.getUrl(),
                                                            true, "Voucher");
                                                }

                                            } else {
                                                final RedemptionLocation reviewableRedemptionLocation = DealsViewUtils.getFirstReviewableRedemptionLocation(deal);
                                                if (reviewableRedemptionLocation != null) {
                                                    CustomerReviewsWebViewActivity.startCreateReview(getActivity(), reviewableRedemptionLocation.getCreateReviewUrl(),
                                                            deal.getCreateReviewPageCustomizationJavascript(), "Voucher");
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            // The button is visible only with at least one location and reviews
                            // allowed, so the one-location branch of the listener is the shortest
                            // path.
                            if (deal.getRedemptionLocations() != null && deal.getRedemptionLocations().size() >= 1 && DealsViewUtils.areReviewsAllowed(deal)) {
                                reviewYourExperience.setVisibility(View.VISIBLE);
                            } else {
                                reviewYourExperience.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the progress dialog unless it is already showing, then sends the status update. On
     * success, the host gets RESULT_OK, the voucher is flagged redeemed, the purchase is written
     * back and the used state is shown. Errors go to the base class's genericErrorListener.
     */
    private void updateVoucherStatusToRedeemed(final String metric, final String url) {
        if (markingAlert != null && !markingAlert.isShowing()) {
            markingAlert.show();
        }
        EmberRestAPI.updateVoucherStatus(
                getActivity(),
                metric,
                url,
                new Response.Listener<UpdateVoucherStatusOutput>() {
                    @Override
                    public void onResponse(UpdateVoucherStatusOutput response) {
                        VoucherDetailsActivity activity = (VoucherDetailsActivity) getActivity();
                        // If the host is gone, nothing is stored or changed on screen, but the
                        // dialog is still dismissed below.
                        if(activity!=null) {
                            activity.setResult(Activity.RESULT_OK);
                            voucher.setIsRedeemed(true);
                            OrderRepository.getInstance().update(purchase);

                            updateVoucherStatusSection();
                        }

                        if (markingAlert != null && markingAlert.isShowing()) {
                            markingAlert.dismiss();
                        }

                    }
                }, genericErrorListener);
    }

    @Override
    protected void handleRequestError(VolleyError error) {
        super.handleRequestError(error);
        resetVoucherStatusSection();

        if (markingAlert != null && markingAlert.isShowing()) {
            markingAlert.dismiss();
        }
    }

    /**
     * Used state: hides the mark button, sets " Used " and shows the redeemed info and the support
     * phone button.
     */
    private void updateVoucherStatusSection() {
        updateVoucher.setVisibility(View.GONE);

        voucherStatus.setText(" Used ");
        markedRedeemedInfo.setVisibility(View.VISIBLE);

        redeemedCustomerPhoneButton.setVisibility(View.VISIBLE);
    }

    /**
     * Exact inverse of updateVoucherStatusSection, used for unredeemed vouchers and after a failed
     * update.
     */
    private void resetVoucherStatusSection() {
        updateVoucher.setVisibility(View.VISIBLE);

        voucherStatus.setText("Unused");
        markedRedeemedInfo.setVisibility(View.GONE);
        redeemedCustomerPhoneButton.setVisibility(View.GONE);
    }

    // ----------------
    // Utils
    // ----------------

    private Voucher getVoucherForRedemptionCode(final String redemptionCode, final List<Voucher> vouchers) {
        if (vouchers == null || redemptionCode == null) {
            ALog.warn("Vouchers were null. Could not find the voucher");
            return null;
        }
        for (final Voucher voucher : vouchers) {
            if (redemptionCode.equalsIgnoreCase(voucher.getRedemptionCode())) {
                return voucher;
            }
        }
        return null;
    }

    // ----------------
    // AsyncTasks
    // ----------------

    private static class DecodeBarcodeTask extends AsyncTask<String, String, Bitmap> {

        WeakReference<VoucherDetailsFragment> fragment;

        public DecodeBarcodeTask(final VoucherDetailsFragment frag) {
            fragment = new WeakReference<VoucherDetailsFragment>(frag);
        }

        /**
         * Reads the voucher code and barcode through the fragment and asks Images.decodeThumbnail
         * for a bitmap; any exception is logged and the result stays null.
         */
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                if (fragment == null) {
                    bitmap = null;
                } else {
                    bitmap = Images.decodeThumbnail(fragment.get().getActivity(), fragment.get().voucher.getVoucherCode(), fragment.get().voucher.getBarcode());
                }
            } catch (Exception e) {
                ALog.warn(e.getMessage(), e);
            }
            return bitmap;
        }

        /**
         * Runs on the UI thread: a bitmap is shown and made visible, a null result hides the view,
         * and exceptions are logged.
         */
        protected void onPostExecute(Bitmap result) {
            try {
                if (result != null) {
                    fragment.get().barCode.setImageBitmap(result);
                    fragment.get().barCode.setVisibility(View.VISIBLE);
                } else {
                    fragment.get().barCode.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ALog.warn(e.getMessage(), e);
            }
        }
    }
}
