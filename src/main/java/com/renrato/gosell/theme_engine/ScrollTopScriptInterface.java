package com.renrato.gosell.theme_engine;

import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge added to ScrollTopWebView as "ScrollTopScriptInterface". The page's touchstart
 * script calls touchOnScrollableWebElement with the scroll position of the first scrollable
 * element above the touched node.
 */
public class ScrollTopScriptInterface {

    /**
     * The bridge posts to this view to reach the UI thread.
     */
    private final ScrollTopWebView webView;

    public ScrollTopScriptInterface(ScrollTopWebView webView) {
        this.webView = webView;
    }

    /**
     * Runs on the WebView's JavaScript bridge thread, so the result is handed to the UI thread.
     * The page always sends both values; only scrollTop decides whether refresh is allowed.
     */
    @JavascriptInterface
    public void touchOnScrollableWebElement(int scrollTop, int scrollTopMax) {
        // The listener changes views, which must happen on the UI thread, so post queues the call
        // there.
        webView.post(() -> webView.onTouchScrollableElement(scrollTop));
    }
}
