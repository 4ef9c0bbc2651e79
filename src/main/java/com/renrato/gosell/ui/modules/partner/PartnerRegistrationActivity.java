/*
 * Shows one form that either registers a new partner or edits an existing one, chosen by whether
 * the intent's PARTNER_PROFILE extra parses to a profile. initView builds state in a fixed order:
 * bank catalogue, mode and profile, address country, address layout, the personal and payment
 * sections, and finally the view-model observers. Text watchers copy each edit at once into three
 * shared holders: mPartnerProfileModel for name, email and phone, partnerAddress for the address,
 * and mPartnerPaymentInfo for bank data. Region and bank pickers write codes into the same holders
 * and clear dependent fields. On submit the holders are merged into a register or update request,
 * and a String result from either call closes the screen.
 */
package com.renrato.gosell.ui.modules.partner;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.CustomerProfileAddressModel;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.address.AddressUtils;
import com.renrato.gosell.ui.modules.address.SelectRegionDialogFragment;
import com.renrato.gosell.ui.modules.partner.model.BankModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerPaymentInfoModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerProfileModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerRegistrationModel;
import com.renrato.gosell.ui.modules.tabs.home.adapter.RegionAdapter;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartnerRegistrationActivity extends BaseActivity {
    @BindView(R.id.activity_partner_registration_action_bar)
    RelativeLayout mActionBar;
    @BindView(R.id.activity_partner_registration_btn_register)
    FontTextView btnRegister;
    @BindView(R.id.activity_partner_registration_btn_choose_city)
    Button btnChooseCity;
    @BindView(R.id.btnSelectCountry)
    Button btnSelectCountry;
    @BindView(R.id.btnChooseState)
    Button btnChooseState;
    @BindView(R.id.activity_partner_registration_btn_bank_select_country)
    Button btnSelectBankCountry;
    @BindView(R.id.activity_partner_registration_btn_choose_district)
    Button btnChooseDistrict;
    @BindView(R.id.activity_partner_registration_btn_choose_ward)
    Button btnChooseWard;
    @BindView(R.id.activity_partner_registration_et_name)
    FontEditText etName;
    @BindView(R.id.activity_partner_registration_tv_name_text_count)
    FontTextView tvNameTextCount;
    @BindView(R.id.activity_partner_registration_et_email)
    FontEditText etEmail;
    @BindView(R.id.activity_partner_registration_tv_email_text_count)
    FontTextView tvEmailTextCount;
    @BindView(R.id.activity_partner_registration_et_phone)
    FontEditText etPhone;
    @BindView(R.id.activity_partner_registration_tv_address_error)
    FontTextView tvAddressError;
    @BindView(R.id.activity_partner_registration_et_city)
    FontEditText etCity;
    @BindView(R.id.activity_partner_registration_et_district)
    FontEditText etDistrict;
    @BindView(R.id.activity_partner_registration_et_ward)
    FontEditText etWard;
    @BindView(R.id.activity_partner_registration_et_bank_account_name)
    FontEditText etBankAccountName;
    @BindView(R.id.activity_partner_registration_tv_bank_account_name_text_count)
    FontTextView tvBankAccountNameTextCount;
    @BindView(R.id.activity_partner_registration_et_bank_city)
    FontEditText etBankCity;
    @BindView(R.id.activity_partner_registration_et_bank_account_number)
    FontEditText etBankAccountNumber;
    @BindView(R.id.activity_partner_registration_tv_bank_account_number_text_count)
    FontTextView tvBankAccountNumberTextCount;
    @BindView(R.id.activity_partner_registration_et_branch_name)
    FontEditText etBranchName;
    @BindView(R.id.activity_partner_registration_tv_branch_name_text_count)
    FontTextView tvBranchNameTextCount;
    @BindView(R.id.activity_partner_registration_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.activity_partner_registration_toolbar_title)
    FontTextView tvTitle;
    @BindView(R.id.activity_partner_registration_et_address)
    FontEditText etAddress;
    @BindView(R.id.activity_partner_registration_tv_address_text_count)
    FontTextView tvAddressTextCount;
    @BindView(R.id.activity_partner_registration_btn_choose_bank_city)
    Button btnChooseBankCity;
    @BindView(R.id.tvAddressTitle)
    TextView tvAddressTitle;

    @BindView(R.id.llInputAddress2Container)
    LinearLayout llInputAddress2Container;
    @BindView(R.id.edtAddress2)
    EditText edtAddress2;
    @BindView(R.id.tvAddress2TextCount)
    TextView tvAddress2TextCount;

    @BindView(R.id.llInputCityContainer)
    LinearLayout llInputCitiContainer;
    @BindView(R.id.edtCountry)
    EditText edtCountry;

    @BindView(R.id.llInputStateContainer)
    LinearLayout llInputStateContainer;
    @BindView(R.id.edtState)
    EditText edtState;

    @BindView(R.id.llInputCityOutSideVietnamContainer)
    LinearLayout llInputCityOutSideVietnamContainer;
    @BindView(R.id.edtCityOutsideVietnam)
    EditText edtCityOutsideVietnam;
    @BindView(R.id.tvCityOutsideVietnamTextCount)
    TextView tvCityOutsideVietnamTextCount;

    @BindView(R.id.llInputZipCodeContainer)
    LinearLayout llInputZipCodeContainer;
    @BindView(R.id.edtZipCode)
    EditText edtZipCode;
    @BindView(R.id.tvZipCodeTextCount)
    TextView tvZipCodeTextCount;

    @BindView(R.id.llInputDistrictContainer)
    LinearLayout llInputDistrictContainer;

    @BindView(R.id.llInputWardContainer)
    LinearLayout llInputWardContainer;

    @BindView(R.id.llPaymentInformationInSideVNContainer)
    LinearLayout llPaymentInformationInSideVNContainer;
    @BindView(R.id.llPaymentInformationOutSideVNContainer)
    LinearLayout llPaymentInformationOutSideVNContainer;

    @BindView(R.id.edtOutSideVNBankName)
    EditText edtOutSideVNBankName;
    @BindView(R.id.tvOutSideVNBankNameTextCount)
    TextView tvOutSideVNBankNameCount;
    @BindView(R.id.edtOutSideVNAccountHolderName)
    EditText edtOutSideVNAccountHolderName;
    @BindView(R.id.tvOutSideVNAccountHolderNameTextCount)
    TextView tvOutSideVNAccountHolderNameCount;

    @BindView(R.id.edtOutSideVNAccountNumber)
    EditText edtOutSideVNAccountNumber;
    @BindView(R.id.tvOutSideVNAccountNumberTextCount)
    TextView tvOutSideVNAccountNumberCount;

    @BindView(R.id.edtOutSideVNSwiftCode)
    EditText edtOutSideVNSwiftCode;
    @BindView(R.id.tvOutSideVNSwiftCodeTextCount)
    TextView tvOutSideVNBankSwiftCodeCount;

    @BindView(R.id.edtOutSideVNRoutingNumber)
    EditText edtOutSideVNRoutingNumber;
    @BindView(R.id.tvOutSideVNRoutingNumberTextCount)
    TextView tvOutSideVNBankRoutingNumberCount;

    @BindView(R.id.rlOutSideVNBankRoutingNumberContainer)
    RelativeLayout rlOutSideVNBankRoutingNumberContainer;
    @BindView(R.id.rlOutSideVNBankRoutingNumberContainer2)
    RelativeLayout rlOutSideVNBankRoutingNumberContainer2;

    @BindView(R.id.activity_partner_registration_et_bank_country_name)
    EditText etBankCountry;
    @BindView(R.id.activity_partner_registration_tv_name_error)
    FontTextView tvNameError;
    @BindView(R.id.activity_partner_registration_tv_email_error)
    FontTextView tvEmailError;
    @BindView(R.id.activity_partner_registration_tv_phone_error)
    FontTextView tvPhoneError;
    @BindView(R.id.activity_partner_registration_btn_select_bank)
    Button btnSelectBankName;
    @BindView(R.id.activity_partner_registration_et_bank_name)
    FontEditText etBankName;
    @BindView(R.id.activity_partner_registration_tv_city_error)
    FontTextView tvCityError;
    @BindView(R.id.activity_partner_registration_tv_district_error)
    FontTextView tvDistrictError;
    @BindView(R.id.activity_partner_registration_tv_ward_error)
    FontTextView tvWardError;


    /**
     * Display-only dialling prefix such as "(+84)" for the chosen address country. initPhone
     * strips such a prefix from the stored number before showing it, so the prefix lives only in
     * this label.
     */
    @BindView(R.id.tvPhoneCountryCode)
    TextView tvPhoneCountryCode;

    /**
     * Created in initView and observed in initAPI; it runs the register and update requests and
     * reports loading state.
     */
    private PartnerViewModel partnerViewModel;
    /**
     * Passed to the bank country and bank city pickers through setInCountry. It is set in initView
     * from the same AppUtils.isInCountry() call as isInCountry.
     */
    private boolean isBankInCountry = false;

    /**
     * Address being edited. In edit mode it is copied from the profile; in register mode only the
     * country code is filled in by initView's fallback. Its fields, not the profile's, are what
     * the submit button sends as the address.
     */
    private CustomerProfileAddressModel partnerAddress = new CustomerProfileAddressModel();

    /**
     * Passed to every address picker through setInCountry.
     */
    private boolean isInCountry = false;
    /**
     * Selects the address layout in changeAddressUI and the street-address limit (150 characters
     * inside Vietnam, 255 outside). It is first derived from the country code being "VN" and is
     * recomputed on each country change.
     */
    private boolean isInsideVietnam = false;

    /**
     * Holds name, email and phone exactly as typed. In edit mode it is the profile parsed from the
     * intent and is also the object sent on update; in register mode it is a fresh model prefilled
     * from the cached user.
     */
    private PartnerProfileModel mPartnerProfileModel = null;
    /**
     * Bank data shared by both payment layouts. The in-Vietnam and outside-Vietnam inputs write
     * the same accountHolder and accountNumber fields, so whichever input was edited last decides
     * the value.
     */
    private PartnerPaymentInfoModel mPartnerPaymentInfo = null;
    /**
     * Stays true unless the PARTNER_PROFILE extra parses to a non-null profile. It decides the
     * button and title text, how back navigation behaves, and whether submit registers or updates.
     */
    private boolean isRegisterMode = true;
    /**
     * JSON snapshot of the profile taken when edit mode starts; back navigation compares against
     * it to detect changes. It stays empty and is never read in register mode.
     */
    private String originalPartnerProfileData = "";

    /**
     * Bank catalogue loaded from the raw bank_data resource. findBankDetail searches it, so it
     * must be filled before initBankName runs.
     */
    private List<BankModel> lstBanks = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_partner_registration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 21 the window draws its own system bar background with a transparent status bar
        // colour. The translucent-status flag is cleared because setStatusBarColor has no effect
        // while it is set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Keeps the soft keyboard closed on entry, even though initName later moves the cursor
        // into etName.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Order matters here. The bank list is loaded first for initBankName. Mode, profile and
     * partnerAddress are settled before changeAddressUI and the init methods read them.
     * mPartnerPaymentInfo is made non-null before initPaymentInfo. Observers are attached last,
     * once every view holds its initial value.
     */
    @Override
    protected void initView() {
        partnerViewModel = new ViewModelProvider(this).get(PartnerViewModel.class);

        loadLocalBankList();

        isBankInCountry = AppUtils.isInCountry();
        isInCountry = AppUtils.isInCountry();

        PartnerProfileModel model = null;

        try {
            // Gson returns null for a missing extra and throws on malformed JSON. Both cases leave
            // model null, so the screen falls back to register mode.
            model = new Gson().fromJson(getIntent().getStringExtra("PARTNER_PROFILE"), PartnerProfileModel.class);
        } catch (Exception e) {
        }

        partnerAddress = new CustomerProfileAddressModel();
        if (model != null) {
            isRegisterMode = false;
            mPartnerProfileModel = model;
            mPartnerPaymentInfo = model.getPayment();

            // Edit mode relabels the submit button as save and changes the toolbar title.
            btnRegister.setText(R.string.social_save);
            tvTitle.setText(R.string.partner_edit_information);

            // The snapshot is taken before any watcher or picker can change the profile, so it
            // reflects the profile exactly as received.
            originalPartnerProfileData = new Gson().toJson(mPartnerProfileModel);

            partnerAddress.setAddress(mPartnerProfileModel.getAddress());
            partnerAddress.setAddress2(mPartnerProfileModel.getAddress2());
            partnerAddress.setCity(mPartnerProfileModel.getCity());
            // The profile's cityCode becomes partnerAddress's locationCode. That one field holds
            // the Vietnamese city code and, outside Vietnam, the state code: showSelectCity and
            // showSelectState both write it.
            partnerAddress.setLocationCode(mPartnerProfileModel.getCityCode());
            partnerAddress.setCountryCode(mPartnerProfileModel.getCountryCode());
            partnerAddress.setZipCode(mPartnerProfileModel.getZipCode());
            partnerAddress.setDistrictCode(mPartnerProfileModel.getDistrictCode());
            partnerAddress.setWardCode(mPartnerProfileModel.getWardCode());
        } else {
            // Register mode prefills from the cached user. The display name is always copied;
            // email and phone are copied only when non-null.
            mPartnerProfileModel = new PartnerProfileModel();
            mPartnerProfileModel.setName(AppUtils.getGoSellUserCache().getDisplayName());

            if (AppUtils.getGoSellUserCache().getEmail() != null)
                mPartnerProfileModel.setEmail(AppUtils.getGoSellUserCache().getEmail());

            if (AppUtils.getGoSellUserCache().getPhoneNumber() != null) {
                mPartnerProfileModel.setPhoneNumber(AppUtils.getGoSellUserCache().getPhoneNumber());
            }

            btnRegister.setText(R.string.partner_btn_register);
            tvTitle.setText(R.string.partner_registration_title);
        }

        // Fallback when no country code is stored: store country, then the cached user's country,
        // then "VN". Example: register mode with no store country and user country "US" gives
        // "US", which selects the outside-Vietnam layout.
        if (StringUtils.isEmpty(partnerAddress.getCountryCode())) {
            if (!StringUtils.isEmpty(AppUtils.getStoreCountryCode())) {
                partnerAddress.setCountryCode(AppUtils.getStoreCountryCode());
            } else if (!StringUtils.isEmpty(AppUtils.getGoSellUserCache().getCountryCode())) {
                partnerAddress.setCountryCode(AppUtils.getGoSellUserCache().getCountryCode());
            } else {
                partnerAddress.setCountryCode("VN");
            }
        }
        // Must be set before changeAddressUI and initAddress, because both pick the layout and
        // character limits from it.
        isInsideVietnam = "VN".equalsIgnoreCase(partnerAddress.getCountryCode());
        changeAddressUI();

        // Covers register mode and profiles without payment data, so later setters on
        // mPartnerPaymentInfo never meet null.
        if (mPartnerPaymentInfo == null) {
            mPartnerPaymentInfo = new PartnerPaymentInfoModel();
        }

        initActionBar();
        initPartnerInfo();
        initPaymentInfo();

        initAPI();
    }

    private void initAPI() {
        // The loading flag shows or hides the blocking dialog for both the register and the update
        // request.
        partnerViewModel.getLiveDataLoading().observe(this, aBoolean -> {
            if (aBoolean) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });

        // A String value is taken as success and closes the screen. A null or non-String value
        // leaves the form open for another try.
        partnerViewModel.getLiveDataPartnerRegistration().observe(this, object -> {
            if (object != null && object instanceof String) {
                PartnerRegistrationActivity.this.onBackPressed();
            }
        });

        // Same success rule for the edit-mode update request.
        partnerViewModel.getLiveDataUpdatePartner().observe(this, object -> {
            if (object != null && object instanceof String) {
                PartnerRegistrationActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Checks the values held in mPartnerProfileModel, not the EditTexts. Each error label is shown
     * or hidden as it goes, so every failing field is marked in one pass instead of stopping at
     * the first. Only name, email and phone can make it return false.
     */
    private boolean isAllFieldsValid() {
        boolean isAllFieldsValid = true;
        // check name
        if (StringUtils.isEmpty(mPartnerProfileModel.getName())) {
            tvNameError.setVisibility(View.VISIBLE);
            isAllFieldsValid = false;
        } else {
            tvNameError.setVisibility(View.GONE);
        }

        // check email, which is optional
        if (StringUtils.isEmpty(mPartnerProfileModel.getEmail())) {
            // An empty email is accepted; only non-empty text is run through
            // ValidationUtils.isValidEmail.
            tvEmailError.setVisibility(View.GONE);
        } else {
            if (!ValidationUtils.isValidEmail(mPartnerProfileModel.getEmail())) {
                tvEmailError.setText(R.string.social_invalid_email);
                tvEmailError.setVisibility(View.VISIBLE);
                isAllFieldsValid = false;
            } else {
                tvEmailError.setVisibility(View.GONE);
            }
        }

        // The value checked is whatever the phone watcher last stored. If the phone was never
        // edited, it is still the number as loaded, which may carry the "(+code)" prefix.
        if (!ValidationUtils.isValidPhone(mPartnerProfileModel.getPhoneNumber())) {
            tvPhoneError.setVisibility(View.VISIBLE);
            isAllFieldsValid = false;
        } else {
            tvPhoneError.setVisibility(View.GONE);
        }

        // Address-related labels are only cleared here and never raised, so address fields never
        // block submission.
        tvAddressError.setVisibility(View.GONE);
        tvCityError.setVisibility(View.GONE);
        tvDistrictError.setVisibility(View.GONE);
        tvWardError.setVisibility(View.GONE);

        return isAllFieldsValid;
    }

    /**
     * Sets up the toolbar back button and the submit button. In edit mode, back navigation
     * serialises the current profile and compares it with the snapshot. Any difference asks for
     * confirmation; otherwise the screen closes directly.
     */
    private void initActionBar() {
        mToolbar.setNavigationIcon(R.mipmap.ic_partner_black_back);

        mToolbar.setNavigationOnClickListener(view -> {
            if (isRegisterMode) {
                onBackPressed();
            } else {
                // Attaches the current payment object before serialising, so the compared JSON
                // carries the payment data as it is now.
                mPartnerProfileModel.setPayment(mPartnerPaymentInfo);
                String currentData = new Gson().toJson(mPartnerProfileModel);

                // Plain string equality of the two JSON texts; any field that differs, including
                // one changed and changed back to another value, counts as a change.
                if (!originalPartnerProfileData.equals(currentData)) {
                    showDialogDataChangedConfirmation();
                } else {
                    onBackPressed();
                }
            }
        });

        // The keyboard is hidden from etName before validation. Nothing is sent if any check
        // fails.
        btnRegister.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                AppUtils.hideKeyboard(etName);

                if (isAllFieldsValid()) {
                    if (isRegisterMode) {
                        // Register builds a fresh request from several sources: store id from the
                        // theme config, user id from the cache, identity from the profile, address
                        // from partnerAddress, and the payment object as it stands.
                        PartnerRegistrationModel partnerRegistrationModel = new PartnerRegistrationModel();
                        partnerRegistrationModel.setStoreId(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
                        partnerRegistrationModel.setUserId(AppUtils.getGoSellUserCache().getId());
                        partnerRegistrationModel.setName(mPartnerProfileModel.getName());
                        partnerRegistrationModel.setEmail(mPartnerProfileModel.getEmail());
                        partnerRegistrationModel.setPhoneNumber(mPartnerProfileModel.getPhoneNumber());
                        partnerRegistrationModel.setAddress(partnerAddress.getAddress());
                        partnerRegistrationModel.setAddress2(partnerAddress.getAddress2());
                        partnerRegistrationModel.setCityCode(partnerAddress.getLocationCode());
                        partnerRegistrationModel.setCity(partnerAddress.getCity());
                        partnerRegistrationModel.setZipCode(partnerAddress.getZipCode());
                        partnerRegistrationModel.setDistrictCode(partnerAddress.getDistrictCode());
                        partnerRegistrationModel.setWardCode(partnerAddress.getWardCode());
                        partnerRegistrationModel.setPayment(mPartnerPaymentInfo);
                        partnerRegistrationModel.setCountryCode(partnerAddress.getCountryCode());

                        // The shop id goes both into the request body and as the call's first
                        // argument.
                        partnerViewModel.partnerRegistration(GoSellApplication.getInstance()
                                .getMobileThemeConfigs().getShopId(), partnerRegistrationModel);
                    } else {
                        // update partner info
                        mPartnerProfileModel.setCountryCode(partnerAddress.getCountryCode());
                        // Update writes address fields from partnerAddress into the parsed profile
                        // in place and sends it under the profile's own id. The snapshot is not
                        // refreshed, because the screen closes on success.
                        mPartnerProfileModel.setAddress(partnerAddress.getAddress());
                        mPartnerProfileModel.setAddress2(partnerAddress.getAddress2());
                        mPartnerProfileModel.setCityCode(partnerAddress.getLocationCode());
                        mPartnerProfileModel.setCity(partnerAddress.getCity());
                        mPartnerProfileModel.setZipCode(partnerAddress.getZipCode());
                        mPartnerProfileModel.setDistrictCode(partnerAddress.getDistrictCode());
                        mPartnerProfileModel.setWardCode(partnerAddress.getWardCode());
                        mPartnerProfileModel.setPayment(mPartnerPaymentInfo);
                        partnerViewModel.updatePartnerInfo(mPartnerProfileModel.getId(),
                                mPartnerProfileModel);
                    }
                }
            }
        });
    }

    /**
     * initCountry runs first, so the country name and phone prefix are filled whenever its
     * AddressUtils lookup calls back. The remaining inits fill each field and attach its watcher.
     */
    private void initPartnerInfo() {
        initCountry();

        initName();
        initEmail();
        initPhone();
        initAddress();
        initAddress2();
        initState();
        initCityOutside();
        initZipCode();
        initCity();
        initDistrict();
        initWard();

        // Every error label starts hidden; errors appear only from a watcher reacting to an edit
        // or from isAllFieldsValid.
        tvNameError.setVisibility(View.GONE);
        tvEmailError.setVisibility(View.GONE);
        tvPhoneError.setVisibility(View.GONE);
        tvAddressError.setVisibility(View.GONE);
        tvCityError.setVisibility(View.GONE);
        tvDistrictError.setVisibility(View.GONE);
        tvWardError.setVisibility(View.GONE);
    }

    /**
     * The text is set before the watcher is added, so loading the name neither writes back to the
     * model nor raises an error. That is why the counter is filled by hand afterwards.
     */
    private void initName() {
        etName.setText(mPartnerProfileModel.getName());
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPartnerProfileModel.setName(s.toString());

                // Live feedback: an empty name shows the error label at once, matching the check
                // in isAllFieldsValid.
                if (s.length() > 0) {
                    tvNameError.setVisibility(View.GONE);
                } else {
                    tvNameError.setVisibility(View.VISIBLE);
                }

                // The counter shows the current length against 65, e.g. "12/65" for twelve
                // characters.
                tvNameTextCount.setText(s.length() + "/65");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Initial counter for the prefilled text; an empty field shows "0/65".
        if (etName.getText() != null) {
            tvNameTextCount.setText(etName.getText().length() + "/65");
        } else {
            tvNameTextCount.setText("0/65");
        }

        AppUtils.moveCursorToLast(etName);
    }

    /**
     * Same pattern as initName: set first, then watch, then fill the counter by hand. The model's
     * email follows every keystroke.
     */
    private void initEmail() {
        etEmail.setText(mPartnerProfileModel.getEmail());
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPartnerProfileModel.setEmail(s.toString());

                // Empty hides the label and any non-empty text is validated. This mirrors
                // isAllFieldsValid, where email is optional but must be valid when given.
                if (s.length() > 0) {
                    if (!ValidationUtils.isValidEmail(s.toString())) {
                        tvEmailError.setText(R.string.social_invalid_email);
                        tvEmailError.setVisibility(View.VISIBLE);
                    } else {
                        tvEmailError.setVisibility(View.GONE);
                    }
                } else {
                    tvEmailError.setVisibility(View.GONE);
                }

                tvEmailTextCount.setText(s.length() + "/65");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (etEmail.getText() != null) {
            tvEmailTextCount.setText(etEmail.getText().length() + "/65");
        } else {
            tvEmailTextCount.setText("0/65");
        }
    }

    /**
     * Removes a parenthesised country prefix before display. The greedy pattern spans from the
     * first "(" to the last ")", e.g. "(+84)912345678" becomes "912345678". Because setText runs
     * before the watcher is attached, the model keeps the prefixed value until the user edits;
     * after that it holds the bare typed text.
     */
    private void initPhone() {
        String phoneNumber = mPartnerProfileModel.getPhoneNumber();

        if (!StringUtils.isEmpty(phoneNumber)) {
            // strip the "(+code)" country prefix
            Pattern pGoSell = Pattern.compile("\\(.+\\)", Pattern.CASE_INSENSITIVE);
            Matcher mGoSell = pGoSell.matcher(phoneNumber);

            // Only the first match is taken, and every literal occurrence of that matched text is
            // removed from the number.
            if (mGoSell.find()) {
                phoneNumber = phoneNumber.replace(mGoSell.group(), "");
            }
        }

        etPhone.setText(phoneNumber);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPartnerProfileModel.setPhoneNumber(s.toString());

                if (s.length() > 0) {
                    // Counts characters, not digits. Example: "09123" (5 characters) shows the
                    // invalid message and "0912345678" (10) passes; more than 15 also fails.
                    if (s.length() < 10 || s.length() > 15) {
                        tvPhoneError.setText(R.string.market_text_invalid_phone);
                        tvPhoneError.setVisibility(View.VISIBLE);
                    } else {
                        tvPhoneError.setVisibility(View.GONE);
                    }
                } else {
                    // An empty field gets a different message from the length error; both share
                    // one label.
                    tvPhoneError.setText(R.string.error_this_field_must_not_be_empty);
                    tvPhoneError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Looks up the display name and dialling code for the address country. A null code or one
     * containing "-OTHER" skips the lookup and clears the name; the phone prefix label is then
     * left unchanged.
     */
    private void initCountry() {
        if (partnerAddress.getCountryCode() != null && !partnerAddress.getCountryCode().contains("-OTHER")) {
            AddressUtils.loadCountryByCode(partnerAddress.getCountryCode(), new AddressUtils.OnISO3166ModelResponse() {
                @Override
                public void onSuccess(ISO3166Model data) {
                    edtCountry.setText(data.getDisplayName());
                    // The prefix is wrapped as "(+" code ")", e.g. a phone code of 84 shows
                    // "(+84)".
                    tvPhoneCountryCode.setText("(+" + data.getPhoneCode() + ")");
                }

                @Override
                public void onError() {

                }
            });
        } else {
            edtCountry.setText("");
        }

        btnSelectCountry.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                showSelectCountry();
            }
        });
    }

    /**
     * The limit shown follows isInsideVietnam, 150 inside and 255 outside, matching the
     * LengthFilter that changeAddressUI installs. The cursor is moved only when there is stored
     * text.
     */
    private void initAddress() {
        if (!StringUtils.isEmpty(partnerAddress.getAddress())) {
            etAddress.setText(partnerAddress.getAddress());

            if (isInsideVietnam) {
                tvAddressTextCount.setText(partnerAddress.getAddress().length() + "/150");
            } else {
                tvAddressTextCount.setText(partnerAddress.getAddress().length() + "/255");
            }

            AppUtils.moveCursorToLast(etAddress);
        }

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty address is stored as "" rather than left at its old value, and the
                // error label appears at once. isAllFieldsValid hides that label again on submit.
                if (s.length() > 0) {
                    partnerAddress.setAddress(s.toString());
                    tvAddressError.setVisibility(View.GONE);
                } else {
                    partnerAddress.setAddress("");
                    tvAddressError.setVisibility(View.VISIBLE);
                }

                if (isInsideVietnam) {
                    tvAddressTextCount.setText(s.length() + "/150");
                } else {
                    tvAddressTextCount.setText(s.length() + "/255");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Recomputes the counter from the view, which also covers the empty case where the block
        // above was skipped; e.g. an empty field outside Vietnam shows "0/255".
        if (etAddress.getText() != null) {
            if (isInsideVietnam) {
                tvAddressTextCount.setText(etAddress.getText().length() + "/150");
            } else {
                tvAddressTextCount.setText(etAddress.getText().length() + "/255");
            }
        } else {
            if (isInsideVietnam) {
                tvAddressTextCount.setText("0/150");
            } else {
                tvAddressTextCount.setText("0/255");
            }
        }
    }

    /**
     * Second address line, visible only outside Vietnam. The counter is set only when there is
     * stored text, so an empty field keeps the layout's initial counter text until the first edit.
     */
    private void initAddress2() {
        if (!StringUtils.isEmpty(partnerAddress.getAddress2())) {
            edtAddress2.setText(partnerAddress.getAddress2());
            tvAddress2TextCount.setText(partnerAddress.getAddress2().length() + "/255");
            AppUtils.moveCursorToLast(edtAddress2);
        }

        edtAddress2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int i2) {
                // Empty input is stored as "" so the request carries an empty string, not the
                // previous text.
                if (charSequence.length() > 0) {
                    partnerAddress.setAddress2(charSequence.toString());
                } else {
                    partnerAddress.setAddress2("");
                }

                tvAddress2TextCount.setText(charSequence.length() + "/255");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Free-text city for addresses outside Vietnam, kept in partnerAddress.city. Inside Vietnam
     * the city is instead a picked code kept in locationCode.
     */
    private void initCityOutside() {
        if (!StringUtils.isEmpty(partnerAddress.getCity())) {
            edtCityOutsideVietnam.setText(partnerAddress.getCity());
            tvCityOutsideVietnamTextCount.setText(partnerAddress.getCity().length() + "/65");
            AppUtils.moveCursorToLast(edtCityOutsideVietnam);
        }

        edtCityOutsideVietnam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit, including clearing, replaces the stored city. The counter tracks
                // against 65.
                if (charSequence.length() > 0) {
                    partnerAddress.setCity(charSequence.toString());
                } else {
                    partnerAddress.setCity("");
                }

                tvCityOutsideVietnamTextCount.setText(charSequence.length() + "/65");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Zip code, stored as typed with a counter against 25. Like address2 and the outside city,
     * empty input is stored as "".
     */
    private void initZipCode() {
        if (!StringUtils.isEmpty(partnerAddress.getZipCode())) {
            edtZipCode.setText(partnerAddress.getZipCode());
            tvZipCodeTextCount.setText(partnerAddress.getZipCode().length() + "/25");
            AppUtils.moveCursorToLast(edtZipCode);
        }

        edtZipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    partnerAddress.setZipCode(charSequence.toString());
                } else {
                    partnerAddress.setZipCode("");
                }

                tvZipCodeTextCount.setText(charSequence.length() + "/25");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Outside Vietnam the state is a code in locationCode, the field the Vietnamese city also
     * uses. Its name is looked up unless the code is null or contains "-OTHER".
     */
    private void initState() {
        if (partnerAddress.getLocationCode() != null && !partnerAddress.getLocationCode().contains("-OTHER")) {
            AddressUtils.loadStateByCode(partnerAddress.getLocationCode(), new AddressUtils.OnISO3166ModelResponse() {
                @Override
                public void onSuccess(ISO3166Model data) {
                    edtState.setText(data.getDisplayName());
                }

                @Override
                public void onError() {

                }
            });
        } else {
            edtState.setText("");
        }

        btnChooseState.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                showSelectState();
            }
        });
    }

    /**
     * Reads cityCode from mPartnerProfileModel, not partnerAddress. In edit mode both hold the
     * same value because initView copied it; later picks update only partnerAddress.
     */
    private void initCity() {
        if (mPartnerProfileModel.getCityCode() != null && !mPartnerProfileModel.getCityCode().contains("-OTHER")) {
            AddressUtils.loadCityByCode(mPartnerProfileModel.getCityCode(), new AddressUtils.OnISO3166ModelResponse() {
                @Override
                public void onSuccess(ISO3166Model data) {
                    etCity.setText(data.getDisplayName());
                }

                @Override
                public void onError() {

                }
            });
        } else {
            etCity.setText("");
        }

        btnChooseCity.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                showSelectCity();
            }
        });
    }

    /**
     * A non-null district code loads its name and enables the picker. Without one the picker stays
     * disabled until a city is chosen. Only null is tested, so an empty-string code still enables
     * it.
     */
    private void initDistrict() {
        if (mPartnerProfileModel.getDistrictCode() != null) {
            btnChooseDistrict.setEnabled(true);
            AddressUtils.loadDistrictByCode(mPartnerProfileModel.getDistrictCode(), new AddressUtils.OnISO3166ModelResponse() {
                @Override
                public void onSuccess(ISO3166Model data) {
                    etDistrict.setText(data.getDisplayName());
                }

                @Override
                public void onError() {

                }
            });
        } else {
            etDistrict.setText("");
            btnChooseDistrict.setEnabled(false);
        }

        btnChooseDistrict.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                showSelectDistrict();
            }
        });
    }

    /**
     * Same rule as initDistrict: a non-null ward code loads its name and enables the ward picker;
     * otherwise the picker stays disabled until a district is chosen.
     */
    private void initWard() {
        if (mPartnerProfileModel.getWardCode() != null) {
            btnChooseWard.setEnabled(true);
            AddressUtils.loadWardByCode(mPartnerProfileModel.getWardCode(), new AddressUtils.OnISO3166ModelResponse() {
                @Override
                public void onSuccess(ISO3166Model data) {
                    etWard.setText(data.getDisplayName());
                }

                @Override
                public void onError() {

                }
            });
        } else {
            etWard.setText("");
            btnChooseWard.setEnabled(false);
        }

        btnChooseWard.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                showSelectWard();
            }
        });
    }

    /**
     * Opens the country picker with the current code preselected. Picking the same country does
     * nothing and leaves the dialog open. A different country switches the layout and wipes every
     * address field in both model and views, because states, cities, districts and wards belong to
     * the old country.
     */
    private void showSelectCountry() {
        SelectRegionDialogFragment mDialog = new SelectRegionDialogFragment("", partnerAddress.getCountryCode(), SelectRegionDialogFragment.SelectType.SELECT_COUNTRY);
        mDialog.setInCountry(isInCountry);
        mDialog.setListener(new RegionAdapter.RegionSelectedListener() {
            @Override
            public void onSelected(ISO3166Model countrySelected) {
                if (countrySelected != null && !countrySelected.getCode().equalsIgnoreCase(partnerAddress.getCountryCode())) {
                    partnerAddress.setCountryCode(countrySelected.getCode());
                    edtCountry.setText(countrySelected.getDisplayName());
                    // The dialling prefix follows the new country straight from the picked model,
                    // with no extra lookup.
                    tvPhoneCountryCode.setText("(+" + countrySelected.getPhoneCode() + ")");

                    // Recomputed from the address model's own outside-Vietnam check and applied
                    // before the fields are cleared, so the address watcher's counter already uses
                    // the new limit.
                    isInsideVietnam = !partnerAddress.isOutSideVietnamAddress();
                    changeAddressUI();

                    partnerAddress.setAddress("");
                    etAddress.setText(null);
                    // Hidden after setText(null), because the address watcher reacts to the
                    // cleared text by showing the error label.
                    tvAddressError.setVisibility(View.GONE);

                    partnerAddress.setAddress2("");
                    edtAddress2.setText(null);

                    // Clearing locationCode also clears the state code, since both share this
                    // field.
                    partnerAddress.setLocationCode("");
                    etCity.setText(null);
                    tvCityError.setVisibility(View.GONE);

                    // The state has no model field of its own; its code was cleared with
                    // locationCode just above.
                    edtState.setText(null);

                    partnerAddress.setDistrictCode("");
                    etDistrict.setText(null);
                    tvDistrictError.setVisibility(View.GONE);

                    partnerAddress.setWardCode("");
                    etWard.setText(null);
                    tvWardError.setVisibility(View.GONE);

                    partnerAddress.setCity("");
                    edtCityOutsideVietnam.setText("");

                    partnerAddress.setZipCode("");
                    edtZipCode.setText(null);

                    // Dismissed only inside the changed-country branch, so a repeat pick keeps the
                    // dialog open.
                    mDialog.dismiss();
                }
            }
        });
        mDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Lists the states of the current country. The choice goes into locationCode, and a repeat
     * pick keeps the dialog open.
     */
    private void showSelectState() {
        SelectRegionDialogFragment mDialog = new SelectRegionDialogFragment(partnerAddress.getCountryCode(), partnerAddress.getLocationCode(), SelectRegionDialogFragment.SelectType.SELECT_STATE);
        mDialog.setInCountry(isInCountry);
        mDialog.setListener(new RegionAdapter.RegionSelectedListener() {
            @Override
            public void onSelected(ISO3166Model stateSelected) {
                if (stateSelected != null && !stateSelected.getCode().equalsIgnoreCase(partnerAddress.getLocationCode())) {
                    partnerAddress.setLocationCode(stateSelected.getCode());
                    edtState.setText(stateSelected.getDisplayName());
                    mDialog.dismiss();
                }
            }
        });
        mDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Needs a country code. Choosing a new city resets the district and ward codes and text,
     * enables the district picker and disables the ward picker until a district is chosen. This
     * keeps the city, district and ward chain consistent.
     */
    private void showSelectCity() {
        if (partnerAddress.getCountryCode() != null) {
            SelectRegionDialogFragment mDialog = new SelectRegionDialogFragment(partnerAddress.getCountryCode(), partnerAddress.getLocationCode(), SelectRegionDialogFragment.SelectType.SELECT_CITY);
            mDialog.setInCountry(isInCountry);
            mDialog.setListener(new RegionAdapter.RegionSelectedListener() {
                @Override
                public void onSelected(ISO3166Model citySelected) {
                    if (citySelected != null && !citySelected.getCode().equalsIgnoreCase(partnerAddress.getLocationCode())) {
                        partnerAddress.setLocationCode(citySelected.getCode());
                        partnerAddress.setDistrictCode("");
                        partnerAddress.setWardCode("");

                        etCity.setText(citySelected.getDisplayName());
                        tvCityError.setVisibility(View.GONE);
                        etDistrict.setText(null);
                        // The district picker becomes usable as soon as a city exists, even if
                        // initDistrict left it disabled.
                        btnChooseDistrict.setEnabled(true);
                        etWard.setText(null);
                        btnChooseWard.setEnabled(false);

                        mDialog.dismiss();
                    }
                }
            });
            mDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Does nothing until a city code exists; that code is the parent for listing districts.
     */
    private void showSelectDistrict() {
        if (StringUtils.isEmpty(partnerAddress.getLocationCode())) return;

        SelectRegionDialogFragment mDialog = new SelectRegionDialogFragment(partnerAddress.getLocationCode(), partnerAddress.getDistrictCode(), SelectRegionDialogFragment.SelectType.SELECT_DISTRICT);
        mDialog.setInCountry(isInCountry);
        mDialog.setListener(new RegionAdapter.RegionSelectedListener() {
            @Override
            public void onSelected(ISO3166Model districtSelected) {
                // A new district clears the ward, both code and text, and unlocks the ward picker.
                // A repeat pick changes nothing and keeps the dialog open.
                if (districtSelected != null && !districtSelected.getCode().equalsIgnoreCase(partnerAddress.getDistrictCode())) {
                    partnerAddress.setDistrictCode(districtSelected.getCode());
                    partnerAddress.setWardCode("");

                    etDistrict.setText(districtSelected.getDisplayName());
                    tvDistrictError.setVisibility(View.GONE);
                    etWard.setText(null);
                    btnChooseWard.setEnabled(true);
                    mDialog.dismiss();
                }
            }
        });
        mDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Guarded by the district text rather than the district code; the district code is passed as
     * the parent.
     */
    private void showSelectWard() {
        if (StringUtils.isEmpty(etDistrict.getText().toString())) return;

        SelectRegionDialogFragment mDialog = new SelectRegionDialogFragment(partnerAddress.getDistrictCode(), partnerAddress.getWardCode(), SelectRegionDialogFragment.SelectType.SELECT_WARD);
        mDialog.setInCountry(isInCountry);
        mDialog.setListener(new RegionAdapter.RegionSelectedListener() {
            @Override
            public void onSelected(ISO3166Model wardSelected) {
                // Unlike the other pickers, this one stores any non-null choice, even the current
                // ward, and dismisses on every callback, null included.
                if (wardSelected != null) {
                    partnerAddress.setWardCode(wardSelected.getCode());
                    etWard.setText(wardSelected.getDisplayName());
                    tvWardError.setVisibility(View.GONE);
                }
                mDialog.dismiss();
            }
        });
        mDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * initBankCountry runs first. It fixes the bank country and calls
     * updateUIAfterChangeBankCountry, which empties all payment views; at this point no payment
     * watcher exists yet, so the model keeps its values. The later calls then fill the views from
     * mPartnerPaymentInfo and attach their watchers.
     */
    private void initPaymentInfo() {
        initBankCountry();

        initBankAccountName();
        initBankName();
        initBankAccountNumber();
        initBranchName();
        initBankCity();

        initOutSideVNBankName();
        initOutSideVNBankAccountHolder();
        initOutSideVNBankAccountNumber();
        initOutSideVNBankRoutingNumber();
        initOutSideVNBankSwiftCode();
    }

    /**
     * In-Vietnam account holder. It writes to the same accountHolder field as the outside-Vietnam
     * holder input.
     */
    private void initBankAccountName() {
        etBankAccountName.setText(mPartnerPaymentInfo.getAccountHolder());
        etBankAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter and the model both update on every keystroke; the counter reads
                // against 65.
                tvBankAccountNameTextCount.setText(s.length() + "/65");
                mPartnerPaymentInfo.setAccountHolder(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (etBankAccountName.getText() != null) {
            tvBankAccountNameTextCount.setText(etBankAccountName.getText().length() + "/65");
        } else {
            tvBankAccountNameTextCount.setText("0/65");
        }
    }

    /**
     * Matches the stored bankName string against each bank's id as text, e.g. "12" matches a bank
     * whose id is 12. For a null or unknown id it returns a new empty BankModel, so callers can
     * read getBankName or getId without a null check.
     */
    private BankModel findBankDetail(String id) {
        if (id != null) {

            for (BankModel bank : lstBanks) {
                if (id.equals(String.valueOf(bank.getId()))) {
                    return bank;
                }
            }
        }

        return new BankModel();
    }

    /**
     * The in-Vietnam layout stores the bank id in bankName and shows the catalogue name. There is
     * no watcher; the field changes only through showSelectBankName.
     */
    private void initBankName() {
        etBankName.setText(findBankDetail(mPartnerPaymentInfo.getBankName()).getBankName());
        btnSelectBankName.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                showSelectBankName();
            }
        });
    }

    /**
     * In-Vietnam account number, counted against 65. It shares accountNumber with the
     * outside-Vietnam input, which is counted against 100.
     */
    private void initBankAccountNumber() {
        etBankAccountNumber.setText(mPartnerPaymentInfo.getAccountNumber());
        etBankAccountNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvBankAccountNumberTextCount.setText(s.length() + "/65");
                mPartnerPaymentInfo.setAccountNumber(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (etBankAccountNumber.getText() != null) {
            tvBankAccountNumberTextCount.setText(etBankAccountNumber.getText().length() + "/65");
        } else {
            tvBankAccountNumberTextCount.setText("0/65");
        }
    }

    /**
     * Branch name, used only by the in-Vietnam layout and counted against 65.
     */
    private void initBranchName() {
        etBranchName.setText(mPartnerPaymentInfo.getBankBranchName());
        etBranchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvBranchNameTextCount.setText(s.length() + "/65");
                mPartnerPaymentInfo.setBankBranchName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (etBranchName.getText() != null) {
            tvBranchNameTextCount.setText(etBranchName.getText().length() + "/65");
        } else {
            tvBranchNameTextCount.setText("0/65");
        }
    }

    /**
     * Bank country fallback: the profile's payment country, then the cached user's country, then
     * "VN". Unlike the address country, the store country is not consulted.
     */
    private void initBankCountry() {
        if (mPartnerProfileModel.getPayment() != null && !StringUtils.isEmpty(mPartnerProfileModel.getPayment().getCountryCode())) {
            mPartnerPaymentInfo.setCountryCode(mPartnerProfileModel.getPayment().getCountryCode());
        } else {
            // if flow is create partner, default bank country will be same as mobile user

            if (!StringUtils.isEmpty(AppUtils.getGoSellUserCache().getCountryCode())) {
                mPartnerPaymentInfo.setCountryCode(AppUtils.getGoSellUserCache().getCountryCode());
            } else {
                mPartnerPaymentInfo.setCountryCode("VN");
            }
        }

        // The display name arrives through a callback. The layout switch just below does not wait
        // for it, because it depends only on the stored code.
        AddressUtils.loadCountryByCode(mPartnerPaymentInfo.getCountryCode(), new AddressUtils.OnISO3166ModelResponse() {
            @Override
            public void onSuccess(ISO3166Model data) {
                etBankCountry.setText(data.getDisplayName());
            }

            @Override
            public void onError() {

            }
        });
        updateUIAfterChangeBankCountry();

        btnSelectBankCountry.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                showSelectBankCountry();
            }
        });
    }

    /**
     * Here the watcher is attached before setText. Filling from the model therefore fires it,
     * writes the same value back and sets the counter, which is why no manual counter step
     * follows. This free-text bank name shares bankName, which the in-Vietnam layout uses for a
     * bank id.
     */
    private void initOutSideVNBankName() {
        edtOutSideVNBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the view itself rather than s; both give the same text inside
                // onTextChanged. The counter reads against 250.
                tvOutSideVNBankNameCount.setText(edtOutSideVNBankName.getText().length() + "/250");
                mPartnerPaymentInfo.setBankName(edtOutSideVNBankName.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtOutSideVNBankName.setText(mPartnerPaymentInfo.getBankName());
    }

    /**
     * Outside-Vietnam account holder, counted against 150. It writes the same accountHolder field
     * as etBankAccountName, and the watcher-first order makes loading fill the counter.
     */
    private void initOutSideVNBankAccountHolder() {
        edtOutSideVNAccountHolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvOutSideVNAccountHolderNameCount.setText(edtOutSideVNAccountHolderName.getText().length() + "/150");
                mPartnerPaymentInfo.setAccountHolder((edtOutSideVNAccountHolderName.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtOutSideVNAccountHolderName.setText(mPartnerPaymentInfo.getAccountHolder());
    }

    /**
     * SWIFT code, counted against 65. Set after the watcher so loading also fills the counter.
     */
    private void initOutSideVNBankSwiftCode() {
        edtOutSideVNSwiftCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvOutSideVNBankSwiftCodeCount.setText(edtOutSideVNSwiftCode.getText().length() + "/65");
                mPartnerPaymentInfo.setSwiftCode(edtOutSideVNSwiftCode.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtOutSideVNSwiftCode.setText(mPartnerPaymentInfo.getSwiftCode());
    }

    /**
     * Routing number, counted against 100. Its rows are shown only for a "US" bank country, but
     * the value is stored whatever the country.
     */
    private void initOutSideVNBankRoutingNumber() {
        edtOutSideVNRoutingNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvOutSideVNBankRoutingNumberCount.setText(edtOutSideVNRoutingNumber.getText().length() + "/100");
                mPartnerPaymentInfo.setRoutingNumber(edtOutSideVNRoutingNumber.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtOutSideVNRoutingNumber.setText(mPartnerPaymentInfo.getRoutingNumber());
    }

    /**
     * Shares accountNumber with the in-Vietnam input; the counter here reads against 100 instead
     * of 65.
     */
    private void initOutSideVNBankAccountNumber() {
        edtOutSideVNAccountNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvOutSideVNAccountNumberCount.setText(edtOutSideVNAccountNumber.getText().length() + "/100");
                mPartnerPaymentInfo.setAccountNumber(edtOutSideVNAccountNumber.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtOutSideVNAccountNumber.setText(mPartnerPaymentInfo.getAccountNumber());
    }

    /**
     * Reads the bank city from the profile's payment object, not from mPartnerPaymentInfo. A
     * missing payment, a null city or a code containing "-OTHER" leaves the view empty.
     */
    private void initBankCity() {
        if (mPartnerProfileModel.getPayment() != null && mPartnerProfileModel.getPayment().getBankCity() != null
                && !mPartnerProfileModel.getPayment().getBankCity().contains("-OTHER")) {
            AddressUtils.loadCityByCode(mPartnerProfileModel.getPayment().getBankCity(), new AddressUtils.OnISO3166ModelResponse() {
                @Override
                public void onSuccess(ISO3166Model data) {
                    etBankCity.setText(data.getDisplayName());
                }

                @Override
                public void onError() {

                }
            });
        } else {
            etBankCity.setText("");
        }

        btnChooseBankCity.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                showSelectBankCity();
            }
        });
    }

    /**
     * Two layouts. Inside Vietnam: city, district and ward pickers, with the street address capped
     * at 150 characters. Elsewhere: address2, state, free-text city and zip code, with a 255 cap
     * and no hint. setFilters replaces the previous filter array, so only the current cap applies
     * to further input.
     */
    private void changeAddressUI() {
        if (isInsideVietnam) {
            // hide outside-Vietnam inputs
            llInputAddress2Container.setVisibility(View.GONE);
            llInputStateContainer.setVisibility(View.GONE);
            llInputCityOutSideVietnamContainer.setVisibility(View.GONE);
            llInputZipCodeContainer.setVisibility(View.GONE);

            // visible
            llInputCitiContainer.setVisibility(View.VISIBLE);
            llInputDistrictContainer.setVisibility(View.VISIBLE);
            llInputWardContainer.setVisibility(View.VISIBLE);

            tvAddressTitle.setText(getString(R.string.market_text_address));
            etAddress.setHint(getString(R.string.edit_address_hint_address));
            etAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
        } else {
            llInputAddress2Container.setVisibility(View.VISIBLE);
            llInputStateContainer.setVisibility(View.VISIBLE);
            llInputCityOutSideVietnamContainer.setVisibility(View.VISIBLE);
            llInputZipCodeContainer.setVisibility(View.VISIBLE);

            llInputCitiContainer.setVisibility(View.GONE);
            llInputDistrictContainer.setVisibility(View.GONE);
            llInputWardContainer.setVisibility(View.GONE);

            tvAddressTitle.setText(getString(R.string.edit_address_hint_street_address));
            etAddress.setHint("");
            etAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        }
    }

    private void updateUIAfterChangeBankCountry() {
        // Uses the payment model's own outside-Vietnam check, not isInsideVietnam, so bank and
        // address countries switch layouts independently.
        if (mPartnerPaymentInfo.isOutSideVietNam()) {
            llPaymentInformationInSideVNContainer.setVisibility(View.GONE);
            llPaymentInformationOutSideVNContainer.setVisibility(View.VISIBLE);

            // Routing-number rows appear only when the bank country is "US"; the comparison
            // ignores case.
            if ("US".equalsIgnoreCase(mPartnerPaymentInfo.getCountryCode())) {
                rlOutSideVNBankRoutingNumberContainer.setVisibility(View.VISIBLE);
                rlOutSideVNBankRoutingNumberContainer2.setVisibility(View.VISIBLE);
            } else {
                rlOutSideVNBankRoutingNumberContainer.setVisibility(View.GONE);
                rlOutSideVNBankRoutingNumberContainer2.setVisibility(View.GONE);
            }
        } else {
            llPaymentInformationInSideVNContainer.setVisibility(View.VISIBLE);
            llPaymentInformationOutSideVNContainer.setVisibility(View.GONE);
        }

        // Empties every payment view in both layouts. Once watchers exist, this also writes ""
        // into accountHolder, accountNumber, bankBranchName, bankName, swiftCode and
        // routingNumber. etBankCity and etBankName have no watcher and change only on screen.
        etBankAccountName.setText(null);
        etBankCity.setText(null);
        etBankAccountNumber.setText(null);
        etBranchName.setText(null);
        etBankName.setText(null);

        edtOutSideVNBankName.setText(null);
        edtOutSideVNAccountHolderName.setText(null);
        edtOutSideVNAccountNumber.setText(null);
        edtOutSideVNSwiftCode.setText(null);
        edtOutSideVNRoutingNumber.setText(null);
    }

    /**
     * Empties every payment field except countryCode, including bankCity, which no view watcher
     * covers. It is called right after a new bank country is stored, so old bank details are not
     * sent with it.
     */
    private void clearPaymentInfo() {
        mPartnerPaymentInfo.setBankCity("");
        mPartnerPaymentInfo.setAccountNumber("");
        mPartnerPaymentInfo.setBankBranchName("");
        mPartnerPaymentInfo.setBankName("");
        mPartnerPaymentInfo.setAccountHolder("");
        mPartnerPaymentInfo.setSwiftCode("");
        mPartnerPaymentInfo.setRoutingNumber("");
    }

    /**
     * Preselects the current bank by resolving the stored id. The choice stores the id as a string
     * in bankName and shows the bank's name. The dialog closes on every pick, even the same bank.
     */
    private void showSelectBankName() {
        SelectBankDialogFragment mDialog = new SelectBankDialogFragment(findBankDetail(mPartnerPaymentInfo.getBankName()).getId());
        mDialog.setListener(new BankAdapter.BankSelectedListener() {
            @Override
            public void onSelected(BankModel bankModel) {
                mPartnerPaymentInfo.setBankName(String.valueOf(bankModel.getId()));
                etBankName.setText(bankModel.getBankName());

                mDialog.dismiss();
            }
        });
        mDialog.showDialog(getSupportFragmentManager());
    }

    private void showSelectBankCountry() {
        SelectRegionDialogFragment fragment = new SelectRegionDialogFragment(
                "", mPartnerPaymentInfo.getCountryCode(), SelectRegionDialogFragment.SelectType.SELECT_COUNTRY);
        fragment.setInCountry(isBankInCountry);
        fragment.setListener(model -> {
            // Only a different country is applied; a repeat pick keeps the dialog open.
            if (model != null && !model.getCode().equalsIgnoreCase(mPartnerPaymentInfo.getCountryCode())) {
                mPartnerPaymentInfo.setCountryCode(model.getCode());
                etBankCountry.setText(model.getDisplayName());
                updateUIAfterChangeBankCountry();
                // Runs after updateUIAfterChangeBankCountry, so fields that the view clearing did
                // not reach, such as bankCity, are emptied too.
                clearPaymentInfo();
                fragment.dismiss();
            }
        });
        fragment.showDialog(getSupportFragmentManager());
    }

    /**
     * Lists the cities of the cached user's country, not of mPartnerPaymentInfo's country. Nothing
     * opens if the user has no country code.
     */
    private void showSelectBankCity() {
        String countryCodeSetForUse = AppUtils.getGoSellUserCache().getCountryCode();

        if (countryCodeSetForUse != null) {
            SelectRegionDialogFragment mDialog = new SelectRegionDialogFragment(countryCodeSetForUse, mPartnerPaymentInfo.getBankCity(), SelectRegionDialogFragment.SelectType.SELECT_CITY);
            mDialog.setInCountry(isBankInCountry);
            mDialog.setListener(new RegionAdapter.RegionSelectedListener() {
                @Override
                public void onSelected(ISO3166Model citySelected) {
                    // The picked code goes straight into bankCity with no same-value or null
                    // check, and the dialog closes each time.
                    mPartnerPaymentInfo.setBankCity(citySelected.getCode());

                    etBankCity.setText(citySelected.getDisplayName());
                    mDialog.dismiss();
                }
            });
            mDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Shown only from edit-mode back navigation when the profile differs from its snapshot. OK
     * drops the edits and leaves; Cancel stays on the form. setCancelable(false) means one of the
     * two buttons must be pressed.
     */
    private void showDialogDataChangedConfirmation() {
        DialogFactory.newInstance(this)
                .setTitle(AppUtils.getString(R.string.market_text_confirmation))
                .setMessage(AppUtils.getString(R.string.general_data_changed_alert))
                .setPositiveButton(AppUtils.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PartnerRegistrationActivity.this.onBackPressed();
                    }
                })
                .setNegativeButton(AppUtils.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Reads the bundled JSON bank catalogue from the raw resource. The anonymous TypeToken
     * subclass keeps the List<BankModel> element type that a plain class literal would lose.
     */
    private void loadLocalBankList() {
        String bankListData = AppUtils.loadDataLocal(this, R.raw.bank_data);
        Type type = new TypeToken<List<BankModel>>() {
        }.getType();
        // Appends instead of replacing; initView calls this once, before anything reads lstBanks.
        lstBanks.addAll(new Gson().fromJson(bankListData, type));
    }
}
