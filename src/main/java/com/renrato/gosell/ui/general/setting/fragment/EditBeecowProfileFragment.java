/*
 * Fills the form first from the cached user, then from four independent store requests (profile,
 * address, email list, phone list) whose replies can arrive in any order. Saving validates the
 * name and email, sends the profile, and only after that succeeds sends the address, and only when
 * its text has changed. Each reply handler checks its bound view before touching it, so a reply
 * that arrives after the view is gone changes nothing. The password and account deletion actions
 * depend on the cached user and the store info.
 */
package com.renrato.gosell.ui.general.setting.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.model.CustomerProfileAddressModel;
import com.renrato.gosell.ui.general.model.PhoneModel;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.barcode.model.RequestUpdateCustomerProfile;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.resetpass.ForgotPassEmailActivity;
import com.renrato.gosell.ui.modules.profile.account.resetpass.ForgotPassPhoneActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerEmailResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerPhoneResponseModel;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.ui.widget.SegmentTextIosStyle;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Edits the user's profile in the store: name, email, gender, birthday, company, tax code and the
 * address line, saved with saveCustomerProfile and saveCustomerAddress. The sign-in phone number
 * is shown but not edited here; the number of other emails and phones the store keeps is shown.
 * Change password starts the reset-password flow for the account's email or phone (not for a
 * Facebook login, type 4). The store has no account deletion route: the user is told to ask the
 * shop.
 */
public class EditBeecowProfileFragment extends BaseFragment {

    @BindView(R.id.fragment_general_edit_beecow_profile_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_general_edit_beecow_profile_tv_et_yourname)
    FontEditText etYourName;
    @BindView(R.id.fragment_general_edit_beecow_profile_tv_et_email)
    FontEditText etEmail;
    @BindView(R.id.fragment_general_edit_beecow_profile_btn_save)
    FontTextView btnSave;
    @BindView(R.id.fragment_general_edit_beecow_profile_button_choose_country_phone_code)
    Button btnChooseCountryPhoneCode;
    @BindView(R.id.fragment_general_edit_beecow_profile_tv_country_name)
    FontTextView tvCountryName;
    @BindView(R.id.fragment_general_edit_beecow_profile_tv_country_phone_code)
    FontTextView tvCountryPhoneCode;
    @BindView(R.id.fragment_general_edit_beecow_profile_tv_et_phone)
    FontEditText etPhoneNumber;
    @BindView(R.id.fragment_general_edit_beecow_profile_tv_et_address)
    FontEditText etAddress;
    @BindView(R.id.fragment_general_edit_beecow_profile_button_edit_address)
    Button btnEditAddress;
    @BindView(R.id.fragment_general_edit_beecow_profile_st_user_gender)
    SegmentTextIosStyle stUserGender;
    @BindView(R.id.fragment_general_edit_beecow_profile_tv_et_birthday)
    FontEditText etBirthday;
    @BindView(R.id.fragment_general_edit_beecow_profile_ll_change_password)
    LinearLayout llChangePassword;
    @BindView(R.id.fragment_general_edit_beecow_profile_tv_fullname_notice)
    FontTextView tvFullNameNotice;
    @BindView(R.id.fragment_general_edit_beecow_profile_iv_remove_text_fullname)
    ImageView ivRemoveTextFullName;
    @BindView(R.id.edt_company_name)
    FontEditText etCompanyName;
    @BindView(R.id.edt_tax_code)
    FontEditText etTaxCode;
    @BindView(R.id.tvOtherEmailCount)
    TextView tvOtherEmailCount;
    @BindView(R.id.tvOtherPhoneNumberCount)
    TextView tvOtherPhoneNumberCount;
    @BindView(R.id.rlvOtherPhoneNumbersContainer)
    RelativeLayout rlvOtherPhoneNumbersContainer;
    @BindView(R.id.fragment_general_edit_beecow_profile_tv_email_notice)
    FontTextView tvEmailNotice;
    @BindView(R.id.fragment_general_edit_beecow_profile_iv_remove_text_email)
    ImageView ivRemoveTextEmail;
    @BindView(R.id.fragment_general_edit_beecow_profile_tv_phone_notice)
    FontTextView tvPhoneNotice;
    @BindView(R.id.fragment_general_edit_beecow_profile_iv_remove_text_phone)
    ImageView ivRemoveTextPhone;
    @BindView(R.id.fragment_general_edit_beecow_profile_avatar)
    ImageCardView mAvatar;
    @BindView(R.id.fragment_general_edit_beecow_profile_btn_pick_avatar)
    ImageView btnPickAvatar;

    /**
     * Address as last loaded or saved. saveAddress compares the field against it to skip an
     * unchanged address and reuses its other fields when sending.
     */
    private CustomerProfileAddressModel mAddress;
    private long mShopId;
    /**
     * Cached user from AppUtils, read once in initView. It supplies the ids for every request and
     * the login type and email the password flow depends on.
     */
    private GoSellUser mUser;

    public static EditBeecowProfileFragment newInstance() {
        return new EditBeecowProfileFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_general_edit_beecow_profile;
    }

    @Override
    protected void initView(View rootView) {
        // Shop id read once and used by every store request in this screen.
        mShopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        mUser = AppUtils.getGoSellUserCache();
        toolbar.setBackgroundColor(colorPrimaryConfig);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> selfBackPress());
        btnSave.setOnClickListener(v -> save());
        btnEditAddress.setOnClickListener(v -> {
            etAddress.requestFocus();
            AppUtils.moveCursorToLast(etAddress);
        });
        // The sign-in phone is the account's identity; it is not changed from this screen.
        etPhoneNumber.setEnabled(false);
        btnChooseCountryPhoneCode.setEnabled(false);
        ivRemoveTextPhone.setVisibility(View.GONE);
        btnPickAvatar.setVisibility(View.GONE);
        // Login type 4 hides the password entry, so onChangePasswordClick is only reached for
        // other login types.
        llChangePassword.setVisibility(mUser.getLoginType() == 4 ? View.GONE : View.VISIBLE);
        // Cached values are shown at once, and loadProfile overwrites them when the store replies.
        mAvatar.loadImage(mUser.getAvatar());
        showProfile(mUser.getDisplayName(), mUser.getEmail(), mUser.getMobile());
        loadProfile();
    }

    /**
     * Called for both the cached user and the store profile, so a later reply replaces what the
     * cache showed. The phone fields change only when a mobile is given.
     */
    private void showProfile(String name, String email, PhoneModel mobile) {
        etYourName.setText(name);
        etEmail.setText(email);
        if (mobile != null) {
            tvCountryPhoneCode.setText(mobile.getCountryCode());
            // The country name comes from the cached user's country code, not from the mobile
            // passed in. An empty code shows no name.
            tvCountryName.setText(StringUtils.isEmpty(mUser.getCountryCode()) ? "" : new Locale("", mUser.getCountryCode()).getDisplayCountry());
            etPhoneNumber.setText(mobile.getPhoneNumber());
        }
    }

    /**
     * The four requests are independent, and an error in any of them is ignored, leaving the
     * cached values in place.
     */
    private void loadProfile() {
        String userId = String.valueOf(mUser.getId());
        GoSellApi.getGoSellService().getCustomerProfile(mShopId, mUser.getId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CustomerProfileModel>>() {
                    @Override
                    public void onData(Response<CustomerProfileModel> response) {
                        CustomerProfileModel profile = response.body();
                        // The etYourName check stands for the whole bound form: a reply arriving
                        // after the view is gone is dropped.
                        if (profile != null && etYourName != null) {
                            showProfile(profile.getFullName(), profile.getEmail(), profile.getMobile());
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                });
        GoSellApi.getGoSellService().getCustomerAddress(String.valueOf(mShopId), userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CustomerProfileAddressModel>>() {
                    @Override
                    public void onData(Response<CustomerProfileAddressModel> response) {
                        // Kept even when it is null, so saveAddress then builds a new address.
                        mAddress = response.body();
                        if (mAddress != null && etAddress != null) etAddress.setText(mAddress.getAddress());
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                });
        GoSellApi.getGoSellService().getCustomerEmailList(mShopId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ArrayList<CustomerEmailResponseModel>>>() {
                    @Override
                    public void onData(Response<ArrayList<CustomerEmailResponseModel>> response) {
                        // The count excludes the MAIN entry, so a list holding only the main email
                        // shows 0.
                        if (tvOtherEmailCount != null) tvOtherEmailCount.setText(getString(R.string.edit_profile_other_emails, others(response.body())));
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                });
        GoSellApi.getGoSellService().getCustomerPhoneList(mShopId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ArrayList<CustomerPhoneResponseModel>>>() {
                    @Override
                    public void onData(Response<ArrayList<CustomerPhoneResponseModel>> response) {
                        if (tvOtherPhoneNumberCount == null) return;
                        int others = others(response.body());
                        tvOtherPhoneNumberCount.setText(getString(R.string.edit_profile_other_phones, others));
                        // Unlike the email count, the phone block is hidden when there are no
                        // numbers besides the main one.
                        rlvOtherPhoneNumbersContainer.setVisibility(others > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                });
    }

    /**
     * The entries besides the main one (type "MAIN").
     */
    private static int others(List<? extends com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerDataSelectMainModel> list) {
        // For types [MAIN, OTHER, OTHER] the result is 2, and a null list gives 0. An item whose
        // type is null is counted, because "MAIN".equals(null) is false.
        int count = 0;
        if (list != null) {
            for (com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerDataSelectMainModel item : list) {
                if (!"MAIN".equals(item.getType())) count++;
            }
        }
        return count;
    }

    private void save() {
        String name = text(etYourName);
        String email = text(etEmail);
        // Both notices are set before the check, so an empty name and a bad email show their
        // errors together. An empty email is allowed; a non-empty one must be valid.
        tvFullNameNotice.setVisibility(name.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmailNotice.setVisibility(!email.isEmpty() && !ValidationUtils.isValidEmail(email) ? View.VISIBLE : View.GONE);
        if (tvFullNameNotice.getVisibility() == View.VISIBLE || tvEmailNotice.getVisibility() == View.VISIBLE) return;
        // Gender is null when neither the male nor the female segment is checked.
        String gender = stUserGender.getCheckedRadioButtonId() == R.id.fragment_general_edit_beecow_profile_rb_male ? "MALE"
                : stUserGender.getCheckedRadioButtonId() == R.id.fragment_general_edit_beecow_profile_rb_female ? "FEMALE" : null;
        // An empty email or birthday is sent as null, while the company and tax code go as the
        // trimmed text, even when it is empty.
        RequestUpdateCustomerProfile request = new RequestUpdateCustomerProfile(name, StringUtils.isEmpty(email) ? null : email, gender,
                StringUtils.isEmpty(text(etBirthday)) ? null : text(etBirthday), text(etCompanyName), text(etTaxCode));
        // Stays up through both requests and is hidden in onSaved or in either error handler.
        showLoadingDialog();
        GoSellApi.getGoSellService().saveCustomerProfile(mShopId, request)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> response) {
                        // The address is saved only after the profile save succeeds, so a failed
                        // profile save leaves the address untouched.
                        saveAddress();
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }

    private void saveAddress() {
        String line = text(etAddress);
        // The trimmed field is compared with the stored address, with null treated as "". An
        // unchanged line, or an empty field with no stored address, skips the request and finishes
        // at once.
        if (line.equals(mAddress != null && mAddress.getAddress() != null ? mAddress.getAddress() : "")) {
            onSaved();
            return;
        }
        if (mAddress == null) {
            // A first address gets the store's country code, because the form has no country
            // field.
            mAddress = new CustomerProfileAddressModel();
            mAddress.setCountryCode(AppUtils.getStoreCountryCode());
        }
        mAddress.setAddress(line);
        GoSellApi.getGoSellService().saveCustomerAddress(mAddress)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> response) {
                        onSaved();
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }

    private void onSaved() {
        hideLoadingDialog();
        GoSellToast.shortMessage(R.string.edit_profile_saved);
        // Leaves the screen after a successful save; after an error the user stays on the form.
        selfBackPress();
    }

    void onBirthdayClicked() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens 20 years before today. Its month is zero-based, so picking 5 March
        // arrives as month 2 and is written as YYYY-03-05. Locale.US keeps the digits ASCII.
        new DatePickerDialog(requireContext(), (view, year, month, day) ->
                etBirthday.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    void onRemoveTextFullNameClicked() {
        etYourName.setText("");
    }

    void onRemoveTextEmailClicked() {
        etEmail.setText("");
    }

    void onRemoveTextPhoneClicked() {
        etPhoneNumber.setText("");
    }

    void onChangePasswordClick() {
        Intent intent;
        // The email reset is used whenever the account has an email. Otherwise the phone reset
        // gets the country name, code and number as currently shown in the form.
        if (!StringUtils.isEmpty(mUser.getEmail())) {
            intent = new Intent(getContext(), ForgotPassEmailActivity.class);
            intent.putExtra(ForgotPassEmailActivity.EMAIL, mUser.getEmail());
        } else {
            intent = new Intent(getContext(), ForgotPassPhoneActivity.class);
            intent.putExtra(ForgotPassPhoneActivity.PHONE_DATA, new String[]{text(tvCountryName), text(tvCountryPhoneCode)});
            intent.putExtra(ForgotPassPhoneActivity.PHONE_NUMBER, text(etPhoneNumber));
        }
        if (mActivity != null) mActivity.openOtherActivityWithAnimation(intent);
    }

    private static String text(TextView textView) {
        // Trims the text and returns "" for null text, so callers can call isEmpty and equals
        // directly.
        return textView.getText() != null ? textView.getText().toString().trim() : "";
    }

    void onDeleteAccountClick() {
        // Falls back to an empty contact when there is no store info or no email, so the message
        // is still shown.
        String contact = GoSellApplication.getInstance().getStoreInfo() != null
                ? GoSellApplication.getInstance().getStoreInfo().getEmail() : null;
        DialogFactory.newInstance(getContext())
                .setTitle(getString(R.string.edit_profile_delete_account))
                .setMessage(getString(R.string.edit_profile_delete_account_message, StringUtils.isEmpty(contact) ? "" : contact))
                .setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> dialog.dismiss())
                .setCancelable()
                .show();
    }
}
