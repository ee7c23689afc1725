/*
 * Holds one vertical: a priority, a display name, an identifier and a list of Subvertical entries,
 * with hashing, equality and ordering built from those four values. equals delegates to compareTo,
 * as Subvertical does. compareTo sorts by priority ascending, then by the subvertical list, then
 * the display name, then the identifier, with null before non-null at each step. Standard List
 * implementations are not Comparable, so unequal lists are ordered by their hashCode, which
 * depends on each contained Subvertical's hashCode.
 */
package com.amazon.ember.mobile.verticals;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

/**
 * The documentation text is empty. The other annotations map the class to a wrapper shape named
 * Vertical.
 */
@Documentation("")
@Shape
@Wrapper
@XmlName("Vertical")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.verticals/")
public class Vertical implements Comparable<Vertical> {
    private long priority;
    /**
     * Held by reference. The setter stores the caller's list and the getter returns that same
     * list, so later changes to it alter hashCode and compareTo results.
     */
    private List<Subvertical> subverticals;
    private String displayName;
    private String identifier;

    @Documentation("Priority is used to determine\n" +
            "        the sort order of verticals and subverticals. Clients merge\n" +
            "        top-level customer verticals and geo-specific verticals and need\n" +
            "        to know how to order them.")
    public long getPriority() {
        return this.priority;
    }

    public void setPriority(final long priority) {
        this.priority = priority;
    }

    public List<Subvertical> getSubverticals() {
        return this.subverticals;
    }

    public void setSubverticals(final List<Subvertical> subverticals) {
        this.subverticals = subverticals;
    }

    @MinLength(0)
    @MaxLength(1024)
    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n" +
            "\n" +
            "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    @MinLength(1)
    @MaxLength(256)
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n" +
            "        to be at least one character long and upper-bounded at 256.\n" +
            "\n" +
            "        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n" +
            "        giant identifiers.")
    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    @Override
    public int hashCode() {
        // Sums the contributions starting from 1, with the priority truncated to its low 32 bits.
        // A standard List hash combines its elements' hashes in order, so reordering the
        // subverticals usually changes the result.
        int hashCode = 1;

        hashCode += (int) getPriority();
        hashCode += (getSubverticals() == null ? 0 : getSubverticals().hashCode());
        hashCode += (getDisplayName() == null ? 0 : getDisplayName().hashCode());
        hashCode += (getIdentifier() == null ? 0 : getIdentifier().hashCode());

        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity gives true, and any non-Vertical or null gives false. Otherwise the result is
        // whether compareTo returns 0.
        boolean result = true;
        if (obj != this) {
            if (obj instanceof Vertical) {
                result = (compareTo((Vertical) obj) == 0);
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int compareTo(final Vertical other) {
        // Unlike Subvertical, the null and identity cases return directly. result keeps -1 or 1
        // from the priority check when the priorities differ.
        int result = -1;

        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        } else {
            final Vertical that = (Vertical) other;

            if (this.getPriority() < that.getPriority()) {
                result = -1;
            } else if (this.getPriority() > that.getPriority()) {
                result = 1;
            } else {

                // Equal lists, meaning the same size and each pair of elements judged equal by
                // Subvertical.equals, fall through to the display name. Unequal lists take the
                // hash branch: hashes 10 and 20 give -1. Unequal lists whose hashes collide also
                // fall through, so the display name and identifier then decide the order.
                List thisValue = getSubverticals();
                List thatValue = that.getSubverticals();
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

                // The display name and then the identifier use the null-first, String.compareTo
                // rule, and the first non-zero difference is returned.
                String thisStringValue = getDisplayName();
                String thatStringValue = that.getDisplayName();
                if (thisStringValue != thatStringValue) { // Common return value of two nulls
                    if (thisStringValue == null) {
                        return -1;
                    } else if (thatStringValue == null) {
                        return 1;
                    } else {
                        if (thisStringValue instanceof Comparable<?>) {
                            result = ((Comparable) thisStringValue).compareTo(thatStringValue);
                            if (result != 0) {
                                return result;
                            }
                        } else {
                            // Compare using global ordering
                            if (!thisStringValue.equals(thatStringValue)) {
                                int hash1 = thisStringValue.hashCode();
                                int hash2 = thatStringValue.hashCode();
                                if (hash1 < hash2) {
                                    return -1;
                                } else if (hash1 > hash2) {
                                    return 1;
                                }
                            }
                        }
                    }
                }

                thisStringValue = getIdentifier();
                thatStringValue = that.getIdentifier();
                if (thisStringValue != thatStringValue) { // Common return value of two nulls
                    if (thisStringValue == null) {
                        return -1;
                    } else if (thatStringValue == null) {
                        return 1;
                    } else {
                        if (thisStringValue instanceof Comparable<?>) {
                            result = ((Comparable) thisStringValue).compareTo(thatStringValue);
                            if (result != 0) {
                                return result;
                            }
                        } else {
                            // Compare using global ordering
                            if (!thisStringValue.equals(thatStringValue)) {
                                int hash1 = thisStringValue.hashCode();
                                int hash2 = thatStringValue.hashCode();
                                if (hash1 < hash2) {
                                    return -1;
                                } else if (hash1 > hash2) {
                                    return 1;
                                }
                            }
                        }
                    }
                }

                // Every compared value tied, so equals treats the two verticals as equal.
                result = 0;
            }
        }
        return result;
    }
}
