/* Stand-in for the web-view SDK's AmazonWebView (not served by any registry): only what AmazonWebViewDelegate names. */
package com.amazon.android.webkit;

import android.content.Context;
import android.view.View;

public class AmazonWebView extends View {

    public AmazonWebView(Context context) {
        super(context);
    }

    public static class HitTestResult {
    }

    public interface OnUrlLoadRequestedListener {

        void urlLoadRequested(AmazonWebView view, String url);
    }
}
