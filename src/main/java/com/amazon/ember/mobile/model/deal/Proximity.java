/*
 * Holds how near a deal is as a mutable value object: two display messages and a nullable Double
 * heuristic tied to the current location. Values are set and read through plain accessors, and the
 * length bounds declared on the message getters are not checked by the setters. equals delegates
 * to compareTo, which checks the location message, then the heuristic, then the general message,
 * and stops at the first difference. hashCode sums the three field hashes.
 */
package com.amazon.ember.mobile.model.deal;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("Proximity")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.deal/")
public class Proximity implements Comparable<Proximity> {
    private String currentLocationDisplayMessage;

    /**
     * Boxed Double, so the heuristic can be absent. A null value sorts before any number in
     * compareTo and adds 0 to hashCode.
     */
    private Double currentLocationHeuristic;

    private String displayMessage;

    @Documentation("A title suitable for displaying to a user in a " +
            "single-line heading.\n\n" +
            "        Upper bounded at 1024 characters as a \"reasonable " +
            "limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getCurrentLocationDisplayMessage() {
        return currentLocationDisplayMessage;
    }

    /**
     * Stores the message as given. The 1024 character bound on the getter is declared, not
     * enforced here.
     */
    public void setCurrentLocationDisplayMessage(String
            currentLocationDisplayMessage) {
        this.currentLocationDisplayMessage = currentLocationDisplayMessage;
    }

    @Documentation("A nullable double value")
    public Double getCurrentLocationHeuristic() {
        return currentLocationHeuristic;
    }

    public void setCurrentLocationHeuristic(Double currentLocationHeuristic) {
        this.currentLocationHeuristic = currentLocationHeuristic;
    }

    @Documentation("A title suitable for displaying to a user in a " +
            "single-line heading.\n\n" +
            "        Upper bounded at 1024 characters as a \"reasonable " +
            "limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    /**
     * Starts at 1 and adds each non-null field's hash. With all three fields null the result is 1.
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode = hashCode + ((getCurrentLocationDisplayMessage() ==
                null) ? 0 : (getCurrentLocationDisplayMessage().hashCode()));
        hashCode = hashCode + ((getCurrentLocationHeuristic() == null) ?
                0 : (getCurrentLocationHeuristic().hashCode()));
        hashCode = hashCode + ((getDisplayMessage() == null) ? 0 :
                (getDisplayMessage().hashCode()));
        return hashCode;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (other == this) {
            equal = true;
        } else if ((other instanceof Proximity) == false) {
            equal = false;
        } else {
            // equals(null) and foreign types are rejected by the instanceof check, so only a real
            // Proximity reaches compareTo.
            equal = (compareTo((Proximity) other) == 0);
        }
        return equal;
    }

    /**
     * Order of precedence is the current location message, then the heuristic, then the display
     * message. The heuristic only matters when the two location messages tie.
     */
    @Override
    public int compareTo(Proximity other) {
        int result;
        // A null argument returns -1 instead of throwing, placing this object before null.
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            Proximity that = (Proximity) other;
            String lhsField;
            String rhsField;
            {
                lhsField = getCurrentLocationDisplayMessage();
                rhsField = that.getCurrentLocationDisplayMessage();
                // Same reference or both null counts as a tie for this field. A null message sorts
                // before any non-null message.
                if (lhsField != rhsField) {
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs =
                                (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            Double lhsCurrentLocationHeuristic;
            Double rhsCurrentLocationHeuristic;
            {
                lhsCurrentLocationHeuristic = getCurrentLocationHeuristic();
                rhsCurrentLocationHeuristic =
                        that.getCurrentLocationHeuristic();
                // Two distinct Double objects holding the same number fail this reference check
                // and are then compared by value below, tying at 0.
                if (lhsCurrentLocationHeuristic !=
                        rhsCurrentLocationHeuristic) {
                    if (lhsCurrentLocationHeuristic == null) {
                        return -1;
                    } else if (rhsCurrentLocationHeuristic == null) {
                        return 1;
                    } else if (lhsCurrentLocationHeuristic instanceof
                            Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<Double> mComparableLhs = (Comparable<Double>) lhsCurrentLocationHeuristic;
                        result = mComparableLhs.compareTo(
                                rhsCurrentLocationHeuristic);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsCurrentLocationHeuristic.equals(
                            rhsCurrentLocationHeuristic)) {
                        int lhsHash = lhsCurrentLocationHeuristic.hashCode();
                        int rhsHash = rhsCurrentLocationHeuristic.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            {
                // The display message is consulted only when both earlier fields tied, with the
                // same null-first, case-sensitive string ordering.
                lhsField = getDisplayMessage();
                rhsField = that.getDisplayMessage();
                if (lhsField != rhsField) {
                    if (lhsField == null) {
                        return -1;
                    } else if (rhsField == null) {
                        return 1;
                    } else if (lhsField instanceof Comparable) {
                        @SuppressWarnings("unchecked")
                        Comparable<String> mComparableLhs =
                                (Comparable<String>) lhsField;
                        result = mComparableLhs.compareTo(rhsField);
                        if (result != 0) {
                            return result;
                        }
                    } else if(!lhsField.equals(rhsField)) {
                        int lhsHash = lhsField.hashCode();
                        int rhsHash = rhsField.hashCode();
                        if (lhsHash < rhsHash) {
                            return -1;
                        } else if (lhsHash > rhsHash) {
                            return 1;
                        }
                    }
                }
            }
            // All three fields tied, so compareTo returns 0 and equals treats the two objects as
            // equal.
            result = 0;
        }
        return result;
    }
}
