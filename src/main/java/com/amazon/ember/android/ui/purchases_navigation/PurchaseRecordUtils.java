/*
 * Turns a deal purchase and its vouchers into the strings, dates and navigation that the purchases
 * screens show. Most labels start from the purchase's raw status code, compared against the
 * constants below. For purchases that are neither pending, failed, sidelined nor refunded, they
 * fall back to voucher counts tallied by VoucherCountMeta. Expiration helpers read each voucher's
 * expiration string through DateHelper. The tap handler uses the same status codes to choose
 * between doing nothing, opening a receipt page, or starting the gift or voucher details screen.
 * The empty-list text depends on the filters held by the two filter provider singletons.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.filters.PurchaseFilterProvider;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.DateHelper;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.ui.view_utils.DealsViewUtils;
import com.amazon.ember.mobile.model.deal.Option;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.amazon.ember.mobile.model.purchase.Voucher;
import com.amazon.ember.mobile.model.purchase.VoucherAlert;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PurchaseRecordUtils {

    /**
     * Display words shown to the user; the status label methods build their text from these.
     */
    protected static final String VOUCHER_STATUS_GIFTED = "Gifted";
    protected static final String VOUCHER_STATUS_REFUNDED = "Refunded";
    protected static final String VOUCHER_STATUS_CANCELLED = "Cancelled";
    protected static final String VOUCHER_STATUS_PROCESSING = "Processing...";
    protected static final String VOUCHER_STATUS_SIDELINED = "Payment Problem";
    protected static final String VOUCHER_STATUS_TYPE_GIFT = "Gift";
    protected static final String VOUCHER_STATUS_TYPE_OFFER = "Offer";
    protected static final String VOUCHER_STATUS_UNUSED = "Unused";
    protected static final String VOUCHER_STATUS_USED = "Used";

    /**
     * Raw status codes that getStatus on a purchase is compared against. Match by value, not by
     * name: VOUCHER_CANCELLED holds FAILED, and the refund pair hold RETURNED values.
     */
    public static final String VOUCHER_CANCELLED = "FAILED";
    public static final String VOUCHER_INITIATED = "INITIATED";
    public static final String VOUCHER_PENDING = "PENDING";
    public static final String VOUCHER_SIDELINED = "SIDELINED";
    public static final String VOUCHER_SUCCESS = "SUCCESS";
    public static final String VOUCHER_FULLY_REFUNDED = "FULLY_RETURNED";
    public static final String VOUCHER_PARTIALLY_REFUNDED = "PARTIALLY_RETURNED";

    /**
     * Passes false for showDaysForLastWeek; see the four-argument version for how the label is
     * built.
     */
    public static String getExpirationText(DealPurchase dealPurchase, Context context, boolean showRemainingValueCopy) {
        return getExpirationText(dealPurchase, context, showRemainingValueCopy, false);
    }

    /**
     * True only when the voucher carries an alert and has no special voucher URL. The date window
     * checked by showVoucherAlert is not considered here, so a true result does not guarantee a
     * dialog.
     */
    public static boolean shouldShowVoucherAlert(Voucher voucher) {
        VoucherAlert alert = voucher.getVoucherAlert();
        return (alert != null) && TextUtils.isEmpty(voucher.getSpecialVoucherUrl());
    }

    /**
     * Shows the voucher's alert dialog, gated on the same special-URL rule and on an optional
     * display window. With neither bound set it shows at once. If a display-until value is present
     * it alone decides, and the dialog shows only while now is before it. Otherwise a
     * display-after value shows the dialog only once now is past it. Any exception, such as a null
     * alert, is logged and swallowed, so callers see no failure.
     */
    public static void showVoucherAlert(Activity activity, Voucher voucher, DialogInterface.OnClickListener listener) throws Exception {
        try {
            VoucherAlert voucherAlert = voucher.getVoucherAlert();
            String stopDisplayingUntil = voucherAlert.getDisplayUntil();
            String startDisplayingAfter = voucherAlert.getDisplayAfter();

            if (TextUtils.isEmpty(voucher.getSpecialVoucherUrl())) {
                if (TextUtils.isEmpty(stopDisplayingUntil) && TextUtils.isEmpty(startDisplayingAfter)) {
                    showVoucherAlert(activity, listener, voucherAlert);
                } else if (!TextUtils.isEmpty(stopDisplayingUntil)) {
                    Date displayUntil = DateHelper.toDate(stopDisplayingUntil);
                    Date now = new Date();
                    if (now.before(displayUntil)) {
                        showVoucherAlert(activity, listener, voucherAlert);
                    }
                } else if (!TextUtils.isEmpty(startDisplayingAfter)) {
                    Date displayAfter = DateHelper.toDate(startDisplayingAfter);
                    Date now = new Date();
                    if (now.after(displayAfter)) {
                        showVoucherAlert(activity, listener, voucherAlert);
                    }
                }
            }
        } catch (Exception e) {
            ALog.warn("Unable to show voucher alert", e);
        }
    }

    /**
     * Builds a two-button dialog: Cancel has no listener and just dismisses, while See Voucher
     * runs the caller's listener.
     */
    private static void showVoucherAlert(Activity activity, DialogInterface.OnClickListener listener, VoucherAlert voucherAlert) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(voucherAlert.getTitle());
        dialog.setMessage(voucherAlert.getMessage());
        dialog.setNegativeButton("Cancel", null);
        dialog.setPositiveButton("See Voucher", listener);
        dialog.show();
    }

    /**
     * Returns null for a null purchase or a null or empty voucher list. It also returns null when
     * no voucher's date is converted by DateHelper. Null vouchers and vouchers without an
     * expiration string are skipped.
     */
    public static Date soonestExpirationDate(DealPurchase dealPurchase) {
        Date soonestDate;
        if (dealPurchase == null || dealPurchase.getVouchers() == null || dealPurchase.getVouchers().size() == 0) {
            soonestDate = null;
        } else {
            soonestDate = DateHelper.toDateFromExpirationDate((dealPurchase.getVouchers().get(0).getExpirationDate()));
            for (Voucher voucher : dealPurchase.getVouchers()) {
                if (voucher != null && voucher.getExpirationDate() != null) {
                    Date voucherDate = DateHelper.toDateFromExpirationDate(voucher.getExpirationDate());
                    // Keeps the earlier date on each step, so the result is the soonest expiration
                    // among the vouchers, seeded from the first voucher.
                    if (voucherDate != null && (soonestDate == null || voucherDate.before(soonestDate))) {
                        soonestDate = voucherDate;
                    }
                }
            }
        }
        return soonestDate;
    }

    /**
     * One lapsed voucher marks the whole purchase expired even if others are still valid. A
     * purchase with no usable date is never expired.
     */
    public static boolean isPurchaseExpired(DealPurchase dealPurchase) {
        Date soonestDate = soonestExpirationDate(dealPurchase);
        return soonestDate != null && soonestDate.before(new Date());
    }


    /**
     * Provides the label copy for the expiration text.
     *
     * @return expiration label and/or remaining value copy
     */
    public static String getExpirationText(DealPurchase dealPurchase, Context context, boolean showRemainingValueCopy, boolean showDaysForLastWeek) {
        // Stays empty when the purchase is null or has no vouchers.
        String vouchersRemaining = "";
        if (dealPurchase != null && (dealPurchase.getVouchers() != null && dealPurchase.getVouchers().size() >= 1)) {
            // Only the first voucher's expiration is read here, unlike soonestExpirationDate,
            // which scans them all.
            String expirationDate = dealPurchase.getVouchers().get(0).getExpirationDate();
            if (expirationDate == null) {
                vouchersRemaining = "Does not expire";
            } else {
                vouchersRemaining = DateHelper.toExpirationMessage(dealPurchase.getVouchers().get(0).getExpirationDate(), context, showDaysForLastWeek);
                Option purchasedOption = null;
                // The loop does not stop on a match, so if several options share the purchased URL
                // the last one wins. When no option matches, the plain expiration message is
                // returned.
                for (Option option : (ArrayList<Option>) dealPurchase.getDeal().getOptions()) {
                    if (option.getUrl().equals(dealPurchase.getOptionUrl())) {
                        purchasedOption = option;
                    }
                }

                if (purchasedOption != null) {
                    String promoLabel = "%s";//blank in case the number of vouchers remaining don't have copy
                    if (!vouchersRemaining.contains(" left") && showRemainingValueCopy) {//promo values should only show up for unused vouchers, not the day timers for last week vouchers
                        // Free options get a plain Expires prefix. Otherwise the wording depends
                        // on whether the promo value is ignored, and large tablets keep the label
                        // on one line while other devices break it onto a second.
                        if (DealsViewUtils.isOptionFree(purchasedOption)) {

                            promoLabel = "Expires: %s";
                        } else if (dealPurchase.isShouldIgnorePromoValue()) {
                            if (EmberApplication.isTabletLarge(context)) {
                                promoLabel = "Value expires: %s";
                            } else {
                                promoLabel = "Value expires:\n%s";
                            }
                        } else {
                            if (EmberApplication.isTabletLarge(context)) {
                                promoLabel = "Promo value expires: %s";
                            } else {
                                promoLabel = "Promo value expires:\n%s";
                            }
                        }
                    }
                    // Example: if the message contains " left" or showRemainingValueCopy is false,
                    // the template stays "%s" and the message passes through unchanged. A paid
                    // option on a phone, with the promo value not ignored, yields "Promo value
                    // expires:" followed by a newline and the message.
                    vouchersRemaining = String.format(promoLabel, vouchersRemaining);
                }
            }
        }
        return vouchersRemaining;
    }

    /**
     * Builds a "type: status" label. The type is Gift when any voucher was received as a gift,
     * else Offer. Processing, failed, sidelined and refunded codes map straight to a word; any
     * other code uses the voucher counts, where a sent gift wins over unused counts. Example:
     * three vouchers, one used, none gifted, with status SUCCESS gives "Offer: 2 Unused"; a single
     * unused voucher gives "Offer: Unused". The status and voucher list must be non-null, since
     * both are dereferenced.
     */
    public static String getVoucherStatusLabel(DealPurchase purchase) {
        String purchaseStatus = purchase.getStatus();
        PurchaseRecordUtils.VoucherCountMeta vst = PurchaseRecordUtils.VoucherCountMeta.getStatusTextForPurchase(purchase);
        String type = VOUCHER_STATUS_TYPE_OFFER;
        if (vst.receivedGiftCount > 0) {
            type = VOUCHER_STATUS_TYPE_GIFT;
        }
        String status;
        if (purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_INITIATED)
                || purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_PENDING)) {
            //the vouchers from this purchase have not been provisioned yet in the fulfilment system
            status = VOUCHER_STATUS_PROCESSING;
        } else if (purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_CANCELLED)) {
            //this voucher failed to process in the fulfilment system
            status = VOUCHER_STATUS_CANCELLED;
        } else if (purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_SIDELINED)) {
            status = VOUCHER_STATUS_SIDELINED;
        } else if (purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_FULLY_REFUNDED)
                || purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_PARTIALLY_REFUNDED)) {
            status = VOUCHER_STATUS_REFUNDED;
        } else {
            if (vst.sentGiftCount > 0) {
                status = VOUCHER_STATUS_GIFTED;
            } else if (vst.unusedCount > 0
                    && purchase.getVouchers().size() > 1) {
                status = String.format("%d %s", vst.unusedCount, VOUCHER_STATUS_UNUSED);
            } else if (vst.unusedCount > 0) {
                status = VOUCHER_STATUS_UNUSED;
            } else {
                status = VOUCHER_STATUS_USED;
            }
        }

        return String.format("%s: %s", type, status);
    }

    /**
     * Provides the label used for the amount remaining on the voucher (if any)
     *
     * @param purchase
     * @return status label, including the number of vouchers remaining
     */
    public static String voucherStatusText(Context context, DealPurchase purchase) {
        String purchaseStatus = purchase.getStatus();
        String status;
        if (purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_INITIATED)
                || purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_PENDING)) {
            //the vouchers from this purchase have not been provisioned yet in the fulfilment system
            status = VOUCHER_STATUS_PROCESSING;
        } else if (purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_CANCELLED)) {
            //this voucher failed to process in the fulfilment system
            status = VOUCHER_STATUS_CANCELLED;
        } else if (purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_SIDELINED)) {
            status = "...";
        } else if (purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_FULLY_REFUNDED)
                || purchaseStatus.equals(PurchaseRecordUtils.VOUCHER_PARTIALLY_REFUNDED)) {
            status = VOUCHER_STATUS_REFUNDED;
        } else {
            VoucherCountMeta vst = VoucherCountMeta.getStatusTextForPurchase(purchase);
            boolean isTabletLarge = EmberApplication.isTabletLarge(context);
            if (vst.sentGiftCount > 0) {
                status = isTabletLarge ? String.format("%d Gifted", vst.sentGiftCount) : "Gifted";
            } else {
                int unusedCount = vst.unusedCount;
                // Counts every voucher not counted as unused, meaning used or redeemed ones.
                int usedCount = purchase.getVouchers().size() - unusedCount;
                if (unusedCount > 0) {
                    if (vst.receivedGiftCount > 0) {
                        status = isTabletLarge ? String.format("%d Gift", unusedCount) : "Gift";
                    } else {
                        // Coupon deals say Coupon, other deals say Voucher; received gifts say
                        // Gift regardless.
                        if (DealsViewUtils.isCoupon(purchase.getDeal())) {
                            status = isTabletLarge ? String.format("%d Coupon", unusedCount) : "Coupon";
                        } else {
                            status = isTabletLarge ? String.format("%d Voucher", unusedCount) : "Voucher";
                        }
                    }
                    if (unusedCount > 1) {
                        status = status + "s";
                    }
                    if (usedCount > 0) {
                        status = status + " Remaining";
                    }
                } else {
                    status = VOUCHER_STATUS_USED;
                }
            }
        }
        return status;
    }

    /**
     * Purchase dates are held in seconds and converted to milliseconds for Date. The text has a
     * month abbreviation, a two-digit day and a four-digit year. Returns null for a null purchase
     * or date.
     */
    public static String getPurchaseDate(DealPurchase purchase) {
        String purchaseDate = null;
        if (purchase != null
                && purchase.getPurchaseDate() != null) {
            purchaseDate = DateFormat.format("MMM dd, yyyy", new Date(TimeUnit.MILLISECONDS.
                    convert(purchase.getPurchaseDate(), TimeUnit.SECONDS))).toString();
        }
        return purchaseDate;
    }

    /**
     * Same seconds-to-milliseconds conversion as the DealPurchase overload, but returns the Date
     * rather than text; for example, 1000 seconds becomes 1,000,000 ms.
     */
    public static Date getPurchaseDate(PurchaseRecord purchaseRecord) {
        Date purchaseDate = null;
        if (null != purchaseRecord
                && purchaseRecord.getPurchaseDate() != null) {
            purchaseDate = new Date(TimeUnit.MILLISECONDS.
                    convert(purchaseRecord.getPurchaseDate(), TimeUnit.SECONDS));
        }
        return purchaseDate;
    }

    /**
     * Finds the first option whose URL matches the purchased option URL. Returns null when none
     * matches, the option title when it is set, and otherwise the deal's own title.
     */
    public static String getPurchaseTitle(DealPurchase purchase) {
        Option option = null;
        for (Option o : purchase.getDeal().getOptions()) {
            if (o.getUrl().equals(purchase.getOptionUrl())) {
                option = o;
                break;
            }
        }
        return option == null ? null : ((option.getTitle() == null) ? purchase.getDeal().getDealTitle() : option.getTitle());
    }

    /**
     * Takes action on a deal purchase tap (for either used or unused vouchers).
     * By default it opens the specific purchase details for that deal in the voucher activity.
     * For refunded purchases, opens a webview to show the order receipt.
     * If it's a gift, opens the gift activity.
     *
     * @param dealPurchase - The Deal card was tapped
     */
    public static void onDealTapped(Activity activity, DealPurchase dealPurchase) {
        // Status codes here are compared ignoring case. A null status matches none of them, so it
        // goes straight to the gift or voucher launch.
        String status = dealPurchase.getStatus();
        if (VOUCHER_INITIATED.equalsIgnoreCase(status) ||
                VOUCHER_PENDING.equalsIgnoreCase(status) ||
                VOUCHER_CANCELLED.equalsIgnoreCase(status) ||
                VOUCHER_SIDELINED.equalsIgnoreCase(status)) {
            // it's either still loading or failed.
            return;
        } else if (VOUCHER_FULLY_REFUNDED.equalsIgnoreCase(status) ||
                VOUCHER_PARTIALLY_REFUNDED.equalsIgnoreCase(status)) {
            // open the order receipt in a webview
            String url = dealPurchase.getOrderReceiptUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // An offline tap on a refunded purchase shows the no-internet dialog instead of
            // opening the receipt.
            if (!ConnectionStatus.isOnline(activity)) {
                NoInternetAlert.showDialog(activity);
                return;
            }
            if (activity != null) {
                // The receipt page is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
                Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
                intent.putExtra("startUrl", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.getApplicationContext().startActivity(intent);
                return;
            }
        }

        // launch the appropriate activity based on if it was a gift.
        PurchaseRecordUtils.VoucherCountMeta vst = PurchaseRecordUtils.VoucherCountMeta.getStatusTextForPurchase(dealPurchase);
        // A purchase with any sent-gift voucher and a non-empty order id goes to the gift screen,
        // keyed by that order id. Otherwise the voucher details screen opens for the order, but
        // only when a voucher list exists.
        if (vst.sentGiftCount > 0 && !TextUtils.isEmpty(dealPurchase.getOrderId())) {
            Intent intent = new Intent(activity, GiftActivity.class);
            intent.putExtra("purchaseKey", dealPurchase.getOrderId());
            activity.startActivity(intent);
        } else {
            if (dealPurchase.getVouchers() != null) {
                Intent intent = new Intent(activity, VoucherDetailsActivity.class);
                intent.putExtra("selectedPurchaseOrderId", dealPurchase.getOrderId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Checks the top-level filter first (takeout or all), then the deal sub-filter for anything
     * else. Any exception, such as a null sub-filter reaching the switch, falls back to the
     * all-purchases text.
     */
    public static String getEmptyText(Resources resources) {
        String emptyText = "";
        try {
            if (PurchaseFilterProvider.getInstance().getCurrentFilter() == PurchaseFilter.TAKEOUT) {
                emptyText = resources.getString(R.string.restaurant_purchases_empty_text_all);
            } else if (PurchaseFilterProvider.getInstance().getCurrentFilter() == PurchaseFilter.ALL) {
                emptyText = resources.getString(R.string.deal_purchases_empty_text_all);
            } else {
                PurchaseDealFilter purchaseDealFilter = PurchaseDealFilterProvider.getInstance().getCurrentFilter();
                switch (purchaseDealFilter) {
                    case UNUSED:
                        emptyText = resources.getString(R.string.deal_purchases_empty_text_unused);
                        break;
                    case EXPIRING:
                        emptyText = resources.getString(R.string.deal_purchases_empty_text_expiring);
                        break;
                    case ALL:
                        emptyText = resources.getString(R.string.deal_purchases_empty_text_all);
                        break;
                    default:
                        emptyText = resources.getString(R.string.deal_purchases_empty_text_all);
                        break;
                }
            }
        } catch (Exception e) {
            emptyText = resources.getString(R.string.deal_purchases_empty_text_all);
        }
        return emptyText;
    }

    /**
     * Tallies a purchase's vouchers in one pass. unusedCount starts at the voucher total and drops
     * once per voucher that is used or redeemed, so a voucher that is both still counts once. The
     * three counts are independent. Example: four vouchers, one used, one redeemed and one sent as
     * a gift gives unusedCount 2 and sentGiftCount 1.
     */
    public static class VoucherCountMeta {
        public int sentGiftCount = 0;
        public int unusedCount = 0;
        int receivedGiftCount = 0;

        /**
         * Requires a non-null voucher list with non-null entries, since it reads the list's size
         * and each voucher directly.
         */
        public static VoucherCountMeta getStatusTextForPurchase(DealPurchase purchase) {
            VoucherCountMeta v = new VoucherCountMeta();
            //start with every voucher counted as unused
            v.unusedCount = purchase.getVouchers().size();
            for (Voucher voucher : purchase.getVouchers()) {
                //amount used & redeemed
                if (voucher.isIsUsed() || voucher.isIsRedeemed()) {
                    v.unusedCount--;
                }
                //amount sent
                if (voucher.isSentGift()) {
                    v.sentGiftCount++;
                }

                //amount received
                if (voucher.isReceivedGift()) {
                    v.receivedGiftCount++;
                }
            }
            return v;
        }
    }
}
