package com.amazon.ember.mobile.model.purchase;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * A first and last name for will call.
 *
 * <h3>Slots</h3>
 * <ul>
 * <li>lastName: Last name</li>
 * <li>firstName: First name</li>
 * </ul>
 */
@Shape
@Wrapper
@XmlName("WillCallName")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/")
public class WillCallName implements Comparable<WillCallName> {

    /** Last name **/
    private String lastName;

    /** First name **/
    private String firstName;

    /**
     * Last name
     * <p>
     * Required.
     *
     * @return The value of lastName.
     */
    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n" +
    "\n" +
    "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    @Required
    public String getLastName() {
        // @Required and the length limits are only annotations; this getter can still return null
        // when nothing has been set.
        return lastName;
    }

    /** Last name **/
    public void setLastName(String lastName) {
        // The setter accepts null or any length; the 0 to 1024 character bounds are not enforced
        // here.
        this.lastName = lastName;
    }

    /**
     * First name
     * <p>
     * Required.
     *
     * @return The value of firstName.
     */
    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n" +
    "\n" +
    "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    @Required
    public String getFirstName() {
        return firstName;
    }

    /**
     * Sets the value of firstName for this instance.
     *
     * @param firstName The value to set.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * {@inheritDoc}
     *
     * @return An integer hashcode value.
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Summing the two hashes means swapping first and last name gives the same hash, though
        // compareTo still treats the two as different.
        int result = 1;
        result += (getLastName() == null ? 0 : getLastName().hashCode());
        result += (getFirstName() == null ? 0 : getFirstName().hashCode());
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
        // Returning early on identity means a name is always equal to itself even inside a cyclic
        // graph.
        if (obj == this) { // Identity for cyclic graph evaluation
            return true;
        } else if (!(obj instanceof WillCallName)) {
            return false;
        }

        // Equality is compareTo returning 0, so both methods stay consistent and any change to the
        // compared fields affects equality too.
        if (compareTo((WillCallName) obj) == 0) {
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
    public int compareTo(WillCallName other) {
        // A null argument gives -1, so this instance sorts ahead of null instead of throwing.
        if (other == null) {
            return -1;
        } else if (other == this) { // Identity for cyclic graph evaluation
            return 0;
        }

        WillCallName target = (WillCallName) other;

        { // Start: lastName
            // Last name is compared before first name, so names sort by surname first; a null last
            // name sorts before any set one.
            String lhs = this.getLastName();
            String rhs = target.getLastName();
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
        } // End : lastName

        { // Start: firstName
            // First name only decides the order when the last names are equal or both null.
            String lhs = this.getFirstName();
            String rhs = target.getFirstName();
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
        } // End : firstName
        // Zero is returned only when both names match, which is also when equals returns true.
        return 0; // All members compared as equivalent
    }
}
