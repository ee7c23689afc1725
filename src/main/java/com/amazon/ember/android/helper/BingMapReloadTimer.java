/*
 * TimerTask that reloads the given WebView on the main thread each time it runs, as long as
 * isMapLoaded is false. Setting that public flag to true stops further reloads.
 */
package com.amazon.ember.android.helper;

import android.webkit.WebView;

import java.util.TimerTask;

public class BingMapReloadTimer extends TimerTask {
	private WebView mapWebView;
	public boolean isMapLoaded = false;
	
	public BingMapReloadTimer(WebView webView) {
		mapWebView = webView;
	}

	@Override
	public void run() {
		if (!isMapLoaded) {
			// A TimerTask runs on the timer's own thread, but WebView calls belong on the UI
			// thread.
			ThreadUtils.runOnMainThread(new Runnable() {				
				@Override
				public void run() {
					mapWebView.reload();
				}
			});			
		}
		
	}
}
