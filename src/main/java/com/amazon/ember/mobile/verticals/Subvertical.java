/*
 * Holds one subvertical entry as a mutable data shape of eleven values, and defines its hashing,
 * equality and natural ordering from those values. The getters carry the length, pattern and
 * documentation annotations that the shape framework reads; the setters store values as given and
 * check none of them. equals delegates to compareTo, so two instances are equal exactly when
 * compareTo finds every field it reaches tied. compareTo sorts by priority ascending, then walks
 * the remaining fields in a fixed order, placing a null string before a non-null one.
 */
package com.amazon.ember.mobile.verticals;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * The annotations map the class to a wrapper shape serialized under the element name Subvertical.
 * Implementing Comparable gives sorts on lists of these their default order.
 */
@Shape
@Wrapper
@XmlName("Subvertical")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.verticals/")
public class Subvertical implements Comparable<Subvertical> {

    /**
     * This is the first sort key in compareTo, and lower values come first.
     */
    private long priority;
    private String identifier;
    private String additionalInfoSchemeUrl;
    private String displayName;
    private String imageUrl;
    /**
     * Defaults to false. In compareTo, false sorts before true.
     */
    private boolean hiddenFromBasement;
    private String additionalInfoSummaryText;
    private String additionalInfoButtonTitle;
    /**
     * Compared numerically in compareTo, but only after the hidden flags and both info texts tie.
     */
    private long slotTime;
    private String presentationStyle;
    private String url;

    @Documentation("Priority is used to determine\n" +
            "        the sort order of verticals and subverticals. Clients merge\n" +
            "        top-level customer verticals and geo-specific verticals and need\n" +
            "        to know how to order them.")
    public long getPriority() {
        return priority;
    }

    public void setPriority(final long priority) {
        this.priority = priority;
    }

    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n" +
            "        to be at least one character long and upper-bounded at 256.\n" +
            "\n" +
            "        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n" +
            "        giant identifiers.")
    @MinLength(1)
    @MaxLength(256)
    public String getIdentifier() {
        return identifier;
    }

    /**
     * The value is stored as passed, so the 1..256 length limit on the getter is not enforced
     * here; an empty or 300-character identifier is accepted by this class.
     */
    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    /**
     * The pattern needs a leading letter, then scheme characters, then a colon: "mailto:x"
     * matches, while "/images/a.png" does not, because it starts with a slash and has no colon.
     */
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern(value = "^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getAdditionalInfoSchemeUrl() {
        return additionalInfoSchemeUrl;
    }

    public void setAdditionalInfoSchemeUrl(final String additionalInfoSchemeUrl) {
        this.additionalInfoSchemeUrl = additionalInfoSchemeUrl;
    }

    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n" +
            "\n" +
            "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MinLength(0)
    @MaxLength(1024)
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n" +
            "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n" +
            "        is actually a URL, simply that it looks like one.")
    @Pattern(value = "^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isHiddenFromBasement() {
        return hiddenFromBasement;
    }

    public void setHiddenFromBasement(final boolean hiddenFromBasement) {
        this.hiddenFromBasement = hiddenFromBasement;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getAdditionalInfoButtonTitle() {
        return additionalInfoButtonTitle;
    }

    public void setAdditionalInfoButtonTitle(final String additionalInfoButtonTitle) {
        this.additionalInfoButtonTitle = additionalInfoButtonTitle;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getAdditionalInfoSummaryText() {
        return additionalInfoSummaryText;
    }

    public void setAdditionalInfoSummaryText(final String additionalInfoSummaryText) {
        this.additionalInfoSummaryText = additionalInfoSummaryText;
    }

    @Documentation("A long value representing number without decimals")
    public long getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(final long slotTime) {
        this.slotTime = slotTime;
    }

    @Documentation("Clients filter out subverticlas\n" +
            "        with presentation styles that they don't understand.")
    public String getPresentationStyle() {
        return presentationStyle;
    }

    public void setPresentationStyle(final String presentationStyle) {
        this.presentationStyle = presentationStyle;
    }

    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern(value = "^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        // Adds each field's contribution to a starting value of 1, and int overflow wraps
        // silently. A long field is cast to int, which keeps only its low 32 bits, so a priority
        // of 4294967298 (2^32 + 2) adds just 2. A null string adds 0, and a true flag adds 1.
        // Every field used here is also checked by compareTo, so objects that equals accepts
        // produce the same hash.
        int hashCode = 1;

        hashCode += (int) getPriority();
        hashCode += (getIdentifier() == null ? 0 : getIdentifier().hashCode());
        hashCode += (getAdditionalInfoSchemeUrl() == null ? 0 : getAdditionalInfoSchemeUrl().hashCode());
        hashCode += (getDisplayName() == null ? 0 : getDisplayName().hashCode());
        hashCode += (getImageUrl() == null ? 0 : getImageUrl().hashCode());
        hashCode += (isHiddenFromBasement() ? 1 : 0);
        hashCode += (getAdditionalInfoButtonTitle() == null ? 0 : getAdditionalInfoButtonTitle().hashCode());
        hashCode += (getAdditionalInfoSummaryText() == null ? 0 : getAdditionalInfoSummaryText().hashCode());
        hashCode += (int) getSlotTime();
        hashCode += (getPresentationStyle() == null ? 0 : getPresentationStyle().hashCode());
        hashCode += (getUrl() == null ? 0 : getUrl().hashCode());

        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns true without comparing fields. instanceof is false for null,
        // so equals(null) is false.
        boolean result = true;
        if (obj != this) {
            if (obj instanceof Subvertical) {
                result = (compareTo((Subvertical) obj) == 0);
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int compareTo(final Subvertical other) {
        // A null argument yields -1 instead of throwing, so this object orders before null.
        // Comparing an object with itself gives 0 at once.
        int result = -1;

        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            final Subvertical that = (Subvertical) other;

            // Priority sorts ascending: this 1 against that 5 gives -1. Only equal priorities
            // reach the field-by-field walk below.
            if (this.getPriority() < that.getPriority()) {
                result = -1;
            } else if (this.getPriority() > that.getPriority()) {
                result = 1;
            } else {
                // Identical references, including two nulls, skip straight to the next field.
                // Otherwise a null on this side returns -1, a null on the other side returns 1,
                // and two values are compared with String.compareTo. That method returns the first
                // character difference, so "A" against "a" gives 65 - 97 = -32, and that value is
                // returned as is.
                String thisValue = getIdentifier();
                String thatValue = that.getIdentifier();
                if (thisValue != thatValue) { // Common return value of two nulls
                    if (thisValue == null) {
                        return -1;
                    } else if (thatValue == null) {
                        return 1;
                    } else {
                        if (thisValue instanceof Comparable<?>) {
                            result = ((Comparable) thisValue).compareTo(thatValue);
                            if (result != 0) {
                                return result;
                            }
                        } else {
                            // Compare using global ordering
                            if (!thisValue.equals(thatValue)) {
                                int hash1 = thisValue.hashCode();
                                int hash2 = thatValue.hashCode();
                                if (hash1 < hash2) {
                                    return -1;
                                } else if (hash1 > hash2) {
                                    return 1;
                                }
                            }
                        }
                    }
                }

                // The scheme URL uses the same null-first, lexicographic rule and is reached only
                // when the identifiers tie.
                thisValue = getAdditionalInfoSchemeUrl();
                thatValue = that.getAdditionalInfoSchemeUrl();
                if (thisValue != thatValue) { // Common return value of two nulls
                    if (thisValue == null) {
                        return -1;
                    } else if (thatValue == null) {
                        return 1;
                    } else {
                        if (thisValue instanceof Comparable<?>) {
                            result = ((Comparable) thisValue).compareTo(thatValue);
                            if (result != 0) {
                                return result;
                            }
                        } else {
                            // Compare using global ordering
                            if (!thisValue.equals(thatValue)) {
                                int hash1 = thisValue.hashCode();
                                int hash2 = thatValue.hashCode();
                                if (hash1 < hash2) {
                                    return -1;
                                } else if (hash1 > hash2) {
                                    return 1;
                                }
                            }
                        }
                    }
                }

                // Reached only when the priority, identifier and scheme URL all tie.
                thisValue = getDisplayName();
                thatValue = that.getDisplayName();
                if (thisValue != thatValue) { // Common return value of two nulls
                    if (thisValue == null) {
                        return -1;
                    } else if (thatValue == null) {
                        return 1;
                    } else {
                        if (thisValue instanceof Comparable<?>) {
                            result = ((Comparable) thisValue).compareTo(thatValue);
                            if (result != 0) {
                                return result;
                            }
                        } else {
                            // Compare using global ordering
                            if (!thisValue.equals(thatValue)) {
                                int hash1 = thisValue.hashCode();
                                int hash2 = thatValue.hashCode();
                                if (hash1 < hash2) {
                                    return -1;
                                } else if (hash1 > hash2) {
                                    return 1;
                                }
                            }
                        }
                    }
                }

                // The image URL is the last string compared before the boolean flag.
                thisValue = getImageUrl();
                thatValue = that.getImageUrl();
                if (thisValue != thatValue) { // Common return value of two nulls
                    if (thisValue == null) {
                        return -1;
                    } else if (thatValue == null) {
                        return 1;
                    } else {
                        if (thisValue instanceof Comparable<?>) {
                            result = ((Comparable) thisValue).compareTo(thatValue);
                            if (result != 0) {
                                return result;
                            }
                        } else {
                            // Compare using global ordering
                            if (!thisValue.equals(thatValue)) {
                                int hash1 = thisValue.hashCode();
                                int hash2 = thatValue.hashCode();
                                if (hash1 < hash2) {
                                    return -1;
                                } else if (hash1 > hash2) {
                                    return 1;
                                }
                            }
                        }
                    }
                }

                // false sorts before true. When the flags differ, result is set but nothing
                // returns, so the button title, summary text, slot time, presentation style and
                // URL are never compared. For example, this false against that true yields -1
                // whatever those later fields hold.
                if (!isHiddenFromBasement() && that.isHiddenFromBasement()) {
                    result = -1;
                } else if (isHiddenFromBasement() && !that.isHiddenFromBasement()) {
                    result = 1;
                } else {

                    // Runs only when both hidden flags match, then checks the button title before
                    // the summary text.
                    thisValue = getAdditionalInfoButtonTitle();
                    thatValue = that.getAdditionalInfoButtonTitle();
                    if (thisValue != thatValue) { // Common return value of two nulls
                        if (thisValue == null) {
                            return -1;
                        } else if (thatValue == null) {
                            return 1;
                        } else {
                            if (thisValue instanceof Comparable<?>) {
                                result = ((Comparable) thisValue).compareTo(thatValue);
                                if (result != 0) {
                                    return result;
                                }
                            } else {
                                // Compare using global ordering
                                if (!thisValue.equals(thatValue)) {
                                    int hash1 = thisValue.hashCode();
                                    int hash2 = thatValue.hashCode();
                                    if (hash1 < hash2) {
                                        return -1;
                                    } else if (hash1 > hash2) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }

                    thisValue = getAdditionalInfoSummaryText();
                    thatValue = that.getAdditionalInfoSummaryText();
                    if (thisValue != thatValue) { // Common return value of two nulls
                        if (thisValue == null) {
                            return -1;
                        } else if (thatValue == null) {
                            return 1;
                        } else {
                            if (thisValue instanceof Comparable<?>) {
                                result = ((Comparable) thisValue).compareTo(thatValue);
                                if (result != 0) {
                                    return result;
                                }
                            } else {
                                // Compare using global ordering
                                if (!thisValue.equals(thatValue)) {
                                    int hash1 = thisValue.hashCode();
                                    int hash2 = thatValue.hashCode();
                                    if (hash1 < hash2) {
                                        return -1;
                                    } else if (hash1 > hash2) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }

                    // Slot time sorts ascending. As with the flag, a difference sets result and
                    // skips the presentation style and URL, so 3 against 7 returns -1 through the
                    // final return.
                    if (getSlotTime() < that.getSlotTime()) {
                        result = -1;
                    } else if (getSlotTime() > that.getSlotTime()) {
                        result = 1;
                    } else {

                        // Presentation style and then URL are the last tie-breakers, and they are
                        // reached only when the slot times are equal.
                        thisValue = getPresentationStyle();
                        thatValue = that.getPresentationStyle();
                        if (thisValue != thatValue) { // Common return value of two nulls
                            if (thisValue == null) {
                                return -1;
                            } else if (thatValue == null) {
                                return 1;
                            } else {
                                if (thisValue instanceof Comparable<?>) {
                                    result = ((Comparable) thisValue).compareTo(thatValue);
                                    if (result != 0) {
                                        return result;
                                    }
                                } else {
                                    // Compare using global ordering
                                    if (!thisValue.equals(thatValue)) {
                                        int hash1 = thisValue.hashCode();
                                        int hash2 = thatValue.hashCode();
                                        if (hash1 < hash2) {
                                            return -1;
                                        } else if (hash1 > hash2) {
                                            return 1;
                                        }
                                    }
                                }
                            }
                        }

                        thisValue = getUrl();
                        thatValue = that.getUrl();
                        if (thisValue != thatValue) { // Common return value of two nulls
                            if (thisValue == null) {
                                return -1;
                            } else if (thatValue == null) {
                                return 1;
                            } else {
                                if (thisValue instanceof Comparable<?>) {
                                    result = ((Comparable) thisValue).compareTo(thatValue);
                                    if (result != 0) {
                                        return result;
                                    }
                                } else {
                                    // Compare using global ordering
                                    if (!thisValue.equals(thatValue)) {
                                        int hash1 = thisValue.hashCode();
                                        int hash2 = thatValue.hashCode();
                                        if (hash1 < hash2) {
                                            return -1;
                                        } else if (hash1 > hash2) {
                                            return 1;
                                        }
                                    }
                                }
                            }
                        }

                        // Reaching this point means every compared field tied, so the objects
                        // order as equal and equals returns true.
                        result = 0;
                    }
                }
            }
        }

        // Carries -1 or 1 from the priority, hidden flag or slot time branch, or 0 after a full
        // tie. Every string difference has already returned.
        return result;
    }
}
