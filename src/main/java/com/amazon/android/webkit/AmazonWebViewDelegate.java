/*
 * Defines the backend behind an AmazonWebView wrapper as an abstract delegate. It keeps the
 * wrapper reference, a set of optional listeners and a pending loading URL, and leaves the browser
 * operations to subclasses. The wrapper installs listeners through the protected set hooks. A
 * subclass reports touch, scroll, overscroll and URL-load events through the on... notifier
 * methods, and each notifier forwards to its listener only when one is set. Most operations are
 * abstract; the few defaults are a generic MIME type, a no-op for layout params, and an
 * UnsupportedOperationException for z-order overlay, scrollBy and print.
 */
package com.amazon.android.webkit;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.Map;

/**
 * The constructor is protected, so an instance only exists as a subclass that passes in the
 * wrapper it serves.
 */
public abstract class AmazonWebViewDelegate {
    /**
     * Fixed at construction and handed out as the View argument to the touch override and as the
     * source view to the URL-load listener.
     */
    private final AmazonWebView view;

    /**
     * Null until setOnScrollingListener is called, by the language default; onWebViewScrolling
     * skips the callback while it is null.
     */
    private AmazonOnScrollingListener onScrollingListener;

    /**
     * When set, it gets the first look at touch events through onWebViewTouchEvent; while null, no
     * event is consumed there.
     */
    private View.OnTouchListener onTouchListenerOverride = null;

    /**
     * While null, onWebViewOverScrollBy forwards nothing.
     */
    private AmazonOverScrollByListener overScrollByListener = null;

    /**
     * While null, onWebViewScrollChanged forwards nothing.
     */
    private AmazonOnScrollChangedListener onScrollChangedListener = null;

    /**
     * While null, onUrlLoadRequested does nothing.
     */
    private AmazonWebView.OnUrlLoadRequestedListener onUrlLoadRequestedListener = null;

    /**
     * URL set explicitly through setLoadingUrl; while it is null, getLoadingUrl reports the
     * subclass's current URL instead.
     */
    private String loadingUrl = null;

    /**
     * The wrapper is stored without a null check; a null here would reach the touch and URL-load
     * callbacks as a null view.
     */
    protected AmazonWebViewDelegate(AmazonWebView view){
        this.view = view;
    }

    /**
     * Default MIME type reported for the content.
     */
    protected String getMimeType() {
        // The base reports a generic binary type; a subclass that knows its content type overrides
        // this.
        return "application/octet-stream";
    }

    protected abstract AmazonWebSettings getSettings();

    protected abstract void setScrollBarStyle(int style);

    /**
     * hook for AWV Instance to set an OnTouchListener
     */
    protected void setOnTouchOverride( View.OnTouchListener listener ){
        // Passing null removes the override, after which onWebViewTouchEvent returns false for
        // every event.
        onTouchListenerOverride = listener;
    }

    /**
     * hook for AWV instance to set an overscroll by listener
     */
    protected void setOnOverscrollByListener(AmazonOverScrollByListener listener){
        // Each set hook overwrites the earlier value, so at most one listener of each kind is held
        // and only the last one set is called.
        overScrollByListener = listener;
    }

    /**
     * Hook for AWV to set scroll changed listener.
     */
    protected void setOnScrollChangedListener(AmazonOnScrollChangedListener listener){
        onScrollChangedListener = listener;
    }

    /**
     * Hook for AWV to set url load requested listener.
     */
    protected void setOnUrlLoadRequested(AmazonWebView.OnUrlLoadRequestedListener listener){
        onUrlLoadRequestedListener = listener;
    }

    /**
     * hook for AWV to set scrolling listener
     */
    protected void setOnScrollingListener( AmazonOnScrollingListener listener){
        onScrollingListener = listener;
    }

    /**
     * Hook for AWV to query the loading url.
     */
    protected String getLoadingUrl(){
        // Prefers the explicit URL. After setLoadingUrl("a") this returns "a" whatever getUrl
        // reports; after setLoadingUrl(null) it defers to getUrl again.
        return (loadingUrl != null) ? loadingUrl : getUrl();
    }

    /**
     * Hook for AWV to set the loading url
     */
    protected void setLoadingUrl(String loadingUrl) {
        // Nothing in this class clears the value, so it keeps shadowing getUrl until it is
        // replaced or set back to null.
        this.loadingUrl = loadingUrl;
    }

    /**
     * method to allow the wrapper to handle touch events before they are processed by the
     * web view
     */
    protected boolean onWebViewTouchEvent( MotionEvent event ){
        // Defaults to not consumed, so with no override installed every event is reported as
        // unhandled here.
        boolean consumed = false;
        if( onTouchListenerOverride != null ){
            // The stored wrapper is passed as the touched View, and the listener's return value
            // decides whether the event counts as consumed.
            consumed = onTouchListenerOverride.onTouch( view, event );
        }
        return consumed;
    }

    /**
     * method for subclasses of the delegate to notify the wrapper that the over scroll has occurred
     */
    protected void onWebViewOverScrollBy(int deltaX, int deltaY,
                                         int scrollX, int scrollY,
                                         int scrollRangeX, int scrollRangeY,
                                         int maxOverScrollX, int maxOverScrollY,
                                         boolean isTouchEvent){
        if( overScrollByListener != null ){
            // All nine values pass through unchanged, so a subclass must give them in this order:
            // deltas, current scroll, scroll ranges, overscroll limits, then the touch flag.
            overScrollByListener.onOverScrollBy(deltaX,deltaY,
                                                scrollX,scrollY,
                                                scrollRangeX,scrollRangeY,
                                                maxOverScrollX,maxOverScrollY,
                                                isTouchEvent);
        }
    }


    /**
     * method for subclasses of the delegate to notify the wrapper of scroll changed events.
     */
    protected void onWebViewScrollChanged(int l, int t){
        if (onScrollChangedListener != null){
            // Only the new left and top offsets are forwarded; unlike onWebViewScrolling, the old
            // position is not part of this callback.
            onScrollChangedListener.onScrollChanged(l, t);
        }
    }

    /**
     * method for subclasses of the delegate to notify the wrapper of url load requests.
     */
    protected void onUrlLoadRequested(String url){
        if (onUrlLoadRequestedListener != null){
            // The wrapper goes along with the URL, so the listener gets the view the request is
            // made for.
            onUrlLoadRequestedListener.urlLoadRequested(view, url);
        }
    }

    /**
     * method for subclasses of the delegate to notify the wrapper of scrolling events
     */
    protected void onWebViewScrolling( int newX, int newY, int oldX, int oldY ){
        if( onScrollingListener != null ){
            // New position comes first, then the old one; a scroll from (0,100) to (0,140) is
            // reported as onWebViewScrolling(0,140,0,100).
            onScrollingListener.onScrolling(newX,newY,oldX, oldY);
        }
    }

    /**
     * getter for the wrapper
     */
    protected AmazonWebView getWebView(){
        // Gives subclasses the wrapper they were built for, the same object the notifiers pass to
        // listeners.
        return view;
    }



    /**
     * Ignored by default; a subclass overrides this if it needs the parameters.
     */
    protected void setLayoutParams(ViewGroup.LayoutParams params) {}

    protected abstract void setOnTouchListener(View.OnTouchListener listener);

    protected abstract void clearView();

    protected abstract Picture capturePicture();

    /**
     * Method which allows subclasses to capture a picture at a given point in time
     */
    protected abstract void capturePicture(final int scale, final int width,
                                              final int height,
                                              final AmazonPictureReadyListener listener);

    /**
     * Region variant taking start and end coordinates plus a scale; unlike the other
     * capturePicture overloads it is public, as is zoomOut.
     */
    public abstract void capturePicture(final int sX, final int sY, final int eX, final int eY,
                                                 int scale,
                                                 final AmazonPictureReadyListener listener);
    public abstract boolean zoomOut();

    protected abstract float getScale();

    protected abstract void clearMatches();

    protected abstract boolean requestFocus(int direction, Rect previouslyFocusedRect);

    protected abstract void saveState(Bundle outState);

    protected abstract AmazonWebBackForwardList restoreState(Bundle inState);

    protected abstract void loadUrl(String url);

    protected abstract void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    protected abstract void postUrl(String url, byte[] postData);

    protected abstract void loadData(String data, String mimeType, String encoding);

    protected abstract void loadDataWithBaseURL(String baseUrl, String data,
                                                String mimeType, String encoding, String historyUrl);

    protected abstract void saveWebArchive(String filename);

    protected abstract void saveWebArchive(String basename, boolean autoname,
                                           AmazonValueCallback<String> callback);

    protected abstract void stopLoading();

    protected abstract void reload();

    protected abstract boolean canGoBack();

    protected abstract void goBack();

    protected abstract boolean canGoForward();

    protected abstract void goForward();

    protected abstract boolean canGoBackOrForward(int steps);

    protected abstract void goBackOrForward(int steps);

    protected abstract boolean isPrivateBrowsingEnabled();

    protected abstract boolean pageUp(boolean top);

    protected abstract boolean pageDown(boolean bottom);

    protected abstract void clearCache(boolean includeDiskFiles);

    protected abstract void clearFormData();

    protected abstract void clearHistory();

    protected abstract void clearSslPreferences();

    protected abstract AmazonWebBackForwardList copyBackForwardList();

    protected abstract void setFindListener(AmazonFindListener listener);

    protected abstract void findNext(boolean forward);

    protected abstract int findAll(String find);

    protected abstract void findAllAsync(String find);

    protected abstract boolean showFindDialog(String text, boolean showIme);

    protected abstract void setFindIsUp(boolean isUp);

    protected abstract String getTouchIconUrl();

    protected abstract int getProgress();

    protected abstract int getContentHeight();

    protected abstract void setVerticalScrollbarOverlay(boolean overlay);

    protected abstract void setHorizontalScrollbarOverlay(boolean overlay);

    protected abstract boolean overlayHorizontalScrollbar();

    protected abstract boolean overlayVerticalScrollbar();

    protected abstract void pauseTimers();

    protected abstract void resumeTimers();

    protected abstract void onPause();

    protected abstract void onResume();

    protected abstract void freeMemory();

    protected abstract void setNetworkAvailable(boolean networkUp);

    protected abstract void setNetworkType(String type, String subtype);

    protected abstract void setInitialScale(int scaleInPercent);

    protected abstract void invokeZoomPicker();

    protected abstract AmazonWebView.HitTestResult getHitTestResult();

    protected abstract void requestFocusNodeHref(Message hrefMsg);

    protected abstract void requestImageRef(Message msg);

    /**
     * Also the fallback that getLoadingUrl returns while no loading URL has been set.
     */
    protected abstract String getUrl();

    protected abstract String getOriginalUrl();

    protected abstract String getTitle();

    protected abstract Bitmap getFavicon();

    protected abstract SslCertificate getCertificate();

    protected abstract void setCertificate(SslCertificate certificate);

    protected abstract void savePassword(String host, String username, String password);

    protected abstract void setHttpAuthUsernamePassword(String host, String realm,
                                                        String username, String password);

    protected abstract String[] getHttpAuthUsernamePassword(String host, String realm);

    protected abstract void destroy();

    protected void setZOrderOverlay(boolean overlay) {
        // A subclass that does not override this makes every call throw, so callers must be ready
        // for the exception.
        throw new UnsupportedOperationException();
    }

    protected abstract void debugDump();

    protected abstract void dumpV8Counters();

    protected abstract void setOverScrollMode(int overscrollMode);

    protected abstract int getScrollBarStyle();

    protected void scrollBy(int x, int y) {
        // Works like setZOrderOverlay: without an override, scrolling by an offset throws
        // UnsupportedOperationException to the caller.
        throw new UnsupportedOperationException();
    }

    protected abstract boolean isHorizontalScrollBarEnabled();

    protected abstract void setHorizontalScrollBarEnabled(boolean enabled);

    protected abstract boolean isVerticalScrollBarEnabled();

    protected abstract void setVerticalScrollBarEnabled(boolean enabled);

    protected abstract void setContentDescription(CharSequence contentDescription);

    protected abstract void exitFullscreen();

    protected abstract boolean zoomIn();

    protected abstract boolean setLayerType(int i, Paint paint);

    protected abstract void setOnKeyListener(View.OnKeyListener onKeyListener);

    /**
     * This is the subclass's own touch handling; onWebViewTouchEvent is separate and only asks the
     * override listener.
     */
    protected abstract boolean onTouchEvent(MotionEvent ev);

    protected abstract void onWindowFocusChanged(boolean hasWindowFocus);

    protected abstract void onInitializeAccessibilityEvent(AccessibilityEvent event);

    protected abstract void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info);

    protected abstract boolean performAccessibilityAction(int action, Bundle arguments);

    protected abstract InputConnection onCreateInputConnection(EditorInfo outAttrs);

    protected abstract boolean performLongClick();

    protected abstract boolean shouldDelayChildPressedState();

    protected abstract void addJavascriptInterface(Object object, String name);

    protected abstract void removeJavascriptInterface(String name);

    protected boolean print () {
        // Without an override this never returns a value and throws on every call.
        throw new UnsupportedOperationException();
    }

    protected abstract void documentHasImages(Message response);

    protected abstract void setBackgroundColor(int backgroundColor);

    protected abstract int getSolidColor();

    protected abstract void setSelectPopupHandler(
            AmazonSelectPopupHandler handler);

    protected abstract void setDownloadDelegate(AmazonDownloadDelegate delegate);

    protected abstract void setDownloadListener(AmazonDownloadListener listener);

    protected abstract void setMapTrackballToArrowKeys(boolean setMap);

    protected abstract void setWebBackForwardListClient(AmazonWebBackForwardListClient client);

    protected abstract void setWebChromeClient(AmazonWebChromeClient webChromeClient);

    protected abstract void setWebViewClient(AmazonWebViewClient webViewClient);

    protected abstract void loadWebArchive(String file);

    protected abstract void notifyFindDialogDismissed();

    protected abstract void flingScroll(int vx, int vy);

    protected abstract boolean canScrollHorizontally(int direction);

    protected abstract boolean canScrollVertically(int direction);

    protected abstract int getVerticalScrollOffset();

    protected abstract void computeScroll();

    protected abstract boolean canZoomIn();

    protected abstract boolean canZoomOut();

    protected abstract void dumpDomTree(boolean showFuncs);

    protected abstract void dumpRenderTree(boolean showFuncs);

    protected abstract void dumpDisplayTree();

}
