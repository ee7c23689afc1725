package com.amazon.ember.android.push;

import android.content.Intent;

/**
 * Holds the notification fields read from a push intent.
 */
public class EmberNotificationBuilder {

    //different attributes in extra bundle
    private static final String TICKER = "ticker";
    private static final String TEXT = "text";
    private static final String TITLE = "title";

    protected String ticker;
    protected String text;
    protected String title;

    /**
     * Constructor which reads the title, text and ticker fields.
     *
     * @param intent the push intent received
     */
    protected EmberNotificationBuilder(Intent intent) {
        // Any missing extra leaves its field null, and the notification then shows no ticker,
        // title or text.
        this.ticker = intent.getStringExtra(TICKER);
        this.title = intent.getStringExtra(TITLE);
        this.text = intent.getStringExtra(TEXT);
    }
}
