package com.renrato.gosell.ui.modules.tabs.cart.checkout.paypal;

import android.net.Uri;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.PaymentWebViewActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * STAND-IN: PayPal's page would open in a Chrome Custom Tab; here a plain WebView takes the Custom
 * Tab's place (with a notice above the page). As with the tab, the outcome goes back through the
 * static flags, not a result intent: IS_PAYMENT_SUCCESS, PAYPAL_TOKEN (the return URL's "group",
 * which the status check takes as the token) and then IS_PAYMENT_HAS_JUST_FINISHED. Closing the
 * page with back counts as a cancelled payment. itemType ("PRODUCT" or "SERVICE") and
 * checkoutFrom are set by the caller before the screen opens.
 */
public class CCTPaymentPayPalActivity extends PaymentWebViewActivity {

    public static final AtomicBoolean IS_PAYMENT_HAS_JUST_FINISHED = new AtomicBoolean(false);
    public static final AtomicBoolean IS_PAYMENT_SUCCESS = new AtomicBoolean(false);
    public static String PAYPAL_TOKEN = "";
    public static String itemType;
    public static String checkoutFrom;

    @Override
    protected String getProviderName() {
        return getString(R.string.payment_method_label_paypal);
    }

    @Override
    protected int getStandInNoticeId() {
        return R.string.payment_stand_in_notice;
    }

    @Override
    protected void onPaymentReturn(boolean success, Uri uri) {
        String token = uri == null ? null : uri.getQueryParameter("group");
        PAYPAL_TOKEN = token == null ? "" : token;
        IS_PAYMENT_SUCCESS.set(success);
        IS_PAYMENT_HAS_JUST_FINISHED.set(true);
    }

    @Override
    public void onBackPressed() {
        onPaymentReturn(false, null);
        super.onBackPressed();
    }
}
