/* Stand-in for the web-view SDK's AmazonPictureReadyListener (not served by any registry): only named as a type. */
package com.amazon.android.webkit;

public interface AmazonPictureReadyListener {
}
