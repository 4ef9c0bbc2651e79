/*
 * Acts as an intermediate screen that opens the web payment page for a product, then closes itself
 * with RESULT_OK once the payment activity's shared IS_PAYMENT_HAS_JUST_FINISHED flag is set.
 */
package com.renrato.gosell.ui.general.item_details;

import android.content.Intent;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.paypal.CCTPaymentPayPalActivity;

public class PaypalItemDetailsActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_paypal_item_detail;
    }

    @Override
    protected void initView() {
        /*
         * if payment has just finished, skip opening the payment page
         * */
        if (!CCTPaymentPayPalActivity.IS_PAYMENT_HAS_JUST_FINISHED.get()) {
            // The URL is passed on unchanged under the same "WebviewUrl" key.
            String webviewUrl = getIntent().getStringExtra("WebviewUrl");
            Intent intent = new Intent(this, CCTPaymentPayPalActivity.class);
            intent.putExtra("WebviewUrl", webviewUrl);
            // These are shared static fields on the payment activity, set just before launch, so
            // they always describe the most recent launch.
            CCTPaymentPayPalActivity.itemType = "PRODUCT";
            CCTPaymentPayPalActivity.checkoutFrom = "ItemDetailsActivity";
            openOtherActivityWithAnimation(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*
         * if payment has just finished, close the activity
         * */
        if (CCTPaymentPayPalActivity.IS_PAYMENT_HAS_JUST_FINISHED.get()) {
            // onResume runs both on first display and on return from the payment page, so checking
            // the flag here closes this screen as soon as control comes back after a finished
            // payment.
            setResult(RESULT_OK);
            finishActivityWithAnimation();
        }
    }
}
