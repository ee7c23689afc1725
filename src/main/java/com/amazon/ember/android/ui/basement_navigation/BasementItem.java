package com.amazon.ember.android.ui.basement_navigation;

/**
 * One row of the basement menu. The fields are package-private and are read directly by the
 * fragment and the content provider.
 */
public class BasementItem {
    public enum BasementItemType {
        ITEM,       // Item that is not a (non-clickable) separator.
        SEPARATOR   // List item denoting a separator.
    }

    BasementItemType type;
    String label;
    String identifier;
    /**
     * Drives the metric name and the All Deals check; labels, not ids, decide the highlighted
     * position.
     */
    int id; // ID identifying basement menu item
    /**
     * When set and the device isn't registered, the sign-in dialog is shown first and then the
     * item opens.
     */
    boolean requiresAuth;
    boolean requiresPasscode;
    boolean isWebview;
    /**
     * Items that open an activity or a webview never become the highlighted row.
     */
    boolean isActivity;
    boolean isPromotion;
    String action;

    /**
     * Create a new BasementItem object
     *
     * @param type     the type of list item this is
     * @param label    the label to display in the list
     * @param id       for supported items, the id of the associated fragment
     * @param isWebview   true if this cell displays a webview
     * @param isActivity  true if this cell opens an activity
     * @param isPromotion   true if this cell displays promotions
     */
    public BasementItem(BasementItemType type, String label, int id, boolean requiresAuth, boolean requiresPasscode, boolean isWebview, boolean isActivity, boolean isPromotion, String action, String identifier) {
        this.type = type;
        this.label = label;
        this.id = id;
        this.requiresAuth = requiresAuth;
        this.requiresPasscode = requiresPasscode;
        this.isWebview = isWebview;
        this.isActivity = isActivity;
        this.isPromotion = isPromotion;
        this.action = action;
        this.identifier = identifier;
    }
}
