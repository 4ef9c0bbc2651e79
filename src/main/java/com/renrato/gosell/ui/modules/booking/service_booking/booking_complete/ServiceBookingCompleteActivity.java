/*
 * Turns the confirm reply passed in as JSON into a read-only summary. It sets up the action bar,
 * parses the extra with Gson, then walks every order and its items to build the service and
 * location text, and fills the payment, total and, when it applies, bank account views. Back and
 * the continue button both go through onBackPressed, which closes the screen with its animation.
 * When the extra is missing, Gson returns null and setup stops after the action bar, leaving the
 * layout's default texts.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_complete;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderGroupInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrderItem;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

/**
 * The confirmed booking: its number, the booked services with their location, the payment method
 * and status, the total and, for a bank transfer, the account to pay to, read from the extra
 * "SERVICE_CHECKOUT_RESPONSE" (the confirm reply as JSON). The payment screen also passes on
 * "SERVICE_ACTION_TYPE" (how the booking started), which this screen does not need.
 */
public class ServiceBookingCompleteActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_complete;
    }

    @Override
    protected void initView() {
        View rlActionBar = findViewById(R.id.activity_service_booking_complete_rl_action_bar);
        // Top padding of the status bar's height pushes the bar's content down by that amount, and
        // the primary color also fills the padded strip.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.activity_service_booking_complete_action_bar);
        actionBar.setTitle(getString(R.string.booking_complete_title));
        actionBar.setBackBtnClicked(v -> onBackPressed());
        TextView btnContinue = findViewById(R.id.activity_service_booking_complete_btn_continue);
        btnContinue.setBackgroundColor(colorPrimaryConfig);
        btnContinue.setOnClickListener(v -> onBackPressed());

        ServiceBookingCompleteResponseModel booking = new Gson().fromJson(
                getIntent().getStringExtra("SERVICE_CHECKOUT_RESPONSE"), ServiceBookingCompleteResponseModel.class);
        if (booking == null) {
            return;
        }
        // orderId is boxed, so a reply without it leaves the booking number view as laid out
        // instead of showing "null".
        if (booking.getOrderId() != null) {
            ((TextView) findViewById(R.id.activity_service_booking_complete_tv_booking_id))
                    .setText(getString(R.string.booking_number, String.valueOf(booking.getOrderId())));
        }

        StringBuilder services = new StringBuilder();
        StringBuilder locations = new StringBuilder();
        OrderGroupInfoModel.OrderBankInfo bankInfo = null;
        if (booking.getOrders() != null) {
            for (OrderGroupInfoModel order : booking.getOrders()) {
                if (order.getOrderItems() != null) {
                    for (UpdateDeliveryInfoOrderItem item : order.getOrderItems()) {
                        // A newline goes only before the second and later entries, so two items
                        // give "Massage x1  …\nNail x2  …" with no leading or trailing break.
                        services.append(services.length() > 0 ? "\n" : "").append(item.getName());
                        if (!StringUtils.isEmpty(item.getModelName())) {
                            services.append(" (").append(item.getModelName()).append(")");
                        }
                        // Each line shows the line total, price times quantity: price 150000 and
                        // quantity 2 gives 300000, formatted with the currency symbol.
                        services.append(" x").append(item.getQuantity()).append("  ")
                                .append(BCNumberFormat.formatPriceWithCurrencySymbol(true, item.getPrice() * item.getQuantity()));
                    }
                }
                // Orders without a named branch add no location line; each order with one adds its
                // own line, so a repeated branch appears twice.
                if (order.getBranch() != null && !StringUtils.isEmpty(order.getBranch().name)) {
                    locations.append(locations.length() > 0 ? "\n" : "").append(order.getBranch().name);
                }
                // Only the first order that carries bank info is kept; bank details on later
                // orders are ignored.
                if (bankInfo == null) {
                    bankInfo = order.getOrderBankInfo();
                }
            }
        }
        ((TextView) findViewById(R.id.activity_service_booking_complete_tv_services)).setText(services);
        ((TextView) findViewById(R.id.activity_service_booking_complete_tv_location)).setText(locations);
        ((TextView) findViewById(R.id.activity_service_booking_complete_tv_payment)).setText(getString(R.string.booking_payment,
                StringUtils.renderPaymentMethod(booking.getPaymentMethod(), this),
                StringUtils.renderPaymentStatus(booking.getPaymentMethod(), Boolean.TRUE.equals(booking.getPaid()), this)));
        ((TextView) findViewById(R.id.activity_service_booking_complete_tv_total))
                .setText(getString(R.string.checkout_amount_total, BCNumberFormat.formatPriceWithCurrencySymbol(true, booking.getTotalPrice())));

        // The literal comes first, so a null payment method just fails the check; the bank view is
        // made visible only when both conditions hold and otherwise keeps its layout visibility.
        // On the payment line above, a null paid flag counts as unpaid through
        // Boolean.TRUE.equals.
        if ("BANK_TRANSFER".equalsIgnoreCase(booking.getPaymentMethod()) && bankInfo != null) {
            TextView tvBank = findViewById(R.id.activity_service_booking_complete_tv_bank_account);
            tvBank.setText(getString(R.string.booking_bank_account, bankInfo.getBankName(), bankInfo.getBranchName(),
                    bankInfo.getAccountName(), bankInfo.getAccountNumber()));
            tvBank.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        finishActivityWithAnimation();
    }
}
