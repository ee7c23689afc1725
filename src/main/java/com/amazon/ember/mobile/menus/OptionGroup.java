/*
 * Describes a named set of options for a menu item, with lower and upper selection counts, as a
 * mutable bean whose getters carry the schema annotations. compareTo checks options, minSelected,
 * id, maxSelected, description and name in that order and stops at the first difference. equals
 * defers to compareTo, and hashCode sums the same fields. The setters do no validation, so nothing
 * here keeps minSelected at or below maxSelected or rejects negative counts.
 */
package com.amazon.ember.mobile.menus;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Documentation("Menu Option Group defining a particular option set like Pizza Toppings, Salad Dressings etc.")
@Shape
@Wrapper
@XmlName("OptionGroup")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.menus/")
public class OptionGroup implements Comparable<OptionGroup> {

    /**
     * The setter stores this list by reference, so changing the caller's list after setOptions
     * alters this group's hash and ordering.
     */
    private List<Option> options;
    /**
     * A primitive int, so an unset group reads 0 rather than null, and compareTo compares it
     * numerically with no null case.
     */
    private int minSelected;
    private String id;
    private int maxSelected;
    private String description;
    private String name;

    @Documentation("list of options for a menu item.")
    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    @Documentation("An integer value representing a count of some thing.")
    public int getMinSelected() {
        return minSelected;
    }

    /**
     * Accepts any int, including a negative one or one above maxSelected; no check ties the two
     * counts together.
     */
    public void setMinSelected(int minSelected) {
        this.minSelected = minSelected;
    }

    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n"
            + "        to be at least one character long and upper-bounded at 256.\n"
            + "\n"
            + "        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n"
            + "        giant identifiers.")
    @MaxLength(value = 256)
    @MinLength(value = 1)
    public String getId() {
        return id;
    }

    /**
     * The length bounds declared on getId are not checked here, so an empty id or null is stored
     * as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Documentation("An integer value representing a count of some thing.")
    public int getMaxSelected() {
        return maxSelected;
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n"
            + "\n"
            + "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(value = 1024)
    @MinLength(value = 0)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        // The counts are added directly rather than hashed. For example, minSelected 1 and
        // maxSelected 3 with every reference null gives 1 + 1 + 3 = 5. Swapping the two counts
        // gives the same total, though compareTo tells those groups apart.
        int hashCode = 1;
        hashCode += (this.getOptions() == null) ? 0 : this.getOptions().hashCode();
        hashCode += this.getMinSelected();
        hashCode += (this.getId() == null) ? 0 : this.getId().hashCode();
        hashCode += this.getMaxSelected();
        hashCode += (this.getDescription() == null) ? 0 : this.getDescription().hashCode();
        hashCode += (this.getName() == null) ? 0 : this.getName().hashCode();
        return hashCode;
    }

    /**
     * Equality is compareTo returning 0, so it always agrees with the ordering; null or another
     * type gives false.
     */
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof com.amazon.ember.mobile.menus.OptionGroup) {
            return compareTo((com.amazon.ember.mobile.menus.OptionGroup) obj) == 0;
        }
        return false;
    }

    /**
     * Within each field a null value sorts first and identical references tie; a null argument
     * makes this group sort before it by returning -1.
     */
    public int compareTo(com.amazon.ember.mobile.menus.OptionGroup obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        com.amazon.ember.mobile.menus.OptionGroup t = obj;
        int lastComparison = 0;

        List<Option> lhs = this.getOptions();
        List<Option> rhs = t.getOptions();
        if (lhs != rhs) {
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            // For a non-Comparable list, List.equals checks each pair through Option.equals, which
            // runs Option.compareTo. If any nested option differs, the two lists' hash codes
            // decide the order.
            if (lhs instanceof Comparable) {
                lastComparison = ((Comparable)lhs).compareTo(rhs);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs.equals(rhs)) {
                int lhsHash = lhs.hashCode();
                int rhsHash = rhs.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        // Uses < and > instead of subtraction, so extreme pairs such as Integer.MIN_VALUE and 1
        // cannot overflow into a wrong sign.
        if (this.getMinSelected() < t.getMinSelected()) return -1;
        if (this.getMinSelected() > t.getMinSelected()) return 1;

        String lhs2 = this.getId();
        String rhs2 = t.getId();
        if (lhs2 != rhs2) {
            if (lhs2 == null) return -1;
            if (rhs2 == null) return 1;
            if (lhs2 instanceof Comparable) {
                lastComparison = ((Comparable)lhs2).compareTo(rhs2);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs2.equals(rhs2)) {
                int lhsHash = lhs2.hashCode();
                int rhsHash = rhs2.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        // Reached only after options, minSelected and id all tie. For example, two groups with the
        // same options, the same minimum of 1 and the same id are ordered by their upper counts, 2
        // before 4.
        if (this.getMaxSelected() < t.getMaxSelected()) return -1;
        if (this.getMaxSelected() > t.getMaxSelected()) return 1;

        String lhs3 = this.getDescription();
        String rhs3 = t.getDescription();
        if (lhs3 != rhs3) {
            if (lhs3 == null) return -1;
            if (rhs3 == null) return 1;
            if (lhs3 instanceof Comparable) {
                lastComparison = ((Comparable)lhs3).compareTo(rhs3);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs3.equals(rhs3)) {
                int lhsHash = lhs3.hashCode();
                int rhsHash = rhs3.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        String lhs4 = this.getName();
        String rhs4 = t.getName();
        if (lhs4 != rhs4) {
            if (lhs4 == null) return -1;
            if (rhs4 == null) return 1;
            if (lhs4 instanceof Comparable) {
                lastComparison = ((Comparable)lhs4).compareTo(rhs4);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs4.equals(rhs4)) {
                int lhsHash = lhs4.hashCode();
                int rhsHash = rhs4.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        // All six fields tied, the only case in which equals reports true for two distinct
        // objects.
        return 0;
    }
}
