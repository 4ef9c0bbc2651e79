/*
 * Connects each view field of PartnerRegistrationActivity to a view in its layout, and later
 * releases those references. All lookups happen in the constructor: each field gets the view found
 * under one resource id, cast to the requested widget class, so once the constructor returns every
 * listed field on the activity is non-null. unbind reverses this by clearing the stored target and
 * then setting every one of those same fields back to null. The two methods must stay in step,
 * because a field bound in the constructor but not cleared in unbind keeps holding its view
 * afterwards, and unbind may run only once per binding object.
 */
package com.renrato.gosell.ui.modules.partner;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.FontTextView;

/**
 * Implements butterknife's Unbinder, so whoever holds this object can call unbind when the
 * activity's views are no longer used; the only state kept is the activity whose fields were
 * filled in.
 */
public class PartnerRegistrationActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and cleared by unbind; its being null is how unbind detects a
     * second call.
     */
    private PartnerRegistrationActivity target;

    /**
     * Searches the whole window, starting at the decor view. The window must already hold the
     * activity's content layout when this runs, because a lookup that finds nothing fails rather
     * than leaving a field null.
     */
    public PartnerRegistrationActivity_ViewBinding(PartnerRegistrationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every view under source and writes it straight into the activity's fields, so those
     * fields cannot be private and must be reachable from this package. findRequiredViewAsType
     * throws IllegalStateException naming the quoted field when an id is absent or the view is not
     * of the given class. A layout change that drops or retypes any of these views therefore fails
     * here at once instead of later as a null. For example, if the view behind btnRegister were
     * inflated as a plain Button rather than a FontTextView, construction would stop with an error
     * mentioning field 'btnRegister'.
     */
    public PartnerRegistrationActivity_ViewBinding(PartnerRegistrationActivity target, View source) {
        // The assignments below happen one at a time, so if one lookup throws, the fields bound
        // before it stay set on the activity.
        this.target = target;

        // Action bar container and toolbar parts. The class passed with each id has to match what
        // the layout inflates; the register control, for instance, is requested as a FontTextView.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_action_bar, "field 'mActionBar'", RelativeLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_toolbar_title, "field 'tvTitle'", FontTextView.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_btn_register, "field 'btnRegister'", FontTextView.class);
        // Contact inputs for name, email and phone, each with its error text; name and email also
        // bind a character-count text.
        target.etName = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_name, "field 'etName'", FontEditText.class);
        target.tvNameTextCount = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_name_text_count, "field 'tvNameTextCount'", FontTextView.class);
        target.tvNameError = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_name_error, "field 'tvNameError'", FontTextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_email, "field 'etEmail'", FontEditText.class);
        target.tvEmailTextCount = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_email_text_count, "field 'tvEmailTextCount'", FontTextView.class);
        target.tvEmailError = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_email_error, "field 'tvEmailError'", FontTextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_phone, "field 'etPhone'", FontEditText.class);
        target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_phone_error, "field 'tvPhoneError'", FontTextView.class);
        // These ids carry no activity prefix. findViewById returns the first view with a matching
        // id, so a duplicate id elsewhere in the window could be bound here instead.
        target.tvPhoneCountryCode = Utils.findRequiredViewAsType(source, R.id.tvPhoneCountryCode, "field 'tvPhoneCountryCode'", TextView.class);
        target.edtCountry = Utils.findRequiredViewAsType(source, R.id.edtCountry, "field 'edtCountry'", EditText.class);
        target.btnSelectCountry = Utils.findRequiredViewAsType(source, R.id.btnSelectCountry, "field 'btnSelectCountry'", Button.class);
        target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvAddressTitle, "field 'tvAddressTitle'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_address, "field 'etAddress'", FontEditText.class);
        target.tvAddressTextCount = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_address_text_count, "field 'tvAddressTextCount'", FontTextView.class);
        target.tvAddressError = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_address_error, "field 'tvAddressError'", FontTextView.class);
        target.llInputAddress2Container = Utils.findRequiredViewAsType(source, R.id.llInputAddress2Container, "field 'llInputAddress2Container'", LinearLayout.class);
        target.edtAddress2 = Utils.findRequiredViewAsType(source, R.id.edtAddress2, "field 'edtAddress2'", EditText.class);
        target.tvAddress2TextCount = Utils.findRequiredViewAsType(source, R.id.tvAddress2TextCount, "field 'tvAddress2TextCount'", TextView.class);
        target.llInputStateContainer = Utils.findRequiredViewAsType(source, R.id.llInputStateContainer, "field 'llInputStateContainer'", LinearLayout.class);
        target.edtState = Utils.findRequiredViewAsType(source, R.id.edtState, "field 'edtState'", EditText.class);
        target.btnChooseState = Utils.findRequiredViewAsType(source, R.id.btnChooseState, "field 'btnChooseState'", Button.class);
        target.llInputCityOutSideVietnamContainer = Utils.findRequiredViewAsType(source, R.id.llInputCityOutSideVietnamContainer, "field 'llInputCityOutSideVietnamContainer'", LinearLayout.class);
        target.edtCityOutsideVietnam = Utils.findRequiredViewAsType(source, R.id.edtCityOutsideVietnam, "field 'edtCityOutsideVietnam'", EditText.class);
        target.tvCityOutsideVietnamTextCount = Utils.findRequiredViewAsType(source, R.id.tvCityOutsideVietnamTextCount, "field 'tvCityOutsideVietnamTextCount'", TextView.class);
        target.llInputZipCodeContainer = Utils.findRequiredViewAsType(source, R.id.llInputZipCodeContainer, "field 'llInputZipCodeContainer'", LinearLayout.class);
        target.edtZipCode = Utils.findRequiredViewAsType(source, R.id.edtZipCode, "field 'edtZipCode'", EditText.class);
        target.tvZipCodeTextCount = Utils.findRequiredViewAsType(source, R.id.tvZipCodeTextCount, "field 'tvZipCodeTextCount'", TextView.class);
        // The field llInputCitiContainer is filled from id llInputCityContainer; renaming either
        // side means changing this line and the matching reset in unbind. The city, district and
        // ward groups that follow each bind a container, an input, an error text and a choose
        // button.
        target.llInputCitiContainer = Utils.findRequiredViewAsType(source, R.id.llInputCityContainer, "field 'llInputCitiContainer'", LinearLayout.class);
        target.etCity = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_city, "field 'etCity'", FontEditText.class);
        target.tvCityError = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_city_error, "field 'tvCityError'", FontTextView.class);
        target.btnChooseCity = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_btn_choose_city, "field 'btnChooseCity'", Button.class);
        target.llInputDistrictContainer = Utils.findRequiredViewAsType(source, R.id.llInputDistrictContainer, "field 'llInputDistrictContainer'", LinearLayout.class);
        target.etDistrict = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_district, "field 'etDistrict'", FontEditText.class);
        target.tvDistrictError = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_district_error, "field 'tvDistrictError'", FontTextView.class);
        target.btnChooseDistrict = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_btn_choose_district, "field 'btnChooseDistrict'", Button.class);
        target.llInputWardContainer = Utils.findRequiredViewAsType(source, R.id.llInputWardContainer, "field 'llInputWardContainer'", LinearLayout.class);
        target.etWard = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_ward, "field 'etWard'", FontEditText.class);
        target.tvWardError = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_ward_error, "field 'tvWardError'", FontTextView.class);
        target.btnChooseWard = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_btn_choose_ward, "field 'btnChooseWard'", Button.class);
        // Bank details: account name and number with counts, bank name, branch, bank city and bank
        // country. Bank name, city and country each also bind a selection button.
        target.etBankAccountName = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_bank_account_name, "field 'etBankAccountName'", FontEditText.class);
        target.tvBankAccountNameTextCount = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_bank_account_name_text_count, "field 'tvBankAccountNameTextCount'", FontTextView.class);
        target.etBankAccountNumber = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_bank_account_number, "field 'etBankAccountNumber'", FontEditText.class);
        target.tvBankAccountNumberTextCount = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_bank_account_number_text_count, "field 'tvBankAccountNumberTextCount'", FontTextView.class);
        target.etBankName = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_bank_name, "field 'etBankName'", FontEditText.class);
        target.btnSelectBankName = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_btn_select_bank, "field 'btnSelectBankName'", Button.class);
        target.etBranchName = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_branch_name, "field 'etBranchName'", FontEditText.class);
        target.tvBranchNameTextCount = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_tv_branch_name_text_count, "field 'tvBranchNameTextCount'", FontTextView.class);
        target.etBankCity = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_bank_city, "field 'etBankCity'", FontEditText.class);
        target.btnChooseBankCity = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_btn_choose_bank_city, "field 'btnChooseBankCity'", Button.class);
        target.etBankCountry = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_et_bank_country_name, "field 'etBankCountry'", EditText.class);
        target.btnSelectBankCountry = Utils.findRequiredViewAsType(source, R.id.activity_partner_registration_btn_bank_select_country, "field 'btnSelectBankCountry'", Button.class);
        // The two payment containers, followed by the views inside the outside-VN group. Both
        // routing-number RelativeLayouts are bound, and each count field name here ends in Count
        // while its id ends in TextCount.
        target.llPaymentInformationInSideVNContainer = Utils.findRequiredViewAsType(source, R.id.llPaymentInformationInSideVNContainer, "field 'llPaymentInformationInSideVNContainer'", LinearLayout.class);
        target.llPaymentInformationOutSideVNContainer = Utils.findRequiredViewAsType(source, R.id.llPaymentInformationOutSideVNContainer, "field 'llPaymentInformationOutSideVNContainer'", LinearLayout.class);
        target.rlOutSideVNBankRoutingNumberContainer = Utils.findRequiredViewAsType(source, R.id.rlOutSideVNBankRoutingNumberContainer, "field 'rlOutSideVNBankRoutingNumberContainer'", RelativeLayout.class);
        target.rlOutSideVNBankRoutingNumberContainer2 = Utils.findRequiredViewAsType(source, R.id.rlOutSideVNBankRoutingNumberContainer2, "field 'rlOutSideVNBankRoutingNumberContainer2'", RelativeLayout.class);
        target.edtOutSideVNBankName = Utils.findRequiredViewAsType(source, R.id.edtOutSideVNBankName, "field 'edtOutSideVNBankName'", EditText.class);
        target.tvOutSideVNBankNameCount = Utils.findRequiredViewAsType(source, R.id.tvOutSideVNBankNameTextCount, "field 'tvOutSideVNBankNameCount'", TextView.class);
        target.edtOutSideVNAccountHolderName = Utils.findRequiredViewAsType(source, R.id.edtOutSideVNAccountHolderName, "field 'edtOutSideVNAccountHolderName'", EditText.class);
        target.tvOutSideVNAccountHolderNameCount = Utils.findRequiredViewAsType(source, R.id.tvOutSideVNAccountHolderNameTextCount, "field 'tvOutSideVNAccountHolderNameCount'", TextView.class);
        target.edtOutSideVNAccountNumber = Utils.findRequiredViewAsType(source, R.id.edtOutSideVNAccountNumber, "field 'edtOutSideVNAccountNumber'", EditText.class);
        target.tvOutSideVNAccountNumberCount = Utils.findRequiredViewAsType(source, R.id.tvOutSideVNAccountNumberTextCount, "field 'tvOutSideVNAccountNumberCount'", TextView.class);
        target.edtOutSideVNSwiftCode = Utils.findRequiredViewAsType(source, R.id.edtOutSideVNSwiftCode, "field 'edtOutSideVNSwiftCode'", EditText.class);
        target.tvOutSideVNBankSwiftCodeCount = Utils.findRequiredViewAsType(source, R.id.tvOutSideVNSwiftCodeTextCount, "field 'tvOutSideVNBankSwiftCodeCount'", TextView.class);
        target.edtOutSideVNRoutingNumber = Utils.findRequiredViewAsType(source, R.id.edtOutSideVNRoutingNumber, "field 'edtOutSideVNRoutingNumber'", EditText.class);
        target.tvOutSideVNBankRoutingNumberCount = Utils.findRequiredViewAsType(source, R.id.tvOutSideVNRoutingNumberTextCount, "field 'tvOutSideVNBankRoutingNumberCount'", TextView.class);
    }

    /**
     * Drops the activity's references to its views so they are not kept alive through these
     * fields. A second call throws IllegalStateException, because the first call clears target.
     */
    @Override
    public void unbind() {
        PartnerRegistrationActivity target = this.target;
        // The class offers no other way to ask whether it is still bound, so a caller that might
        // unbind twice has to track that itself.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets, which makes the binding one-shot: from here on, any
        // later unbind throws.
        this.target = null;

        // Resets the same fields the constructor assigned, in the same order. Activity code must
        // not use any of them after unbind, since every read would give null.
        target.mActionBar = null;
        target.mToolbar = null;
        target.tvTitle = null;
        target.btnRegister = null;
        target.etName = null;
        target.tvNameTextCount = null;
        target.tvNameError = null;
        target.etEmail = null;
        target.tvEmailTextCount = null;
        target.tvEmailError = null;
        target.etPhone = null;
        target.tvPhoneError = null;
        target.tvPhoneCountryCode = null;
        target.edtCountry = null;
        target.btnSelectCountry = null;
        target.tvAddressTitle = null;
        target.etAddress = null;
        target.tvAddressTextCount = null;
        target.tvAddressError = null;
        target.llInputAddress2Container = null;
        target.edtAddress2 = null;
        target.tvAddress2TextCount = null;
        target.llInputStateContainer = null;
        target.edtState = null;
        target.btnChooseState = null;
        target.llInputCityOutSideVietnamContainer = null;
        target.edtCityOutsideVietnam = null;
        target.tvCityOutsideVietnamTextCount = null;
        target.llInputZipCodeContainer = null;
        target.edtZipCode = null;
        target.tvZipCodeTextCount = null;
        target.llInputCitiContainer = null;
        target.etCity = null;
        target.tvCityError = null;
        target.btnChooseCity = null;
        target.llInputDistrictContainer = null;
        target.etDistrict = null;
        target.tvDistrictError = null;
        target.btnChooseDistrict = null;
        target.llInputWardContainer = null;
        target.etWard = null;
        target.tvWardError = null;
        target.btnChooseWard = null;
        target.etBankAccountName = null;
        target.tvBankAccountNameTextCount = null;
        target.etBankAccountNumber = null;
        target.tvBankAccountNumberTextCount = null;
        target.etBankName = null;
        target.btnSelectBankName = null;
        target.etBranchName = null;
        target.tvBranchNameTextCount = null;
        target.etBankCity = null;
        target.btnChooseBankCity = null;
        target.etBankCountry = null;
        target.btnSelectBankCountry = null;
        target.llPaymentInformationInSideVNContainer = null;
        target.llPaymentInformationOutSideVNContainer = null;
        target.rlOutSideVNBankRoutingNumberContainer = null;
        target.rlOutSideVNBankRoutingNumberContainer2 = null;
        target.edtOutSideVNBankName = null;
        target.tvOutSideVNBankNameCount = null;
        target.edtOutSideVNAccountHolderName = null;
        target.tvOutSideVNAccountHolderNameCount = null;
        target.edtOutSideVNAccountNumber = null;
        target.tvOutSideVNAccountNumberCount = null;
        target.edtOutSideVNSwiftCode = null;
        target.tvOutSideVNBankSwiftCodeCount = null;
        target.edtOutSideVNRoutingNumber = null;
        target.tvOutSideVNBankRoutingNumberCount = null;
    }
}
