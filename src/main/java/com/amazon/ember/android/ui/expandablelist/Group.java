/*
 * Holds one row of the expandable list: its titles, its flags and a mutable list of children. A
 * new group starts unselected, without a bottom border, and with shouldHaveChildren set to true.
 * EmberExpandableListView therefore treats it as expandable until a caller clears that flag.
 */
package com.amazon.ember.android.ui.expandablelist;

import java.util.ArrayList;
import java.util.List;

public class Group {
    /**
     * The reference is final, but the list's contents are not, so callers add children to it
     * directly.
     */
    public final List<Object> children;
    public String title;
    public String subtitle;
    public boolean isAvailable;
    public boolean shouldHaveChildren;
    public boolean shouldUseBottomBorder;
    public boolean isSelected;
    public String groupHeaderTitle;

    public Group(String groupHeaderTitle, String title, String subtitle, boolean isAvailable) {
        this.children = new ArrayList<>();
        this.groupHeaderTitle = groupHeaderTitle;
        this.title = title;
        this.subtitle = subtitle;
        this.isAvailable = isAvailable;
        this.shouldHaveChildren = true;
        this.isSelected = false;
        this.shouldUseBottomBorder = false;
    }
}
