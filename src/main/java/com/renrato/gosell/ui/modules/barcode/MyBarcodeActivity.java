/*
 * Shows the logged-in user's store barcode. initView first pads and colors the action bar. It then
 * requests the customer profile for the configured shop and the cached user through the
 * IO-scheduler transformer, showing the loading dialog. Both callbacks hide that dialog. Only a
 * response whose body has a non-empty id reaches showBarcode, which fills the name, the id text
 * and a CODE_128 bitmap of the id.
 */
package com.renrato.gosell.ui.modules.barcode;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import retrofit2.Response;

/**
 * The logged-in user's barcode for the store: the customer profile is fetched and its id is drawn
 * as a CODE_128 barcode, with the id and the user's name as text, for the shop to scan.
 */
public class MyBarcodeActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_barcode;
    }

    @Override
    protected void initView() {
        RelativeLayout rlActionBar = findViewById(R.id.rlActionBar);
        // Top padding equal to the status-bar height keeps the bar's content below the status bar.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.activity_my_barcode_action_bar);
        actionBar.setTitle(getString(R.string.my_barcode));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        showLoadingDialog();
        // The profile is keyed by the shop id from the theme configs and the id of the user in the
        // cache.
        GoSellApi.getGoSellService().getCustomerProfile(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getGoSellUserCache().getId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CustomerProfileModel>>() {
                    @Override
                    public void onData(Response<CustomerProfileModel> response) {
                        hideLoadingDialog();
                        // A missing body or empty id leaves the screen without a barcode and
                        // without a message. Only onError shows a toast.
                        if (response.body() != null && !StringUtils.isEmpty(response.body().getId())) {
                            showBarcode(response.body());
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }

    private void showBarcode(CustomerProfileModel profile) {
        ((TextView) findViewById(R.id.activity_my_barcode_tv_name)).setText(profile.getFullName());
        ((TextView) findViewById(R.id.activity_my_barcode_tv_code)).setText(profile.getId());
        // The name and id texts are set before encoding, so they still show if the bitmap fails.
        try {
            ((ImageView) findViewById(R.id.activity_my_barcode_iv_barcode))
                    .setImageBitmap(new BarcodeEncoder().encodeBitmap(profile.getId(), BarcodeFormat.CODE_128, 600, 200));
        } catch (WriterException e) {
            // A WriterException is only logged, leaving the barcode image empty.
            LogUtils.e("MyBarcodeActivity: " + e);
        }
    }
}
