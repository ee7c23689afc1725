/* Stand-in for the web-view SDK's AmazonSelectPopupHandler (not served by any registry): only named as a type. */
package com.amazon.android.webkit;

public interface AmazonSelectPopupHandler {
}
