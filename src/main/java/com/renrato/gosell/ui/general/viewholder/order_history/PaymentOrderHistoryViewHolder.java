/*
 * Binds one payment summary of an order into a list row: it shows subtotal, discount, VAT,
 * shipping fee, debt, total, branch, shipping method, point use, payment method and status, and
 * the amount paid through PayPal. The constructor looks up every view once, and fillData then
 * fills them from a PaymentOrderHistoryModel after the base holder has filled its shared part.
 * Most amounts are formatted with the app's currency formatter. Optional groups are shown or
 * hidden on each call, so a reused row never keeps a value from an earlier order.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.PaymentOrderHistoryModel;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

public class PaymentOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {

    /**
     * Views for the money lines; each RelativeLayout group wraps one optional line so the whole
     * line can be hidden together.
     */
    private TextView tvSubtotal;
    private RelativeLayout rlGroupDiscount;
    private TextView tvDiscount;
    private RelativeLayout rlGroupVAT;
    private TextView tvVAT;
    private RelativeLayout rlShippingFee;
    private TextView tvShippingFee;
    private TextView tvShippingOriginalFee;
    private TextView tvTotalPrice;

    private RelativeLayout rlGroupShippingMethod;
    private TextView tvShippingMethod;

    private TextView tvPaymentStatus;
    private RelativeLayout rlGroupPaymentMethod;
    private TextView tvPaymentMethod;
    private TextView tvBranchName;

    // Use point information
    private RelativeLayout rlUsePointContainer;
    private TextView tvUsePointTitle;
    private TextView tvPointAmount;

    // PayPal paid amount
    private RelativeLayout rlPayPalPaidAmountContainer;
    private TextView tvPayPalPaidAmount;

    // Debt amount
    private RelativeLayout rlDebtContainer;
    private TextView tvDebtAmount;

    /**
     * Looks up every view once per holder; the ids must exist in the inflated row layout, or the
     * fields stay null and fillData fails when it writes to them.
     */
    public PaymentOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);

        tvSubtotal = (FontTextView) itemView.findViewById(R.id.item_order_history_payment_tv_subtotal);
        rlGroupDiscount = itemView.findViewById(R.id.item_order_history_payment_rl_group_discount);
        tvDiscount = (FontTextView) itemView.findViewById(R.id.item_order_history_payment_tv_discount);
        rlGroupVAT = itemView.findViewById(R.id.item_order_history_payment_rl_group_vat);
        tvVAT = (FontTextView) itemView.findViewById(R.id.item_order_history_payment_tv_vat);
        rlShippingFee = itemView.findViewById(R.id.item_order_history_payment_rl_shipping_fee);
        tvShippingFee = (FontTextView) itemView.findViewById(R.id.item_order_history_payment_tv_shipping_fee);
        tvShippingOriginalFee = (FontTextView) itemView.findViewById(R.id.item_order_history_payment_tv_shipping_original_fee);
        tvTotalPrice = (FontTextView) itemView.findViewById(R.id.item_order_history_payment_tv_total_price);
        rlGroupShippingMethod = itemView.findViewById(R.id.item_order_history_payment_group_shipping_method);
        tvShippingMethod = (FontTextView) itemView.findViewById(R.id.item_order_history_payment_tv_shipping_method);

        tvPaymentStatus = (FontTextView) itemView.findViewById(R.id.item_order_history_payment_tv_payment_status);
        rlGroupPaymentMethod = itemView.findViewById(R.id.item_order_history_payment_rl_group_payment_method);
        tvPaymentMethod = (FontTextView) itemView.findViewById(R.id.item_order_history_payment_tv_payment_method);
        tvBranchName = itemView.findViewById(R.id.item_order_history_payment_tv_branch_name);

        // Use point container
        rlUsePointContainer = itemView.findViewById(R.id.rlUsePointContainer);
        tvUsePointTitle = itemView.findViewById(R.id.tvUsePointTitle);
        tvPointAmount = itemView.findViewById(R.id.tvPointAmount);

        // PayPal transaction information
        rlPayPalPaidAmountContainer = itemView.findViewById(R.id.llPayPalPaidAmountContainer);
        tvPayPalPaidAmount = itemView.findViewById(R.id.tvPayPalPaidAmount);

        // Debt amount
        rlDebtContainer = itemView.findViewById(R.id.rlDebtContainer);
        tvDebtAmount = itemView.findViewById(R.id.tvDebtAmount);
    }

    @Override
    public void fillData(BaseOrderHistoryModel order) {
        // The base holder fills its part first, even for null, so the null return below only skips
        // the payment-specific views.
        super.fillData(order);

        if (order == null) {
            return;
        }

        // The caller must pass a PaymentOrderHistoryModel here; any other subtype fails this cast.
        PaymentOrderHistoryModel model = (PaymentOrderHistoryModel) order;
        tvSubtotal.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, model.getSubtotal()));

        // A null or non-positive discount hides the line and clears its text. A positive one is
        // negated before formatting, so a discount of 5000 is shown as the formatted value of
        // -5000.
        if (model.getDiscountAmount() == null || model.getDiscountAmount() <= 0) {
            rlGroupDiscount.setVisibility(View.GONE);
            tvDiscount.setText("");
        } else {
            rlGroupDiscount.setVisibility(View.VISIBLE);
            String discountAmount = BCNumberFormat.formatPriceWithCurrencySymbol(true, -(model.getDiscountAmount()));
            tvDiscount.setText(discountAmount);
        }

        // VAT follows the same rule as the discount but keeps its sign.
        if (model.getTotalVATAmount() == null || model.getTotalVATAmount() <= 0){
            rlGroupVAT.setVisibility(View.GONE);
            tvVAT.setText("");
        } else {
            rlGroupVAT.setVisibility(View.VISIBLE);
            tvVAT.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, model.getTotalVATAmount()));
        }

        // Both the charged and the original shipping fee are always written. The original fee only
        // appears when it is higher, e.g. a fee of 10 against an original of 15 shows both values,
        // while 15 against 15 hides the original.
        String shippingFee = BCNumberFormat.formatPriceWithCurrencySymbol(true, model.getShippingFee());
        tvShippingFee.setText(shippingFee);
        tvShippingOriginalFee.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, model.getShippingOriginalFee()));
        if (model.getShippingFee() < model.getShippingOriginalFee()) {
            tvShippingOriginalFee.setVisibility(View.VISIBLE);
        } else {
            tvShippingOriginalFee.setVisibility(View.GONE);
        }

        // The shipping fee line is shown for every order, even when the fee is zero.
        rlShippingFee.setVisibility(View.VISIBLE);

        // The debt line depends only on a non-null amount, so a debt of 0 is still shown.
        if (model.getDebtAmount() != null) {
            rlDebtContainer.setVisibility(View.VISIBLE);
            tvDebtAmount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, model.getDebtAmount()));
        } else {
            rlDebtContainer.setVisibility(View.GONE);
        }

        tvTotalPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, model.getTotalPrice()));
        tvBranchName.setText(model.getBranchName());

        if (StringUtils.isEmpty(model.getShippingMethod())) {
            rlGroupShippingMethod.setVisibility(View.GONE);
        } else {
            rlGroupShippingMethod.setVisibility(View.VISIBLE);
            tvShippingMethod.setText(model.getShippingMethod());
        }

        // Fill use point infos
        if (model.getPointAmount() > 0 && model.getUsePoint() != null) {
            rlUsePointContainer.setVisibility(View.VISIBLE);
            tvUsePointTitle.setText(mContext.getString(R.string.checkout_complete_use_point_title,
                    BCNumberFormat.formatRoundIntegerNumber(true, model.getUsePoint())));
            tvPointAmount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, -model.getPointAmount()));
        } else {
            rlUsePointContainer.setVisibility(View.GONE);
        }

        // Hidden by default on each bind; only the PayPal branch below turns it back on.
        rlPayPalPaidAmountContainer.setVisibility(View.GONE);

        if (model.getPaymentMethod() != null) {
            tvPaymentMethod.setText(StringUtils.renderPaymentMethod(model.getPaymentMethod(), mContext));
            tvPaymentStatus.setText(StringUtils.renderPaymentStatus(model.getPaymentMethod(), model.isPaid(), mContext));
            // A total of zero or less overrides the rendered status with the plain "paid" text,
            // e.g. an order fully covered by points shows as paid whatever isPaid returns.
            if (model.getTotalPrice() <= 0) {
                tvPaymentStatus.setText(R.string.general_paid);
            }

            // In case order is paid with PayPal
            if ("PAYPAL".equalsIgnoreCase(model.getPaymentMethod()) && model.isPaid()) {
                // Show charge information
                rlPayPalPaidAmountContainer.setVisibility(View.VISIBLE);
                // Falls back to 0.0 when there is no transaction or its amount is negative, so the
                // line still shows a number. The amount is written with a literal "$ " prefix
                // instead of the currency formatter used for the other amounts.
                Double payPalAmount = 0.0;
                if (model.getPayPalTransaction() != null && model.getPayPalTransaction().getAmount() >= 0) {
                    payPalAmount = model.getPayPalTransaction().getAmount();
                }
                tvPayPalPaidAmount.setText("$ " + BCNumberFormat.rootFormatRoundNumber(true, payPalAmount, 2, 2));
            }
        } else {
            // Without a payment method both texts are cleared, so a reused row does not keep the
            // method or status of an earlier order.
            tvPaymentMethod.setText("");
            tvPaymentStatus.setText("");
        }
    }
}
