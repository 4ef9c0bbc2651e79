package com.renrato.gosell.ui.modules.booking.service_booking.payment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.dialog.ConfirmationDialog;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.address.AddressUtils;
import com.renrato.gosell.ui.modules.address.SelectRegionDialogFragment;
import com.renrato.gosell.ui.modules.booking.model.RequestServiceConfirmPayment;
import com.renrato.gosell.ui.modules.booking.model.RequestServiceOrder;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.ServiceBookingCompleteActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.CheckoutSessionExpiredDialogFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.SelectPhoneOrEmailPopup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.SelectPhoneOrEmailViewModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutOrderGroupItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerDataSelectMainModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerEmailResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CustomerPhoneResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ResponsePaypalCaptureResult;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.momo.CCTPaymentMoMoActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.paypal.CCTPaymentPayPalActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay.WebViewVnPayActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay.WebViewVnptEPayActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.FontHelper;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * View fields are bound by ButterKnife ids from the activity_service_booking_payment layout. The
 * payment-row click handlers are ButterKnife-bound too, and setup also calls them directly to
 * preselect a method.
 */
public class ServiceBookingPaymentActivity extends BaseActivity {

    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;

    @BindView(R.id.activity_service_booking_payment_action_bar)
    ActionBarBasic actionBarBasic;

    @BindView(R.id.activity_service_booking_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.activity_service_booking_payment_edt_full_name)
    EditText edtFullName;

    @BindView(R.id.activity_service_booking_payment_tv_error_full_name)
    TextView tvErrorFullName;

    @BindView(R.id.activity_service_booking_payment_edt_phone_number)
    EditText edtPhoneNumber;

    @BindView(R.id.activity_service_booking_payment_tv_error_phone_number)
    TextView tvErrorPhoneNumber;

    @BindView(R.id.activity_service_booking_payment_edt_email)
    EditText edtEmail;

    @BindView(R.id.activity_service_booking_payment_tv_error_email)
    TextView tvErrorEmail;

    @BindView(R.id.activity_service_booking_payment_edt_note)
    EditText edtNote;

    @BindView(R.id.activity_service_booking_payment_btn_complete)
    TextView btnComplete;

    @BindView(R.id.orderSummary)
    OrderSummaryView orderSummaryView;

    @BindView(R.id.ivToggleSummary)
    ImageView ivToggleSummary;

    @BindView(R.id.llTotalPriceContainer)
    LinearLayout llTotalPriceContainer;

    @BindView(R.id.activity_service_booking_payment_tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.activity_service_booking_payment_group_earning_point)
    RelativeLayout layoutEarningPoint;

    @BindView(R.id.activity_service_booking_payment_tv_earning_point)
    FontTextView tvEarningPoint;

    @BindView(R.id.activity_service_booking_payment_ll_payment_group)
    LinearLayout layoutPaymentGroup;

    @BindView(R.id.activity_service_booking_payment_ll_payment_credit_card)
    LinearLayout llPaymentCreditCard;

    @BindView(R.id.activity_service_booking_payment_iv_credit_card_checked)
    ImageView ivIconCreditCardCheck;

    @BindView(R.id.activity_service_booking_payment_tv_payment_credit_card)
    TextView tvPaymentCreditCard;

    @BindView(R.id.activity_service_booking_payment_ll_payment_atm)
    LinearLayout llPaymentATM;

    @BindView(R.id.activity_service_booking_payment_iv_atm_checked)
    ImageView ivIconATMCheck;

    @BindView(R.id.activity_service_booking_payment_tv_payment_atm)
    TextView tvPaymentATM;

    @BindView(R.id.activity_service_booking_payment_ll_payment_cash)
    LinearLayout llPaymentCash;

    @BindView(R.id.activity_service_booking_payment_iv_cash_checked)
    ImageView ivIconCashCheck;

    @BindView(R.id.activity_service_booking_payment_tv_payment_cash)
    TextView tvPaymentCash;

    @BindView(R.id.activity_service_booking_payment_ll_payment_bank_transfer)
    LinearLayout llPaymentBankTransfer;

    @BindView(R.id.activity_service_booking_payment_iv_bank_transfer_checked)
    ImageView ivIconBankTransferCheck;

    @BindView(R.id.activity_service_booking_payment_tv_payment_bank_transfer)
    TextView tvPaymentBankTransfer;

    @BindView(R.id.activity_service_booking_payment_ll_payment_zalo_pay)
    LinearLayout llPaymentZaloPay;

    @BindView(R.id.activity_service_booking_payment_iv_zalo_pay_checked)
    ImageView ivIconZaloPayCheck;

    @BindView(R.id.activity_service_booking_payment_tv_payment_zalo_pay)
    TextView tvPaymentZaloPay;

    @BindView(R.id.activity_service_booking_payment_ll_payment_momo)
    LinearLayout llPaymentMoMo;

    @BindView(R.id.llPaymenPayPal)
    LinearLayout llPaymentPayPal;

    @BindView(R.id.activity_service_booking_payment_iv_momo_checked)
    ImageView ivIconMoMoCheck;

    @BindView(R.id.ivIconPayPalChecked)
    ImageView ivIconPayPalChecked;

    @BindView(R.id.activity_service_booking_payment_tv_payment_momo)
    TextView tvPaymentMoMo;

    @BindView(R.id.tvPaymentPayPal)
    TextView tvPaymentPayPal;

    @BindView(R.id.tvNoAvailablePaymentMethods)
    TextView tvNoAvailablePaymentMethods;

    @BindView(R.id.llWrapPhoneCode)
    LinearLayout llWrapPhoneCode;

    @BindView(R.id.tvPhoneCode)
    TextView tvPhoneCode;

    /**
     * Passed through unchanged to the completion screen in every success path.
     */
    private String actionType;
    /**
     * Checkout data read from the intent extra; initView skips the summary and payment-row setup
     * when it is null.
     */
    private CheckoutResponseModel checkoutResponseModel;

    /**
     * Provider for online payments. It starts as VNPAY and is set to PAYPAL or MOMO only by the
     * matching confirm methods. It decides which provider screen opens and which provider name is
     * sent to the finish-confirm call.
     */
    private String paymentProvider = "VNPAY";
    /**
     * Current selection as a method code. It starts as CASH and is replaced by whichever row click
     * handler ran last, including the ones run during setup.
     */
    private String paymentMethod = "CASH";

    /**
     * Per-row availability flags read by normalizeUiAllPaymentMethods to choose between an
     * unchecked icon and grey text. enableOrDisablePaymentMethods sets every one from the checkout
     * options except the ZaloPay flag.
     */
    private boolean enablePaymentCreditCart = true;
    private boolean enablePaymentATM = true;
    private boolean enablePaymentCash = true;
    private boolean enablePaymentBankTransfer = true;
    private boolean enablePaymentZaloPay = true;
    private boolean enablePaymentMoMo = true;
    private boolean enablePaymentPayPal = true;

    private ServiceBookingPaymentViewModel viewModel;
    private SelectPhoneOrEmailViewModel phoneOrEmailViewModel;
    /**
     * Built lazily on the first tap of each field and reused afterwards; the text watchers only
     * refilter once these exist.
     */
    private SelectPhoneOrEmailPopup phonePopup;
    private SelectPhoneOrEmailPopup emailPopup;

    /**
     * Returns the larger of the room above and below an anchor field, measured inside the scroll
     * view's on-screen bounds. Example: a scroll view with top at 200 and height 1000, and an
     * anchor with top at 500 and height 100, give 300 above and 1200 − 600 = 600 below, so the
     * result is 600.
     */
    private int calculateMaxHeightForPopup(View anchor) {
        int[] locationOfAnchor = new int[2];
        anchor.getLocationOnScreen(locationOfAnchor);

        int[] locationOfScrollView = new int[2];
        scrollView.getLocationOnScreen(locationOfScrollView);

        // Distance from the scroll view's top edge to the anchor's top.
        int maxHeightPopup1 = locationOfAnchor[1] - locationOfScrollView[1];
        // Distance from the anchor's bottom to the scroll view's bottom; it is negative when the
        // anchor extends past that bottom.
        int maxHeightPopup2 = (locationOfScrollView[1] + scrollView.getHeight()) - (locationOfAnchor[1] + anchor.getHeight());

        return Math.max(maxHeightPopup1, maxHeightPopup2);
    }

    @Override
    protected void initView() {
        // Both view models are scoped to this activity, and the observers registered below attach
        // to them.
        viewModel = ViewModelProviders.of(this).get(ServiceBookingPaymentViewModel.class);
        phoneOrEmailViewModel = ViewModelProviders.of(this).get(SelectPhoneOrEmailViewModel.class);

        // The extras must be read before enableOrDisablePaymentMethods and the summary code
        // further down, because both depend on checkoutResponseModel.
        actionType = getIntent().getStringExtra("SERVICE_ACTION_TYPE");
        checkoutResponseModel = getIntent().getParcelableExtra("SERVICE_CHECKOUT_RESPONSE");

        // Pads the header by the status bar height reported by AppUtils and tints it with the
        // theme's primary colour.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());

        actionBarBasic.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBarBasic.setTitle(getString(R.string.title_payment_method));
        // The back arrow goes through onBackPressed, so the checkout session is cancelled just as
        // with the system back key.
        actionBarBasic.setBackBtnClicked(viewInstance -> onBackPressed());

        orderSummaryView.bindTitle(getString(R.string.reservation_summary_title));
        // When the summary collapses itself, the arrow plays the collapse animation so its
        // direction stays in step.
        orderSummaryView.setOnSelfCollapse(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                ivToggleSummary.startAnimation(AnimationUtils.loadAnimation(ServiceBookingPaymentActivity.this, R.anim.anim_arrow_collapse));
            }
        });
        // Tapping the total toggles the summary: it is shown if currently GONE and collapsed
        // otherwise, with the matching arrow animation each way.
        llTotalPriceContainer.setOnClickListener(v -> {
            if (orderSummaryView.getVisibility() == View.GONE) {
                orderSummaryView.show();
                ivToggleSummary.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_arrow_expand));
            } else {
                orderSummaryView.collapse();
                ivToggleSummary.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_arrow_collapse));
            }
        });

        // On finger lift the phone popup is created once, seeded with the full saved-phone list,
        // and then shown; later touches reuse the same popup.
        edtPhoneNumber.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (null == phonePopup) {
                    phonePopup = new SelectPhoneOrEmailPopup();
                    // Picking an entry writes its number and phone code. The watcher is detached
                    // around setText so this programmatic change neither refilters the list nor
                    // reopens the popup.
                    phonePopup.createPopup(this, data -> {
                        if (data instanceof CustomerPhoneResponseModel) {
                            edtPhoneNumber.removeTextChangedListener(phoneTextChangeListener);
                            edtPhoneNumber.setText(((CustomerPhoneResponseModel) data).getPhoneNumber());
                            edtPhoneNumber.addTextChangedListener(phoneTextChangeListener);

                            tvPhoneCode.setText(((CustomerPhoneResponseModel) data).getPhoneCode());
                        }
                    });
                    phonePopup.updateData(phoneOrEmailViewModel.fullListPhoneData);
                }

                // calculate the popup height on-the-fly
                phonePopup.show(edtPhoneNumber, () -> calculateMaxHeightForPopup(edtPhoneNumber));

            }
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places the cursor as usual.
            return false;
        });

        // Same lazy popup pattern as the phone field, using the saved emails and writing only the
        // address.
        edtEmail.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (null == emailPopup) {
                    emailPopup = new SelectPhoneOrEmailPopup();
                    emailPopup.createPopup(this, data -> {
                        if (data instanceof CustomerEmailResponseModel) {
                            edtEmail.removeTextChangedListener(emailTextChangeListener);
                            edtEmail.setText(((CustomerEmailResponseModel) data).getEmail());
                            edtEmail.addTextChangedListener(emailTextChangeListener);
                        }
                    });
                    emailPopup.updateData(phoneOrEmailViewModel.fullListEmailData);
                }

                // calculate the popup height on-the-fly
                emailPopup.show(edtEmail, () -> calculateMaxHeightForPopup(edtEmail));
            }

            return false;
        });

        // Runs before the watchers are attached. It calls the row click handlers, which fix the
        // initial paymentMethod.
        enableOrDisablePaymentMethods();
        // The watchers are attached before the cached name is filled in below, so that fill
        // already runs checkNameError.
        setupEditTextInputWhiteTyping();

        // Tints the button background with the theme primary colour, drawn only over the
        // drawable's existing pixels (SRC_ATOP).
        btnComplete.getBackground().setColorFilter(
                GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(),
                PorterDuff.Mode.SRC_ATOP
        );
        btnComplete.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                onBtnCompleteClick();
            }
        });

        // Opens the country picker. The chosen code is written as "(+" code ")", so 44 shows as
        // "(+44)", and that label text is later sent as the phone code.
        llWrapPhoneCode.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                SelectRegionDialogFragment selectCountryFragment = new SelectRegionDialogFragment("", "", SelectRegionDialogFragment.SelectType.SELECT_COUNTRY);
                selectCountryFragment.setListener(selectedRegion -> {
                    tvPhoneCode.setText("(+" + selectedRegion.getPhoneCode() + ")");
                    selectCountryFragment.dismiss();
                });
                selectCountryFragment.showDialog(getSupportFragmentManager());
            }
        });

        if (null != checkoutResponseModel) {

            // The bar shows the checkout total, while the expandable summary starts from the
            // subtotal.
            tvTotalPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(
                    true,
                    checkoutResponseModel.getTotalPrice()
            ));

            // load order summary information
            orderSummaryView.setTotalPrice(checkoutResponseModel.getSubTotal());
            // A discount of zero or less is bound as null, so the summary view receives no
            // discount.
            double totalDiscount = checkoutResponseModel.getTotalDiscount();
            if (totalDiscount > 0) {
                orderSummaryView.bindDiscount(totalDiscount);
            } else {
                orderSummaryView.bindDiscount(null);
            }

            // Used points are bound only when positive; otherwise the pair -1 and 0 is passed.
            double totalUsePoint = checkoutResponseModel.getTotalUsePoint();
            if (totalUsePoint > 0) {
                orderSummaryView.bindUsedPoints(totalUsePoint, checkoutResponseModel.getTotalPointAmount());
            } else {
                orderSummaryView.bindUsedPoints(-1, 0);
            }

            // check earning point
            if (null != checkoutResponseModel && null != checkoutResponseModel.getOrderGroups()) {
                layoutEarningPoint.setVisibility(View.GONE);

                // Example: groups earning 10 and 5 points sum to 15. The formatted "15" is
                // inserted into the string resource and highlighted in bold orange within it.
                double totalEarningPoint = 0;

                for (CheckoutOrderGroup checkoutOrderGroup : checkoutResponseModel.getOrderGroups()) {
                    totalEarningPoint += checkoutOrderGroup.getEarnPoint();
                }

                if (totalEarningPoint > 0) {
                    layoutEarningPoint.setVisibility(View.VISIBLE);

                    String earnPoin = BCNumberFormat.formatRoundIntegerNumber(false, totalEarningPoint);
                    String fullTextEarnPointCheckout = getString(R.string.shopping_cart_you_will_earn_point, earnPoin);
                    SpannableStringBuilder textEarnPointCheckout = new SpannableStringBuilder(fullTextEarnPointCheckout);
                    // makeHighlightText receives both the full text and the number substring, so
                    // only that substring is styled.
                    tvEarningPoint.setText(StringUtils.makeHighlightText(
                            textEarnPointCheckout,
                            fullTextEarnPointCheckout,
                            earnPoin,
                            Typeface.BOLD,
                            "#FFFA9A18",
                            null
                    ));
                }
            } else {
                layoutEarningPoint.setVisibility(View.GONE);
            }
        }

        // fill logged user data
        GoSellUser goSellUser = AppUtils.getGoSellUserCache();
        if (null != goSellUser && goSellUser.isLogged()) {
            edtFullName.setText(goSellUser.getDisplayName());
        }

        // While a request is loading, a loading dialog is shown and the complete button is
        // disabled, which blocks a second submission. Any other state re-enables the button and
        // hides the dialog.
        viewModel.getNetworkState().observe(this, networkStateEvent -> {
            // Content is taken only from events not yet marked handled, so a value delivered again
            // to a re-attached observer does not repeat the action.
            if (!networkStateEvent.isHasBeenHandled()) {
                NetworkState networkStateEventContent = networkStateEvent.getContentIfNotHandled();
                if (NetworkState.LOADING == networkStateEventContent) {
                    showLoadingDialog();
                    btnComplete.setClickable(false);
                    btnComplete.setEnabled(false);
                } else {
                    btnComplete.setClickable(true);
                    btnComplete.setEnabled(true);
                    hideLoadingDialog();
                }
            }
        });

        // Cash confirmation result. A successful response with a body opens the completion screen
        // with the body serialised to JSON and finishes this screen. HTTP 400 shows the
        // session-expired dialog. Anything else, including a null response, shows a generic error
        // toast.
        viewModel.getLiveDataConfirmPaymentCashResult().observe(this, liveDataConfirmPaymentCashResultEvent -> {
            if (!liveDataConfirmPaymentCashResultEvent.isHasBeenHandled()) {
                Response<ServiceBookingCompleteResponseModel> liveDataConfirmPaymentCashResultContent = liveDataConfirmPaymentCashResultEvent.getContentIfNotHandled();

                if (null != liveDataConfirmPaymentCashResultContent && liveDataConfirmPaymentCashResultContent.isSuccessful() && liveDataConfirmPaymentCashResultContent.body() != null) {
                    Intent intent = new Intent(ServiceBookingPaymentActivity.this, ServiceBookingCompleteActivity.class);
                    intent.putExtra("SERVICE_ACTION_TYPE", actionType);
                    // The completion screen receives JSON text under the same key under which this
                    // screen receives a Parcelable.
                    intent.putExtra("SERVICE_CHECKOUT_RESPONSE", new Gson().toJson(liveDataConfirmPaymentCashResultContent.body()));
                    startActivity(intent);
                    finish();
                } else if (null != liveDataConfirmPaymentCashResultContent && liveDataConfirmPaymentCashResultContent.code() == 400) {
                    CheckoutSessionExpiredDialogFragment.newInstance(ServiceBookingPaymentActivity.this).showDialog(getSupportFragmentManager());
                } else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });

        // Bank-transfer result, handled with the same three outcomes as the cash result.
        viewModel.getLiveDataConfirmPaymentBankTransferResult().observe(this, liveDataConfirmPaymentBankTransferResultEvent -> {
            if (!liveDataConfirmPaymentBankTransferResultEvent.isHasBeenHandled()) {
                Response<ServiceBookingCompleteResponseModel> liveDataConfirmPaymentBankTransferResultContent = liveDataConfirmPaymentBankTransferResultEvent.getContentIfNotHandled();

                if (null != liveDataConfirmPaymentBankTransferResultContent && liveDataConfirmPaymentBankTransferResultContent.isSuccessful() && liveDataConfirmPaymentBankTransferResultContent.body() != null) {
                    Intent intent = new Intent(ServiceBookingPaymentActivity.this, ServiceBookingCompleteActivity.class);
                    intent.putExtra("SERVICE_ACTION_TYPE", actionType);
                    intent.putExtra("SERVICE_CHECKOUT_RESPONSE", new Gson().toJson(liveDataConfirmPaymentBankTransferResultContent.body()));
                    startActivity(intent);
                    finish();
                } else if (null != liveDataConfirmPaymentBankTransferResultContent && liveDataConfirmPaymentBankTransferResultContent.code() == 400) {
                    CheckoutSessionExpiredDialogFragment.newInstance(ServiceBookingPaymentActivity.this).showDialog(getSupportFragmentManager());
                } else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });

        // Online confirmation counts as successful only when the body carries a non-empty URL.
        // That URL is opened in the screen for the current paymentProvider, each with its own
        // request code.
        viewModel.getLiveDataConfirmPaymentOnlineResult().observe(this, liveDataConfirmPaymentOnlineResultEvent -> {
            if (!liveDataConfirmPaymentOnlineResultEvent.isHasBeenHandled()) {
                Response<ConfirmOnlineResponse> liveDataConfirmPaymentOnlineResultContent = liveDataConfirmPaymentOnlineResultEvent.getContentIfNotHandled();

                if (null != liveDataConfirmPaymentOnlineResultContent && liveDataConfirmPaymentOnlineResultContent.isSuccessful() && liveDataConfirmPaymentOnlineResultContent.body() != null &&
                        !StringUtils.isEmpty(liveDataConfirmPaymentOnlineResultContent.body().getUrl())) {

                    LogUtils.d("confirmOnline --> URL: " + liveDataConfirmPaymentOnlineResultContent.body().getUrl());

                    // VNPAY gets the URL unchanged; the other providers get it with windowType=0
                    // replaced by windowType=1.
                    if ("VNPAY".equals(paymentProvider)) {
                        Intent intent = new Intent(ServiceBookingPaymentActivity.this, WebViewVnPayActivity.class);
                        intent.putExtra("WebviewUrl", liveDataConfirmPaymentOnlineResultContent.body().getUrl());
                        openOtherActivityForResult(intent, 1032);
                    } else if ("VNPT_EPAY".equals(paymentProvider)) {
                        Intent intent = new Intent(ServiceBookingPaymentActivity.this, WebViewVnptEPayActivity.class);
                        intent.putExtra("WebviewUrl", liveDataConfirmPaymentOnlineResultContent.body().getUrl().replace("windowType=0", "windowType=1"));
                        openOtherActivityForResult(intent, 1033);
                    } else if ("PAYPAL".equals(paymentProvider)) {
                        Intent intent = new Intent(ServiceBookingPaymentActivity.this, CCTPaymentPayPalActivity.class);
                        intent.putExtra("WebviewUrl", liveDataConfirmPaymentOnlineResultContent.body().getUrl().replace("windowType=0", "windowType=1"));
                        // The static itemType is set on the class before launch, marking this flow
                        // as SERVICE for that screen.
                        CCTPaymentPayPalActivity.itemType = "SERVICE";
                        openOtherActivityForResult(intent, 1034);
                    } else if ("MOMO".equals(paymentProvider)) {
                        Intent intent = new Intent(ServiceBookingPaymentActivity.this, CCTPaymentMoMoActivity.class);
                        intent.putExtra("WebviewUrl", liveDataConfirmPaymentOnlineResultContent.body().getUrl().replace("windowType=0", "windowType=1"));
                        CCTPaymentMoMoActivity.itemType = "SERVICE";
                        openOtherActivityForResult(intent, 1042);
                    }

                } else if (null != liveDataConfirmPaymentOnlineResultContent && liveDataConfirmPaymentOnlineResultContent.code() == 400) {
                    CheckoutSessionExpiredDialogFragment.newInstance(ServiceBookingPaymentActivity.this).showDialog(getSupportFragmentManager());
                } else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });

        // Finish-confirm result, requested after a provider reports success. It uses the same
        // success, 400 and other handling and leads to the completion screen.
        viewModel.getLiveDataFinishConfirmPaymentOnlineResult().observe(this, liveDataFinishConfirmPaymentOnlineResultEvent -> {
            if (!liveDataFinishConfirmPaymentOnlineResultEvent.isHasBeenHandled()) {
                Response<ServiceBookingCompleteResponseModel> liveDataFinishConfirmPaymentOnlineResultContent = liveDataFinishConfirmPaymentOnlineResultEvent.getContentIfNotHandled();

                if (null != liveDataFinishConfirmPaymentOnlineResultContent && liveDataFinishConfirmPaymentOnlineResultContent.isSuccessful() && liveDataFinishConfirmPaymentOnlineResultContent.body() != null) {
                    Intent intent = new Intent(ServiceBookingPaymentActivity.this, ServiceBookingCompleteActivity.class);
                    intent.putExtra("SERVICE_ACTION_TYPE", actionType);
                    intent.putExtra("SERVICE_CHECKOUT_RESPONSE", new Gson().toJson(liveDataFinishConfirmPaymentOnlineResultContent.body()));
                    startActivity(intent);
                    finish();
                } else if (null != liveDataFinishConfirmPaymentOnlineResultContent && liveDataFinishConfirmPaymentOnlineResultContent.code() == 400) {
                    CheckoutSessionExpiredDialogFragment.newInstance(ServiceBookingPaymentActivity.this).showDialog(getSupportFragmentManager());
                } else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });

        // PayPal capture check. A status of SUCCESS, in any letter case, finishes the confirmation
        // for the first order group. Any other status cancels the session and leaves. A null
        // result shows an error toast.
        viewModel.liveDataPaypalCaptureResult.observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                ResponsePaypalCaptureResult paypalCaptureResult = event.getContentIfNotHandled();

                if (null != paypalCaptureResult) {
                    if ("SUCCESS".equalsIgnoreCase(paypalCaptureResult.getPaymentStatus())) {
                        viewModel.finishServiceBookingConfirmOnline(checkoutResponseModel.getOrderGroups().get(0).getBcOrderGroupId(), paymentProvider);
                    } else {
                        cancelCheckoutSession();
                        // super.onBackPressed is used because this class's own onBackPressed would
                        // cancel the session a second time.
                        super.onBackPressed();
                    }
                } else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });

        // The saved phone and email lists each feed updatePhoneAndEmail, which pre-fills the field
        // from the entry typed MAIN or from the cached user.
        phoneOrEmailViewModel.observeListPhone.observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                updatePhoneAndEmail(event.getContentIfNotHandled(), SelectPhoneOrEmailPopup.SelectType.SELECT_PHONE);
            }
        });

        phoneOrEmailViewModel.observeListEmail.observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                updatePhoneAndEmail(event.getContentIfNotHandled(), SelectPhoneOrEmailPopup.SelectType.SELECT_EMAIL);
            }
        });

        // Requested last, after all observers above are registered.
        phoneOrEmailViewModel.getCustomerPhoneList();
        phoneOrEmailViewModel.getCustomerEmailList();
    }

    /**
     * Fills the phone or email field from the first entry whose type is MAIN and stops there. With
     * no such entry, or with an empty or null list, it falls back to the cached user.
     */
    private void updatePhoneAndEmail(ArrayList<CustomerDataSelectMainModel> mData, SelectPhoneOrEmailPopup.SelectType selectType) {
        if (mData != null && !mData.isEmpty()) {
            for (CustomerDataSelectMainModel model : mData) {
                if (model.getType() != null && model.getType().equals("MAIN")) {
                    if (selectType == SelectPhoneOrEmailPopup.SelectType.SELECT_PHONE) {
                        // The casts rely on the phone list holding CustomerPhoneResponseModel
                        // items and the email list holding CustomerEmailResponseModel items.
                        tvPhoneCode.setText(((CustomerPhoneResponseModel) model).getPhoneCode());
                        edtPhoneNumber.setText(((CustomerPhoneResponseModel) model).getPhoneNumber());
                    } else if (selectType == SelectPhoneOrEmailPopup.SelectType.SELECT_EMAIL) {
                        edtEmail.setText(((CustomerEmailResponseModel) model).getEmail());
                    }
                    return;
                }
            }
        }
        // The fallback is reached only when no MAIN entry was found.
        GoSellUser goSellUser = AppUtils.getGoSellUserCache();
        if (goSellUser != null) {
            // The cached number is stripped of its country code by StringUtils, and the code is
            // shown separately in the label.
            if (goSellUser.getMobile() != null && selectType == SelectPhoneOrEmailPopup.SelectType.SELECT_PHONE) {
                edtPhoneNumber.setText(StringUtils.removePhoneCountryCode(goSellUser.getMobile().getPhoneNumber()));
                tvPhoneCode.setText(goSellUser.getMobile().getCountryCode());
            } else {
                AddressUtils.loadCountryByCode(AppUtils.getStoreCountryCode(), new AddressUtils.OnISO3166ModelResponse() {
                    @Override
                    public void onSuccess(ISO3166Model data) {
                        tvPhoneCode.setText("+" + data.getPhoneCode());
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            // The email is filled from the cache only for the email list, and only when it is
            // non-empty.
            if (!StringUtils.isEmpty(goSellUser.getEmail()) && selectType == SelectPhoneOrEmailPopup.SelectType.SELECT_EMAIL) {
                edtEmail.setText(goSellUser.getEmail());
            }
        }
    }

    /**
     * Every back navigation through this method cancels the checkout session before leaving.
     */
    @Override
    public void onBackPressed() {
        cancelCheckoutSession();
        super.onBackPressed();
    }

    /**
     * Cancels using only the first order group's id, and does nothing when there are no groups.
     */
    private void cancelCheckoutSession() {
        if (checkoutResponseModel.getOrderGroups() != null && checkoutResponseModel.getOrderGroups().size() > 0) {
            viewModel.cancelCheckoutSession(checkoutResponseModel.getOrderGroups().get(0).getBcOrderGroupId());
        }
    }

    /**
     * Provider screens that report through static flags are checked on each resume. At most one
     * provider is handled per resume, in the order VNPT EPAY, PayPal, MoMo.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (WebViewVnptEPayActivity.IS_PAYMENT_HAS_JUST_FINISHED.get()) {

            // Success finishes the confirmation for the first order group. Failure cancels the
            // session and leaves through super.onBackPressed, avoiding a second cancel.
            if (WebViewVnptEPayActivity.IS_PAYMENT_SUCCESS.get()) {
                // note: finish the payment
                if (checkoutResponseModel.getOrderGroups() != null && checkoutResponseModel.getOrderGroups().size() > 0) {
                    viewModel.finishServiceBookingConfirmOnline(checkoutResponseModel.getOrderGroups().get(0).getBcOrderGroupId(), paymentProvider);
                }
            } else {
                // cancel checkout session
                cancelCheckoutSession();
                super.onBackPressed();
            }

            // Both flags are cleared after handling so the same outcome is not acted on again at
            // the next resume.
            WebViewVnptEPayActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
            WebViewVnptEPayActivity.IS_PAYMENT_SUCCESS.set(false);
        } else if (CCTPaymentPayPalActivity.IS_PAYMENT_HAS_JUST_FINISHED.get()) {
            // PayPal success first checks the order status with the stored token; the capture
            // observer then finishes or cancels.
            if (CCTPaymentPayPalActivity.IS_PAYMENT_SUCCESS.get()) {
                // note: finish the payment
                viewModel.checkStatusPayPalOrder(CCTPaymentPayPalActivity.PAYPAL_TOKEN);
            } else {
                // cancel checkout session
                cancelCheckoutSession();
                super.onBackPressed();
            }

            // The token is cleared together with the flags.
            CCTPaymentPayPalActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
            CCTPaymentPayPalActivity.IS_PAYMENT_SUCCESS.set(false);
            CCTPaymentPayPalActivity.PAYPAL_TOKEN = "";
        } else if (CCTPaymentMoMoActivity.IS_PAYMENT_HAS_JUST_FINISHED.get()) {
            // MoMo success finishes the confirmation directly with the first group's id; failure
            // cancels and leaves as above.
            if (CCTPaymentMoMoActivity.IS_PAYMENT_SUCCESS.get()) {
                // note: finish the payment
                viewModel.finishServiceBookingConfirmOnline(checkoutResponseModel.getOrderGroups().get(0).getBcOrderGroupId(), paymentProvider);
            } else {
                // cancel checkout session
                cancelCheckoutSession();
                super.onBackPressed();
            }

            CCTPaymentMoMoActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
            CCTPaymentMoMoActivity.IS_PAYMENT_SUCCESS.set(false);
        }
    }

    /**
     * Handles RESULT_OK from request codes 1032, 1033 and 1034, which are the VNPAY, VNPT EPAY and
     * PayPal launches. Any other code or result only reaches the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && (requestCode == 1032 || requestCode == 1033 || requestCode == 1034)) {
            boolean isVNPayWsSuccess = false;
            boolean isVNPTEPayWsSuccess = false;
            boolean isPayPalSuccess = false;
            boolean isMoMoSuccess = false;
            String PayPalToken = "";

            // With result data, the success flags come from extras that default to false. Without
            // data, the PayPal and MoMo outcomes are read from the static flags, which are reset
            // here so onResume does not handle them again.
            if (data != null) {
                isVNPayWsSuccess = data.getBooleanExtra("is_VNPay_Success", false);
                isVNPTEPayWsSuccess = data.getBooleanExtra("is_VNPT_EPay_Success", false);
                isPayPalSuccess = data.getBooleanExtra("is_PayPal_Success", false);
                isMoMoSuccess = data.getBooleanExtra("is_MoMo_Success", false);
            } else {
                isPayPalSuccess = CCTPaymentPayPalActivity.IS_PAYMENT_SUCCESS.get();
                PayPalToken = CCTPaymentPayPalActivity.PAYPAL_TOKEN;
                CCTPaymentPayPalActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
                CCTPaymentPayPalActivity.IS_PAYMENT_SUCCESS.set(false);
                CCTPaymentPayPalActivity.PAYPAL_TOKEN = "";

                isMoMoSuccess = CCTPaymentMoMoActivity.IS_PAYMENT_SUCCESS.get();
                CCTPaymentMoMoActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
                CCTPaymentMoMoActivity.IS_PAYMENT_SUCCESS.set(false);
            }

            // Any one success flag leads on. With none set, the session is cancelled and the
            // screen is left through super.onBackPressed.
            if (isVNPayWsSuccess || isVNPTEPayWsSuccess || isPayPalSuccess || isMoMoSuccess) {
                if (null != checkoutResponseModel.getOrderGroups() && checkoutResponseModel.getOrderGroups().size() > 0) {
                    // PayPal success goes through the status check with the token. Other providers
                    // finish directly with the first group's id and the current paymentProvider.
                    if (isPayPalSuccess) {
                        viewModel.checkStatusPayPalOrder(PayPalToken);
                    } else {
                        viewModel.finishServiceBookingConfirmOnline(checkoutResponseModel.getOrderGroups().get(0).getBcOrderGroupId(), paymentProvider);
                    }
                }
            } else {
                cancelCheckoutSession();
                super.onBackPressed();
            }
        }

        // Called last, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_payment;
    }

    /**
     * Does nothing unless validation passes. It then builds the request from the fields and the
     * checkout data and dispatches it by paymentMethod.
     */
    private void onBtnCompleteClick() {
        if (isAllFieldsValid()) {
            RequestServiceConfirmPayment requestServiceConfirmPayment = new RequestServiceConfirmPayment();
            requestServiceConfirmPayment.setContactName(edtFullName.getText().toString());

            // Email is optional and is set only when non-empty, matching checkEmailError, which
            // accepts an empty field.
            if (!StringUtils.isEmpty(edtEmail.getText().toString())) {
                requestServiceConfirmPayment.setEmail(edtEmail.getText().toString());
            }
            requestServiceConfirmPayment.setNote(edtNote.getText().toString());
            requestServiceConfirmPayment.setPhoneNumber(edtPhoneNumber.getText().toString());
            // The phone code is the label text exactly as displayed, in whatever format its last
            // writer used.
            requestServiceConfirmPayment.setPhoneCode(tvPhoneCode.getText().toString());
            requestServiceConfirmPayment.setClientType("MOBILE");

            // One service order is added per group, taken from that group's first item; groups
            // without items add nothing. The group id is overwritten on each pass, so it ends
            // holding the last group's id. Example: group A with items a1 and a2, then group B
            // with none, give one order for a1 and group id B.
            List<RequestServiceOrder> serviceOrderList = new ArrayList<>();
            for (CheckoutOrderGroup checkoutOrderGroup : checkoutResponseModel.getOrderGroups()) {
                requestServiceConfirmPayment.setBcOrderGroupId(checkoutOrderGroup.getBcOrderGroupId());
                if (null != checkoutOrderGroup.getCheckoutOrderGroupItems() && checkoutOrderGroup.getCheckoutOrderGroupItems().size() > 0) {
                    CheckoutOrderGroupItem checkoutOrderGroupItem = checkoutOrderGroup.getCheckoutOrderGroupItems().get(0);
                    RequestServiceOrder requestServiceOrder = new RequestServiceOrder();
                    requestServiceOrder.setBcOrderId(checkoutOrderGroupItem.getBcOrderId());
                    serviceOrderList.add(requestServiceOrder);
                }
            }
            requestServiceConfirmPayment.setServiceOrders(serviceOrderList);

            // A total of zero or less cannot use VISA, ATM, PayPal or MoMo; an explanatory dialog
            // is shown instead and nothing is sent. Cash, bank transfer and ZALO still proceed.
            if (checkoutResponseModel.getTotalPrice() <= 0 && ("VISA".equals(paymentMethod) || "ATM".equals(paymentMethod) || "PAYPAL".equals(paymentMethod) || "MOMO".equals(paymentMethod))) {
                showErrorDialogFor0TotalWithPaymentOnline();
            } else {
                if ("CASH".equals(paymentMethod)) {
                    requestServiceConfirmPayment.setPaymentMethod("CASH");
                    viewModel.confirmPaymentByCash(requestServiceConfirmPayment);
                } else if ("BANK_TRANSFER".equals(paymentMethod)) {
                    requestServiceConfirmPayment.setPaymentMethod("BANK_TRANSFER");
                    viewModel.confirmPaymentByBankTransfer(requestServiceConfirmPayment);
                } else if ("PAYPAL".equals(paymentMethod)) {
                    requestServiceConfirmPayment.setPaymentMethod("PAYPAL");
                    confirmPaymentPayPal(requestServiceConfirmPayment);
                } else if ("MOMO".equals(paymentMethod)) {
                    requestServiceConfirmPayment.setPaymentMethod("MOMO");
                    confirmPaymentMoMo(requestServiceConfirmPayment);
                } else {
                    requestServiceConfirmPayment.setPaymentMethod(paymentMethod);
                    confirmPaymentOnline(requestServiceConfirmPayment);
                }
            }
        }
    }

    class TypingResult {
        public boolean isTyping;
        public boolean isDataValid;
    }

    /**
     * Sets paymentProvider before sending, so the online-result observer opens the PayPal screen
     * and later finish calls name PAYPAL.
     */
    private void confirmPaymentPayPal(RequestServiceConfirmPayment requestServiceConfirmPayment) {
        if (null != viewModel) {
            paymentProvider = "PAYPAL";
            viewModel.confirmPaymentOnline(requestServiceConfirmPayment, "PAYPAL");
        }
    }

    /**
     * Sets paymentProvider to MOMO before sending, so the MoMo screen opens and later finish calls
     * name MOMO.
     */
    private void confirmPaymentMoMo(RequestServiceConfirmPayment requestServiceConfirmPayment) {
        if (null != viewModel) {
            paymentProvider = "MOMO";
            viewModel.confirmPaymentOnline(requestServiceConfirmPayment, "MOMO");
        }
    }

    /**
     * Uses paymentProvider as it stands: VNPAY, unless a PayPal or MoMo attempt changed it
     * earlier.
     */
    private void confirmPaymentOnline(RequestServiceConfirmPayment requestServiceConfirmPayment) {
        if (null != viewModel) {
            viewModel.confirmPaymentOnline(requestServiceConfirmPayment, paymentProvider);
        }
    }

    /**
     * Attaches live validation. The name is checked on every change. Phone and email use the
     * shared watcher fields so that popup selections can detach and reattach them.
     */
    private void setupEditTextInputWhiteTyping() {
        edtFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNameError();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPhoneNumber.addTextChangedListener(phoneTextChangeListener);

        edtEmail.addTextChangedListener(emailTextChangeListener);
    }

    /**
     * Validates the phone on each change. Once the popup exists and saved phones are loaded, it
     * also refilters the popup to entries whose detail contains the typed text.
     */
    private final TextWatcher phoneTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkPhoneError();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != phoneOrEmailViewModel.fullListPhoneData && null != phonePopup && !phoneOrEmailViewModel.fullListPhoneData.isEmpty()) {
                ArrayList<CustomerDataSelectMainModel> mData = new ArrayList<>();
                for (CustomerDataSelectMainModel customerDataSelectMainModel : phoneOrEmailViewModel.fullListPhoneData) {
                    // Example: typing "09" keeps every saved entry whose detail includes "09", in
                    // the original order.
                    if (customerDataSelectMainModel.getDetail().contains(s.toString())) {
                        mData.add(customerDataSelectMainModel);
                    }
                }

                // Reopens the popup if it was dismissed, so the filtered list stays visible while
                // typing.
                if (!phonePopup.isShow()) {
                    phonePopup.show(edtPhoneNumber, () -> calculateMaxHeightForPopup(edtPhoneNumber));
                }

                phonePopup.updateData(mData);
            }
        }
    };


    /**
     * Email counterpart of the phone watcher; it validates the email and filters the saved emails
     * the same way.
     */
    private final TextWatcher emailTextChangeListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            checkNameError();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkEmailError();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != phoneOrEmailViewModel.fullListEmailData && null != emailPopup && !phoneOrEmailViewModel.fullListEmailData.isEmpty()) {
                ArrayList<CustomerDataSelectMainModel> mData = new ArrayList<>();
                for (CustomerDataSelectMainModel customerDataSelectMainModel : phoneOrEmailViewModel.fullListEmailData) {
                    if (customerDataSelectMainModel.getDetail().contains(s.toString())) {
                        mData.add(customerDataSelectMainModel);
                    }
                }

                if (!emailPopup.isShow()) {
                    emailPopup.show(edtEmail, () -> calculateMaxHeightForPopup(edtEmail));
                }

                emailPopup.updateData(mData);
            }
        }
    };

    /**
     * The name is required: an empty field shows the message and returns false, otherwise the
     * message is hidden and it returns true.
     */
    private boolean checkNameError() {
        if (StringUtils.isEmpty(edtFullName.getText().toString())) {
            tvErrorFullName.setVisibility(View.VISIBLE);
            tvErrorFullName.setText(AppUtils.getString(R.string.market_text_error_contact_name));
            return false;
        } else {
            tvErrorFullName.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * An empty field shows the required message. A non-empty value that
     * ValidationUtils.isValidPhone rejects shows the digit-count message. Both cases return false.
     */
    private boolean checkPhoneError() {
        String phone = edtPhoneNumber.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            tvErrorPhoneNumber.setVisibility(View.VISIBLE);
            tvErrorPhoneNumber.setText(AppUtils.getString(R.string.market_text_error_phone));
            return false;
        } else if (!StringUtils.isEmpty(phone) && !ValidationUtils.isValidPhone(phone)) {
            tvErrorPhoneNumber.setVisibility(View.VISIBLE);
            tvErrorPhoneNumber.setText(AppUtils.getString(R.string.error_phone_num_of_digits));
            return false;
        } else {
            tvErrorPhoneNumber.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * An empty email is valid; only a non-empty address that ValidationUtils rejects shows the
     * error.
     */
    private boolean checkEmailError() {
        String email = edtEmail.getText().toString();

        if (!StringUtils.isEmpty(email) && !ValidationUtils.isValidEmail(email)) {
            tvErrorEmail.setVisibility(View.VISIBLE);
            tvErrorEmail.setText(getString(R.string.social_invalid_email));
            return false;
        } else {
            tvErrorEmail.setVisibility(View.GONE);
            return true;
        }

    }

    /**
     * Runs all three checks without stopping at the first failure, so every error label updates,
     * but scrolls only to the first failing field. Example: a valid name, an empty phone and a bad
     * email show two errors, scroll to the phone field and return false.
     */
    private boolean isAllFieldsValid() {
        boolean isValid = true;
        boolean handleScrollToError = true;

        if (!checkNameError()) {
            if (handleScrollToError) {
                handleScrollToError = false;
                // API 29 and up can scroll to the field itself; older versions scroll to the
                // bottom instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    scrollView.scrollToDescendant(edtFullName);
                } else {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
            isValid = false;
        }

        if (!checkPhoneError()) {
            if (handleScrollToError) {
                handleScrollToError = false;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    scrollView.scrollToDescendant(edtPhoneNumber);
                } else {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
            isValid = false;
        }

        if (!checkEmailError()) {
            if (handleScrollToError) {
                handleScrollToError = false;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    scrollView.scrollToDescendant(edtEmail);
                } else {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
            isValid = false;
        }

        return isValid;
    }

    /**
     * Disables every row first. For each option present in the checkout's list, it shows and
     * enables that row and runs its click handler; absent options are hidden, unchecked and
     * greyed. Handlers run in the order VISA, ATM, CASH, BANK_TRANSFER, MOMO, PAYPAL, so the last
     * available one ends selected. Example: options CASH and MOMO leave paymentMethod as MOMO.
     */
    private void enableOrDisablePaymentMethods() {
        llPaymentCreditCard.setEnabled(false);
        llPaymentATM.setEnabled(false);
        llPaymentCash.setEnabled(false);
        llPaymentBankTransfer.setEnabled(false);
        llPaymentZaloPay.setEnabled(false);
        llPaymentMoMo.setEnabled(false);
        llPaymentPayPal.setEnabled(false);

        // With no options at all, the whole payment group is hidden and paymentMethod keeps its
        // CASH default.
        if (null != checkoutResponseModel && null != checkoutResponseModel.getPaymentOptions() && checkoutResponseModel.getPaymentOptions().size() > 0) {
            boolean isUserChoosePayment = false;
            layoutPaymentGroup.setVisibility(View.VISIBLE);

            if (checkoutResponseModel.getPaymentOptions().contains("VISA")) {
                llPaymentCreditCard.setVisibility(View.VISIBLE);
                enablePaymentCreditCart = true;
                llPaymentCreditCard.setEnabled(true);
                onPaymentCreditCardClick();
                isUserChoosePayment = true;
            } else {
                llPaymentCreditCard.setVisibility(View.GONE);
                enablePaymentCreditCart = false;
                llPaymentCreditCard.setEnabled(false);

                ivIconCreditCardCheck.setImageResource(R.mipmap.ic_payment_unchecked);
                tvPaymentCreditCard.setTextColor(Color.parseColor("#808080"));
            }

            if (checkoutResponseModel.getPaymentOptions().contains("ATM")) {
                llPaymentATM.setVisibility(View.VISIBLE);
                enablePaymentATM = true;
                llPaymentATM.setEnabled(true);
                onPaymentATMClick();
                isUserChoosePayment = true;
            } else {
                llPaymentATM.setVisibility(View.GONE);
                enablePaymentATM = false;
                llPaymentATM.setEnabled(false);

                ivIconATMCheck.setImageResource(R.mipmap.ic_payment_unchecked);
                tvPaymentATM.setTextColor(Color.parseColor("#808080"));
            }

            if (checkoutResponseModel.getPaymentOptions().contains("CASH")) {
                llPaymentCash.setVisibility(View.VISIBLE);
                enablePaymentCash = true;
                llPaymentCash.setEnabled(true);
                onPaymentCashClick();
                isUserChoosePayment = true;
            } else {
                llPaymentCash.setVisibility(View.GONE);
                enablePaymentCash = false;
                llPaymentCash.setEnabled(false);

                ivIconCashCheck.setImageResource(R.mipmap.ic_payment_unchecked);
                tvPaymentCash.setTextColor(Color.parseColor("#808080"));
            }

            if (checkoutResponseModel.getPaymentOptions().contains("BANK_TRANSFER")) {
                llPaymentBankTransfer.setVisibility(View.VISIBLE);
                enablePaymentBankTransfer = true;
                llPaymentBankTransfer.setEnabled(true);
                onPaymentBankTransferClick();
                isUserChoosePayment = true;
            } else {
                llPaymentBankTransfer.setVisibility(View.GONE);
                enablePaymentBankTransfer = false;
                llPaymentBankTransfer.setEnabled(false);

                ivIconBankTransferCheck.setImageResource(R.mipmap.ic_payment_unchecked);
                tvPaymentBankTransfer.setTextColor(Color.parseColor("#808080"));
            }

            if (checkoutResponseModel.getPaymentOptions().contains("MOMO")) {
                llPaymentMoMo.setVisibility(View.VISIBLE);
                enablePaymentMoMo = true;
                llPaymentMoMo.setEnabled(true);
                onPaymentMoMoClick();
                isUserChoosePayment = true;
            } else {
                llPaymentMoMo.setVisibility(View.GONE);
                enablePaymentMoMo = false;
                llPaymentMoMo.setEnabled(false);

                ivIconMoMoCheck.setImageResource(R.mipmap.ic_payment_unchecked);
                tvPaymentMoMo.setTextColor(Color.parseColor("#808080"));
            }

            // The ZaloPay row is hidden here whatever the options contain.
            llPaymentZaloPay.setVisibility(View.GONE);

            if (checkoutResponseModel.getPaymentOptions().contains("PAYPAL")) {
                llPaymentPayPal.setVisibility(View.VISIBLE);
                enablePaymentPayPal = true;
                llPaymentPayPal.setEnabled(true);
                onPaymentPayPalClick();
                isUserChoosePayment = true;
            } else {
                llPaymentPayPal.setVisibility(View.GONE);
                enablePaymentPayPal = false;
                llPaymentPayPal.setEnabled(false);

                ivIconPayPalChecked.setImageResource(R.mipmap.ic_payment_unchecked);
                tvPaymentPayPal.setTextColor(Color.parseColor("#808080"));
            }

            // A non-empty option list containing none of the handled codes shows the no-payment
            // message.
            if (!isUserChoosePayment) {
                tvNoAvailablePaymentMethods.setVisibility(View.VISIBLE);
                tvNoAvailablePaymentMethods.setText(getString(R.string.checkout_shopping_no_payment_available));
            } else {
                tvNoAvailablePaymentMethods.setVisibility(View.GONE);
            }
        } else {
            layoutPaymentGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Resets every row to regular black text. Enabled rows get the unchecked icon; disabled rows
     * get grey text and keep their icon. Each selection handler calls this first and then
     * highlights one row.
     */
    private void normalizeUiAllPaymentMethods() {
        // credit card
        tvPaymentCreditCard.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentCreditCard.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentCreditCart) {
            ivIconCreditCardCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentCreditCard.setTextColor(Color.parseColor("#808080"));
        }

        // ATM
        tvPaymentATM.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentATM.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentATM) {
            ivIconATMCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentATM.setTextColor(Color.parseColor("#808080"));
        }

        // cash
        tvPaymentCash.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentCash.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentCash) {
            ivIconCashCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentCash.setTextColor(Color.parseColor("#808080"));
        }

        // bank transfer
        tvPaymentBankTransfer.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentBankTransfer.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentBankTransfer) {
            ivIconBankTransferCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentBankTransfer.setTextColor(Color.parseColor("#808080"));
        }

        // zalo pay
        tvPaymentZaloPay.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentZaloPay.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentZaloPay) {
            ivIconZaloPayCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentZaloPay.setTextColor(Color.parseColor("#808080"));
        }

        // momo
        tvPaymentMoMo.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentMoMo.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentMoMo) {
            ivIconMoMoCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentMoMo.setTextColor(Color.parseColor("#808080"));
        }

        // paypal
        tvPaymentPayPal.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentPayPal.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentPayPal) {
            ivIconPayPalChecked.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentPayPal.setTextColor(Color.parseColor("#808080"));
        }
    }

    /**
     * Single-button notice. Its button dismisses with state loss allowed, so the dialog also
     * closes after state has been saved; the other two callbacks do nothing.
     */
    private void showErrorDialogFor0TotalWithPaymentOnline() {
        ConfirmationDialog dialog = ConfirmationDialog.getInstance(
                getString(R.string.main_tab_notification),
                getString(R.string.error_checkout_total_0_with_online_payment),
                getString(R.string.btn_ok)
        );
        dialog.setListener(new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onSingleActionClick() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onPositiveClick() {

            }
        });
        dialog.show(getSupportFragmentManager(), "ERROR_0_TOTAL_ONLINE_PAYMENT");
    }

    /**
     * Each row handler sets paymentMethod to its code and highlights its row in semibold black
     * with the checked icon. enableOrDisablePaymentMethods also calls these handlers directly.
     */
    @OnClick(R.id.activity_service_booking_payment_ll_payment_credit_card)
    void onPaymentCreditCardClick() {
        // display default values
        normalizeUiAllPaymentMethods();

        // highlight the selected item
        paymentMethod = "VISA";
        tvPaymentCreditCard.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentCreditCard.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconCreditCardCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    @OnClick(R.id.activity_service_booking_payment_ll_payment_atm)
    void onPaymentATMClick() {
        // display default values
        normalizeUiAllPaymentMethods();

        // highlight the selected item
        paymentMethod = "ATM";
        tvPaymentATM.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentATM.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconATMCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    @OnClick(R.id.activity_service_booking_payment_ll_payment_cash)
    void onPaymentCashClick() {
        // display default values
        normalizeUiAllPaymentMethods();

        // highlight the selected item
        paymentMethod = "CASH";
        tvPaymentCash.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentCash.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconCashCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    @OnClick(R.id.activity_service_booking_payment_ll_payment_bank_transfer)
    void onPaymentBankTransferClick() {
        // display default values
        normalizeUiAllPaymentMethods();

        // highlight the selected item
        paymentMethod = "BANK_TRANSFER";
        tvPaymentBankTransfer.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentBankTransfer.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconBankTransferCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    /**
     * A ZALO selection is sent through the generic online path with the current paymentProvider.
     */
    @OnClick(R.id.activity_service_booking_payment_ll_payment_zalo_pay)
    void onPaymentZaloPayClick() {
        // display default values
        normalizeUiAllPaymentMethods();

        // highlight the selected item
        paymentMethod = "ZALO";
        tvPaymentZaloPay.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentZaloPay.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconZaloPayCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    @OnClick(R.id.activity_service_booking_payment_ll_payment_momo)
    void onPaymentMoMoClick() {
        // display default values
        normalizeUiAllPaymentMethods();

        // highlight the selected item
        paymentMethod = "MOMO";
        tvPaymentMoMo.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentMoMo.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconMoMoCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    @OnClick(R.id.llPaymenPayPal)
    void onPaymentPayPalClick() {
        // display default values
        normalizeUiAllPaymentMethods();

        // highlight the selected item
        paymentMethod = "PAYPAL";
        tvPaymentPayPal.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentPayPal.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconPayPalChecked.setImageResource(R.mipmap.ic_payment_checked);
    }
}
