/*
 * Holds one purchase record as a mutable bean of strings, a Deal, a Voucher list and one boolean
 * flag, each reached through a getter and setter. Framework annotations on the class and getters
 * declare names, lengths, patterns and documentation for the serialized shape, but the setters
 * store values as given and check nothing. hashCode adds up the field hashes, equals defers to
 * compareTo, and compareTo walks the fields in a fixed order and returns at the first one that
 * differs. Two purchases are equal exactly when compareTo returns 0.
 */
package com.amazon.ember.mobile.model.purchase;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.deal.Deal;

import java.util.List;

/**
 * The class-level annotations give the shape its XML element name and namespace for the framework;
 * nothing in this class reads them.
 */
@Shape
@Wrapper
@XmlName("Purchase")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/")
public class Purchase implements Comparable<Purchase> {
    /**
     * Every field starts null except shouldIgnorePromoValue, which starts false; hashCode and
     * compareTo treat a null field as a value of its own rather than failing on it.
     */
    private String status;
    /**
     * Held by reference; compareTo uses Deal's own compareTo if Deal is Comparable, otherwise its
     * equals and hashCode.
     */
    private Deal deal;
    private String voucherLegalAdditionalTerms;
    private String supportPhoneNumber;
    private String orderId;
    private String optionUrl;
    /**
     * The list passed to setVouchers is stored and returned as is, so a caller who later changes
     * it also changes this purchase's hash code and ordering.
     */
    private List<Voucher> vouchers;
    private String giftStatus;
    /**
     * Kept as text, so compareTo orders purchase dates by characters, not by the instant they
     * name.
     */
    private String purchaseDate;
    /**
     * Primitive, so it is never null and hashCode counts it as 1 or 0; in compareTo it decides
     * whether the fields after it are compared at all.
     */
    private boolean shouldIgnorePromoValue;
    private String giftEmailDeliveryDate;
    private String voucherLegalFooter;
    private String orderReceiptUrl;
    private String giftStatusText;
    private String redemptionInstructions;
    private String voucherLegalBullet;

    /**
     * Declares a length from 0 to 512 characters, so an empty status fits; setStatus does not
     * enforce it.
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getStatus() {
        return status;
    }

    /**
     * Stores the value unchecked; a null status sorts before any non-null one in compareTo.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the held Deal itself, so changes made through it affect this purchase's hash and
     * ordering.
     */
    public Deal getDeal() {
        return deal;
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    /**
     * Free text fields like this one carry no length or pattern annotation, so only the
     * documentation describes them.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getVoucherLegalAdditionalTerms() {
        return voucherLegalAdditionalTerms;
    }

    public void setVoucherLegalAdditionalTerms(final String voucherLegalAdditionalTerms) {
        this.voucherLegalAdditionalTerms = voucherLegalAdditionalTerms;
    }

    /**
     * The pattern allows only digits, ')' and '-' repeated any number of times, so an empty string
     * matches, while spaces, '(' or '+' do not; 555-0100 fits.
     */
    @Documentation("Phone number")
    @Pattern("^[0-9\\)\\-]*")
    public String getSupportPhoneNumber() {
        return supportPhoneNumber;
    }

    public void setSupportPhoneNumber(final String supportPhoneNumber) {
        this.supportPhoneNumber = supportPhoneNumber;
    }

    /**
     * Declared as an identifier of 1 to 256 characters; an empty order id falls outside that bound
     * even though setOrderId accepts it.
     */
    @MaxLength(256)
    @MinLength(1)
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    public String getOptionUrl() {
        return optionUrl;
    }

    public void setOptionUrl(final String optionUrl) {
        this.optionUrl = optionUrl;
    }

    /**
     * Returns the held list itself, and null until setVouchers is called.
     */
    public List<Voucher> getVouchers() {
        return vouchers;
    }

    /**
     * Stores the caller's list without copying it; passing null makes vouchers sort before any
     * non-null list in compareTo.
     */
    public void setVouchers(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * giftStatus carries the same 1-to-256 identifier bounds as orderId.
     */
    @MaxLength(256)
    @MinLength(1)
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    public String getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(final String giftStatus) {
        this.giftStatus = giftStatus;
    }

    /**
     * The pattern needs a date, a 'T', hours and minutes, optional seconds and fraction, and then
     * Z or a signed offset; a string without a zone such as 2012-03-19T02:13 fails.
     */
    @Pattern("^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}(:\\d{2}(.\\d+)?)?(Z|((\\+|-)\\d{2}(:\\d{2})?))$")
    @Documentation("An absolute instant in time represented as an ISO8601 date/time string with a time-zone identifier.\n\n        For example:\n        - 2012-03-19T02:13Z\n        - 2012-03-19T15:17:02-08\n        - 2012-03-19T15:17:02.16453-08:30\n        - 2012-03-19T02:13+05\n        - 2012-03-19T15:17:02Z\n        - 2012-03-19T15:17:02.16453Z")
    public String getPurchaseDate() {
        return purchaseDate;
    }

    /**
     * Accepts any string, including one the pattern above would reject.
     */
    public void setPurchaseDate(final String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * Returns false until set, since the field is a primitive and cannot be null.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isShouldIgnorePromoValue() {
        return shouldIgnorePromoValue;
    }

    public void setShouldIgnorePromoValue(final boolean shouldIgnorePromoValue) {
        this.shouldIgnorePromoValue = shouldIgnorePromoValue;
    }

    /**
     * Only a plain year-month-day date fits; because the parts are fixed width, comparing two such
     * strings character by character, as compareTo does, matches calendar order.
     */
    @Pattern("^\\d{4}-\\d{2}-\\d{2}$")
    @Documentation("Calendar date represented as an ISO8601 string in dash-delimited format.\n\n        For example, 2012-03-19.")
    public String getGiftEmailDeliveryDate() {
        return giftEmailDeliveryDate;
    }

    public void setGiftEmailDeliveryDate(final String giftEmailDeliveryDate) {
        this.giftEmailDeliveryDate = giftEmailDeliveryDate;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getVoucherLegalFooter() {
        return voucherLegalFooter;
    }

    public void setVoucherLegalFooter(final String voucherLegalFooter) {
        this.voucherLegalFooter = voucherLegalFooter;
    }

    /**
     * Uses the same scheme-then-colon pattern as optionUrl.
     */
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getOrderReceiptUrl() {
        return orderReceiptUrl;
    }

    public void setOrderReceiptUrl(final String orderReceiptUrl) {
        this.orderReceiptUrl = orderReceiptUrl;
    }

    /**
     * giftStatusText is also declared with the 1-to-256 identifier bounds.
     */
    @MaxLength(256)
    @MinLength(1)
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    public String getGiftStatusText() {
        return giftStatusText;
    }

    public void setGiftStatusText(final String giftStatusText) {
        this.giftStatusText = giftStatusText;
    }

    /**
     * Stored and returned without trimming or checks; compared lexically in compareTo as a late
     * tie-breaker.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getRedemptionInstructions() {
        return redemptionInstructions;
    }

    public void setRedemptionInstructions(final String redemptionInstructions) {
        this.redemptionInstructions = redemptionInstructions;
    }

    /**
     * Declared as unbounded free text, like the footer, additional terms and redemption
     * instructions.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getVoucherLegalBullet() {
        return voucherLegalBullet;
    }

    public void setVoucherLegalBullet(final String voucherLegalBullet) {
        this.voucherLegalBullet = voucherLegalBullet;
    }

    /**
     * <p>
     * Returns a hash code value for the object. This method is supported for the benefit of 
     * hash tables such as those provided by {@link java.util.HashMap}.
     * </p>
     * 
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Starting at 1 and adding each field's hash means a purchase with every field null and
        // the flag false hashes to 1; with only status set to "a" (hash 97) it hashes to 98.
        int hashCode = 1;

        // Addition ignores order, so two purchases that swap the same strings between fields, such
        // as status and orderId, get the same hash while equals still tells them apart; sums past
        // Integer.MAX_VALUE wrap around.
        hashCode += (this.getStatus() == null) ? 0 : this.getStatus().hashCode();
        // Null fields add 0, so a null field and a field whose value hashes to 0 give the same
        // sum.
        hashCode += (this.getDeal() == null) ? 0 : this.getDeal().hashCode();
        hashCode += (this.getVoucherLegalAdditionalTerms() == null) ? 0 : this.getVoucherLegalAdditionalTerms().hashCode();
        hashCode += (this.getSupportPhoneNumber() == null) ? 0 : this.getSupportPhoneNumber().hashCode();
        hashCode += (this.getOrderId() == null) ? 0 : this.getOrderId().hashCode();
        hashCode += (this.getOptionUrl() == null) ? 0 : this.getOptionUrl().hashCode();
        // A List hash is built from its elements' hashCode in order, so both the Voucher contents
        // and their order shift this term.
        hashCode += (this.getVouchers() == null) ? 0 : this.getVouchers().hashCode();
        hashCode += (this.getGiftStatus() == null) ? 0 : this.getGiftStatus().hashCode();
        hashCode += (this.getPurchaseDate() == null) ? 0 : this.getPurchaseDate().hashCode();
        // The flag adds 1 when true, so flipping only this field changes the hash by exactly one.
        hashCode += this.isShouldIgnorePromoValue() ? 1 : 0;
        hashCode += (this.getGiftEmailDeliveryDate() == null) ? 0 : this.getGiftEmailDeliveryDate().hashCode();
        hashCode += (this.getVoucherLegalFooter() == null) ? 0 : this.getVoucherLegalFooter().hashCode();
        hashCode += (this.getOrderReceiptUrl() == null) ? 0 : this.getOrderReceiptUrl().hashCode();
        hashCode += (this.getGiftStatusText() == null) ? 0 : this.getGiftStatusText().hashCode();
        hashCode += (this.getRedemptionInstructions() == null) ? 0 : this.getRedemptionInstructions().hashCode();
        hashCode += (this.getVoucherLegalBullet() == null) ? 0 : this.getVoucherLegalBullet().hashCode();
        
        return hashCode;
    }

    /**
     * <p>
     * Returns whether another object is equal to this object.
     * </p>
     * 
     * @param o the object to check for equality.
     * @return true if the two objects are equal.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference gives true without walking the fields.
        if (o == this) {
            return true;
        } else if (o instanceof Purchase) {
            return (this.compareTo((Purchase) o) == 0);
        } else {
            // null and objects of other types fail the instanceof test and land here.
            return false;
        }
    }

    /**
     * Orders purchases field by field in declaration order and returns at the first field that
     * differs; for each field, null sorts before non-null, Comparable values use their own
     * compareTo, and other values fall back to equals and then hash order.
     */
    @Override
    public int compareTo(Purchase other) {
        // A null argument gives -1 instead of throwing; equals never reaches this branch because
        // its instanceof test filters null out.
        if (other == null) {
            return -1;
        } else if (other == this) {
            // The same object is equal without checking any field.
            return 0;
        } else {
            Purchase that = (Purchase) other;
            // result holds the last field comparison; it stays 0 while fields tie and is what the
            // method returns once every compared field has tied.
            int result = 0;

            {
                // Status is compared first, so it has the greatest say in ordering: status "A"
                // sorts before "B" whatever else differs.
                String thisValue = this.getStatus();
                String otherValue = that.getStatus();

                // The reference check comes first: the same String object, or null on both sides,
                // counts as a tie and moves on to the next field.
                if (thisValue != otherValue) {
                    // A null on this side sorts first: this returns -1 when only this value is
                    // null and 1 when only the other is.
                    if (thisValue == null) {
                        return -1;
                    } else if (otherValue == null) {
                        return 1;
                    } else if (thisValue instanceof Comparable<?>) {
                        result = ((Comparable<String>) thisValue).compareTo(otherValue);

                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        int thisHash = thisValue.hashCode();
                        int otherHash = otherValue.hashCode();

                        if (thisHash < otherHash) {
                            return -1;
                        } else if (thisHash > otherHash) {
                            return 1;
                        }
                    }
                }
            }

            {
                // Deal's position in the order depends on Deal's own code: its compareTo if it is
                // Comparable, otherwise its equals and hashCode as in the fallback above.
                Deal thisValue = this.getDeal();
                Deal otherValue = that.getDeal();

                if (thisValue != otherValue) {
                    if (thisValue == null) {
                        return -1;
                    } else if (otherValue == null) {
                        return 1;
                    } else if (thisValue instanceof Comparable<?>) {
                        result = ((Comparable<Deal>) thisValue).compareTo(otherValue);

                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        int thisHash = thisValue.hashCode();
                        int otherHash = otherValue.hashCode();

                        if (thisHash < otherHash) {
                            return -1;
                        } else if (thisHash > otherHash) {
                            return 1;
                        }
                    }
                }
            }

            {
                // The legal additional terms, phone number, order id and option URL follow, each
                // compared null-first and then lexically.
                String thisValue = this.getVoucherLegalAdditionalTerms();
                String otherValue = that.getVoucherLegalAdditionalTerms();

                if (thisValue != otherValue) {
                    if (thisValue == null) {
                        return -1;
                    } else if (otherValue == null) {
                        return 1;
                    } else if (thisValue instanceof Comparable<?>) {
                        result = ((Comparable<String>) thisValue).compareTo(otherValue);

                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        int thisHash = thisValue.hashCode();
                        int otherHash = otherValue.hashCode();

                        if (thisHash < otherHash) {
                            return -1;
                        } else if (thisHash > otherHash) {
                            return 1;
                        }
                    }
                }
            }

            {
                String thisValue = this.getSupportPhoneNumber();
                String otherValue = that.getSupportPhoneNumber();

                if (thisValue != otherValue) {
                    if (thisValue == null) {
                        return -1;
                    } else if (otherValue == null) {
                        return 1;
                    } else if (thisValue instanceof Comparable<?>) {
                        result = ((Comparable<String>) thisValue).compareTo(otherValue);

                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        int thisHash = thisValue.hashCode();
                        int otherHash = otherValue.hashCode();

                        if (thisHash < otherHash) {
                            return -1;
                        } else if (thisHash > otherHash) {
                            return 1;
                        }
                    }
                }
            }

            {
                // orderId comes fifth, after status, deal, legal terms and phone, so it breaks
                // ties rather than leading the order.
                String thisValue = this.getOrderId();
                String otherValue = that.getOrderId();

                if (thisValue != otherValue) {
                    if (thisValue == null) {
                        return -1;
                    } else if (otherValue == null) {
                        return 1;
                    } else if (thisValue instanceof Comparable<?>) {
                        result = ((Comparable<String>) thisValue).compareTo(otherValue);

                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        int thisHash = thisValue.hashCode();
                        int otherHash = otherValue.hashCode();

                        if (thisHash < otherHash) {
                            return -1;
                        } else if (thisHash > otherHash) {
                            return 1;
                        }
                    }
                }
            }

            {
                String thisValue = this.getOptionUrl();
                String otherValue = that.getOptionUrl();

                if (thisValue != otherValue) {
                    if (thisValue == null) {
                        return -1;
                    } else if (otherValue == null) {
                        return 1;
                    } else if (thisValue instanceof Comparable<?>) {
                        result = ((Comparable<String>) thisValue).compareTo(otherValue);

                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        int thisHash = thisValue.hashCode();
                        int otherHash = otherValue.hashCode();

                        if (thisHash < otherHash) {
                            return -1;
                        } else if (thisHash > otherHash) {
                            return 1;
                        }
                    }
                }
            }

            {
                // Standard List types such as ArrayList do not implement Comparable, so for those
                // the equals-then-hash fallback applies: equal lists tie, and differing lists are
                // ordered by their List hash.
                List<Voucher> thisValue = this.getVouchers();
                List<Voucher> otherValue = that.getVouchers();

                if (thisValue != otherValue) {
                    if (thisValue == null) {
                        return -1;
                    } else if (otherValue == null) {
                        return 1;
                    } else if (thisValue instanceof Comparable<?>) {
                        result = ((Comparable<Object>) thisValue).compareTo(otherValue);

                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        int thisHash = thisValue.hashCode();
                        int otherHash = otherValue.hashCode();

                        if (thisHash < otherHash) {
                            return -1;
                        } else if (thisHash > otherHash) {
                            return 1;
                        }
                    }
                }
            }

            {
                String thisValue = this.getGiftStatus();
                String otherValue = that.getGiftStatus();

                if (thisValue != otherValue) {
                    if (thisValue == null) {
                        return -1;
                    } else if (otherValue == null) {
                        return 1;
                    } else if (thisValue instanceof Comparable<?>) {
                        result = ((Comparable<String>) thisValue).compareTo(otherValue);

                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        int thisHash = thisValue.hashCode();
                        int otherHash = otherValue.hashCode();

                        if (thisHash < otherHash) {
                            return -1;
                        } else if (thisHash > otherHash) {
                            return 1;
                        }
                    }
                }
            }

            {
                // Dates compare as text, so instants in different zones may not sort by time:
                // 2012-03-19T15:17:02-08 sorts before 2012-03-19T16:00Z by characters, though it
                // is the later instant (23:17 UTC).
                String thisValue = this.getPurchaseDate();
                String otherValue = that.getPurchaseDate();

                if (thisValue != otherValue) {
                    if (thisValue == null) {
                        return -1;
                    } else if (otherValue == null) {
                        return 1;
                    } else if (thisValue instanceof Comparable<?>) {
                        result = ((Comparable<String>) thisValue).compareTo(otherValue);

                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisValue.equals(otherValue)) {
                        int thisHash = thisValue.hashCode();
                        int otherHash = otherValue.hashCode();

                        if (thisHash < otherHash) {
                            return -1;
                        } else if (thisHash > otherHash) {
                            return 1;
                        }
                    }
                }
            }

            // When the flags differ, false sorts before true; result is set but not returned here,
            // so the remaining fields are skipped and control goes straight to the final return.
            // Only when both flags match are the fields below compared.
            if (!this.isShouldIgnorePromoValue() && that.isShouldIgnorePromoValue()) {
                result = -1;
            } else if (this.isShouldIgnorePromoValue() && !that.isShouldIgnorePromoValue()) {
                result = 1;
            } else {
                {
                    // giftEmailDeliveryDate is the first field that counts only when the flags
                    // match; a null here still sorts first.
                    String thisValue = this.getGiftEmailDeliveryDate();
                    String otherValue = that.getGiftEmailDeliveryDate();

                    if (thisValue != otherValue) {
                        if (thisValue == null) {
                            return -1;
                        } else if (otherValue == null) {
                            return 1;
                        } else if (thisValue instanceof Comparable<?>) {
                            result = ((Comparable<String>) thisValue).compareTo(otherValue);

                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisValue.equals(otherValue)) {
                            int thisHash = thisValue.hashCode();
                            int otherHash = otherValue.hashCode();

                            if (thisHash < otherHash) {
                                return -1;
                            } else if (thisHash > otherHash) {
                                return 1;
                            }
                        }
                    }
                }

                {
                    // The voucher legal footer, receipt URL, gift status text, redemption
                    // instructions and legal bullet follow in that order, each breaking only the
                    // ties left by the fields above.
                    String thisValue = this.getVoucherLegalFooter();
                    String otherValue = that.getVoucherLegalFooter();

                    if (thisValue != otherValue) {
                        if (thisValue == null) {
                            return -1;
                        } else if (otherValue == null) {
                            return 1;
                        } else if (thisValue instanceof Comparable<?>) {
                            result = ((Comparable<String>) thisValue).compareTo(otherValue);

                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisValue.equals(otherValue)) {
                            int thisHash = thisValue.hashCode();
                            int otherHash = otherValue.hashCode();

                            if (thisHash < otherHash) {
                                return -1;
                            } else if (thisHash > otherHash) {
                                return 1;
                            }
                        }
                    }
                }

                {
                    String thisValue = this.getOrderReceiptUrl();
                    String otherValue = that.getOrderReceiptUrl();

                    if (thisValue != otherValue) {
                        if (thisValue == null) {
                            return -1;
                        } else if (otherValue == null) {
                            return 1;
                        } else if (thisValue instanceof Comparable<?>) {
                            result = ((Comparable<String>) thisValue).compareTo(otherValue);

                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisValue.equals(otherValue)) {
                            int thisHash = thisValue.hashCode();
                            int otherHash = otherValue.hashCode();

                            if (thisHash < otherHash) {
                                return -1;
                            } else if (thisHash > otherHash) {
                                return 1;
                            }
                        }
                    }
                }

                {
                    String thisValue = this.getGiftStatusText();
                    String otherValue = that.getGiftStatusText();

                    if (thisValue != otherValue) {
                        if (thisValue == null) {
                            return -1;
                        } else if (otherValue == null) {
                            return 1;
                        } else if (thisValue instanceof Comparable<?>) {
                            result = ((Comparable<String>) thisValue).compareTo(otherValue);

                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisValue.equals(otherValue)) {
                            int thisHash = thisValue.hashCode();
                            int otherHash = otherValue.hashCode();

                            if (thisHash < otherHash) {
                                return -1;
                            } else if (thisHash > otherHash) {
                                return 1;
                            }
                        }
                    }
                }

                {
                    String thisValue = this.getRedemptionInstructions();
                    String otherValue = that.getRedemptionInstructions();

                    if (thisValue != otherValue) {
                        if (thisValue == null) {
                            return -1;
                        } else if (otherValue == null) {
                            return 1;
                        } else if (thisValue instanceof Comparable<?>) {
                            result = ((Comparable<String>) thisValue).compareTo(otherValue);

                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisValue.equals(otherValue)) {
                            int thisHash = thisValue.hashCode();
                            int otherHash = otherValue.hashCode();

                            if (thisHash < otherHash) {
                                return -1;
                            } else if (thisHash > otherHash) {
                                return 1;
                            }
                        }
                    }
                }

                {
                    // Last tie-breaker; if it ties too, result is still 0 and the two purchases
                    // count as equal.
                    String thisValue = this.getVoucherLegalBullet();
                    String otherValue = that.getVoucherLegalBullet();

                    if (thisValue != otherValue) {
                        if (thisValue == null) {
                            return -1;
                        } else if (otherValue == null) {
                            return 1;
                        } else if (thisValue instanceof Comparable<?>) {
                            result = ((Comparable<String>) thisValue).compareTo(otherValue);

                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisValue.equals(otherValue)) {
                            int thisHash = thisValue.hashCode();
                            int otherHash = otherValue.hashCode();

                            if (thisHash < otherHash) {
                                return -1;
                            } else if (thisHash > otherHash) {
                                return 1;
                            }
                        }
                    }
                }                

            }

            // Returns 0 when every field tied, or -1 or 1 from the flag check when the flags
            // differed.
            return result;
        }
    }
}
