/*
 * Runs a three-step checkout in a pager that cannot be swiped: payment method and contact info,
 * then delivery method, then confirmation. The checkout response from the intent sets the totals,
 * the order summary panel and all three page fragments, which fillData creates once and keeps
 * alive. The bottom button and the step indicators move forward only through the move methods, and
 * each of those asks the current fragment whether it may advance. On confirmation, list items are
 * grouped by item type into a confirm model and passed to the fragment call for the chosen payment
 * method. Results from the external payment screens arrive either in onActivityResult or through
 * static flags read in onResume, and each result either finishes the payment or cancels checkout
 * and closes the screen.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shared.model.debt.CustomerOrderSummaryModel;
import com.renrato.gosell.ui.general.adapter.MainFragmentPagerAdapter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.dialog.ConfirmationDialog;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method.PageDeliveryMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method.PagePaymentMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmDeliverOrderModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOrderCompletedResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.momo.CCTPaymentMoMoActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.paypal.CCTPaymentPayPalActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay.WebViewVnptEPayActivity;
import com.renrato.gosell.ui.modules.tabs.cart.product.ProductShoppingCartViewModel;
import com.renrato.gosell.ui.modules.tabs.home.model.StorePaymentSettings;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartCheckoutActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
  /**
   * Intent extra keys read in initView. With GO_TO_STEP_3 true, the screen opens on the
   * confirmation page and runs the smart checkout path.
   */
  public static final String PARAMS_FROM = "PARAMS_FROM";
  public static final String PARAMS_CHECKOUT_RESPONSE = "PARAMS_CHECKOUT_RESPONSE";
  public static final String GO_TO_STEP_3 = "GO_TO_STEP_3";
  /**
   * Page indices. They must match the order in which fillData adds fragments to mFragmentList,
   * because onPageSelected, onBackPressed and the button handler switch on them.
   */
  public static final int PAGE_PAYMENT_METHOD_AND_ADDRESS = 0;
  public static final int PAGE_DELIVERY_METHOD = 1;
  public static final int PAGE_CONFIRMATION = 2;
  public static final String PAYPAL_ORDER_ID = "PAYPAL_ORDER_ID";

  @BindView(R.id.activity_shopping_cart_checkout_toolbar)
  Toolbar              toolbar;
  @BindView(R.id.activity_shopping_cart_checkout_tv_total)
  FontTextView         tvTotal;
  @BindView(R.id.activity_shopping_cart_checkout_cb_checkout)
  ImageView            cbCheckout;
  @BindView(R.id.activity_shopping_cart_checkout_cb_delivery_method)
  ImageView            cbDeliveryMethod;
  @BindView(R.id.activity_shopping_cart_checkout_cb_confirmation)
  ImageView            cbConfirmation;
  @BindView(R.id.activity_shopping_cart_checkout_label_checkout)
  FontTextView         labelCheckout;
  @BindView(R.id.activity_shopping_cart_checkout_label_delivery_method)
  FontTextView         labelDeliveryMethod;
  @BindView(R.id.activity_shopping_cart_checkout_label_confirmation)
  FontTextView         labelConfirmation;
  @BindView(R.id.activity_shopping_cart_checkout_step_pager)
  NonSwipeableViewPager vpStepPager;
  @BindView(R.id.activity_shopping_cart_checkout_order_summary_view)
  OrderSummaryView     orderSummaryView;
  @BindView(R.id.activity_shopping_cart_checkout_btn_toggle_order_summary)
  Button               btnToggleOrderSummary;
  @BindView(R.id.activity_shopping_cart_checkout_iv_toggle_order_summary)
  ImageView            ivToggleOrderSummaryView;
  @BindView(R.id.activity_shopping_cart_checkout_btn_next_or_confirm)
  FontTextView         btnNextOrConfirm;
  @BindView(R.id.activity_shopping_cart_checkout_toolbar_title)
  FontTextView         tvToolbarTitle;
  @BindView(R.id.activity_shopping_cart_checkout_tv_total_earning_point)
  FontTextView         tvTotalEarningPoint;
  @BindView(R.id.activity_shopping_cart_checkout_bottom_layout)
  RelativeLayout       checkoutBottomLayout;
  @BindView(R.id.rlActionBar)
  RelativeLayout       rlActionBar;
  @BindView(R.id.rlSmartPayPal)
  RelativeLayout       rlSmartPayPal;

  @BindView(R.id.btnSmartPayPal)
  ImageButton btnSmartPayPal;

  /**
   * Static so that other screens can still read it after this activity finishes.
   * openOrderCompletedScreen sets it to true and openOnlinePaymentFailedScreen sets it to false.
   */
  public static boolean isCloseShoppingCartListingBecauseOrderCompleted = false;

  private ProductShoppingCartViewModel viewModel;
  private ShoppingCartCheckoutViewModel checkoutViewModel;

  private List<Fragment>             mFragmentList;
  private MainFragmentPagerAdapter   mainFragmentPagerAdapter;
  private PagePaymentMethodFragment  pagePaymentMethodFragment;
  private PageDeliveryMethodFragment pageDeliveryMethodFragment;
  private PageConfirmationFragment   pageConfirmationFragment;

  /**
   * Running totals filled by calculateTotalPriceAndItemCount and read by updateTotalPrice. They
   * stay 0 when there is no checkout response.
   */
  private double totalPrice    = 0;
  private String currency;
  private double totalDiscount = 0;
  private double totalVat = 0;
  private double usePoint = 0;
  private String checkoutFrom;
  /**
   * Also returned by isSmartPaypalCheckout, so this one flag controls both the opening page and
   * the smart checkout behaviour.
   */
  private boolean goToStep3;
  private CheckoutResponseModel checkoutResponse;
  private String paypalOrderId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_shopping_cart_checkout;
  }

  @Override
  protected void initView() {
    // Both view models are scoped to this activity, so they survive configuration changes together
    // with it.
    viewModel = new ViewModelProvider(this).get(ProductShoppingCartViewModel.class);
    checkoutViewModel = new ViewModelProvider(this).get(ShoppingCartCheckoutViewModel.class);
    rlActionBar.setBackgroundColor(colorPrimaryConfig);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    // If reading an extra throws, the fields read before it keep their values, the later ones keep
    // their defaults, and the totals calculation is skipped. Setup then continues with
    // checkoutResponse possibly null.
    try {
      checkoutFrom = getIntent().getStringExtra(PARAMS_FROM);
      checkoutResponse = getIntent().getParcelableExtra(PARAMS_CHECKOUT_RESPONSE);
      goToStep3 = getIntent().getBooleanExtra(GO_TO_STEP_3, false);
      paypalOrderId = getIntent().getStringExtra(PAYPAL_ORDER_ID);
      // Called again from fillData. The method assigns its fields rather than adding to them, so
      // running it twice gives the same totals.
      calculateTotalPriceAndItemCount();
    }
    catch (Exception e) {
      LogUtils.d(
          "Wrong param PARAMS_CHECKOUT_RESPONSE must be ArrayList<ShoppingCartItem>");
    }
    // The observers are attached before fillData because, in the step-3 case, fillData posts
    // delivery info whose result and loading state come back through them.
    initCheckoutObserver();
    setupEventHandler();
    fillData();

    // Each event is consumed only once. A null summary passes a null debt to bindDebt, which the
    // view receives in place of an amount.
    viewModel.liveDataCustomerOrderSummary.observe(this, (data) -> {
      if (!data.isHasBeenHandled()) {
        CustomerOrderSummaryModel customerOrderSummaryModel = data.getContentIfNotHandled();
        Double debtAmount = null;
        if (customerOrderSummaryModel != null)
          debtAmount = customerOrderSummaryModel.debtAmount;

        orderSummaryView.bindDebt(debtAmount);
      }
    });

    // The debt summary is requested only for logged-in users, so guests never get a debt value
    // bound.
    if (AppUtils.getGoSellUserCache().isLogged()) {
      viewModel.getCustomerOrderSummary(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), String.valueOf(AppUtils.getGoSellUserCache().getId()));
    }
  }

  private void initCheckoutObserver() {
    if (checkoutViewModel != null) {
      // The delivery-info result goes to updateShippingInfo. A null content falls back inside that
      // method to the checkout response's own conversion.
      checkoutViewModel.liveDataCheckoutDelivery.observe(this, event -> {
        if (!event.isHasBeenHandled()) {
          updateShippingInfo(event.getContentIfNotHandled());
        }
      });

      checkoutViewModel.liveDataCheckoutDeliveryError.observe(this, event -> {
        if (!event.isHasBeenHandled()) {
          RestError restError = event.getContentIfNotHandled();
          // A 400 error whose message contains either order-state key shows the session-expired
          // dialog. Any other 400 error, a different code, or a null error shows a generic toast.
          if (restError != null && restError.getCode() == 400) {
            if (restError.getMessage().contains("error.order.expired") || restError.getMessage().contains("error.order.status.nextValueNotAllowed")) {
              CheckoutSessionExpiredDialogFragment.newInstance(this)
                      .showDialog(getSupportFragmentManager());
            } else {
              GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
          } else{
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
          }
        }
      });

      // The view model drives the loading dialog, so network calls started here or from
      // checkoutDeliveryAndPayment show and hide it without extra code.
      checkoutViewModel.liveDataShowLoading.observe(this, (data) -> {
        if (data)
          showLoadingDialog();
        else hideLoadingDialog();
      });
    }
  }

  /**
   * Prefers the latest delivery result in the view model. peekContent reads it without marking it
   * handled, so the value is still there after the observer has consumed the event. When there is
   * none, the delivery fragment's stored model is returned.
   */
  public ConfirmOrderCompletedResponseModel getOrderCompleteData() {
    if (checkoutViewModel.liveDataCheckoutDelivery.getValue() != null && checkoutViewModel.liveDataCheckoutDelivery.getValue().peekContent() != null)
      return checkoutViewModel.liveDataCheckoutDelivery.getValue().peekContent();
    else return pageDeliveryMethodFragment.getmConfirmOrderCompletedResponseModel();
  }

  @Override
  protected void applyShopThemeMobileConfigs() {
    super.applyShopThemeMobileConfigs();
    toolbar.setBackgroundColor(colorPrimaryConfig);
    checkoutBottomLayout.setBackgroundColor(colorPrimaryConfig);
  }

  /**
   * The currency comes from the first item of the first order group, and only when both lists are
   * non-empty. Otherwise the summary keeps the currency it had. A missing VAT amount counts as 0.
   */
  public void calculateTotalPriceAndItemCount() {
    if (checkoutResponse != null) {
      totalPrice = checkoutResponse.getTotalPrice();
      if (checkoutResponse.getOrderGroups() != null && checkoutResponse.getOrderGroups().size() > 0 && checkoutResponse.getOrderGroups().get(0).getCheckoutOrderGroupItems() != null && checkoutResponse.getOrderGroups().get(0).getCheckoutOrderGroupItems().size() > 0) {
        currency = checkoutResponse.getOrderGroups().get(0).getCheckoutOrderGroupItems().get(0).getCurrency();
        orderSummaryView.setCurrency(currency);
      }
      orderSummaryView.bindVat(checkoutResponse.getTotalVATAmount());

      totalDiscount = checkoutResponse.getTotalDiscount();
      totalVat = checkoutResponse.getTotalVATAmount() != null ? checkoutResponse.getTotalVATAmount().doubleValue() : 0d;

      // Used points are bound only when there is exactly one order group with a positive point
      // count. Otherwise -1 is passed as the value that clears the used-points row.
      if (checkoutResponse.getOrderGroups().size() == 1 && checkoutResponse.getOrderGroups().get(0).getUsePoint() > 0 ) {
        usePoint = checkoutResponse.getOrderGroups().get(0).getUsePoint();
        orderSummaryView.bindUsedPoints(usePoint, checkoutResponse.getTotalPointAmount());
      } else {
        orderSummaryView.bindUsedPoints(-1, 0);
      }
    }
  }

  public void moveToPaymentMethodAndContactInfoStep() {
    vpStepPager.setCurrentItem(PAGE_PAYMENT_METHOD_AND_ADDRESS);
  }

  /**
   * Re-enables the next button because updateShippingInfo may have disabled it for a missing
   * response or an empty phone number. Returning to page 0 to edit is the way back from that
   * state.
   */
  public void moveToPaymentMethodStep() {
    if (!btnNextOrConfirm.isEnabled()) btnNextOrConfirm.setEnabled(true);
    moveToPaymentMethodAndContactInfoStep();
    pagePaymentMethodFragment.scrollToPaymentMethod();
  }

  public void moveToContactInfoStep() {
    if (!btnNextOrConfirm.isEnabled()) btnNextOrConfirm.setEnabled(true);
    moveToPaymentMethodAndContactInfoStep();
    pagePaymentMethodFragment.scrollToContactInfo();
  }

  /**
   * Moves only when the payment fragment validates its input. It then hands that page's info to
   * the delivery fragment, which posts it for shipping plans.
   */
  public void moveToDeliveryMethodStep() {
    if (pagePaymentMethodFragment.isCanBeNextStep()) {
      vpStepPager.setCurrentItem(PAGE_DELIVERY_METHOD);
      pageDeliveryMethodFragment.checkoutDeliveryAndPaymentInfo(pagePaymentMethodFragment.getInfoForNextStep());
    }
  }

  /**
   * Acts only while page 1 is showing. From page 0 or page 2 it falls through to
   * moveToDeliveryMethodStep, so tapping the confirmation indicator on page 0 advances one step
   * and on page 2 goes back to the delivery page.
   */
  public void moveToConfirmationStep() {
    if (vpStepPager.getCurrentItem() == 1) {
      if (pageDeliveryMethodFragment.isHasValidShippingPlan()) {
        ArrayList<CheckoutListItemData>
            dataForConfirm =
            pageDeliveryMethodFragment.generateDataForConfirm();
        String paymentMethodName = "";
        // Only the first payment item counts. In smart checkout its edit button is hidden and its
        // icon shown.
        for (CheckoutListItemData checkoutListItemData : dataForConfirm) {
          // 13: payment method item
          if (checkoutListItemData.getItemType() == 13) {
            paymentMethodName = checkoutListItemData.getPaymentMethodName();
            if (isSmartPaypalCheckout()) {
              checkoutListItemData.setShowButtonEdit(false);
              checkoutListItemData.setShowPaymentIcon(true);
            }
            break;
          }
        }
        // A total of zero or less cannot be paid with "VISA", "ATM", "PAYPAL" or "MOMO". For
        // example, a total of 0 with "MOMO" shows the dialog and stays on page 1, while "COD" at 0
        // passes.
        if (totalPrice <= 0 && ("VISA".equals(paymentMethodName) || "ATM".equals
            (paymentMethodName) || "PAYPAL".equals(paymentMethodName) || "MOMO".equals
            (paymentMethodName))) {
          showErrorDialogFor0TotalWithPaymentOnline();
          return;
        }
        else if ("PAYPAL".equals(paymentMethodName) && (totalPrice * AppUtils.getStoreCurrencies().getSelfRateUsd() > 9999999.99)) {
            showErrorDialogForMaxTotalWithPaypalPayment();
            return;
        }
        // The data is set before the page changes, so the confirmation page never shows the
        // previous list.
        pageConfirmationFragment.updateConfirmationData(dataForConfirm);
        vpStepPager.setCurrentItem(PAGE_CONFIRMATION);
      }
      else if(PagePaymentMethodFragment.getDeliveryInfo() != null) {
        GoSellToast.shortMessage(getString(R.string.error_message_shop_does_not_support_ship_to, PagePaymentMethodFragment.getDeliveryInfo().getCityName()));
      } else {
        GoSellToast.shortMessage(R.string.can_not_get_delivery_info);
      }
    }
    else {
      moveToDeliveryMethodStep();
    }
  }

  /**
   * Builds the confirm request from a copy of the confirmation list. A null checkout response only
   * shows a failure toast.
   */
  public void moveToOrderCompletedStep() {
    if (checkoutResponse != null) {
      ArrayList<CheckoutListItemData> lsData = new ArrayList<>();
      lsData.addAll(pageConfirmationFragment.getData());
      CheckoutConfirmModel confirmModel = new CheckoutConfirmModel();

      confirmModel.setBcOrderGroupId(checkoutResponse.getId());
      long bcOrderId = 0;
      String paymentMethodName = "";
      String note = "";
      // Item types: 8 order item, 9 note, 10 delivery method, 13 payment method
      for (CheckoutListItemData b2cListItemData : lsData) {
        if (b2cListItemData.getItemType() == 8) {
          bcOrderId = b2cListItemData.getOrderItem().getBcOrderId();
        }
        if (b2cListItemData.getItemType() == 9) {
          note = b2cListItemData.getNote();
        }
        if (b2cListItemData.getItemType() == 13) {
          paymentMethodName = b2cListItemData.getPaymentMethodName();
        }
        if (b2cListItemData.getItemType() == 10) {
          DeliveryMethodOrder deliveryMethodOrder = b2cListItemData.getSelectingDeliveryMethodItem();
          CheckoutConfirmDeliverOrderModel confirmDeliverOrderModel = new CheckoutConfirmDeliverOrderModel();
          // A delivery item with no selected method adds nothing to the deliver orders.
          if (deliveryMethodOrder != null) {
            confirmDeliverOrderModel.setBcOrderId(bcOrderId);
            confirmDeliverOrderModel.setDeliveryServiceId(deliveryMethodOrder.getDeliveryServiceId());
            confirmDeliverOrderModel.setFee(deliveryMethodOrder.getFee());
            confirmDeliverOrderModel.setCurrency(deliveryMethodOrder.getCurrency());
            confirmDeliverOrderModel.setNote(note);
            confirmDeliverOrderModel.setDelete(false);
            confirmModel.getDeliverOrders().add(confirmDeliverOrderModel);
          }
        }
      }

      // Orders that have no shipping plan are appended with setDelete(true) and no service, fee or
      // note.
      List<Long> bcOrderIdHasNoShippingPlan =
          pageDeliveryMethodFragment.getBcOrderIdHasNoShippingPlan();

      for (long orderId : bcOrderIdHasNoShippingPlan) {
        CheckoutConfirmDeliverOrderModel confirmDeliverOrderModel = new CheckoutConfirmDeliverOrderModel();
        confirmDeliverOrderModel.setBcOrderId(orderId);
        confirmDeliverOrderModel.setDelete(true);
        confirmModel.getDeliverOrders().add(confirmDeliverOrderModel);
      }

      // Dispatch is by payment method name. Any name not listed here, such as "VISA" or "ATM",
      // goes to confirmOnline.
      if ("COD".equals(paymentMethodName)) {
        pageConfirmationFragment.confirmCod(confirmModel);
      }
      else if ("BANK_TRANSFER".equals(paymentMethodName)) {
        pageConfirmationFragment.confirmBankTransfer(confirmModel);
      }
      else if ("PAYPAL".equals(paymentMethodName)) {
        // In smart checkout, setUrl(false) is set and false is passed as the second argument, so
        // confirmPayPal receives the opposite of what the regular "PAYPAL" path sends.
        if (isSmartPaypalCheckout())
          confirmModel.setUrl(false);
        pageConfirmationFragment.confirmPayPal(confirmModel, !isSmartPaypalCheckout());
      }
      else if ("DEBT".equals(paymentMethodName)) {
        pageConfirmationFragment.confirmDebt(confirmModel);
      }
      else if ("MOMO".equals(paymentMethodName)) {
        pageConfirmationFragment.confirmMoMo(confirmModel);
      }
      else {
        pageConfirmationFragment.confirmOnline(confirmModel);
      }
    }
    else {
      GoSellToast.shortMessage("Confirm Failed!");
    }
  }

  /**
   * The completed screen reads its rows from a static list, so the list is cleared and refilled
   * before the launch. This activity finishes first, so back navigation from that screen does not
   * return here.
   */
  public void openOrderCompletedScreen() {
    OrderCompletedActivity.mData.clear();
    OrderCompletedActivity.mData.addAll(pageConfirmationFragment.generateDataForOrderCompleted());
    Intent intent = new Intent(this, OrderCompletedActivity.class);
    finish();
    isCloseShoppingCartListingBecauseOrderCompleted = true;
    openOtherActivityWithAnimation(intent);
  }

  /**
   * The same pattern as the completed screen, but it clears the completion flag so the cart
   * listing is not closed.
   */
  public void openOnlinePaymentFailedScreen() {
    OnlinePaymentFailedActivity.mData.clear();
    OnlinePaymentFailedActivity.mData.addAll(pageConfirmationFragment.generateDataForOrderFailed());
    Intent intent = new Intent(this, OnlinePaymentFailedActivity.class);
    finish();
    isCloseShoppingCartListingBecauseOrderCompleted = false;
    openOtherActivityWithAnimation(intent);
  }

  /**
   * External payment screens report through static flags that are checked here when the user
   * returns. Only the first provider whose flag is set is handled on a given resume. Its flags are
   * then reset so the same result is not processed twice.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (WebViewVnptEPayActivity.IS_PAYMENT_HAS_JUST_FINISHED.get()) {
      if (WebViewVnptEPayActivity.IS_PAYMENT_SUCCESS.get()) {
        pageConfirmationFragment.finishOnlinePayment(String.valueOf(checkoutResponse.getId()));
      } else {
        // On failure, checkout is cancelled and the base back handling runs, which skips this
        // class's page-by-page onBackPressed and leaves the screen.
        if (pagePaymentMethodFragment != null) pagePaymentMethodFragment.cancelCheckout();
        super.onBackPressed();
      }
      WebViewVnptEPayActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
      WebViewVnptEPayActivity.IS_PAYMENT_SUCCESS.set(false);
    } else if (CCTPaymentPayPalActivity.IS_PAYMENT_HAS_JUST_FINISHED.get()) {
        if (CCTPaymentPayPalActivity.IS_PAYMENT_SUCCESS.get()) {
            String paypalToken = CCTPaymentPayPalActivity.PAYPAL_TOKEN;
            // A successful "PAYPAL" payment is not final until its order status is checked with
            // the returned token. The token is cleared afterwards.
            pageConfirmationFragment.checkStatusPayPalOrder(checkoutResponse, paypalToken);
        } else {
            if (pagePaymentMethodFragment != null) pagePaymentMethodFragment.cancelCheckout();
            super.onBackPressed();
        }
        CCTPaymentPayPalActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
        CCTPaymentPayPalActivity.IS_PAYMENT_SUCCESS.set(false);
        CCTPaymentPayPalActivity.PAYPAL_TOKEN = "";
    } else if (CCTPaymentMoMoActivity.IS_PAYMENT_HAS_JUST_FINISHED.get()) {
        if (CCTPaymentMoMoActivity.IS_PAYMENT_SUCCESS.get()) {
            pageConfirmationFragment.finishOnlinePayment(String.valueOf(checkoutResponse.getId()));
        } else {
            if (pagePaymentMethodFragment != null) pagePaymentMethodFragment.cancelCheckout();
            super.onBackPressed();
        }
        CCTPaymentMoMoActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
        CCTPaymentMoMoActivity.IS_PAYMENT_SUCCESS.set(false);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes of the online payment screens
    if ((resultCode == RESULT_OK && (requestCode == 1032 || requestCode == 1033)) || requestCode == 1034 || requestCode == 1042) {
      boolean isVnPaySuccess = false;
      boolean isVntEPaySuccess = false;
      boolean isPayPalSuccess = false;
      boolean isMoMoSuccess = false;
      String paypalToken = "";
      // Each extra is read in its own try block. If data is null, each call throws and the failure
      // value stays false.
      try {
          isVnPaySuccess = data.getBooleanExtra("is_VNPay_Success", false);
      } catch (Exception ex) {}

      try {
          isVntEPaySuccess = data.getBooleanExtra("is_VNPT_EPay_Success", false);
      } catch (Exception ex) {}

      try {
          isPayPalSuccess = data.getBooleanExtra("is_PayPal_Success", false);
      } catch (Exception ex) {
          isPayPalSuccess = CCTPaymentPayPalActivity.IS_PAYMENT_SUCCESS.get();
          CCTPaymentPayPalActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
          CCTPaymentPayPalActivity.IS_PAYMENT_SUCCESS.set(false);
      }

      try {
          isMoMoSuccess = data.getBooleanExtra("is_MoMo_Success", false);
      } catch (Exception ex) {
          isMoMoSuccess = CCTPaymentMoMoActivity.IS_PAYMENT_SUCCESS.get();
          paypalToken = CCTPaymentPayPalActivity.PAYPAL_TOKEN;
          CCTPaymentMoMoActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
          CCTPaymentMoMoActivity.IS_PAYMENT_SUCCESS.set(false);
      }

      // Any success finishes the payment, and a "PAYPAL" success goes to the status check first.
      // For example, a "PAYPAL" extra of false with a "MOMO" extra of true calls
      // finishOnlinePayment. When no success is found, checkout is cancelled and the screen
      // closes.
      if (isVnPaySuccess || isVntEPaySuccess || isPayPalSuccess || isMoMoSuccess) {
          if (isPayPalSuccess) {
              pageConfirmationFragment.checkStatusPayPalOrder(checkoutResponse, paypalToken);
          } else {
              pageConfirmationFragment.finishOnlinePayment(String.valueOf(checkoutResponse.getId()));
          }
      } else {
        if (pagePaymentMethodFragment != null) pagePaymentMethodFragment.cancelCheckout();
        super.onBackPressed();
      }
    }
  }

  private void setupEventHandler() {
    // The navigation icon goes through the overridden onBackPressed, so it steps back one page
    // instead of closing the screen.
    toolbar.setNavigationIcon(R.mipmap.ic_action_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    // When the summary collapses itself, the arrow gets the same collapse animation as when the
    // toggle button is used, so the arrow stays in step with the panel.
    orderSummaryView.setOnSelfCollapse(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(ShoppingCartCheckoutActivity.this, R.anim.anim_arrow_collapse));
      }
    });

    // Expand/Collapse order summary
    btnToggleOrderSummary.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        if (orderSummaryView.getVisibility() == View.GONE) {
          orderSummaryView.show();
          ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(ShoppingCartCheckoutActivity.this, R.anim.anim_arrow_expand));
        }
        else {
          orderSummaryView.collapse();
          ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(ShoppingCartCheckoutActivity.this, R.anim.anim_arrow_collapse));
        }
      }
    });

    // Button next/confirm
    btnNextOrConfirm.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        // Acts only when the adapter holds exactly the three pages. The open summary is collapsed
        // on every tap, even when the pager does not move.
        if (vpStepPager.getAdapter() != null && vpStepPager.getAdapter()
            .getCount() == PAGE_CONFIRMATION + 1) {
          int currentItem = vpStepPager.getCurrentItem();
          switch (currentItem) {
            case PAGE_PAYMENT_METHOD_AND_ADDRESS:
              moveToDeliveryMethodStep();
              break;
            case PAGE_DELIVERY_METHOD:
              moveToConfirmationStep();
              break;
            case PAGE_CONFIRMATION:
              moveToOrderCompletedStep();
              break;
          }
        }

        if (orderSummaryView.getVisibility() == View.VISIBLE) {
          orderSummaryView.collapse();
          ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(ShoppingCartCheckoutActivity.this, R.anim.anim_arrow_collapse));
        }
      }
    });

    // With this listener registered, every page change, including programmatic setCurrentItem
    // calls, updates the title, the button text and the progress indicators.
    vpStepPager.addOnPageChangeListener(this);

    // Button check box
    cbCheckout.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        moveToPaymentMethodAndContactInfoStep();
      }
    });

    // Button label
    labelCheckout.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        moveToPaymentMethodAndContactInfoStep();
      }
    });

    // The step indicators use the same validation as the next button, so a user cannot skip a step
    // that would fail its checks.
    cbDeliveryMethod.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        moveToDeliveryMethodStep();
      }
    });

    labelDeliveryMethod.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        moveToDeliveryMethodStep();
      }
    });

    cbConfirmation.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        moveToConfirmationStep();
      }
    });

    labelConfirmation.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        moveToConfirmationStep();
      }
    });
    // Rewrites the first payment item's method name to "PAYPAL" in the confirmation data and then
    // submits. The dispatch in moveToOrderCompletedStep therefore takes the "PAYPAL" branch
    // whatever method was chosen before.
    btnSmartPayPal.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View v) {
        for (CheckoutListItemData checkoutListItemData : pageConfirmationFragment.getData()) {
          if (checkoutListItemData.getItemType() == 13) {
            checkoutListItemData.setPaymentMethodName("PAYPAL");
            break;
          }
        }
        moveToOrderCompletedStep();
      }
    });
  }

  /**
   * Only a step that becomes selected plays the scale animation. Deselected steps just change icon
   * and color.
   */
  private void selectCheckoutProgress(boolean select,
                                      ImageView ivCheckBox,
                                      FontTextView label) {
    if (select) {
      ivCheckBox.setImageResource(R.mipmap.ic_shopping_cart_checkout_checked);
      label.setTextColor(getResources().getColor(R.color.color_checkout_progress_checked));

      playCheckBoxChangeAnimation(ivCheckBox);
    }
    else {
      ivCheckBox.setImageResource(R.mipmap.ic_shopping_cart_checkout_uncheck);
      label.setTextColor(getResources().getColor(R.color.color_checkout_progress_uncheck));
    }
  }

  /**
   * Scales the view from half size to full over 500 ms. The overshoot interpolator with tension
   * 1.5 lets it pass full size briefly before settling.
   */
  public void playCheckBoxChangeAnimation(View view) {
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", .5f, 1f);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", .5f, 1f);

    scaleXAnimator.setDuration(500);
    scaleYAnimator.setDuration(500);

    AnimatorSet scaleDownSet = new AnimatorSet();
    scaleDownSet.setInterpolator(new OvershootInterpolator(1.5f));
    scaleDownSet.play(scaleXAnimator).with(scaleYAnimator);
    scaleDownSet.start();
  }

  private void fillData() {
    // The fragments are created only when mFragmentList is null, so a repeated call reuses the
    // same instances. The confirmation fragment's static total is set before the pages exist.
    if (mFragmentList == null) {
      if (checkoutResponse != null) {
        PageConfirmationFragment.totalPrice = checkoutResponse.getTotalPrice();
      }
      pagePaymentMethodFragment = PagePaymentMethodFragment.newInstance(checkoutResponse);
      // Coming from "SMART_PAYPAL" preselects "PAYPAL" on the first page.
      if ("SMART_PAYPAL".equals(checkoutFrom)) {
        pagePaymentMethodFragment.setDefaultPaymentMethod("PAYPAL");
      }
      pageDeliveryMethodFragment = PageDeliveryMethodFragment.newInstance();
      pageConfirmationFragment = PageConfirmationFragment.newInstance();
      pageDeliveryMethodFragment.provideCheckoutResponseModel(checkoutResponse);
      pageConfirmationFragment.provideCheckoutResponseModel(checkoutResponse);
      pageConfirmationFragment.providePaypalOrderId(paypalOrderId);

      mFragmentList = new ArrayList<>();
      mFragmentList.add(pagePaymentMethodFragment);
      mFragmentList.add(pageDeliveryMethodFragment);
      mFragmentList.add(pageConfirmationFragment);
    }

    mainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(),
        mFragmentList);
    vpStepPager.setAdapter(mainFragmentPagerAdapter);
    // The offscreen limit equals the page count, so all three fragments stay alive. The move
    // methods call into every page and depend on that.
    vpStepPager.setOffscreenPageLimit(mainFragmentPagerAdapter.getCount());

    // The totals are recomputed here even after initView's call, so the bottom total and summary
    // always match the current checkout response.
    calculateTotalPriceAndItemCount();
    updateTotalPrice(totalPrice);

    if (checkoutResponse != null && checkoutResponse.getOrderGroups() != null) {
      tvTotalEarningPoint.setVisibility(View.GONE);

      // Earned points are summed over all order groups. The line stays hidden unless the sum is
      // positive, and the formatted number is shown in bold with the given color.
      double earnPoint = 0;
      for (CheckoutOrderGroup data : checkoutResponse.getOrderGroups()) {
        earnPoint += data.getEarnPoint();
      }

      if (earnPoint > 0) {
        tvTotalEarningPoint.setVisibility(View.VISIBLE);
        String highlight = BCNumberFormat.formatRoundIntegerNumber(false, earnPoint);
        String text = getString(R.string.shopping_cart_total_earn_point, highlight);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        tvTotalEarningPoint.setText(StringUtils.makeHighlightText(stringBuilder, text, highlight, Typeface.BOLD, "#FFFA9A18", null));
      }
    }

    // The step-3 path opens the confirmation page directly and posts delivery info.
    // updateShippingInfo then fills the confirmation list from the reply.
    if (goToStep3) {
      vpStepPager.setCurrentItem(2);
      checkoutDeliveryAndPayment();
    }
  }

  /**
   * Needs a non-null checkoutResponse with a buyer and delivery info. It always posts "PAYPAL" as
   * the method and copies the buyer's delivery info field by field into a new object, so the
   * original model is left as it is.
   */
  public void checkoutDeliveryAndPayment() {
    CheckoutDeliveryAndPaymentInfoPostModel checkoutDeliveryAndPaymentInfoPostModel = new CheckoutDeliveryAndPaymentInfoPostModel();
    checkoutDeliveryAndPaymentInfoPostModel.setBcOrderGroupId(checkoutResponse.getId());
    checkoutDeliveryAndPaymentInfoPostModel.setPaymentMethod("PAYPAL");

    DeliveryInfoModel deliveryInfo = checkoutResponse.getBuyer().getDeliveryInfo();
    DeliveryInfoModel deliveryInfoCloned = new DeliveryInfoModel();
    deliveryInfoCloned.setContactName(deliveryInfo.getContactName());
    deliveryInfoCloned.setAddress(deliveryInfo.getAddress());
    deliveryInfoCloned.setCountryCode(deliveryInfo.getCountryCode());
    deliveryInfoCloned.setLocationCode(deliveryInfo.getLocationCode());
    deliveryInfoCloned.setEmail(deliveryInfo.getEmail());
    deliveryInfoCloned.setPhoneNumber(deliveryInfo.getPhoneNumber());
    deliveryInfoCloned.setPhoneCode(deliveryInfo.getPhoneCode());
    // For "VN", city, zip code and address2 are cleared and the district and ward fields are kept.
    // For any other country, city is filled from cityName, zip code is kept, and district and ward
    // are cleared.
    if("VN".equals(deliveryInfo.getCountryCode())){
      deliveryInfoCloned.setZipCode(null);
      deliveryInfoCloned.setCity(null);
      deliveryInfoCloned.setAddress2(null);
      deliveryInfoCloned.setCityName(deliveryInfo.getCityName());
      deliveryInfoCloned.setDistrictCode(deliveryInfo.getDistrictCode());
      deliveryInfoCloned.setWardCode(deliveryInfo.getWardCode());
      deliveryInfoCloned.setDistrictName(deliveryInfo.getDistrictName());
      deliveryInfoCloned.setWardName(deliveryInfo.getWardName());
    } else {
      deliveryInfoCloned.setCity(deliveryInfo.getCityName());
      deliveryInfoCloned.setZipCode(deliveryInfo.getZipCode());
      deliveryInfoCloned.setCityName(deliveryInfo.getCityName());
      deliveryInfoCloned.setDistrictCode(null);
      deliveryInfoCloned.setWardCode(null);
      deliveryInfoCloned.setDistrictName(null);
      deliveryInfoCloned.setWardName(null);
    }
    checkoutDeliveryAndPaymentInfoPostModel.setDeliveryInfoModel(deliveryInfoCloned);
    checkoutViewModel.checkoutDeliveryInfo(checkoutDeliveryAndPaymentInfoPostModel);
  }

  /**
   * A single OK action dismisses with state loss allowed, so dismissing still works after the
   * activity state is saved. Each dialog uses its own tag.
   */
  private void showErrorDialogFor0TotalWithPaymentOnline() {
    final ConfirmationDialog dialog = ConfirmationDialog.getInstance(getString(R.string.main_tab_notification), getString(R.string.error_checkout_total_0_with_online_payment), getString(R.string.btn_ok));
    dialog.setListener(new ConfirmationDialog.ConfirmationDialogListener() {
      @Override
      public void onSingleActionClick() {
        dialog.dismissAllowingStateLoss();
      }

      @Override
      public void onPositiveClick() {
      }

      @Override
      public void onNegativeClick() {
      }
    });
    dialog.show(getSupportFragmentManager(), "ERROR_0_TOTAL_ONLINE_PAYMENT");
  }

  private void showErrorDialogForMaxTotalWithPaypalPayment() {
    final ConfirmationDialog dialog = ConfirmationDialog.getInstance(getString(R.string.main_tab_notification), getString(R.string.error_checkout_total_max_with_paypal_payment), getString(R.string.btn_ok));
    dialog.setListener(new ConfirmationDialog.ConfirmationDialogListener() {
      @Override
      public void onSingleActionClick() {
        dialog.dismissAllowingStateLoss();
      }

      @Override
      public void onPositiveClick() {
      }

      @Override
      public void onNegativeClick() {
      }
    });
    dialog.show(getSupportFragmentManager(), "ERROR_MAX_TOTAL_PAYPAL");
  }

  public void updateShippingFee(double feeAmount) {
    orderSummaryView.bindShippingFee(feeAmount);
  }

  public void updateTotalPrice() {
    updateTotalPrice(totalPrice);
  }

  /**
   * A null response disables the next button and falls back to the checkout response's conversion.
   * If that is also null, nothing is updated.
   */
  public void updateShippingInfo(ConfirmOrderCompletedResponseModel response) {
    if (response == null) {
      btnNextOrConfirm.setEnabled(false);
      response = checkoutResponse.convertIntoConfirmOrderCompleteResponse();
    }

    if (response == null) return;

    pageDeliveryMethodFragment.checkoutDeliveryInfoSuccess(response);
    if (response.getOrders() != null && !response.getOrders().isEmpty()) {
      // The first order's delivery info is stored statically on the payment fragment, and the next
      // line reads it back. An empty phone number keeps the next button disabled.
      PagePaymentMethodFragment.setDeliveryInfo(response.getOrders().get(0).getDeliveryInfo());
    }
    if (TextUtils.isEmpty(PagePaymentMethodFragment.getDeliveryInfo().getPhoneNumber()))
      btnNextOrConfirm.setEnabled(false);
    ArrayList<CheckoutListItemData> dataForConfirm = pageDeliveryMethodFragment.generateDataForConfirm();

    // Only the first payment item is changed: its edit button is hidden and its icon shown, the
    // same as in the smart checkout.
    for (int i = 0; i < dataForConfirm.size(); i++) {
      if (dataForConfirm.get(i).getItemType() == 13) {
        dataForConfirm.get(i).setShowButtonEdit(false);
        dataForConfirm.get(i).setShowPaymentIcon(true);
        break;
      }
    }
    pageConfirmationFragment.updateConfirmationData(dataForConfirm);
  }

  /**
   * A negative total is shown as 0, but only for this call, because the parameter shadows the
   * field and the field stays unchanged. The subtotal is discount plus total minus VAT: a total of
   * 100, discount 20 and VAT 10 give 110.
   */
  public void updateTotalPrice(double totalPrice) {
    if (totalPrice < 0) totalPrice = 0;

    orderSummaryView.setTotalPrice(totalPrice);

    orderSummaryView.bindSubtotal(totalDiscount + totalPrice - totalVat);

    String totalPriceText = BCNumberFormat.formatPriceWithCurrencySymbol(true, totalPrice);
    tvTotal.setText(totalPriceText);

    // Passes null when there is no positive discount, instead of binding an amount of zero.
    if (totalDiscount > 0) {
      orderSummaryView.bindDiscount(totalDiscount);
    } else {
      orderSummaryView.bindDiscount(null);
    }

    // This recomputes the points amount as the loyalty exchangeAmount times the points used,
    // replacing the value bound in calculateTotalPriceAndItemCount. For example, 50 points at an
    // exchangeAmount of 1000 give 50000.
    if (usePoint > 0) {
      double exchangeAmount = GoSellApplication.getInstance().getLoyaltySetting().exchangeAmount;
      orderSummaryView.bindUsedPoints(usePoint, exchangeAmount * usePoint);
    } else {
      orderSummaryView.bindUsedPoints(-1, 0);
    }
  }
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Page 0 and page 1 show "next" and hide the smart button. The confirmation page shows
    // "confirm" and decides the button's visibility there.
    switch (position) {
      case PAGE_PAYMENT_METHOD_AND_ADDRESS:
        btnNextOrConfirm.setText(R.string.general_next);
        tvToolbarTitle.setText(R.string.title_payment_method);
        rlSmartPayPal.setVisibility(View.GONE);
        break;
      case PAGE_DELIVERY_METHOD:
        btnNextOrConfirm.setText(R.string.general_next);
        tvToolbarTitle.setText(R.string.shopping_cart_label_delivery_method);
        rlSmartPayPal.setVisibility(View.GONE);
        break;
      case PAGE_CONFIRMATION:
        btnNextOrConfirm.setText(R.string.market_text_confirm);
        tvToolbarTitle.setText(R.string.shopping_cart_label_order_confirmation);
        showHideButtonPaypal();
        break;
    }

    // Exactly one indicator is marked as selected, the one for the current position.
    selectCheckoutProgress(position == 0, cbCheckout, labelCheckout);
    selectCheckoutProgress(position == 1, cbDeliveryMethod, labelDeliveryMethod);
    selectCheckoutProgress(position == 2, cbConfirmation, labelConfirmation);
  }

  public void showHideButtonPaypal() {
    // Also checks the current page, so calls made from elsewhere cannot show the button off the
    // confirmation page.
    if (isShowPaypalButton() && vpStepPager.getCurrentItem() == PAGE_CONFIRMATION) {
      rlSmartPayPal.setVisibility(View.VISIBLE);
    } else {
      rlSmartPayPal.setVisibility(View.GONE);
    }
  }

  /**
   * True only when smart button settings are enabled, the payment method is neither "PAYPAL" nor
   * "DEBT", and the selected delivery method's provider name is "selfdelivery". With no break in
   * the loop, the last matching item wins. For example, "COD" with "selfdelivery" gives true, and
   * "COD" with any other provider gives false.
   */
  public boolean isShowPaypalButton() {
    StorePaymentSettings paymentSettings = AppUtils.getStorePaymentSettings();
    if (paymentSettings != null && AppUtils.getStorePaymentSettings().isSmartPaypalButtonEnabled()) {
      ArrayList<CheckoutListItemData> mData = pageConfirmationFragment.getData();
      String paymentMethodIdentifierDetail = "";
      DeliveryMethodOrder selectingDeliveryMethodItem = null;
      for (CheckoutListItemData item : mData) {
        if (item.getItemType() == 13) {
          paymentMethodIdentifierDetail = item.getPaymentMethodName();
        }
        if (item.getItemType() == 10) {
          selectingDeliveryMethodItem = item.getSelectingDeliveryMethodItem();
        }
      }
      if ("PAYPAL".equals(paymentMethodIdentifierDetail)
              || "DEBT".equals(paymentMethodIdentifierDetail)
              || selectingDeliveryMethodItem == null
              || !"selfdelivery".equals(selectingDeliveryMethodItem.getProviderName())) {
        return false;
      } else {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onBackPressed() {
    if (orderSummaryView.getVisibility() == View.VISIBLE)
      orderSummaryView.collapse();
    // Steps back one page instead of leaving, except on page 0. There, checkout is cancelled (only
    // when a checkout response exists) and the screen closes.
    if (vpStepPager.getCurrentItem() != PAGE_PAYMENT_METHOD_AND_ADDRESS) {
      if (vpStepPager.getCurrentItem() == PAGE_CONFIRMATION) {
        // Carry notes (type 9) and delivery methods (type 10) back to the delivery page
        for (CheckoutListItemData itemCf : pageConfirmationFragment.getData()) {
          if (itemCf.getItemType() == 9) {
            for (CheckoutListItemData itemDv : pageDeliveryMethodFragment.getData()){
              if (itemDv.getItemType() == 9 && itemDv.getOrder() != null && itemCf.getOrder() != null && itemCf.getOrder().getId() - itemDv.getOrder().getId() == 0){
                itemDv.setNote(itemCf.getNote());
                break;
              }
            }
          }
        }

        for (CheckoutListItemData itemCf : pageConfirmationFragment.getData()) {
          if (itemCf.getItemType() == 10) {
            for (CheckoutListItemData itemDv : pageDeliveryMethodFragment.getData()){
              if (itemDv.getItemType() == 10 && itemDv.getSelectingDeliveryMethodItem() != null && itemCf.getSelectingDeliveryMethodItem() != null && itemCf.getSelectingDeliveryMethodItem().getDeliveryServiceId() - itemDv.getSelectingDeliveryMethodItem().getDeliveryServiceId() == 0){
                itemDv.setSelectingDeliveryMethodItem(itemCf.getSelectingDeliveryMethodItem());
                break;
              }
            }
          }
        }
        // Applies the copied notes and methods to the delivery page's views before the pager moves
        // to it.
        pageDeliveryMethodFragment.syncDataToUI();
      } else if (vpStepPager.getCurrentItem() == PAGE_DELIVERY_METHOD) {
        // Leaving the delivery page clears the shipping fee from the summary, because no delivery
        // method is selected yet on page 0.
        orderSummaryView.bindShippingFee(null);
      }

      vpStepPager.setCurrentItem(vpStepPager.getCurrentItem() - 1);
    }
    else {
      if (pagePaymentMethodFragment != null && checkoutResponse != null)
        pagePaymentMethodFragment.cancelCheckout();
      super.onBackPressed();
    }
  }

  /**
   * Cancels checkout before showing the failure screen. The failed screen then clears the
   * completion flag.
   */
  public void openFailedScreen(){
    if(pagePaymentMethodFragment != null){
      pagePaymentMethodFragment.cancelCheckout();
    }
    openOnlinePaymentFailedScreen();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The confirmation fragment keeps its rows in a static list, so it is cleared here so that the
    // next checkout starts empty.
    PageConfirmationFragment.mData.clear();
  }

  /**
   * Smart checkout is identified by the same flag that opens the screen on step 3.
   */
  public boolean isSmartPaypalCheckout() {
    return goToStep3;
  }
}
