/* Stand-in for the web-view SDK's AmazonOverScrollByListener (not served by any registry). */
package com.amazon.android.webkit;

public interface AmazonOverScrollByListener {

    void onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
