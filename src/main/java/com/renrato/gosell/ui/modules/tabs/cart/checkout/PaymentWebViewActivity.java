package com.renrato.gosell.ui.modules.tabs.cart.checkout;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.AppUtils;

/**
 * Shows the payment provider's page (extra "WebviewUrl", the URL the confirm-online call
 * returned) in a WebView. The page ends on its return URL, .../payment/{provider}/return?...&result=
 * success|cancel; once that page has loaded (so the server has recorded the outcome) the
 * subclass reports success or failure to its caller and the screen closes.
 */
public abstract class PaymentWebViewActivity extends BaseActivity {

    /**
     * Set once the return URL has been reported. A reload or a later page cannot report a second
     * time or finish the screen again.
     */
    private boolean reported;

    protected abstract String getProviderName();

    /**
     * Tells the caller the outcome; uri is the return URL.
     */
    protected abstract void onPaymentReturn(boolean success, Uri uri);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        View rlActionBar = findViewById(R.id.activity_payment_webview_rl_action_bar);
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.activity_payment_webview_action_bar);
        actionBar.setTitle(getProviderName());
        actionBar.setBackBtnClicked(v -> onBackPressed());

        WebView webView = findViewById(R.id.activity_payment_webview_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                checkReturnUrl(url);
            }
        });
        // The URL comes only from the "WebviewUrl" extra.
        webView.loadUrl(getIntent().getStringExtra("WebviewUrl"));
    }

    /**
     * Reports once, when url is the provider's return URL; result=success means paid.
     */
    protected void checkReturnUrl(String url) {
        // Only the path is matched, and a trailing slash is allowed. For example,
        // ".../api/payment/x/return?result=cancel" matches, but ".../payment/x/return/done" does
        // not. Any result other than "success", including a missing one, reports failure.
        Uri uri = url == null ? null : Uri.parse(url);
        if (reported || uri == null || uri.getPath() == null
                || !uri.getPath().matches(".*/payment/[^/]+/return/?")) {
            return;
        }
        // Set before the callback, so anything it triggers cannot report again.
        reported = true;
        onPaymentReturn("success".equals(uri.getQueryParameter("result")), uri);
        finishActivityWithAnimation();
    }
}
