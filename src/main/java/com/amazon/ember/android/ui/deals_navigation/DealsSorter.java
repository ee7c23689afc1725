package com.amazon.ember.android.ui.deals_navigation;

/**
 * An enumeration of the sorting options possible to apply to deals.
 */
public enum DealsSorter {
    /**
     * The pos values match declaration order, so getPos() equals ordinal() while that order is
     * kept.
     */
    RELEVANCE(0, "Relevance"),
    DISTANCE(1, "Distance"),
    PRICE(2, "Price");

    private int pos;
    private String text;

    DealsSorter(int posIn, String textIn) {
        pos = posIn;
        text = textIn;
    }

    /**
     * @return position of the sorter option in the sorters list.
     */
    public int getPos() {
        return pos;
    }

    public String getText() {
        return text;
    }
}
