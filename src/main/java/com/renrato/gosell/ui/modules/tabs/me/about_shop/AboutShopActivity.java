/*
 * Builds the header from the theme colour and status bar height, then fills the info views from
 * the store info held by GoSellApplication. When none is held but a theme config exists, it
 * requests the info for the config's shop id behind a loading dialog, stores the reply in the
 * application and shows it. With neither, the views keep their layout contents.
 */
package com.renrato.gosell.ui.modules.tabs.me.about_shop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;

import retrofit2.Response;

/**
 * The store's info: logo, name, web address, email and contact number (tap to dial). It shows the
 * store info the application holds, and fetches it when none is loaded yet.
 */
public class AboutShopActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_shop;
    }

    @Override
    protected void initView() {
        RelativeLayout rlActionBar = findViewById(R.id.rlActionBar);
        // Top padding of the status bar height keeps the header's content below the status bar.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.activity_about_shop_action_bar);
        actionBar.setTitle(getString(R.string.about));
        // Back runs onBackPressed, the same as the system back button.
        actionBar.setBackBtnClicked(v -> onBackPressed());

        // Held info is shown without a request; onData below stores the reply, so later openings
        // skip the fetch.
        GSStoreInfoModel storeInfo = GoSellApplication.getInstance().getStoreInfo();
        if (storeInfo != null) {
            showStoreInfo(storeInfo);
        } else if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            showLoadingDialog();
            GoSellApi.getGoSellService().getStoreInfo(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new BeeCowResponse<Response<GSStoreInfoModel>>() {
                        @Override
                        public void onData(Response<GSStoreInfoModel> response) {
                            // The dialog is hidden on both paths; a reply with no body caches and
                            // shows nothing.
                            hideLoadingDialog();
                            if (response.body() != null) {
                                GoSellApplication.getInstance().setGStoreInfoModel(response.body());
                                showStoreInfo(response.body());
                            }
                        }

                        @Override
                        public void onError(RestError error) {
                            hideLoadingDialog();
                        }
                    });
        }
    }

    private void showStoreInfo(GSStoreInfoModel storeInfo) {
        ImageCardView ivLogo = findViewById(R.id.activity_about_shop_iv_logo);
        // Without a logos object, loadImage gets a null URL.
        ivLogo.loadImage(storeInfo.getGSLogos() != null ? storeInfo.getGSLogos().getShopLogo() : null);
        ((TextView) findViewById(R.id.activity_about_shop_tv_name)).setText(storeInfo.getShopName());
        ((TextView) findViewById(R.id.activity_about_shop_tv_url)).setText(storeInfo.getFullGoSellShopUrl());
        ((TextView) findViewById(R.id.activity_about_shop_tv_email)).setText(storeInfo.getEmail());
        // The shown number is also the dial target, built into a tel: URI.
        TextView tvPhone = findViewById(R.id.activity_about_shop_tv_phone);
        tvPhone.setText(storeInfo.getContactNumber());
        // ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
        // permission is needed.
        tvPhone.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeInfo.getContactNumber())));
            } catch (ActivityNotFoundException e) {
                // no dialer available on this device
            }
        });
    }
}
