/* Stand-in for the web-view SDK's AmazonWebBackForwardListClient (not served by any registry): only named as a type. */
package com.amazon.android.webkit;

public interface AmazonWebBackForwardListClient {
}
