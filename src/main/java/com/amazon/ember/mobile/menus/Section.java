/*
 * Groups a menu's items under a name, description and note, with ordering hours for when the
 * section can be ordered from, as a mutable bean whose getters carry the schema annotations.
 * compareTo checks orderingHours, name, items, description and note in that order and returns at
 * the first difference. equals is compareTo returning 0, and hashCode sums the field hashes. Since
 * items is kept by reference, the section's hash and order follow any later change to that list.
 */
package com.amazon.ember.mobile.menus;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.restaurants.OrderingHours;

import java.util.List;

@Documentation("Menu section details.")
@Shape
@Wrapper
@XmlName("Section")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.menus/")
public class Section implements Comparable<Section> {

    /**
     * A type from the restaurants package; whether it implements Comparable decides which branch
     * of compareTo orders two sections by their hours.
     */
    private OrderingHours orderingHours;
    private String name;
    /**
     * Equality of this list, and so of the section, rests on Item's own equals.
     */
    private List<Item> items;
    private String description;
    /**
     * The last sort key, consulted only when every other field ties.
     */
    private String note;

    @Documentation("Available days and times when food can be ordered.")
    public OrderingHours getOrderingHours() {
        return orderingHours;
    }

    public void setOrderingHours(OrderingHours orderingHours) {
        this.orderingHours = orderingHours;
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

    @Documentation("list of menu items within a section.")
    public List<Item> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, so adding or removing items afterwards changes this
     * section's hashCode and equality.
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each non-null field's hash. A section with only the name "A" set
        // hashes to 1 + 65 = 66, since "A".hashCode() is 65.
        int hashCode = 1;
        hashCode = hashCode + ((this.getOrderingHours() == null) ? 0 : this.getOrderingHours().hashCode());
        hashCode = hashCode + ((this.getName() == null) ? 0 : this.getName().hashCode());
        hashCode = hashCode + ((this.getItems() == null) ? 0 : this.getItems().hashCode());
        hashCode = hashCode + ((this.getDescription() == null) ? 0 : this.getDescription().hashCode());
        hashCode = hashCode + ((this.getNote() == null) ? 0 : this.getNote().hashCode());
        return hashCode;
    }

    /**
     * Defined through compareTo so that equals and ordering agree; null or a non-Section argument
     * gives false.
     */
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof com.amazon.ember.mobile.menus.Section) {
            return compareTo((com.amazon.ember.mobile.menus.Section) obj) == 0;
        }
        return false;
    }

    /**
     * A null argument returns -1. For each field, the same reference or two nulls tie; otherwise a
     * null side sorts first, Comparable values use their compareTo, and unequal other values are
     * ordered by hashCode.
     */
    public int compareTo(com.amazon.ember.mobile.menus.Section obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        com.amazon.ember.mobile.menus.Section t = obj;
        int lastComparison = 0;

        OrderingHours lhs = this.getOrderingHours();
        OrderingHours rhs = t.getOrderingHours();
        if (lhs != rhs) {
            if (lhs == null) return -1;
            if (rhs == null) return 1;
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

        String lhs2 = this.getName();
        String rhs2 = t.getName();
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

        List<Item> lhs3 = this.getItems();
        List<Item> rhs3 = t.getItems();
        if (lhs3 != rhs3) {
            if (lhs3 == null) return -1;
            if (rhs3 == null) return 1;
            // When the items list is not Comparable, List.equals compares items pairwise. If any
            // item differs, the two lists' hashCode values order the sections.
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

        String lhs4 = this.getDescription();
        String rhs4 = t.getDescription();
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

        // Notes are compared last, case-sensitively through String.compareTo, so "Spicy" sorts
        // before "mild".
        String lhs5 = this.getNote();
        String rhs5 = t.getNote();
        if (lhs5 != rhs5) {
            if (lhs5 == null) return -1;
            if (rhs5 == null) return 1;
            if (lhs5 instanceof Comparable) {
                lastComparison = ((Comparable)lhs5).compareTo(rhs5);
                if (lastComparison != 0) return lastComparison;
            }
            else if (!lhs5.equals(rhs5)) {
                int lhsHash = lhs5.hashCode();
                int rhsHash = rhs5.hashCode();
                if (lhsHash < rhsHash) return -1;
                if (lhsHash > rhsHash) return 1;
            }
        }

        // Every field tied, so equals reports these sections equal.
        return 0;
    }
}
