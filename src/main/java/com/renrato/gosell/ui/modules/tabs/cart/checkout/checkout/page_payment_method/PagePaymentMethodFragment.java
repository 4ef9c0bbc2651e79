/*
 * newInstance stores the checkout response and resets the static delivery info from that
 * response's buyer. initView wires the presenter and view model, then sets up the payment radios,
 * the region pickers and the phone and email pop-ups, and fills the contact last. The host calls
 * isCanBeNextStep and, only when it passes, getInfoForNextStep. getInfoForNextStep builds the
 * request and replaces the shared delivery info. The address form switches between inside-Vietnam
 * and outside-Vietnam fields through countryCode, and the region codes in the fields below are
 * what validation and the request read.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.model.CustomerProfileAddressModel;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.address.AddressUtils;
import com.renrato.gosell.ui.modules.address.SelectRegionDialogFragment;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.SelectPhoneOrEmailPopup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.SelectPhoneOrEmailViewModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerDataSelectMainModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerEmailResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerPhoneResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryInfoModel;
import com.renrato.gosell.ui.widget.FontRadioButton;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First checkout step: the buyer's contact and delivery address and the payment method. Inside
 * Vietnam the address is city, district and ward codes; elsewhere it is state, a free-text city
 * and a zip code. The entered contact is kept in the static delivery info that the later steps
 * show.
 */
public class PagePaymentMethodFragment extends BaseFragment implements PagePaymentMethodView {

    /**
     * Method names posted to the server, in the order of the containers and radios below. VISA and
     * ATM are paid through VNPAY, so an offered "VNPAY" enables both.
     */
    private static final String[] METHODS = {"VISA", "ATM", "COD", "BANK_TRANSFER", "ZALO", "MOMO", "PAYPAL", "DEBT"};
    /**
     * Key for the checkout response in the fragment arguments, read back when the fragment is
     * rebuilt without newInstance.
     */
    private static final String ARG_CHECKOUT_RESPONSE = "ARG_CHECKOUT_RESPONSE";

    /**
     * Scrolled to show the first wrong field or the payment section, and half its height caps the
     * phone and email pop-ups.
     */
    ScrollView mScrollView;
    RelativeLayout rlPaymentCreditCardContainer;
    FontRadioButton mRadioCredit;
    RelativeLayout rlPaymentATMContainer;
    FontRadioButton mRadioAtm;
    RelativeLayout rlPaymentCODContainer;
    FontRadioButton mRadioCod;
    RelativeLayout rlPaymentBankTransferContainer;
    FontRadioButton mRadioBankTransfer;
    RelativeLayout rlPaymentZaloPayContainer;
    FontRadioButton mRadioZaloPay;
    RelativeLayout rlPaymentMomoContainer;
    FontRadioButton mRadioMoMo;
    RelativeLayout rlPaymentPayPalContainer;
    FontRadioButton rbtPayPal;
    RelativeLayout rlPaymentDebtContainer;
    FontRadioButton rbtDebt;
    TextView tvNoAvailablePaymentMethods;
    LinearLayout llCityInsideVNContainer;
    LinearLayout llCityOutsideVNContainer;
    LinearLayout llDistrictContainer;
    EditText edtDistrict;
    TextView tvErrorDistrict;
    LinearLayout llWardContainer;
    EditText edtWard;
    TextView tvErrorWard;
    EditText edtAddress1;
    TextView tvErrorAddress1;
    EditText edtAddress2;
    EditText edtName;
    TextView tvErrorName;
    EditText edtPhoneNumber;
    TextView tvErrorPhoneNumber;
    LinearLayout llCountryContainer;
    EditText edtCountry;
    TextView tvPhoneCode;
    LinearLayout llStateContainer;
    EditText edtState;
    TextView tvErrorState;
    LinearLayout llAddress2Container;
    EditText edtCityInsideVN;
    TextView tvErrorCityInsideVN;
    EditText edtCityOutSideVN;
    TextView tvErrorCityOutsideVN;
    LinearLayout llZipCodeContainer;
    TextView tvErrorZipCode;
    EditText edtZipCode;
    View llWrapPhoneCode;
    EditText edtEmail;
    TextView tvErrorEmail;

    /**
     * The contact of the current checkout, shared with the delivery and confirmation steps.
     */
    private static DeliveryInfoModel deliveryInfo;

    /**
     * Attached in initView and detached in onDestroyView. Only cancelCheckout uses it here.
     */
    private final PagePaymentMethodPresenterImp presenter = new PagePaymentMethodPresenterImp(new PagePaymentMethodInteractorImp());
    /**
     * Set directly by newInstance, or read from the arguments in initView if the instance was
     * rebuilt.
     */
    private CheckoutResponseModel checkoutResponse;
    /**
     * The method that setDefaultPaymentMethod asks for. It wins only if the store offers it.
     */
    private String defaultPaymentMethod;
    /**
     * The chosen METHODS entry. It is null when the store offers none, and isCanBeNextStep then
     * stops with a toast.
     */
    private String paymentMethod;
    /**
     * Filled in METHODS order, so index i ties a container, a radio and a method name together.
     */
    private RelativeLayout[] paymentContainers;
    private FontRadioButton[] paymentRadios;

    /**
     * An ISO country code. "VN" switches the form to city, district and ward.
     */
    private String countryCode;
    // the city code inside Vietnam, the state code elsewhere
    private String locationCode;
    /**
     * The display name of locationCode. Outside Vietnam it is shown in the state field.
     */
    private String cityName;
    private String districtCode;
    private String districtName;
    private String wardCode;
    private String wardName;

    /**
     * Scoped to this fragment through ViewModelProvider(this). It holds the saved phone and email
     * lists that the pop-ups show.
     */
    private SelectPhoneOrEmailViewModel phoneOrEmailViewModel;
    private SelectPhoneOrEmailPopup phonePopup;
    private SelectPhoneOrEmailPopup emailPopup;

    /**
     * Keeps the response both in the arguments and in a field: the field serves the first
     * initView, and the arguments serve a rebuilt fragment.
     */
    public static PagePaymentMethodFragment newInstance(CheckoutResponseModel response) {
        PagePaymentMethodFragment fragment = new PagePaymentMethodFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CHECKOUT_RESPONSE, response);
        fragment.setArguments(args);
        fragment.checkoutResponse = response;
        // Each new checkout resets the shared delivery info to the buyer's info in the response,
        // or to null. With null, fillContact falls back to the cached user.
        deliveryInfo = response != null && response.getBuyer() != null ? response.getBuyer().getDeliveryInfo() : null;
        return fragment;
    }

    /**
     * The later checkout steps read the contact through this getter.
     */
    public static DeliveryInfoModel getDeliveryInfo() {
        return deliveryInfo;
    }

    /**
     * Lets another step replace the shared contact that fillContact will show next.
     */
    public static void setDeliveryInfo(DeliveryInfoModel info) {
        deliveryInfo = info;
    }

    /**
     * Preselects this method when the store offers it, e.g. "PAYPAL" for the smart PayPal flow.
     */
    public void setDefaultPaymentMethod(String method) {
        // Must be called before the view is built, since setupPaymentMethods reads it only once.
        defaultPaymentMethod = method;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_page_shopping_cart_payment_method;
    }

    @Override
    protected void initView(View rootView) {
        // After the system rebuilds the fragment, the field is empty and the response comes back
        // from the arguments.
        if (checkoutResponse == null && getArguments() != null) {
            checkoutResponse = getArguments().getParcelable(ARG_CHECKOUT_RESPONSE);
        }
        // The presenter needs the view before any call; onDestroyView detaches it again.
        presenter.attachView(this);
        // The view model survives view recreation, so the loaded phone and email lists are kept.
        phoneOrEmailViewModel = new ViewModelProvider(this).get(SelectPhoneOrEmailViewModel.class);
        setupPaymentMethods();
        setupAddressPickers();
        setupPhoneAndEmailPickers();
        // Runs after the pickers start their requests. The requests answer later through
        // postValue, so the contact set here is already in the fields, and the MAIN autofill then
        // only fills fields left empty.
        fillContact();
    }

    @Override
    public void onDestroyView() {
        // Detaching first means a late presenter result no longer reaches this torn-down view.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) showLoadingDialog();
        else hideLoadingDialog();
    }

    // ---------------------------------------------------------------- payment methods

    private void setupPaymentMethods() {
        // Must follow the same order as METHODS, or a tap would select the wrong method name.
        paymentContainers = new RelativeLayout[]{rlPaymentCreditCardContainer, rlPaymentATMContainer, rlPaymentCODContainer,
                rlPaymentBankTransferContainer, rlPaymentZaloPayContainer, rlPaymentMomoContainer, rlPaymentPayPalContainer, rlPaymentDebtContainer};
        paymentRadios = new FontRadioButton[]{mRadioCredit, mRadioAtm, mRadioCod, mRadioBankTransfer, mRadioZaloPay, mRadioMoMo, rbtPayPal, rbtDebt};
        // Missing options count as an empty list. Every container is then hidden and the
        // no-methods text is shown.
        List<String> options = checkoutResponse != null && checkoutResponse.getPaymentOptions() != null
                ? checkoutResponse.getPaymentOptions() : new ArrayList<>();
        String firstOffered = null;
        for (int i = 0; i < METHODS.length; i++) {
            final String method = METHODS[i];
            // VISA and ATM, the first two indexes, also show when "VNPAY" is offered. With options
            // ["COD","VNPAY"], VISA, ATM and COD are shown and the rest are hidden.
            boolean offered = options.contains(method) || (i < 2 && options.contains("VNPAY"));
            paymentContainers[i].setVisibility(offered ? View.VISIBLE : View.GONE);
            // Both the row and its radio select the method, so a tap anywhere on the row works.
            paymentContainers[i].setOnClickListener(v -> selectPaymentMethod(method));
            paymentRadios[i].setOnClickListener(v -> selectPaymentMethod(method));
            if (offered && firstOffered == null) firstOffered = method;
            // An offered default takes precedence over the first offered method. With options
            // ["COD","PAYPAL"] and default "PAYPAL", firstOffered ends as "PAYPAL", not "COD".
            if (offered && method.equals(defaultPaymentMethod)) firstOffered = method;
        }
        // A choice that survived view recreation is kept. Otherwise the result is the offered
        // default, or the first offered method in METHODS order, or null when nothing is offered.
        if (paymentMethod == null) paymentMethod = defaultPaymentMethod != null && defaultPaymentMethod.equals(firstOffered) ? defaultPaymentMethod : firstOffered;
        // Shown only when not one method is offered.
        tvNoAvailablePaymentMethods.setVisibility(firstOffered == null ? View.VISIBLE : View.GONE);
        // With a null method, every radio is cleared.
        selectPaymentMethod(paymentMethod);
    }

    /**
     * The radios are not in one group, so this loop keeps exactly the matching one checked.
     */
    private void selectPaymentMethod(String method) {
        paymentMethod = method;
        for (int i = 0; i < METHODS.length; i++) {
            paymentRadios[i].setChecked(METHODS[i].equals(method));
        }
    }

    // ---------------------------------------------------------------- address

    private void setupAddressPickers() {
        // Countries have no parent, hence the empty parent code. A new country clears the city or
        // state, district and ward, and switches the form.
        edtCountry.setOnClickListener(v -> pickRegion("", countryCode, SelectRegionDialogFragment.SelectType.SELECT_COUNTRY, region -> {
            countryCode = region.getCode();
            edtCountry.setText(region.getDisplayName());
            setLocation(null, null);
            updateAddressForm();
        }));
        // States are listed under the chosen country. The pick goes into locationCode, which also
        // clears district and ward.
        edtState.setOnClickListener(v -> pickRegion(countryCode, locationCode, SelectRegionDialogFragment.SelectType.SELECT_STATE, region -> {
            setLocation(region.getCode(), region.getDisplayName());
            edtState.setText(cityName);
        }));
        // Inside Vietnam, the city is picked under the country code into the same locationCode,
        // which also clears district and ward.
        edtCityInsideVN.setOnClickListener(v -> pickRegion(countryCode, locationCode, SelectRegionDialogFragment.SelectType.SELECT_CITY, region -> {
            setLocation(region.getCode(), region.getDisplayName());
            edtCityInsideVN.setText(cityName);
        }));
        // District needs a city code. Without one, the tap does nothing.
        edtDistrict.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(locationCode)) {
                pickRegion(locationCode, districtCode, SelectRegionDialogFragment.SelectType.SELECT_DISTRICT, region -> {
                    districtCode = region.getCode();
                    districtName = region.getDisplayName();
                    // A new district clears the ward, because a ward belongs to one district.
                    wardCode = null;
                    wardName = null;
                    showAddressNames();
                });
            }
        });
        // Ward needs a district code. Without one, the tap does nothing.
        edtWard.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(districtCode)) {
                pickRegion(districtCode, wardCode, SelectRegionDialogFragment.SelectType.SELECT_WARD, region -> {
                    wardCode = region.getCode();
                    wardName = region.getDisplayName();
                    showAddressNames();
                });
            }
        });
        // Picks only the dial code. countryCode and the address form stay as they are.
        llWrapPhoneCode.setOnClickListener(v -> pickRegion("", "", SelectRegionDialogFragment.SelectType.SELECT_COUNTRY,
                region -> tvPhoneCode.setText("+" + region.getPhoneCode())));
    }

    private interface OnRegionPicked {
        void onPicked(ISO3166Model region);
    }

    /**
     * The dialog is dismissed right after the callback. Showing it through the child fragment
     * manager ties it to this fragment.
     */
    private void pickRegion(String parentCode, String selectedCode, SelectRegionDialogFragment.SelectType type, OnRegionPicked onPicked) {
        SelectRegionDialogFragment dialog = new SelectRegionDialogFragment(parentCode, selectedCode, type);
        dialog.setListener(region -> {
            onPicked.onPicked(region);
            dialog.dismiss();
        });
        // Shown through the child fragment manager, so the dialog goes when this fragment's child
        // fragments do.
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * A new city (or state) clears the district and ward below it.
     */
    private void setLocation(String code, String name) {
        locationCode = code;
        cityName = name;
        districtCode = null;
        districtName = null;
        wardCode = null;
        wardName = null;
        showAddressNames();
    }

    /**
     * The form, validation and request all branch on this.
     */
    private boolean isInVietnam() {
        return "VN".equals(countryCode);
    }

    /**
     * VN shows city, district and ward. Any other country shows state, a free-text city, zip code
     * and the second address line.
     */
    private void updateAddressForm() {
        int inside = isInVietnam() ? View.VISIBLE : View.GONE;
        int outside = isInVietnam() ? View.GONE : View.VISIBLE;
        llCityInsideVNContainer.setVisibility(inside);
        llDistrictContainer.setVisibility(inside);
        llWardContainer.setVisibility(inside);
        llStateContainer.setVisibility(outside);
        llCityOutsideVNContainer.setVisibility(outside);
        llZipCodeContainer.setVisibility(outside);
        llAddress2Container.setVisibility(outside);
    }

    /**
     * cityName goes into the city field inside Vietnam and into the state field elsewhere; the
     * other field is cleared.
     */
    private void showAddressNames() {
        edtCityInsideVN.setText(isInVietnam() ? cityName : null);
        edtState.setText(isInVietnam() ? null : cityName);
        edtDistrict.setText(districtName);
        edtWard.setText(wardName);
    }

    /**
     * The checkout's saved delivery info comes first; otherwise the logged-in buyer's name, phone,
     * email and the address saved in the customer profile.
     */
    private void fillContact() {
        // Read from the static field, so it is what newInstance or the last getInfoForNextStep
        // left.
        DeliveryInfoModel info = deliveryInfo;
        if (info != null) {
            edtName.setText(info.getContactName());
            edtEmail.setText(info.getEmail());
            edtPhoneNumber.setText(info.getPhoneNumber());
            tvPhoneCode.setText(info.getPhoneCode());
            // The codes are restored with the names, so validation passes without picking the
            // regions again.
            countryCode = info.getCountryCode();
            locationCode = info.getLocationCode();
            cityName = info.getCityName();
            districtCode = info.getDistrictCode();
            districtName = info.getDistrictName();
            wardCode = info.getWardCode();
            wardName = info.getWardName();
            edtAddress1.setText(info.getAddress());
            edtAddress2.setText(info.getAddress2());
            edtZipCode.setText(info.getZipCode());
            // Outside Vietnam the saved city name is the free-text city, as getInfoForNextStep
            // stores it.
            edtCityOutSideVN.setText(isInVietnam() ? null : info.getCityName());
        } else {
            GoSellUser user = AppUtils.getGoSellUserCache();
            // A guest with no saved info starts from blank contact fields.
            if (user != null && user.isLogged()) {
                edtName.setText(user.getDisplayName());
                edtEmail.setText(user.getEmail());
                if (user.getMobile() != null) {
                    // The phone field gets the number without its country code. The code goes to
                    // the separate phone-code label.
                    edtPhoneNumber.setText(StringUtils.removePhoneCountryCode(user.getMobile().getPhoneNumber()));
                    tvPhoneCode.setText(user.getMobile().getCountryCode());
                }
                // Asynchronous. The profile address can arrive after the country default below has
                // been applied, and it overrides that default.
                AddressUtils.getFromCustomerProfile(String.valueOf(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId()),
                        String.valueOf(user.getId()), new AddressUtils.OnGetAddressFromCustomerProfileResponse() {
                            @Override
                            public void onSuccess(CustomerProfileAddressModel model) {
                                fillProfileAddress(model);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        }
        // A country is always set: the store's country, or "VN" when the store has none.
        if (StringUtils.isEmpty(countryCode)) {
            countryCode = StringUtils.isEmpty(AppUtils.getStoreCountryCode()) ? "VN" : AppUtils.getStoreCountryCode();
        }
        // Sets the form's visibility and field names for the chosen country, then asks for its
        // display name.
        updateAddressForm();
        showAddressNames();
        showCountry();
    }

    private void fillProfileAddress(CustomerProfileAddressModel model) {
        // Ignores a late result when the fields have already been cleared, or a profile with no
        // country.
        if (edtAddress1 == null || model.getCountryCode() == null) return;
        // Only codes come from the profile. Their names are filled in by loadFullAddress below.
        countryCode = model.getCountryCode();
        locationCode = model.getLocationCode();
        districtCode = model.getDistrictCode();
        wardCode = model.getWardCode();
        edtAddress1.setText(model.getAddress());
        edtAddress2.setText(model.getAddress2());
        // The profile's city goes into the free-text field, which is shown only outside Vietnam.
        edtCityOutSideVN.setText(model.getCity());
        edtZipCode.setText(model.getZipCode());
        updateAddressForm();
        showCountry();
        // Fetches the display names for the saved codes and shows them once they arrive.
        AddressUtils.loadFullAddress(model, new AddressUtils.OnGroupISO3166ModelResponse() {
            @Override
            public void onSuccess(String fullAddressStr) {
            }

            @Override
            public void onSuccessOutsideVietnam(ISO3166Model countryModel, ISO3166Model cityModel) {
                // Outside Vietnam only the city or state name is needed.
                cityName = cityModel.getDisplayName();
                // Skipped when the fields have been cleared before the lookup finished.
                if (edtState != null) showAddressNames();
            }

            @Override
            public void onSuccessInsideVietnam(ISO3166Model cityModel, ISO3166Model districtModel, ISO3166Model wardModel) {
                cityName = cityModel.getDisplayName();
                districtName = districtModel.getDisplayName();
                wardName = wardModel.getDisplayName();
                if (edtState != null) showAddressNames();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Shows the country's name, and its dial code while no phone code is set.
     */
    private void showCountry() {
        // Looks up the country by code to get its display name and dial code.
        AddressUtils.loadCountryByCode(countryCode, new AddressUtils.OnISO3166ModelResponse() {
            @Override
            public void onSuccess(ISO3166Model data) {
                if (edtCountry == null) return;
                edtCountry.setText(data.getDisplayName());
                // Fills the dial code only when the label is empty, so a saved or chosen code is
                // never overwritten.
                if (StringUtils.isEmpty(tvPhoneCode.getText())) {
                    tvPhoneCode.setText("+" + data.getPhoneCode());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    // ---------------------------------------------------------------- phone and email

    @SuppressLint("ClickableViewAccessibility")
    private void setupPhoneAndEmailPickers() {
        // One pop-up per field. Each puts the picked entry back into its own field.
        phonePopup = new SelectPhoneOrEmailPopup();
        phonePopup.createPopup(getContext(), data -> {
            // The type check skips entries of the wrong model type.
            if (data instanceof CustomerPhoneResponseModel) {
                edtPhoneNumber.setText(((CustomerPhoneResponseModel) data).getPhoneNumber());
                tvPhoneCode.setText(((CustomerPhoneResponseModel) data).getPhoneCode());
            }
        });
        emailPopup = new SelectPhoneOrEmailPopup();
        emailPopup.createPopup(getContext(), data -> {
            if (data instanceof CustomerEmailResponseModel) {
                edtEmail.setText(((CustomerEmailResponseModel) data).getEmail());
            }
        });
        // Returns false, so the field still gets the touch for focus and the cursor; the pop-up
        // only opens on ACTION_UP.
        edtPhoneNumber.setOnTouchListener((v, event) -> {
            showPopup(event, phonePopup, phoneOrEmailViewModel.fullListPhoneData, edtPhoneNumber);
            return false;
        });
        edtEmail.setOnTouchListener((v, event) -> {
            showPopup(event, emailPopup, phoneOrEmailViewModel.fullListEmailData, edtEmail);
            return false;
        });
        // Autofills the MAIN phone only when the field is still empty, so contact already filled
        // in is kept.
        phoneOrEmailViewModel.observeListPhone.observe(getViewLifecycleOwner(), event -> {
            ArrayList<CustomerDataSelectMainModel> list = event.getContentIfNotHandled();
            CustomerDataSelectMainModel main = findMain(list);
            if (main != null && StringUtils.isEmpty(edtPhoneNumber.getText())) {
                edtPhoneNumber.setText(((CustomerPhoneResponseModel) main).getPhoneNumber());
                tvPhoneCode.setText(((CustomerPhoneResponseModel) main).getPhoneCode());
            }
        });
        // Same rule for email: MAIN is used only when the field is empty.
        phoneOrEmailViewModel.observeListEmail.observe(getViewLifecycleOwner(), event -> {
            CustomerDataSelectMainModel main = findMain(event.getContentIfNotHandled());
            if (main != null && StringUtils.isEmpty(edtEmail.getText())) {
                edtEmail.setText(((CustomerEmailResponseModel) main).getEmail());
            }
        });
        // Starts both loads. A guest gets null events right away and no pop-up data.
        phoneOrEmailViewModel.getCustomerPhoneList();
        phoneOrEmailViewModel.getCustomerEmailList();
    }

    private void showPopup(MotionEvent event, SelectPhoneOrEmailPopup popup, List<CustomerDataSelectMainModel> data, View anchor) {
        // Opens on finger-up only, and only when there are saved entries. The pop-up always gets
        // the full list, not one filtered by the typed text.
        if (event.getAction() == MotionEvent.ACTION_UP && !data.isEmpty()) {
            popup.updateData(data);
            // The list may be at most half the scroll view's height. A 1200 px tall scroll view
            // caps it at 600 px.
            popup.show(anchor, () -> mScrollView.getHeight() / 2);
        }
    }

    /**
     * Returns the first entry typed "MAIN", or null for a null list or no match.
     */
    private CustomerDataSelectMainModel findMain(List<CustomerDataSelectMainModel> list) {
        if (list != null) {
            for (CustomerDataSelectMainModel model : list) {
                if ("MAIN".equals(model.getType())) return model;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- steps

    /**
     * Checks every field, shows each field's error, and scrolls to the first wrong one. A missing
     * payment method shows a toast.
     */
    public boolean isCanBeNextStep() {
        // Before the views are bound, the step cannot pass.
        if (edtName == null) return false;
        View firstError = null;
        // Checks run in form order: name, phone, email, first address line, then the region
        // fields. firstError keeps the earliest wrong field.
        firstError = check(StringUtils.isEmpty(text(edtName)), tvErrorName, R.string.market_text_error_contact_name, edtName, firstError);
        firstError = check(StringUtils.isEmpty(text(edtPhoneNumber)), tvErrorPhoneNumber, R.string.market_text_error_phone, edtPhoneNumber, firstError);
        // Validity is checked only for a non-empty number. An empty number shows the missing
        // message, and an invalid one replaces it with the invalid message on the same error text.
        if (!StringUtils.isEmpty(text(edtPhoneNumber))) {
            firstError = check(!ValidationUtils.isValidPhone(text(edtPhoneNumber)), tvErrorPhoneNumber, R.string.market_text_invalid_phone, edtPhoneNumber, firstError);
        }
        // Email is optional; only a non-empty, invalid address is an error.
        firstError = check(!StringUtils.isEmpty(text(edtEmail)) && !ValidationUtils.isValidEmail(text(edtEmail)), tvErrorEmail, R.string.social_invalid_email, edtEmail, firstError);
        firstError = check(StringUtils.isEmpty(text(edtAddress1)), tvErrorAddress1, R.string.error_this_field_must_not_be_empty, edtAddress1, firstError);
        if (isInVietnam()) {
            // Inside Vietnam the picked codes are checked, not the shown text, so each region must
            // come from a picker.
            firstError = check(StringUtils.isEmpty(locationCode), tvErrorCityInsideVN, R.string.error_this_field_must_not_be_empty, edtCityInsideVN, firstError);
            firstError = check(StringUtils.isEmpty(districtCode), tvErrorDistrict, R.string.error_this_field_must_not_be_empty, edtDistrict, firstError);
            firstError = check(StringUtils.isEmpty(wardCode), tvErrorWard, R.string.error_this_field_must_not_be_empty, edtWard, firstError);
        } else {
            // Outside Vietnam the state must be picked, while city and zip code are free text.
            firstError = check(StringUtils.isEmpty(locationCode), tvErrorState, R.string.error_this_field_must_not_be_empty, edtState, firstError);
            firstError = check(StringUtils.isEmpty(text(edtCityOutSideVN)), tvErrorCityOutsideVN, R.string.error_this_field_must_not_be_empty, edtCityOutSideVN, firstError);
            firstError = check(StringUtils.isEmpty(text(edtZipCode)), tvErrorZipCode, R.string.error_this_field_must_not_be_empty, edtZipCode, firstError);
        }
        if (firstError != null) {
            // Scrolls to the top of the field's parent, so the label above the field shows as
            // well.
            mScrollView.smoothScrollTo(0, ((View) firstError.getParent()).getTop());
            return false;
        }
        // Payment is checked only once every field passes.
        if (paymentMethod == null) {
            GoSellToast.shortMessage(R.string.checkout_shopping_no_payment_available);
            scrollToPaymentMethod();
            return false;
        }
        return true;
    }

    /**
     * Shows or hides the field's error in one step. It returns the field only when no earlier
     * error exists.
     */
    private View check(boolean wrong, TextView tvError, int messageId, View field, View firstError) {
        if (wrong) {
            tvError.setText(messageId);
            tvError.setVisibility(View.VISIBLE);
            return firstError == null ? field : firstError;
        }
        tvError.setVisibility(View.GONE);
        return firstError;
    }

    /**
     * Trimmed, so input made only of spaces counts as empty.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * The request of the delivery step: a new object each time, which also becomes the shared
     * delivery info.
     */
    public CheckoutDeliveryAndPaymentInfoPostModel getInfoForNextStep() {
        DeliveryInfoModel info = new DeliveryInfoModel();
        info.setContactName(text(edtName));
        info.setEmail(text(edtEmail));
        // Strips parentheses from the shown code: "(+84)" is sent as "+84".
        info.setPhoneCode(tvPhoneCode.getText().toString().replace("(", "").replace(")", ""));
        info.setPhoneNumber(text(edtPhoneNumber));
        info.setCountryCode(countryCode);
        info.setLocationCode(locationCode);
        info.setAddress(text(edtAddress1));
        // Inside Vietnam the region codes and names are sent. Outside, the free-text city fills
        // both city and cityName, and the second address line and zip code are added.
        if (isInVietnam()) {
            info.setCityName(cityName);
            info.setDistrictCode(districtCode);
            info.setDistrictName(districtName);
            info.setWardCode(wardCode);
            info.setWardName(wardName);
        } else {
            info.setCity(text(edtCityOutSideVN));
            info.setCityName(text(edtCityOutSideVN));
            info.setAddress2(text(edtAddress2));
            info.setZipCode(text(edtZipCode));
        }
        // The new info replaces the shared contact, so the later steps and a rebuilt page show
        // what was just entered.
        deliveryInfo = info;
        CheckoutDeliveryAndPaymentInfoPostModel postModel = new CheckoutDeliveryAndPaymentInfoPostModel();
        // Without a checkout response the order group id is 0.
        postModel.setBcOrderGroupId(checkoutResponse != null ? checkoutResponse.getId() : 0);
        postModel.setPaymentMethod(paymentMethod);
        postModel.setDeliveryInfoModel(info);
        return postModel;
    }

    public void scrollToPaymentMethod() {
        if (mScrollView != null) {
            // Scrolls to the parent of the COD row, the top of the payment section.
            mScrollView.smoothScrollTo(0, ((View) rlPaymentCODContainer.getParent()).getTop());
        }
    }

    public void scrollToContactInfo() {
        if (mScrollView != null) {
            mScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Gives the checkout session up on the server when the buyer leaves the checkout.
     */
    public void cancelCheckout() {
        if (checkoutResponse != null) {
            // Does nothing when there is no checkout response.
            presenter.cancelCheckout(checkoutResponse.getId());
        }
    }
}
