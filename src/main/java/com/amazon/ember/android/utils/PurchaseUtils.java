/*
 * Opens the purchase or gift page for a deal option in a web view. Also filters and orders a
 * user's purchase records. getExpiringSoonPurchases builds on getUnusedPurchases, which keeps only
 * successful deal purchases that still have an open voucher. It then drops records whose soonest
 * expiry has already passed and sorts the rest with the expiration comparator.
 * PurchaseDealOptionEvent is a plain holder that pairs an option with a gift flag.
 */
package com.amazon.ember.android.utils;

import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseRecordUtils;
import com.amazon.ember.mobile.model.deal.Option;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.amazon.ember.mobile.model.purchase.Voucher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PurchaseUtils {

    public static class PurchaseDealOptionEvent {
        public boolean isGift;
        public Option option;

        public static PurchaseDealOptionEvent newPurchaseListener(Option option, boolean isGift) {
            PurchaseDealOptionEvent listener = new PurchaseDealOptionEvent();
            listener.isGift = isGift;
            listener.option = option;
            return listener;
        }

        /**
         * Same as calling the two-argument factory with isGift set to false.
         */
        public static PurchaseDealOptionEvent newPurchaseListener(Option option) {
            PurchaseDealOptionEvent listener = new PurchaseDealOptionEvent();
            listener.isGift = false;
            listener.option = option;
            return listener;
        }
    }

    /**
     * Returns silently if the context or the option is null. The gift flag picks which URL goes
     * into the startUrl extra, and requiresAuth is always set to true. FLAG_ACTIVITY_NEW_TASK is
     * needed because the context passed in may not be an activity.
     */
    public static void purchaseOption(Context c, Option option, boolean isGift) {
        if (c == null || option == null) {
            return;
        }
        String purchaseUrl;
        if (isGift) {
            purchaseUrl = option.getGiftUrl();
        } else {
            purchaseUrl = option.getPurchaseUrl();
        }

        ALog.info(String.format("Going to purchase [%s]", purchaseUrl));
        Intent web = new Intent(c, WebViewActivity.class);
        web.putExtra("startUrl", purchaseUrl);
        web.putExtra("requiresAuth", true);
        web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(web);
    }


    /**
     * Always returns a new list, which is empty for null input and keeps the input order. The
     * argument list is never modified.
     */
    public static List<PurchaseRecord> getUnusedPurchases(List<PurchaseRecord> rawPurchases) {
        ArrayList<PurchaseRecord> purchases = new ArrayList<PurchaseRecord>();
        if (rawPurchases != null) {
            for (PurchaseRecord purchase : rawPurchases) {
                //Non-deal purchases are treated as used
                if (purchase instanceof DealPurchase && isUnused((DealPurchase) purchase)) {
                    purchases.add(purchase);
                }
            }
        }
        return purchases;
    }

    // A successful purchase is unused if at least one voucher is neither used, redeemed nor sent as a gift
    private static boolean isUnused(DealPurchase purchase) {
        // The status must equal the exact string SUCCESS. The first open voucher returns true, so
        // a successful purchase with an empty voucher list counts as used.
        if (purchase.getStatus().equals("SUCCESS")) {
            for (Voucher voucher : purchase.getVouchers()) {
                if (!voucher.isIsUsed() && !voucher.isIsRedeemed() && !voucher.isSentGift()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /***
     * Purchases from earliest to latest expiration date
     * @param rawPurchases all purchases
     * @return unused purchases that expire soonest
     */
    public static List<PurchaseRecord> getExpiringSoonPurchases(List<PurchaseRecord> rawPurchases) {
        // Works on the fresh list from getUnusedPurchases, so the removal and sort below never
        // touch the caller's list.
        List<PurchaseRecord> purchases = getUnusedPurchases(rawPurchases);
        // remove expired purchases
        final Date today = new Date(System.currentTimeMillis());
        // Expired records are gathered here and removed after the loop. Removing from an ArrayList
        // inside a for-each loop over it would throw ConcurrentModificationException.
        ArrayList<PurchaseRecord> expiredVouchersToRemove = new ArrayList<PurchaseRecord>();
        for (PurchaseRecord purchase : purchases) {
            if (purchase instanceof DealPurchase) {
                Date expiry = PurchaseRecordUtils.soonestExpirationDate((DealPurchase) purchase);
                // A record with no expiry is kept. A record whose expiry is earlier than the
                // current instant is dropped: an expiry an hour ago goes, and an expiry an hour
                // from now stays.
                if (expiry != null && expiry.before(today)) {
                    expiredVouchersToRemove.add(purchase);
                }
            }
        }
        purchases.removeAll(expiredVouchersToRemove);

        // sort by expiry date
        Collections.sort(purchases, EXPIRATION_DATE_COMPARISON);
        return purchases;
    }

    /**
     * Orders by soonest voucher expiry, ascending. For example, records expiring in 5 days, in 2
     * days and with no expiry sort as 2 days, 5 days, then none. When both records lack an expiry,
     * the earlier purchase date comes first.
     */
    private static Comparator<PurchaseRecord> EXPIRATION_DATE_COMPARISON = new Comparator<PurchaseRecord>() {
        @Override
        public int compare(PurchaseRecord purchase, PurchaseRecord purchase2) {
            // Lists built by getUnusedPurchases hold only DealPurchase records, so this branch is
            // not reached when sorting in getExpiringSoonPurchases.
            if (!(purchase instanceof DealPurchase)) {
                //Non-deal purchases sort before the other one
                return -1;
            }

            Date expiration1 = PurchaseRecordUtils.soonestExpirationDate((DealPurchase)purchase);
            Date expiration2 = PurchaseRecordUtils.soonestExpirationDate((DealPurchase)purchase2);

            //If both have no expiration date, then compare their purchase date
            //If both have expiration date, then sort in order of expr. date
            //If one is not null but the other is, then force the null one to the end
            if (expiration1 == null && expiration2 == null) {
                Date time1 = PurchaseRecordUtils.getPurchaseDate(purchase);
                Date time2 = PurchaseRecordUtils.getPurchaseDate(purchase2);

                if (time1 == null)
                    return 1;
                else if (time2 == null)
                    return -1;
                else
                    return time1.compareTo(time2);
            } else if (expiration1 == null) {
                return 1;
            } else if (expiration2 == null) {
                return -1;
            }
            return expiration1.compareTo(expiration2);
        }
    };
}
