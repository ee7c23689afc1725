/* Stand-in for the web-view SDK's AmazonOnScrollChangedListener (not served by any registry). */
package com.amazon.android.webkit;

public interface AmazonOnScrollChangedListener {

    void onScrollChanged(int l, int t);
}
