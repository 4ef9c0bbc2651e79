package com.renrato.gosell.ui.modules.tabs.cart.checkout.momo;

import android.net.Uri;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.PaymentWebViewActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * STAND-IN: MoMo's page would open in a Chrome Custom Tab; here a plain WebView takes the Custom
 * Tab's place (with a notice above the page). As with the tab, the outcome goes back through the
 * static flags, not a result intent: IS_PAYMENT_SUCCESS, then IS_PAYMENT_HAS_JUST_FINISHED.
 * Closing the page with back counts as a cancelled payment. itemType ("PRODUCT" or "SERVICE") is
 * set by the caller before the screen opens.
 */
public class CCTPaymentMoMoActivity extends PaymentWebViewActivity {

    public static final AtomicBoolean IS_PAYMENT_HAS_JUST_FINISHED = new AtomicBoolean(false);
    public static final AtomicBoolean IS_PAYMENT_SUCCESS = new AtomicBoolean(false);
    public static String itemType;

    @Override
    protected String getProviderName() {
        return getString(R.string.payment_method_label_momo);
    }

    @Override
    protected int getStandInNoticeId() {
        return R.string.payment_stand_in_notice;
    }

    @Override
    protected void onPaymentReturn(boolean success, Uri uri) {
        IS_PAYMENT_SUCCESS.set(success);
        IS_PAYMENT_HAS_JUST_FINISHED.set(true);
    }

    @Override
    public void onBackPressed() {
        onPaymentReturn(false, null);
        super.onBackPressed();
    }
}
