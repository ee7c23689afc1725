/*
 * Adapts a WebView for the purchase and signup pages shown in a WebViewActivity. It closes the
 * "LoadWebView" metric operation when a page fails, hits an SSL error or finishes, and sends tel:
 * links to the phone dialer. The progress dialog passed in is shared state: it is shown in
 * shouldOverrideUrlLoading before a normal navigation and dismissed in onPageFinished or on a
 * cancelled SSL error. When a page finishes, the client either shows a "Sorry" dialog for the
 * /webviewComplete page or sets the activity's Done-button flag and injects script that turns
 * phone numbers into tel: links, which then come back through shouldOverrideUrlLoading.
 */
package com.amazon.ember.android.helper;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.telephony.TelephonyManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.ember.android.actions.ClickActions;
import com.amazon.ember.android.alerts.CustomMessageAlert;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.settings_navigation.DevelopmentPreferences;

/**
 * The webview client added to the webview to manage how the 
 * page is displayed, intepreting responses from the signup page 
 * 
 *
 */
public class EmberWebviewClient extends WebViewClient {

    protected String mUrl;
    
    /**
     * Used to read the development environment preferences and to look up the telephony service.
     */
    protected Context mContext;
    
    protected WebView mWebView;
    
    /**
     * Must be non-null, because isShowing is called on it in the SSL and page-finished paths
     * without a null check.
     */
    protected ProgressDialog mProgDialog;
    
    /**
     * Owns the dialogs built here and the showDoneButton flag that onPageFinished sets.
     */
    protected WebViewActivity mWebviewActivity;
    
    public EmberWebviewClient(Context context, WebView webView, String url, ProgressDialog progDialog,WebViewActivity webviewActivity){
        
        mWebView = webView;
        mUrl = url;
        mContext = context;
        mProgDialog = progDialog;
        mWebviewActivity = webviewActivity;
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MetricsCollector metrics = MetricsCollector.getInstance();
        // The second argument is true on this error path and on the SSL error path, and false in
        // onPageFinished.
        metrics.endOperation("LoadWebView", true);

        // Stops the load and replaces what the WebView shows with an empty HTML document before a
        // dialog is shown.
        view.clearView();
        view.stopLoading();
        view.clearFormData();
        view.removeAllViews();
        view.loadDataWithBaseURL(null, "<html><body></body></html>", "text/html", "utf-8", null);

        String message = "Sorry, could not load up the page. Please try again.";

        // Any exception raised while checking connectivity or building the dialogs is logged and
        // not rethrown.
        try {
            // host lookup failures and lost connectivity get the no connection dialog
            if(errorCode == WebViewClient.ERROR_HOST_LOOKUP
                    || !ConnectionStatus.isOnline(mWebviewActivity.getApplicationContext())){
                ConnectionStatus.showNoConnectionDialog(mWebviewActivity, true);
            } else {
                // The purchase pipeline metric is failed only here, not when the error is treated
                // as a lost connection.
                mWebviewActivity.endPurchasePipelineMetricWithFailure();
                AlertDialog.Builder dialog = new AlertDialog.Builder(mWebviewActivity);
                dialog.setMessage(message);
                dialog.setPositiveButton("OK", ClickActions.finishWebView(mWebviewActivity));
                dialog.show();
            }
        } catch (Exception e) {
            ALog.error(e.getMessage(), e);
        }
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        MetricsCollector metrics = MetricsCollector.getInstance();
        metrics.endOperation("LoadWebView", true);

        // The SSL error is only proceeded past on devo or gamma; otherwise the load is cancelled
        // and the progress dialog dismissed.
        if (DevelopmentPreferences.useDevo(mContext) || DevelopmentPreferences.useGamma(mContext)) {
            handler.proceed();
        } else {
            handler.cancel();
            if (mProgDialog.isShowing()) {
                mProgDialog.dismiss();
            }
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	//This is used to handle anchor tags with telephone numbers, ie: <a href='tel:...'>
        if (url.startsWith("tel:")) {
			// For example, "tel:5551234" becomes an ACTION_DIAL intent, which opens the dialer
			// with the number filled in but does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// PHONE_TYPE_NONE means the device has no voice radio, so a message is shown instead
			// of the dialer.
			if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
				CustomMessageAlert.showDialog(mWebviewActivity, "Voice calling not supported");
			} else {
				mWebviewActivity.startActivity(intent);
			}
			// Returning true tells the WebView the app has handled the URL, so the WebView does
			// not try to load it.
			return true;
		} else {

            try {
                if (!mProgDialog.isShowing()) {
                    mProgDialog.show();
                }
            } catch (Exception e) {
                ALog.error(e.getMessage(), e);
            }

            // Returning false lets the WebView load the URL itself. The dialog shown above is
            // dismissed when onPageFinished runs.
            return false;
		}
    }

    /**
     * If you call any javascript in onPageFinished Method then please check if the javascript has been 
     * defined in that page. That way we wont have uncaught reference error
     */
    @TargetApi(11)
	@Override
    public void onPageFinished(WebView view, String url) {
        MetricsCollector metrics = MetricsCollector.getInstance();
        metrics.endOperation("LoadWebView",false);

        // The URL only needs to contain "/webviewComplete", and its other text picks the message.
        // For example, a URL containing "offer_not_buyable" gets "This deal is no longer
        // available".
        if (url.contains("/webviewComplete")) {
            if(mProgDialog.isShowing()){
            	mProgDialog.dismiss();
        	}

        	AlertDialog.Builder builder = new AlertDialog.Builder(mWebviewActivity);
    		// The dialog cannot be dismissed with the back key, so the user has to press OK.
    		builder.setCancelable(false);
    		builder.setTitle("Sorry");		
    		builder.setNegativeButton("OK", ClickActions.okayWebviewCompleteError());
    		builder.setOnCancelListener(ClickActions.onCancelWebviewComplete(mWebviewActivity));
    		
        	// offer_not_buyable is checked before cc_limit_exceeded, so a URL containing both gets
        	// the first message.
        	if(url.contains("offer_not_buyable")){
        		builder.setMessage("This deal is no longer available");
        		builder.show();
        	}else if(url.contains("cc_limit_exceeded")){
        		builder.setMessage("This credit card has already been used to purchase this deal");
        		builder.show();
        	}else{
        		builder.setMessage("There was an unexpected problem. We are sorry for the inconvenience.");
        		builder.show();
        	}
        } else {
        	// The Done button shows only on the thank-you, deal preferences and payment methods
        	// pages. The options menu is refreshed either way.
        	if (mWebviewActivity.isThankYouPage(url) || mWebviewActivity.isDealPrefsPage(url)||mWebviewActivity.isPaymentMethodsPage(url)) {
                mWebviewActivity.showDoneButton = true;
        	}
        	else {
        		mWebviewActivity.showDoneButton = false;
        	}
        	// invalidateOptionsMenu needs API 11, which is why the method carries @TargetApi(11).
        	// It asks the activity to rebuild its menu so the new showDoneButton value can take
        	// effect.
        	mWebviewActivity.invalidateOptionsMenu();
        	// turn phone numbers on the page into tel: links
    	    mWebView.loadUrl("javascript:(function() { " +
            "var numbers = document.getElementsByClassName('number'); " +
            "var numbersArr = Array.prototype.slice.call(numbers, 0);" +
            "numbersArr.forEach(function(el) {" +
            "var number = el.innerHTML;" +
            "el.innerHTML = '<a href=\"tel:'+number+'\">'+number+'</a>'});" +
            	
            "var phones = document.getElementsByClassName('phone_number'); " +
            "var phonesArr = Array.prototype.slice.call(phones, 0);" +
            "phonesArr.forEach(function(el) {" +
            "var number = el.innerHTML;" +
            "el.innerHTML = '<a href=\"tel:'+number+'\">'+number+'</a>'});" +
            "})()");
            // The dialog is dismissed only after the script has been handed to the WebView.
            // Failures while dismissing it are logged.
            try {
                if (mProgDialog.isShowing()) {
                    mProgDialog.dismiss();
                }
            } catch (Exception e) {
                ALog.error(e.getMessage(), e);
            }
        }
    }
}
