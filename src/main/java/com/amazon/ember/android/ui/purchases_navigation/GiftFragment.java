/*
 * Shows the details of a gifted deal purchase and lets the sender deliver an unsent gift early.
 * onActivityCreated takes the purchase from the host GiftActivity's mContentValue, fills the text
 * views and wires the receipt link. It then uses the gift status to choose between the send-now
 * block and the gifted-status block. sendGiftNow posts a request through EmberRestAPI behind a
 * non-cancelable progress dialog. Success marks the purchase UNCLAIMED in OrderRepository and
 * updates the view; failures go to genericErrorListener, and handleRequestError shows a toast and
 * closes the dialog.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.DateHelper;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.android.ui.EmberBaseFragment;
import com.amazon.ember.mobile.gift.SendGiftNowInput;
import com.amazon.ember.mobile.gift.SendGiftNowOutput;
import com.amazon.ember.mobile.model.deal.Deal;
import com.amazon.ember.mobile.model.deal.Option;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.Voucher;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GiftFragment extends EmberBaseFragment {

    /**
     * Set from the host activity in onActivityCreated. The click and response callbacks read it
     * later.
     */
    private  DealPurchase mPurchase;

    /**
     * Created in onActivityCreated only when a purchase with a deal is present. sendGiftNow, the
     * success handler and handleRequestError show and dismiss it.
     */
    private ProgressDialog mSendingAlert;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be GiftActivity; any other host throws ClassCastException.
        mPurchase = ((GiftActivity)getActivity()).mContentValue;
        // Without a purchase or a deal, the layout keeps its defaults and no listeners are
        // attached.
        if (mPurchase == null || mPurchase.getDeal() == null) {
            return;
        }

        Deal deal = mPurchase.getDeal();
        mSendingAlert = new ProgressDialog(getActivity());
        // Not cancelable, so the user cannot dismiss it while the request runs. Only the response
        // or error handlers close it.
        mSendingAlert.setCancelable(false);
        mSendingAlert.setIndeterminate(true);
        mSendingAlert.setMessage("Sending...");

        // populate details
        EmberTextView dealTitle = (EmberTextView) getView().findViewById(R.id.dealTitle);
        EmberTextView merchant = (EmberTextView) getView().findViewById(R.id.merchant);
        EmberTextView soldBy = (EmberTextView) getView().findViewById(R.id.soldBy);
        EmberTextView purchasedOn = (EmberTextView) getView().findViewById(R.id.purchasedOn);
        EmberTextView expiresOn = (EmberTextView) getView().findViewById(R.id.expiresOn);
        EmberTextView giftStatus = (EmberTextView) getView().findViewById(R.id.status);

        merchant.setText(deal.getMerchant().getName());
        soldBy.setText("Sold by: " + deal.getMerchant().getName());

        // With no purchase date, the label is still shown, followed by an empty value.
        if (mPurchase.getPurchaseDate() != null) {
            purchasedOn.setText(String.format("%s %s",getString(R.string.purchasedOn), PurchaseRecordUtils.getPurchaseDate(mPurchase)));
        } else {
            purchasedOn.setText(String.format("%s %s", getString(R.string.purchasedOn), ""));
        }

        //  voucher is expected to have only 1 voucher for a gift
        //  hence picking the first voucher
        Voucher voucher = (Voucher) mPurchase.getVouchers().iterator().next();
        // A missing or empty expiration date is shown as Does not expire.
        if (voucher != null && !TextUtils.isEmpty(voucher.getExpirationDate())) {
            expiresOn.setText(String.format("%s %s", getString(R.string.promotionalValueExpires), DateHelper.toSimpleFormatIgnoreHoursMinutesSecondsTimezone(voucher.getExpirationDate(), getActivity().getApplicationContext())));
        } else {
            expiresOn.setText(String.format("%s %s", getString(R.string.promotionalValueExpires), "Does not expire"));
        }

        // The option title is shown only when a matching option has a non-empty title. Otherwise
        // the title view is removed from the layout with GONE.
        Option option = getMatchingOptionForPurchase();
        if (option != null && !TextUtils.isEmpty(option.getTitle())) {
            dealTitle.setText(option.getTitle());
        } else {
            dealTitle.setVisibility(View.GONE);
        }

        // receipt
        if (TextUtils.isEmpty(mPurchase.getOrderReceiptUrl())) {
            getView().findViewById(R.id.viewReceipt).setVisibility(View.GONE);
        } else {
            // Connectivity is checked at click time, not at bind time. The receipt opens in
            // WebViewActivity via startUrl. FLAG_ACTIVITY_NEW_TASK is needed because the activity
            // is started from the application context, which is not an activity.
            View.OnClickListener viewOrderReceiptListener = new View.OnClickListener() {
                public void onClick(View v) {
                    if (!ConnectionStatus.isOnline(getActivity().getApplicationContext())) {
                        NoInternetAlert.showDialog(getActivity());
                    } else {
                        Intent i = new Intent(getActivity().getApplicationContext(), WebViewActivity.class);
                        i.putExtra("startUrl", mPurchase.getOrderReceiptUrl());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().getApplicationContext().startActivity(i);
                    }
                }
            };
            getView().findViewById(R.id.viewReceipt).setOnClickListener(viewOrderReceiptListener);
        }

        // A leading space is prepended to the status text, the same way the send-success handler
        // does it.
        giftStatus.setText(" " + mPurchase.getGiftStatusText());

        // Any status string other than the four named keys maps to UNKNOWN.
        GiftStatus giftStatusEnum  =  GiftStatus.getEnumValueForString(mPurchase.getGiftStatus());

        // Only PURCHASED_UNSENT shows the send-now block; every other status shows the
        // gifted-status block instead.
        switch (giftStatusEnum) {
            case PURCHASED_UNSENT :
                getView().findViewById(R.id.giftedStatusBlock).setVisibility(View.GONE);
                getView().findViewById(R.id.sendGiftNowBlock).setVisibility(View.VISIBLE);
                EmberTextView sendDate = (EmberTextView) getView().findViewById(R.id.sendDate);
                // sendDate keeps its layout text when no delivery date is set.
                if (!TextUtils.isEmpty(mPurchase.getGiftEmailDeliveryDate())) {
                    sendDate.setText(" " + DateHelper.toSimpleFormatIgnoreHoursMinutesSecondsTimezone(mPurchase.getGiftEmailDeliveryDate(), getActivity().getApplicationContext()));
                }

                View.OnClickListener sendGiftNowListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        // A confirmation dialog guards the request; No closes it without sending
                        // anything.
                        new AlertDialog.Builder(getActivity())
                                .setMessage("Are you sure you want this gift delivered now")
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                sendGiftNow(mPurchase.getOrderId());
                                            }
                                        })
                                .setNegativeButton("No", null)
                                .show();

                    }
                };
                getView().findViewById(R.id.sendNowButton).setOnClickListener(sendGiftNowListener);
                break;
            case CLAIMED:
                getView().findViewById(R.id.giftedStatusBlock).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.sendGiftNowBlock).setVisibility(View.GONE);
                break;
            case UNCLAIMED:
                getView().findViewById(R.id.giftedStatusBlock).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.sendGiftNowBlock).setVisibility(View.GONE);
                break;
            case REFUNDED:
                getView().findViewById(R.id.giftedStatusBlock).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.sendGiftNowBlock).setVisibility(View.GONE);
                break;
            case UNKNOWN:
                getView().findViewById(R.id.giftedStatusBlock).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.sendGiftNowBlock).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_fragment, container, false);
    }

    public void sendGiftNow(String orderId) {
        // A null or empty order id sends nothing and shows no dialog.
        if (!TextUtils.isEmpty(orderId)) {
            SendGiftNowInput request = new SendGiftNowInput();
            request.setOrderId(orderId);

            // The dialog is shown only if it is not already visible.
            if (!mSendingAlert.isShowing()) {
                mSendingAlert.show();
            }
            EmberRestAPI.sendGiftNow(getActivity(), request, new Response.Listener<SendGiftNowOutput>() {
                @Override
                public void onResponse(SendGiftNowOutput sendGiftNowOutput) {
                    // The response body is not read. Success alone sets the status locally to
                    // UNCLAIMED with matching display text, and the changed purchase is written
                    // back to OrderRepository.
                    mPurchase.setGiftStatus("UNCLAIMED");
                    mPurchase.setGiftStatusText("Unclaimed");
                    OrderRepository ordersRepo = OrderRepository.getInstance();
                    ordersRepo.update(mPurchase);
                    // getView() is null once the fragment's view is destroyed, for example if the
                    // user leaves before the response arrives. The view update is then skipped,
                    // but the repository update has already happened.
                    if (getView() != null) {
                        EmberTextView giftStatus = (EmberTextView) getView().findViewById(R.id.status);
                        giftStatus.setText(" " + mPurchase.getGiftStatusText());
                        getView().findViewById(R.id.giftedStatusBlock).setVisibility(View.VISIBLE);
                        getView().findViewById(R.id.sendGiftNowBlock).setVisibility(View.GONE);
                    }

                    // sending complete. dismiss progress dialog
                    if (mSendingAlert != null && mSendingAlert.isShowing()) {
                        mSendingAlert.dismiss();
                    }
                }
            }, genericErrorListener);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handleRequestError(VolleyError error) {
        // Lets the base class handle the error first, then shows a long toast and closes the
        // progress dialog if it is visible.
        super.handleRequestError(error);
        Toast.makeText(getActivity(),"Unable to send the gift. Please try again", Toast.LENGTH_LONG).show();
        if (mSendingAlert.isShowing()) {
            mSendingAlert.dismiss();
        }
    }

    private Option getMatchingOptionForPurchase() {
        Option option = null;
        // Unlike the list item's lookup, this comparison ignores case and skips null options and
        // null URLs. It keeps scanning, so the last match wins; with no match it returns null.
        for (Option op : mPurchase.getDeal().getOptions()) {
            if (op == null || op.getUrl() == null) {
                continue;
            }
            if (op.getUrl().equalsIgnoreCase(mPurchase.getOptionUrl())) {
                option = op;
            }
        }
        return option;
    }

    private  enum GiftStatus {
        /**
         * Each constant's key equals its name.
         */
        CLAIMED("CLAIMED"), UNCLAIMED("UNCLAIMED"), PURCHASED_UNSENT("PURCHASED_UNSENT"), REFUNDED("REFUNDED"), UNKNOWN("UNKNOWN");

        String key;
        GiftStatus(String key) {
            this.key = key;
        }

        static GiftStatus getEnumValueForString(String i){
            // Comparison is exact, so a case difference falls through to UNKNOWN; for example,
            // claimed gives UNKNOWN. A value matching the UNKNOWN key also returns UNKNOWN.
            return i.equals(CLAIMED.key) ? CLAIMED :
                    (i.equals(UNCLAIMED.key) ? UNCLAIMED :
                            (i.equals(PURCHASED_UNSENT.key) ? PURCHASED_UNSENT :
                                    (i.equals(REFUNDED.key) ? REFUNDED :
                                            (i.equals(UNKNOWN.key) ? UNKNOWN : UNKNOWN))));

        }
    }
}
