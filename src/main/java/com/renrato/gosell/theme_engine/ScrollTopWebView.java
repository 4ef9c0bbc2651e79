package com.renrato.gosell.theme_engine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the theme page that tells its listener whether pull-to-refresh may start. The page
 * reports, through ScrollTopScriptInterface, the scroll position of the scrollable element under
 * each touch; refresh is allowed only while that element is at its top.
 */
public class ScrollTopWebView extends WebView {

    public interface OnScrollTopListener {
        /**
         * @param canRefresh true when the touched content is scrolled to its top.
         */
        void onScrollTopChanged(boolean canRefresh);
    }

    /**
     * Only one listener is kept; a later setListener replaces it, and null stops the reports.
     */
    private OnScrollTopListener listener;

    public ScrollTopWebView(Context context) {
        super(context);
    }

    public ScrollTopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTopWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnScrollTopListener listener) {
        this.listener = listener;
    }

    /**
     * Called on the UI thread with the touched element's scrollTop.
     */
    void onTouchScrollableElement(int scrollTop) {
        if (listener != null) {
            // Any value at or below 0 counts as the top, so negative overscroll values allow
            // refresh too. For example, 0 gives true and 120 gives false.
            listener.onScrollTopChanged(scrollTop <= 0);
        }
    }
}
