package com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay;

import android.content.Intent;
import android.net.Uri;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.PaymentWebViewActivity;

/**
 * VNPay payment page in a WebView. The outcome goes back as RESULT_OK with the boolean extra
 * "is_VNPay_Success"; leaving with back returns RESULT_CANCELED and no outcome.
 */
public class WebViewVnPayActivity extends PaymentWebViewActivity {

    @Override
    protected String getProviderName() {
        return "VNPay";
    }

    @Override
    protected void onPaymentReturn(boolean success, Uri uri) {
        // A second setResult before the screen closes replaces this one; the last call wins.
        setResult(RESULT_OK, new Intent().putExtra("is_VNPay_Success", success));
    }
}
