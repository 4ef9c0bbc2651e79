/*
 * Connects the payment activity's fields to views found under a root view and turns seven payment
 * rows into click targets, then undoes all of it in unbind. The constructor must run after the
 * activity's layout is set, because every lookup is required and fails at once when an id is
 * absent or the view has another type. The binding keeps its own references to the clicked rows
 * and the target; unbind clears the target's fields first, then detaches the row listeners through
 * those kept references, and may be called only once.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.FontTextView;

/**
 * Binds the service booking payment screen: contact fields, order summary, total and the payment
 * method rows, each row also wired to its click handler.
 */
public class ServiceBookingPaymentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private ServiceBookingPaymentActivity target;

  /**
   * The seven rows with click listeners are stored here as well as in the activity, because unbind
   * nulls the activity's fields before it removes the listeners and would otherwise have no way to
   * reach these views.
   */
  private View viewLlPaymentCreditCard;
  private View viewLlPaymentATM;
  private View viewLlPaymentCash;
  private View viewLlPaymentBankTransfer;
  private View viewLlPaymentZaloPay;
  private View viewLlPaymentMoMo;
  private View viewLlPaymentPayPal;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window;
   * calling it before the content view is set makes the first required lookup throw.
   */
  public ServiceBookingPaymentActivity_ViewBinding(ServiceBookingPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all the ids below, which lets callers bind against a root
   * other than the window.
   */
  public ServiceBookingPaymentActivity_ViewBinding(final ServiceBookingPaymentActivity target, View source) {
    this.target = target;

    // view is reused as scratch for each clickable row: found once, cast to the field type, saved
    // for unbind and given its listener.
    View view;
    // Each description string only feeds the exception message ButterKnife throws when the id is
    // missing or the view is of another type; it does not change the binding.
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
    target.actionBarBasic = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_action_bar, "field 'actionBarBasic'", ActionBarBasic.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_scroll_view, "field 'scrollView'", ScrollView.class);
    // Each contact field pairs an EditText with its own error TextView, and both must exist in the
    // layout.
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_edt_full_name, "field 'edtFullName'", EditText.class);
    target.tvErrorFullName = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_error_full_name, "field 'tvErrorFullName'", TextView.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    target.tvErrorPhoneNumber = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_error_phone_number, "field 'tvErrorPhoneNumber'", TextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_edt_email, "field 'edtEmail'", EditText.class);
    target.tvErrorEmail = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_error_email, "field 'tvErrorEmail'", TextView.class);
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_edt_note, "field 'edtNote'", EditText.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_btn_complete, "field 'btnComplete'", TextView.class);
    // orderSummaryView must be the project's OrderSummaryView and tvEarningPoint a FontTextView; a
    // plain view with the same id makes the cast fail during binding.
    target.orderSummaryView = Utils.findRequiredViewAsType(source, R.id.orderSummary, "field 'orderSummaryView'", OrderSummaryView.class);
    target.ivToggleSummary = Utils.findRequiredViewAsType(source, R.id.ivToggleSummary, "field 'ivToggleSummary'", ImageView.class);
    target.llTotalPriceContainer = Utils.findRequiredViewAsType(source, R.id.llTotalPriceContainer, "field 'llTotalPriceContainer'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.layoutEarningPoint = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_group_earning_point, "field 'layoutEarningPoint'", RelativeLayout.class);
    target.tvEarningPoint = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_earning_point, "field 'tvEarningPoint'", FontTextView.class);
    target.layoutPaymentGroup = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_ll_payment_group, "field 'layoutPaymentGroup'", LinearLayout.class);
    // For clickable rows the description names both the field and the handler, so a missing row
    // reports which click method was left unwired.
    view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_credit_card, "field 'llPaymentCreditCard' and method 'onPaymentCreditCardClick'");
    target.llPaymentCreditCard = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_credit_card, "field 'llPaymentCreditCard'", LinearLayout.class);
    viewLlPaymentCreditCard = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until a re-enable step it posts to
    // the view has run, and the flag it uses is shared by all such listeners, so tapping two
    // payment rows at once runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the activity's handler directly; the clicked view is not passed on, so handlers
        // tell rows apart only by which method runs.
        target.onPaymentCreditCardClick();
      }
    });
    // Each payment row is followed by its check icon and text, bound as plain fields without click
    // handling; only the row itself reacts to taps.
    target.ivIconCreditCardCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_credit_card_checked, "field 'ivIconCreditCardCheck'", ImageView.class);
    target.tvPaymentCreditCard = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_credit_card, "field 'tvPaymentCreditCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_atm, "field 'llPaymentATM' and method 'onPaymentATMClick'");
    target.llPaymentATM = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_atm, "field 'llPaymentATM'", LinearLayout.class);
    viewLlPaymentATM = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentATMClick();
      }
    });
    target.ivIconATMCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_atm_checked, "field 'ivIconATMCheck'", ImageView.class);
    target.tvPaymentATM = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_atm, "field 'tvPaymentATM'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_cash, "field 'llPaymentCash' and method 'onPaymentCashClick'");
    target.llPaymentCash = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_cash, "field 'llPaymentCash'", LinearLayout.class);
    viewLlPaymentCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentCashClick();
      }
    });
    target.ivIconCashCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_cash_checked, "field 'ivIconCashCheck'", ImageView.class);
    target.tvPaymentCash = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_cash, "field 'tvPaymentCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_bank_transfer, "field 'llPaymentBankTransfer' and method 'onPaymentBankTransferClick'");
    target.llPaymentBankTransfer = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_bank_transfer, "field 'llPaymentBankTransfer'", LinearLayout.class);
    viewLlPaymentBankTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentBankTransferClick();
      }
    });
    target.ivIconBankTransferCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_bank_transfer_checked, "field 'ivIconBankTransferCheck'", ImageView.class);
    target.tvPaymentBankTransfer = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_bank_transfer, "field 'tvPaymentBankTransfer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_zalo_pay, "field 'llPaymentZaloPay' and method 'onPaymentZaloPayClick'");
    target.llPaymentZaloPay = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_zalo_pay, "field 'llPaymentZaloPay'", LinearLayout.class);
    viewLlPaymentZaloPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentZaloPayClick();
      }
    });
    target.ivIconZaloPayCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_zalo_pay_checked, "field 'ivIconZaloPayCheck'", ImageView.class);
    target.tvPaymentZaloPay = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_zalo_pay, "field 'tvPaymentZaloPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_service_booking_payment_ll_payment_momo, "field 'llPaymentMoMo' and method 'onPaymentMoMoClick'");
    target.llPaymentMoMo = Utils.castView(view, R.id.activity_service_booking_payment_ll_payment_momo, "field 'llPaymentMoMo'", LinearLayout.class);
    viewLlPaymentMoMo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentMoMoClick();
      }
    });
    // The PayPal row and its icon and text use the short ids llPaymenPayPal, ivIconPayPalChecked
    // and tvPaymentPayPal, which the layout must define under exactly those names.
    view = Utils.findRequiredView(source, R.id.llPaymenPayPal, "field 'llPaymentPayPal' and method 'onPaymentPayPalClick'");
    target.llPaymentPayPal = Utils.castView(view, R.id.llPaymenPayPal, "field 'llPaymentPayPal'", LinearLayout.class);
    viewLlPaymentPayPal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentPayPalClick();
      }
    });
    // MoMo's check icon and text are bound after the PayPal row; the order of lookups has no
    // effect, as each one only reads from source.
    target.ivIconMoMoCheck = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_iv_momo_checked, "field 'ivIconMoMoCheck'", ImageView.class);
    target.ivIconPayPalChecked = Utils.findRequiredViewAsType(source, R.id.ivIconPayPalChecked, "field 'ivIconPayPalChecked'", ImageView.class);
    target.tvPaymentMoMo = Utils.findRequiredViewAsType(source, R.id.activity_service_booking_payment_tv_payment_momo, "field 'tvPaymentMoMo'", TextView.class);
    target.tvPaymentPayPal = Utils.findRequiredViewAsType(source, R.id.tvPaymentPayPal, "field 'tvPaymentPayPal'", TextView.class);
    target.tvNoAvailablePaymentMethods = Utils.findRequiredViewAsType(source, R.id.tvNoAvailablePaymentMethods, "field 'tvNoAvailablePaymentMethods'", TextView.class);
    target.llWrapPhoneCode = Utils.findRequiredViewAsType(source, R.id.llWrapPhoneCode, "field 'llWrapPhoneCode'", LinearLayout.class);
    target.tvPhoneCode = Utils.findRequiredViewAsType(source, R.id.tvPhoneCode, "field 'tvPhoneCode'", TextView.class);
  }

  /**
   * Nulls each field assigned in the constructor and detaches the seven row listeners; fields
   * assigned elsewhere are left alone.
   */
  @Override
  public void unbind() {
    ServiceBookingPaymentActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means even a failure partway leaves the binding
    // marked as cleared.
    this.target = null;

    target.rlActionBar = null;
    target.actionBarBasic = null;
    target.scrollView = null;
    target.edtFullName = null;
    target.tvErrorFullName = null;
    target.edtPhoneNumber = null;
    target.tvErrorPhoneNumber = null;
    target.edtEmail = null;
    target.tvErrorEmail = null;
    target.edtNote = null;
    target.btnComplete = null;
    target.orderSummaryView = null;
    target.ivToggleSummary = null;
    target.llTotalPriceContainer = null;
    target.tvTotalPrice = null;
    target.layoutEarningPoint = null;
    target.tvEarningPoint = null;
    target.layoutPaymentGroup = null;
    target.llPaymentCreditCard = null;
    target.ivIconCreditCardCheck = null;
    target.tvPaymentCreditCard = null;
    target.llPaymentATM = null;
    target.ivIconATMCheck = null;
    target.tvPaymentATM = null;
    target.llPaymentCash = null;
    target.ivIconCashCheck = null;
    target.tvPaymentCash = null;
    target.llPaymentBankTransfer = null;
    target.ivIconBankTransferCheck = null;
    target.tvPaymentBankTransfer = null;
    target.llPaymentZaloPay = null;
    target.ivIconZaloPayCheck = null;
    target.tvPaymentZaloPay = null;
    target.llPaymentMoMo = null;
    target.llPaymentPayPal = null;
    target.ivIconMoMoCheck = null;
    target.ivIconPayPalChecked = null;
    target.tvPaymentMoMo = null;
    target.tvPaymentPayPal = null;
    target.tvNoAvailablePaymentMethods = null;
    target.llWrapPhoneCode = null;
    target.tvPhoneCode = null;

    // Listener removal uses the saved row views, since the target's fields were just nulled; the
    // saved references are then dropped too.
    viewLlPaymentCreditCard.setOnClickListener(null);
    viewLlPaymentCreditCard = null;
    viewLlPaymentATM.setOnClickListener(null);
    viewLlPaymentATM = null;
    viewLlPaymentCash.setOnClickListener(null);
    viewLlPaymentCash = null;
    viewLlPaymentBankTransfer.setOnClickListener(null);
    viewLlPaymentBankTransfer = null;
    viewLlPaymentZaloPay.setOnClickListener(null);
    viewLlPaymentZaloPay = null;
    viewLlPaymentMoMo.setOnClickListener(null);
    viewLlPaymentMoMo = null;
    viewLlPaymentPayPal.setOnClickListener(null);
    viewLlPaymentPayPal = null;
  }
}
