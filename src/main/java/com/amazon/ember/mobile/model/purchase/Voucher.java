package com.amazon.ember.mobile.model.purchase;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * A voucher of a purchase.
 *
 * <h3>Slots</h3>
 * <ul>
 * <li>specialVoucherUrl: A URL for this voucher</li>
 * <li>barcode: The Base64 encoded barcode</li>
 * <li>receivedGift: Whether the voucher was received as a gift or not</li>
 * <li>redemptionCode: The redemption code of the voucher</li>
 * <li>updateStatusUrl: The URL to update the status of the voucher</li>
 * <li>isUsed: Whether the voucher is marked as used or not</li>
 * <li>sentGift: Whether the voucher has been sent as a gift or not</li>
 * <li>markedAsUsedDate: The date the voucher was marked as used</li>
 * <li>voucherAlert: Alert for the voucher</li>
 * <li>customer: The customer of the voucher</li>
 * <li>expirationDate: The expiration date of the voucher</li>
 * <li>isRedeemed: Whether the voucher has been redeemed or not</li>
 * <li>voucherCode: The code of the voucher</li>
 * <li>performanceAttributes: This stores additional properties associated with PERFORMANCE_TICKET
 * deals like show timing, seating info and ticket quantity</li>
 * </ul>
 */
@Shape
@Wrapper
@XmlName("Voucher")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/")
public class Voucher implements Comparable<Voucher> {

    /** The expiration date of the voucher */
    private String expirationDate;

    /** The redemption code of the voucher */
    private String redemptionCode;

    /** The URL to update the status of the voucher**/
    private String updateStatusUrl;

    /** A URL for this voucher **/
    private String specialVoucherUrl;

    /** The Base64 encoded barcode  **/
    private String barcode;

    /** Whether the voucher was received as a gift or not**/
    private boolean receivedGift;

    /** The code of the voucher **/
    private String voucherCode;

    /** Whether the voucher is marked as used or not */
    private boolean isUsed;

    /**
     * Whether the voucher has been sent as a gift or not
     */
    private boolean sentGift;

    /** This stores additional properties associated with PERFORMANCE_TICKET deals like
     * show timing, seating info and ticket quantity**/
    private PerformanceAttributes performanceAttributes;

    /** The date the voucher was marked as used **/
    private String markedAsUsedDate;

    /** The customer of the voucher**/
    private Customer customer;

    /**
     * Whether the voucher has been redeemed or not
     */
    private boolean isRedeemed;
    
    /**
     *  Alert for the voucher
     */
    private VoucherAlert voucherAlert;

    /**
     * The expiration date of the voucher, as an ISO8601 date/time string.
     *
     * @return The value of expirationDate.
     */
    @Documentation("An absolute instant in time represented as an ISO8601 date/time string with " +
    "a time-zone identifier.\n\n" +
    "        For example:\n" +
    "        - 2012-03-19T02:13Z\n" +
    "        - 2012-03-19T15:17:02-08\n" +
    "        - 2012-03-19T15:17:02.16453-08:30\n" +
    "        - 2012-03-19T02:13+05\n" +
    "        - 2012-03-19T15:17:02Z\n" +
    "        - 2012-03-19T15:17:02.16453Z")
    @Pattern("^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}(:\\d{2}(.\\d+)?)?(Z|((\\+|-)\\d{2}(:\\d{2})?))$")
    public String getExpirationDate() {
        // Any string is stored as given; the @Pattern here only describes the expected form, for
        // example 2012-03-19T15:17:02Z, and this getter checks nothing.
        return expirationDate;
    }

    /**
     * Sets the value of expirationDate for this instance.
     *
     * @param expirationDate The value to set.
     */
    public void setExpirationDate(String expirationDate) {
        // Nothing is validated on set, so a value that breaks the pattern or null is accepted and
        // takes part in hashCode and compareTo as is.
        this.expirationDate = expirationDate;
    }

    /** The redemption code of the voucher
     * <p>
     * Not required.
     *
     * @return The value of redemptionCode.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented " +
    "directly to users. For sanity, assumed\n" +
    "        to be at least one character long and upper-bounded at 256.\n\n" +
    "        If your requirements do not fit into this schema, please create a more-specific " +
    "shape. Also please evaluate why you need\n" +
    "        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getRedemptionCode() {
        // The 1 to 256 length bounds are annotations on the getter only; an empty string can still
        // be stored through the setter.
        return redemptionCode;
    }

    /** The redemption code of the voucher
     * <p>
     * Not required.
     *
     * @param redemptionCode The value to set.
     */
    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    /** The URL to update the status of the voucher**/
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this " +
    "shape is properly applied, a liberal URL\n" +
    "        matching regular expression is applied as a constraint. This constraint cannot be " +
    "relied upon to validate that this\n" +
    "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getUpdateStatusUrl() {
        return updateStatusUrl;
    }

    /** The URL to update the status of the voucher**/
    public void setUpdateStatusUrl(String updateStatusUrl) {
        this.updateStatusUrl = updateStatusUrl;
    }

    /** A URL for this voucher
     * <p>
     * Not required.
     *
     * @return The value of specialVoucherUrl.
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this " +
    "shape is properly applied, a liberal URL\n" +
    "        matching regular expression is applied as a constraint. This constraint cannot be " +
    "relied upon to validate that this\n" +
    "        is actually a URL, simply that it looks like one.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getSpecialVoucherUrl() {
        // The URL pattern only demands a letter, then scheme characters, then a colon, so "x:"
        // matches while a relative path like "/a" does not.
        return specialVoucherUrl;
    }

    /** A URL for this voucher
     * <p>
     * Not required.
     *
     * @param specialVoucherUrl The value to set.
     */
    public void setSpecialVoucherUrl(String specialVoucherUrl) {
        this.specialVoucherUrl = specialVoucherUrl;
    }


    /** The Base64 encoded barcode
     * <p>
     * Not required.
     *
     * @return The value of barcode.
     */
    @Documentation("Base64 encoded text with max length of 16KB.")
    @MaxLength(21847)
    @MinLength(0)
    @Pattern("[A-Za-z0-9+/]*")
    public String getBarcode() {
        // 21847 characters is the length cap that goes with the 16KB documented limit; the pattern
        // allows only the Base64 alphabet without '=' padding, and an empty string matches.
        return barcode;
    }

    /** The Base64 encoded barcode
     * <p>
     * Not required.
     *
     * @param barcode The value to set.
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /** Whether the voucher was received as a gift or not
     * <p>
     * Not required.
     *
     * @return The value of receivedGift.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isReceivedGift() {
        return receivedGift;
    }

    /** Whether the voucher was received as a gift or not
     * <p>
     * Not required.
     *
     * @param receivedGift The value to set.
     */
    public void setReceivedGift(boolean receivedGift) {
        this.receivedGift = receivedGift;
    }

    /** The code of the voucher
     * <p>
     * Not required.
     *
     * @return The value of voucherCode.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented " +
    "directly to users. For sanity, assumed\n" +
    "        to be at least one character long and upper-bounded at 256.\n\n" +
    "        If your requirements do not fit into this schema, please create a more-specific " +
    "shape. Also please evaluate why you need\n" +
    "        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getVoucherCode() {
        return voucherCode;
    }

    /**
     * Sets the value of voucherCode for this instance.
     *
     * @param voucherCode The value to set.
     */
    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    /** Whether the voucher is marked as used or not
     * <p>
     * Not required.
     *
     * @return The value of isUsed.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isIsUsed() {
        // The accessor is named isIsUsed because the field itself is called isUsed; renaming it
        // would change the bean property name used by serialization.
        return isUsed;
    }

    /** Whether the voucher is marked as used or not
     * <p>
     * Not required.
     *
     * @param isUsed The value to set.
     */
    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    /**
     * Whether the voucher has been sent as a gift or not
     * <p>
     * Not required.
     *
     * @return The value of sentGift.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isSentGift() {
        return sentGift;
    }

    /**
     * Whether the voucher has been sent as a gift or not
     * <p>
     * Not required.
     *
     * @param sentGift The value to set.
     */
    public void setSentGift(boolean sentGift) {
        this.sentGift = sentGift;
    }

    /** This stores additional properties associated with PERFORMANCE_TICKET deals like
     * show timing, seating info and ticket quantity**/
    @Documentation("This stores additional properties associated with PERFORMANCE_TICKET deals " +
    "like \n" +
    "        show timing, seating info and ticket quantity")
    public PerformanceAttributes getPerformanceAttributes() {
        return performanceAttributes;
    }

    /**
     * Sets the value of performanceAttributes for this instance.
     *
     * @param performanceAttributes The value to set.
     */
    public void setPerformanceAttributes(PerformanceAttributes performanceAttributes) {
        this.performanceAttributes = performanceAttributes;
    }

    /**
     * This date has the same ISO8601 shape as expirationDate, and it is stored without any link to
     * isUsed being set.
     */
    @Documentation("An absolute instant in time represented as an ISO8601 date/time string with " +
    "a time-zone identifier.\n\n" +
    "        For example:\n" +
    "        - 2012-03-19T02:13Z\n" +
    "        - 2012-03-19T15:17:02-08\n" +
    "        - 2012-03-19T15:17:02.16453-08:30\n" +
    "        - 2012-03-19T02:13+05\n" +
    "        - 2012-03-19T15:17:02Z\n" +
    "        - 2012-03-19T15:17:02.16453Z")
    @Pattern("^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}(:\\d{2}(.\\d+)?)?(Z|((\\+|-)\\d{2}(:\\d{2})?))$")
    public String getMarkedAsUsedDate() {
        return markedAsUsedDate;
    }

    /**
     * Sets the value of markedAsUsedDate for this instance.
     *
     * @param markedAsUsedDate The value to set.
     */
    public void setMarkedAsUsedDate(String markedAsUsedDate) {
        this.markedAsUsedDate = markedAsUsedDate;
    }

    /**
     * Returns the customer of the voucher.
     *
     * @return The value of customer.
     */
    public Customer getCustomer() {
        return customer;
    }

    /**
     * Sets the value of customer for this instance.
     *
     * @param customer The value to set.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * Whether the voucher has been redeemed or not
     * <p>
     * Not required.
     *
     * @return The value of isRedeemed.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isIsRedeemed() {
        // The doubled "Is" follows the field name isRedeemed, the same as isIsUsed.
        return isRedeemed;
    }

    /**
     * Whether the voucher has been redeemed or not
     * <p>
     * Not required.
     *
     * @param isRedeemed The value to set.
     */
    public void setIsRedeemed(boolean isRedeemed) {
        this.isRedeemed = isRedeemed;
    }
    
    /**
     * Returns the alert for the voucher.
     *
     * @return The value of voucherAlert.
     */
    public VoucherAlert getVoucherAlert() {
        return voucherAlert;
    }

    /**
     * Sets the value of voucherAlert for this instance.
     *
     * @param voucherAlert The value to set.
     */
    public void setVoucherAlert(VoucherAlert voucherAlert) {
        this.voucherAlert = voucherAlert;
    }

    /**
     * {@inheritDoc}
     *
     * @return An integer hashcode value.
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Fields are summed rather than mixed with a multiplier, so the order of fields has no
        // effect on the hash; two vouchers with swapped string values, or with different flags
        // that add up to the same count, get the same hash.
        int result = 1;
        // Null members add 0, so a null field and a field whose hashCode is 0 give the same
        // contribution.
        result += (getExpirationDate() == null ? 0 : getExpirationDate().hashCode());
        result += (getRedemptionCode() == null ? 0 : getRedemptionCode().hashCode());
        result += (getUpdateStatusUrl() == null ? 0 : getUpdateStatusUrl().hashCode());
        result += (getSpecialVoucherUrl() == null ? 0 : getSpecialVoucherUrl().hashCode());
        result += (getBarcode() == null ? 0 : getBarcode().hashCode());
        // Each boolean adds 1 when true, so the flags alone can move the hash by at most 4.
        result += (isReceivedGift() ? 1 : 0);
        result += (getVoucherCode() == null ? 0 : getVoucherCode().hashCode());
        result += (isIsUsed() ? 1 : 0);
        result += (isSentGift() ? 1 : 0);
        result += (getPerformanceAttributes() == null ? 0 : getPerformanceAttributes().hashCode());
        result += (getMarkedAsUsedDate() == null ? 0 : getMarkedAsUsedDate().hashCode());
        result += (getCustomer() == null ? 0 : getCustomer().hashCode());
        result += (isIsRedeemed() ? 1 : 0);
        result += (getVoucherAlert() == null ? 0 : getVoucherAlert().hashCode());
        return result;
    }

    /**
     * Compares this instance with another object for equality.
     * <p>
     * <strong>Developer note:</strong><br>
     * Currently only correctly supports being compared to other instances of this class.
     *
     * @param obj A reference to an object to check.
     * @return <code>true</code> if all object graph members are equal; <code>false</code> otherwise.
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        // The identity check returns early so a voucher reached again through a cyclic graph is
        // equal to itself without walking its members.
        if (obj == this) { // Identity for cyclic graph evaluation
            return true;
        } else if (!(obj instanceof Voucher)) {
            return false;
        }

        // Equality is defined as compareTo returning 0, so equals and compareTo always agree; any
        // field added to compareTo changes equality too.
        if (compareTo((Voucher) obj) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares this instance with another object for ordering.
     * <p>
     * Comparison is performed first on non-<code>null</code> status of members, and
     * then on the value of members which are not <code>null</code>. Where a member or super-member
     * is not explicitly <code>Comparable</code>, ordering is based on <code>hashCode</code> values,
     * since a total ordering of highly complex graphs is not important, merely a <em>natural</em>
     * ordering so the graph can be traversed without arbitrary ordering.
     * <p>
     * <strong>Developer note:</strong><br>
     * Currently only correctly supports being compared to other instances of this class.
     *
     * @param other A reference to an object to compare against.
     * @return A negative integer if this instance should be ordered before <code>other</code>,
     *         a positive integer if this instance should be ordered after <code>other</code>,
     *         or <code>0</code> if the instances are considered equivalent.
     * @see Comparable#compareTo(Object)
     */
    @Override
    public int compareTo(Voucher other) {
        // A null argument sorts after this instance because the result is -1, and no exception is
        // thrown.
        if (other == null) {
            return -1;
        } else if (other == this) { // Identity for cyclic graph evaluation
            return 0;
        }

        // The cast is a no-op because other is already typed as Voucher.
        Voucher target = (Voucher) other;

        { // Start: expirationDate
            // Fields are compared in a fixed order and the first difference decides, so this order
            // is the sort key; reordering these blocks changes how collections of vouchers sort.
            String lhs = this.getExpirationDate();
            String rhs = target.getExpirationDate();
            // Reference comparison skips the work when both sides are the same string or both are
            // null.
            if (lhs != rhs) {
                if (lhs == null) {
                    // A voucher with a null member sorts before one where that member is set.
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    // String is always Comparable, so this branch is the one that runs for string
                    // members and the hashCode fallback below is never reached for them.
                    int comparison = ((Comparable<String>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else {
                    // The fallback orders unequal, non-Comparable members by hashCode; two unequal
                    // members with the same hash fall through and compare as equal at this step.
                    if (!lhs.equals(rhs)) {
                        int hashCodeThis = lhs.hashCode();
                        int hashCodeOther = rhs.hashCode();
                        if (hashCodeThis < hashCodeOther) {
                            return -1;
                        } else if (hashCodeThis > hashCodeOther) {
                            return 1;
                        }
                    }
                }
            }
        } // End : expirationDate

        { // Start: redemptionCode
            String lhs = this.getRedemptionCode();
            String rhs = target.getRedemptionCode();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    int comparison = ((Comparable<String>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int hashCodeThis = lhs.hashCode();
                        int hashCodeOther = rhs.hashCode();
                        if (hashCodeThis < hashCodeOther) {
                            return -1;
                        } else if (hashCodeThis > hashCodeOther) {
                            return 1;
                        }
                    }
                }
            }
        } // End : redemptionCode

        { // Start: updateStatusUrl
            String lhs = this.getUpdateStatusUrl();
            String rhs = target.getUpdateStatusUrl();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    int comparison = ((Comparable<String>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int hashCodeThis = lhs.hashCode();
                        int hashCodeOther = rhs.hashCode();
                        if (hashCodeThis < hashCodeOther) {
                            return -1;
                        } else if (hashCodeThis > hashCodeOther) {
                            return 1;
                        }
                    }
                }
            }
        } // End : updateStatusUrl

        { // Start: specialVoucherUrl
            String lhs = this.getSpecialVoucherUrl();
            String rhs = target.getSpecialVoucherUrl();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    int comparison = ((Comparable<String>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int hashCodeThis = lhs.hashCode();
                        int hashCodeOther = rhs.hashCode();
                        if (hashCodeThis < hashCodeOther) {
                            return -1;
                        } else if (hashCodeThis > hashCodeOther) {
                            return 1;
                        }
                    }
                }
            }
        } // End : specialVoucherUrl

        { // Start: barcode
            String lhs = this.getBarcode();
            String rhs = target.getBarcode();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    int comparison = ((Comparable<String>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int hashCodeThis = lhs.hashCode();
                        int hashCodeOther = rhs.hashCode();
                        if (hashCodeThis < hashCodeOther) {
                            return -1;
                        } else if (hashCodeThis > hashCodeOther) {
                            return 1;
                        }
                    }
                }
            }
        } // End : barcode

        // For booleans false sorts before true, matching the null-before-set rule for objects.
        if (!this.isReceivedGift() && target.isReceivedGift()) {
            return -1;
        } else if (this.isReceivedGift() && !target.isReceivedGift()) {
            return 1;
        }

        { // Start: voucherCode
            String lhs = this.getVoucherCode();
            String rhs = target.getVoucherCode();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    int comparison = ((Comparable<String>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int hashCodeThis = lhs.hashCode();
                        int hashCodeOther = rhs.hashCode();
                        if (hashCodeThis < hashCodeOther) {
                            return -1;
                        } else if (hashCodeThis > hashCodeOther) {
                            return 1;
                        }
                    }
                }
            }
        } // End : voucherCode

        if (!this.isIsUsed() && target.isIsUsed()) {
            return -1;
        } else if (this.isIsUsed() && !target.isIsUsed()) {
            return 1;
        }

        if (!this.isSentGift() && target.isSentGift()) {
            return -1;
        } else if (this.isSentGift() && !target.isSentGift()) {
            return 1;
        }

        { // Start: performanceAttributes
            // Whether PerformanceAttributes is Comparable is decided at run time; if it is not,
            // the hashCode fallback below is what orders two different values.
            PerformanceAttributes lhs = this.getPerformanceAttributes();
            PerformanceAttributes rhs = target.getPerformanceAttributes();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    int comparison = ((Comparable<PerformanceAttributes>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int hashCodeThis = lhs.hashCode();
                        int hashCodeOther = rhs.hashCode();
                        if (hashCodeThis < hashCodeOther) {
                            return -1;
                        } else if (hashCodeThis > hashCodeOther) {
                            return 1;
                        }
                    }
                }
            }
        } // End : performanceAttributes

        { // Start: markedAsUsedDate
            String lhs = this.getMarkedAsUsedDate();
            String rhs = target.getMarkedAsUsedDate();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    int comparison = ((Comparable<String>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int hashCodeThis = lhs.hashCode();
                        int hashCodeOther = rhs.hashCode();
                        if (hashCodeThis < hashCodeOther) {
                            return -1;
                        } else if (hashCodeThis > hashCodeOther) {
                            return 1;
                        }
                    }
                }
            }
        } // End : markedAsUsedDate

        { // Start: customer
            // Customer goes through the same runtime Comparable check, so its ordering depends on
            // whether that type implements Comparable.
            Customer lhs = this.getCustomer();
            Customer rhs = target.getCustomer();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    int comparison = ((Comparable<Customer>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int hashCodeThis = lhs.hashCode();
                        int hashCodeOther = rhs.hashCode();
                        if (hashCodeThis < hashCodeOther) {
                            return -1;
                        } else if (hashCodeThis > hashCodeOther) {
                            return 1;
                        }
                    }
                }
            }
        } // End : customer
        if (!this.isIsRedeemed() && target.isIsRedeemed()) {
            return -1;
        } else if (this.isIsRedeemed() && !target.isIsRedeemed()) {
            return 1;
        }

        { // Start: voucherAlert
            VoucherAlert lhs = this.getVoucherAlert();
            VoucherAlert rhs = target.getVoucherAlert();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    int comparison = ((Comparable<VoucherAlert>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int hashCodeThis = lhs.hashCode();
                        int hashCodeOther = rhs.hashCode();
                        if (hashCodeThis < hashCodeOther) {
                            return -1;
                        } else if (hashCodeThis > hashCodeOther) {
                            return 1;
                        }
                    }
                }
            }
        } // End : voucherAlert
        // Reaching here means every member matched, which is exactly when equals returns true.
        return 0; // All members compared as equivalent
    }
}
