/*
 * Binds the debt-header row of an order's history list. The base binding runs first. A
 * DebtHeaderOrderHistoryModel then has its paid and still-owed amounts written into two text
 * views, each formatted with the currency symbol.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DebtHeaderOrderHistoryModel;
import com.renrato.gosell.utils.BCNumberFormat;

/**
 * Above a DEBT order's payments: what has been paid so far and what is still owed.
 */
public class DebtPaymentHistoryHeaderViewHolder extends BaseOrderHistoryViewHolder {
    private TextView tvPaidAmount;
    private TextView tvDebtAmount;

    public DebtPaymentHistoryHeaderViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvPaidAmount = itemView.findViewById(R.id.item_order_debt_history_header_tv_paid_amount);
        tvDebtAmount = itemView.findViewById(R.id.item_order_debt_history_header_tv_debt_amount);
    }

    @Override
    public void fillData(BaseOrderHistoryModel order) {
        super.fillData(order);
        // Any other model type returns after the base binding and leaves both amount texts as they
        // were.
        if (!(order instanceof DebtHeaderOrderHistoryModel)) {
            return;
        }
        DebtHeaderOrderHistoryModel model = (DebtHeaderOrderHistoryModel) order;
        // Both amounts go through the same formatter with the same flag, so paid and owed read
        // alike.
        tvPaidAmount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, model.getPaidAmount()));
        tvDebtAmount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, model.getDebtAmount()));
    }
}
