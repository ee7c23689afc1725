/*
 * Bridges page JavaScript to LashWebviewActivity: openRestaurantMap is marked @JavascriptInterface
 * so the WebView exposes it, and it forwards the restaurant id unchanged to the activity given to
 * the constructor.
 */
package com.amazon.ember.android.lash;

import android.webkit.JavascriptInterface;

import com.amazon.ember.android.helper.WebViewActivity;

public class LashRestaurantMapWebviewJavascriptInterface extends WebViewActivity {

	private LashWebviewActivity lashWebviewActivity;
	
	public LashRestaurantMapWebviewJavascriptInterface (LashWebviewActivity activity) {
		lashWebviewActivity = activity;
	}
	
	@JavascriptInterface
	public void openRestaurantMap(final String restaurantAsin) {
		lashWebviewActivity.openRestaurantMap(restaurantAsin);
	}
	
}
