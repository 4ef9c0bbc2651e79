/*
 * Hosts BarCodeScannerFragment and returns its result to the activity that launched it. initView
 * passes the reason string from the launching intent into the fragment. Each delegate callback
 * puts its result into a new intent, sets RESULT_OK and finishes.
 */
package com.renrato.gosell.ui.modules.scanner;

import android.content.Intent;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.partner.create_order.model.CustomerProfileListModel;

public class BarCodeScannerActivity extends BaseActivity implements BarCodeScannerFragment.BarCodeScannerDelegate {
    @Override
    protected void initView() {
        BarCodeScannerFragment barCodeScannerFragment =
                BarCodeScannerFragment.newInstance(getIntent().getStringExtra(BarCodeScannerFragment.KEY_PARAM_REASON), this);
        // commitNowAllowingStateLoss runs the transaction at once and does not throw if the state
        // has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_fragment_container, barCodeScannerFragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onScannedBarcode(String barCode) {
        Intent intent = new Intent();
        intent.putExtra(BarCodeScannerFragment.SCANNING_FOR_BARCODE, barCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScannedProduct(SearchProductModel productItem) {
        Intent intent = new Intent();
        // The product is stored under the key equal to the reason string, so the caller reads it
        // back with the same reason it sent.
        intent.putExtra(getIntent().getStringExtra(BarCodeScannerFragment.KEY_PARAM_REASON), productItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScannedCustomer(CustomerProfileListModel customerData) {
        Intent intent = new Intent();
        intent.putExtra(BarCodeScannerFragment.CUSTOMER_DATA, customerData);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bar_code_scanner;
    }
}
