/* Stand-in for the web-view SDK's AmazonOnScrollingListener (not served by any registry). */
package com.amazon.android.webkit;

public interface AmazonOnScrollingListener {

    void onScrolling(int newX, int newY, int oldX, int oldY);
}
