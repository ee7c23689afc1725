/*
 * Lists the deal filters (all, unused and expiring), each with a fixed position and a text label.
 */
package com.amazon.ember.android.ui.purchases_navigation;

public enum PurchaseDealFilter {
    
    ALL( 0, "ALL"),
    UNUSED( 1, "UNUSED"),
    EXPIRING( 2, "EXPIRING");
    
    private final int pos;
    private final String text;
    
    /**
     * Int constants equal to each filter's pos, for example UNUSED_INDEX and UNUSED.getPos() are
     * both 1, for code that works with plain indices.
     */
    public static final int ALL_INDEX = 0;
    public static final int UNUSED_INDEX = 1;
    public static final int EXPIRING_INDEX = 2;

    PurchaseDealFilter(int posIn, String textIn) {
        pos = posIn;
        text = textIn;
    }

    public int getPos() {
        return this.pos;
    }
    
    public String getText() {
        return this.text;
    }

}
