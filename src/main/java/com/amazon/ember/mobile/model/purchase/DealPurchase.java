/*
 * Extends the common purchase record with deal-specific data: the Deal itself, an option link, a
 * list of vouchers, redemption instructions, a promo flag, gift status fields and three voucher
 * legal texts. Its hashCode and compareTo first cover these eleven fields and then hand off to
 * PurchaseRecord for the inherited ones, so adding a field to either class changes both results.
 * equals accepts only another DealPurchase and treats it as equal when the combined comparison
 * returns 0.
 */
package com.amazon.ember.mobile.model.purchase;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.deal.Deal;

import java.util.List;

@Shape
@Wrapper
@XmlName("DealPurchase")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/")
public class DealPurchase extends PurchaseRecord {

    private Deal deal;
    private String optionUrl;
    /**
     * Compared through the helper; standard JDK lists are not Comparable, so differing lists are
     * ordered by equals and then by their hash codes. Element order matters because List.equals
     * and List.hashCode are order-sensitive.
     */
    private List<Voucher> vouchers;
    private String redemptionInstructions;
    private boolean shouldIgnorePromoValue;
    private String giftStatus;
    private String giftStatusText;
    /**
     * Kept as text; compareTo orders it lexicographically and nothing here parses it as a date.
     */
    private String giftEmailDeliveryDate;
    private String voucherLegalBullet;
    private String voucherLegalFooter;
    private String voucherLegalAdditionalTerms;

    public Deal getDeal() {
        return deal;
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    public String getOptionUrl() {
        return optionUrl;
    }

    public void setOptionUrl(String optionUrl) {
        this.optionUrl = optionUrl;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

    public String getRedemptionInstructions() {
        return redemptionInstructions;
    }

    public void setRedemptionInstructions(String redemptionInstructions) {
        this.redemptionInstructions = redemptionInstructions;
    }

    public boolean isShouldIgnorePromoValue() {
        return shouldIgnorePromoValue;
    }

    public void setShouldIgnorePromoValue(boolean shouldIgnorePromoValue) {
        this.shouldIgnorePromoValue = shouldIgnorePromoValue;
    }

    public String getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(String giftStatus) {
        this.giftStatus = giftStatus;
    }

    public String getGiftStatusText() {
        return giftStatusText;
    }

    public void setGiftStatusText(String giftStatusText) {
        this.giftStatusText = giftStatusText;
    }

    public String getGiftEmailDeliveryDate() {
        return giftEmailDeliveryDate;
    }

    public void setGiftEmailDeliveryDate(String giftEmailDeliveryDate) {
        this.giftEmailDeliveryDate = giftEmailDeliveryDate;
    }

    public String getVoucherLegalBullet() {
        return voucherLegalBullet;
    }

    public void setVoucherLegalBullet(String voucherLegalBullet) {
        this.voucherLegalBullet = voucherLegalBullet;
    }

    public String getVoucherLegalFooter() {
        return voucherLegalFooter;
    }

    public void setVoucherLegalFooter(String voucherLegalFooter) {
        this.voucherLegalFooter = voucherLegalFooter;
    }

    public String getVoucherLegalAdditionalTerms() {
        return voucherLegalAdditionalTerms;
    }

    public void setVoucherLegalAdditionalTerms(String voucherLegalAdditionalTerms) {
        this.voucherLegalAdditionalTerms = voucherLegalAdditionalTerms;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getDeal() == null ? 0 : getDeal().hashCode());
        hashCode += (getOptionUrl() == null ? 0 : getOptionUrl().hashCode());
        hashCode += (getVouchers() == null ? 0 : getVouchers().hashCode());
        hashCode += (getRedemptionInstructions() == null ? 0 : getRedemptionInstructions().hashCode());
        hashCode += (isShouldIgnorePromoValue() ? 1 : 0);
        hashCode += (getGiftStatus() == null ? 0 : getGiftStatus().hashCode());
        hashCode += (getGiftStatusText() == null ? 0 : getGiftStatusText().hashCode());
        hashCode += (getGiftEmailDeliveryDate() == null ? 0 : getGiftEmailDeliveryDate().hashCode());
        hashCode += (getVoucherLegalBullet() == null ? 0 : getVoucherLegalBullet().hashCode());
        hashCode += (getVoucherLegalFooter() == null ? 0 : getVoucherLegalFooter().hashCode());
        hashCode += (getVoucherLegalAdditionalTerms() == null ? 0 : getVoucherLegalAdditionalTerms().hashCode());
        // Mixes the own-field sum with the inherited hash: if the own fields sum to 10 and
        // PurchaseRecord.hashCode returns 5, the result is 10 * 31 + 5 = 315, with int arithmetic
        // wrapping for large sums.
        return hashCode * 31 + super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof DealPurchase && compareTo((DealPurchase) obj) == 0);
    }

    /** Field by field, then the inherited fields; another subtype compares as smaller. */
    @Override
    public int compareTo(PurchaseRecord obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        // Checked before the cast on the next line, which would otherwise throw ClassCastException
        // for a plain PurchaseRecord or another subtype.
        if (!(obj instanceof DealPurchase)) return 1;
        DealPurchase other = (DealPurchase) obj;
        int c;
        // Deal is compared first; if the Deal type is Comparable its own order decides, and
        // otherwise the helper falls back to equals and hash order.
        if ((c = compare(getDeal(), other.getDeal())) != 0) return c;
        if ((c = compare(getOptionUrl(), other.getOptionUrl())) != 0) return c;
        if ((c = compare(getVouchers(), other.getVouchers())) != 0) return c;
        if ((c = compare(getRedemptionInstructions(), other.getRedemptionInstructions())) != 0) return c;
        // Booleans box to Boolean, so a purchase with the flag false sorts before one with it true
        // when all earlier fields tie.
        if ((c = compare(isShouldIgnorePromoValue(), other.isShouldIgnorePromoValue())) != 0) return c;
        if ((c = compare(getGiftStatus(), other.getGiftStatus())) != 0) return c;
        if ((c = compare(getGiftStatusText(), other.getGiftStatusText())) != 0) return c;
        if ((c = compare(getGiftEmailDeliveryDate(), other.getGiftEmailDeliveryDate())) != 0) return c;
        if ((c = compare(getVoucherLegalBullet(), other.getVoucherLegalBullet())) != 0) return c;
        if ((c = compare(getVoucherLegalFooter(), other.getVoucherLegalFooter())) != 0) return c;
        if ((c = compare(getVoucherLegalAdditionalTerms(), other.getVoucherLegalAdditionalTerms())) != 0) return c;
        // Reached only when all eleven own fields tie; the inherited fields, starting with
        // orderId, then decide, and obj is known to be a DealPurchase by this point.
        return super.compareTo(obj);
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // Both arguments come from the same getter and share a declared type, which is what makes
        // the unchecked cast to Comparable work here.
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
