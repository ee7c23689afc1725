/*
 * Lists the purchase filters (all, deals and takeout), each with a fixed position and a text
 * label.
 */
package com.amazon.ember.android.ui.purchases_navigation;

public enum PurchaseFilter {
    
    ALL( 0, "ALL"),
    DEALS( 1, "DEALS"),
    TAKEOUT( 2, "TAKEOUT");
    
    private final int pos;
    private final String text;
    
    /**
     * Int constants equal to each filter's pos, for example DEALS_INDEX and DEALS.getPos() are
     * both 1, for code that works with plain indices.
     */
    public static final int ALL_INDEX = 0;
    public static final int DEALS_INDEX = 1;
    public static final int TAKOUT_INDEX = 2;

    PurchaseFilter(int posIn, String textIn) {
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
