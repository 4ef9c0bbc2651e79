package com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay;

import android.content.Intent;
import android.net.Uri;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.PaymentWebViewActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * VNPT ePay payment page in a WebView. The outcome goes back as RESULT_OK with the boolean extra
 * "is_VNPT_EPay_Success", which the callers' onActivityResult reads. The two flags are the
 * callers' other channel, read and cleared in their onResume; this screen leaves them unset so
 * one payment is not finished twice.
 */
public class WebViewVnptEPayActivity extends PaymentWebViewActivity {

    public static final AtomicBoolean IS_PAYMENT_HAS_JUST_FINISHED = new AtomicBoolean(false);
    public static final AtomicBoolean IS_PAYMENT_SUCCESS = new AtomicBoolean(false);

    @Override
    protected String getProviderName() {
        return "VNPT ePay";
    }

    @Override
    protected void onPaymentReturn(boolean success, Uri uri) {
        // Success and failure both come back as RESULT_OK. Read the extra, not the result code,
        // for the outcome.
        setResult(RESULT_OK, new Intent().putExtra("is_VNPT_EPay_Success", success));
    }
}
