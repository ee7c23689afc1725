/*
 * Holds one menu: id, name, ordering hours, sections and option groups, mapped to XML through the
 * Coral annotations. OrderingHours comes from the restaurants package, which is why it is written
 * with its full name. Hash, equality and order all use these five fields in declared order, and
 * equals is compareTo returning 0.
 */
package com.amazon.ember.mobile.menus;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.restaurants.OrderingHours;

import java.util.List;

@Shape
@Wrapper
@XmlName("Menu")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.menus/")
public class Menu implements Comparable<Menu> {

    private String menuId;
    private String name;
    private com.amazon.ember.mobile.restaurants.OrderingHours orderingHours;
    private List<Section> sections;
    private List<OptionGroup> optionGroups;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public com.amazon.ember.mobile.restaurants.OrderingHours getOrderingHours() {
        return orderingHours;
    }

    public void setOrderingHours(com.amazon.ember.mobile.restaurants.OrderingHours orderingHours) {
        this.orderingHours = orderingHours;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public List<OptionGroup> getOptionGroups() {
        return optionGroups;
    }

    public void setOptionGroups(List<OptionGroup> optionGroups) {
        this.optionGroups = optionGroups;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds the hash of each non-null field, with wrapping on int overflow. A
        // menu with only name "a" hashes to 98.
        int hashCode = 1;
        hashCode += (getMenuId() == null ? 0 : getMenuId().hashCode());
        hashCode += (getName() == null ? 0 : getName().hashCode());
        hashCode += (getOrderingHours() == null ? 0 : getOrderingHours().hashCode());
        hashCode += (getSections() == null ? 0 : getSections().hashCode());
        hashCode += (getOptionGroups() == null ? 0 : getOptionGroups().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Two menus are equal exactly when compareTo finds no differing field.
        return obj == this
                || (obj instanceof Menu && compareTo((Menu) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(Menu obj) {
        // A null argument gives -1, so this menu orders ahead of it.
        if (obj == null) return -1;
        if (obj == this) return 0;
        Menu other = obj;
        int c;
        // menuId decides first; name is consulted only when the ids compare as 0, and so on down
        // the fields.
        if ((c = compare(getMenuId(), other.getMenuId())) != 0) return c;
        if ((c = compare(getName(), other.getName())) != 0) return c;
        if ((c = compare(getOrderingHours(), other.getOrderingHours())) != 0) return c;
        // The section and option group lists are compared by element equality unless the runtime
        // list type is Comparable.
        if ((c = compare(getSections(), other.getSections())) != 0) return c;
        if ((c = compare(getOptionGroups(), other.getOptionGroups())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        // Covers both the same object and both values being null.
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
