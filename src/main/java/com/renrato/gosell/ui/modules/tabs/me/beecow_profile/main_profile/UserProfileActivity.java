/*
 * Fills name, email and phone from the cached user when created, then on each resume requests the
 * customer profile for the theme config's shop id and the cached user's id and overwrites those
 * three with it. Both sources go through showProfile, and onResume relies on the text views that
 * initView assigns. The cached user and theme config are used without null checks, so a logged-in
 * user with a loaded theme is required.
 */
package com.renrato.gosell.ui.modules.tabs.me.beecow_profile.main_profile;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.PhoneModel;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;

import retrofit2.Response;

/**
 * The logged-in user's profile: avatar, name, email and phone from the cached user, replaced by
 * the store's customer profile once fetched (again on each resume, so edits show). The edit button
 * opens the edit-profile screen as the Me tab does (GeneralFragmentContainerActivity, action 0).
 */
public class UserProfileActivity extends BaseActivity {

    private TextView tvName;
    private TextView tvEmail;
    private TextView tvPhone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected void initView() {
        RelativeLayout rlActionBar = findViewById(R.id.rlActionBar);
        // Top padding of the status bar height keeps the header's content below the status bar.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.activity_user_profile_action_bar);
        actionBar.setTitle(getString(R.string.user_profile_title));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        tvName = findViewById(R.id.activity_user_profile_tv_name);
        tvEmail = findViewById(R.id.activity_user_profile_tv_email);
        tvPhone = findViewById(R.id.activity_user_profile_tv_phone);
        // The avatar comes only from this cached user; the profile reply never changes it.
        GoSellUser user = AppUtils.getGoSellUserCache();
        ((ImageCardView) findViewById(R.id.activity_user_profile_iv_avatar)).loadImage(user.getAvatar());
        showProfile(user.getDisplayName(), user.getEmail(), user.getMobile());

        findViewById(R.id.activity_user_profile_btn_edit).setOnClickListener(v -> {
            Intent intent = new Intent(this, GeneralFragmentContainerActivity.class);
            intent.putExtra("action_when_open", 0);
            openOtherActivityWithAnimation(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each refresh is covered by a dialog that both callbacks hide.
        showLoadingDialog();
        GoSellApi.getGoSellService().getCustomerProfile(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getGoSellUserCache().getId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CustomerProfileModel>>() {
                    @Override
                    public void onData(Response<CustomerProfileModel> response) {
                        hideLoadingDialog();
                        CustomerProfileModel profile = response.body();
                        // An empty body keeps what was shown before, which on first open is the
                        // cached user's data.
                        if (profile != null) {
                            showProfile(profile.getFullName(), profile.getEmail(), profile.getMobile());
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        // A failed request also leaves the shown values in place.
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Both data sources pass through here, so the phone is formatted the same way for each.
     */
    private void showProfile(String name, String email, PhoneModel mobile) {
        tvName.setText(name);
        tvEmail.setText(email);
        // Example: code "+1" and number "5550100" give "+1 5550100"; no code gives just the
        // number, and no mobile or no number gives an empty string.
        tvPhone.setText(mobile == null || mobile.getPhoneNumber() == null ? ""
                : (mobile.getCountryCode() == null ? "" : mobile.getCountryCode() + " ") + mobile.getPhoneNumber());
    }
}
