/*
 * Binds one payment row under a debt order. The row's block background is chosen first from
 * whether it stands alone, opens or closes its group. The payment's date, method and amount are
 * then rendered as text. Rows that carry no payment keep the background step but skip the texts.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.PaymentHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DebtPaymentItemOrderHistoryModel;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

/**
 * One payment of a DEBT order: when, how and how much.
 */
public class DebtPaymentHistoryItemViewHolder extends BaseOrderHistoryViewHolder {
    private TextView tvDate;
    private TextView tvMethod;
    private TextView tvAmount;

    public DebtPaymentHistoryItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvDate = itemView.findViewById(R.id.item_order_debt_history_item_tv_date);
        tvMethod = itemView.findViewById(R.id.item_order_debt_history_item_tv_method);
        tvAmount = itemView.findViewById(R.id.item_order_debt_history_item_tv_amount);
    }

    @Override
    public void fillData(BaseOrderHistoryModel order) {
        super.fillData(order);
        if (!(order instanceof DebtPaymentItemOrderHistoryModel)) {
            return;
        }
        DebtPaymentItemOrderHistoryModel model = (DebtPaymentItemOrderHistoryModel) order;
        // This runs before the null-payment check, so a row without a payment still gets the
        // single, top or bottom background matching its place in the group.
        setBlockBackground(model.isSingleItem(), model.isTopItem(), model.isBottomItem());
        PaymentHistoryModel payment = model.getPaymentHistory();
        // A null payment returns here and leaves date, method and amount untouched.
        if (payment == null) {
            return;
        }
        tvDate.setText(StringUtils.reformatDateTimeShoppingCartString(payment.getCreatedDate()));
        // The method code becomes display text through StringUtils, which gets the context the
        // base class keeps in mContext.
        tvMethod.setText(StringUtils.renderPaymentMethod(payment.getPaymentMethod(), mContext));
        tvAmount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, payment.getAmount()));
    }
}
