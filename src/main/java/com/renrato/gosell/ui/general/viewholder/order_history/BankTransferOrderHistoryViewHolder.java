/*
 * Shows the bank fields of a BANK_TRANSFER order, builds the transfer content from the order id
 * and the receiver's phone, and labels the payment as paid or unpaid. Rows of other model types
 * are left as bound by the base class.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderGroupInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BankTransferOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.utils.StringUtils;

/**
 * The store bank account a BANK_TRANSFER order is paid to, the transfer content to write (order id
 * and the receiver's phone) and whether the payment has arrived.
 */
public class BankTransferOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {
    private TextView tvBankName;
    private TextView tvAccountName;
    private TextView tvAccountNumber;
    private TextView tvBranchName;
    private TextView tvTransferContent;
    private TextView tvPaymentStatus;

    public BankTransferOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvBankName = itemView.findViewById(R.id.item_order_history_bank_transfer_tv_bank_name);
        tvAccountName = itemView.findViewById(R.id.item_order_history_bank_transfer_tv_account_name);
        tvAccountNumber = itemView.findViewById(R.id.item_order_history_bank_transfer_tv_account_number);
        tvBranchName = itemView.findViewById(R.id.item_order_history_bank_transfer_tv_branch_name);
        tvTransferContent = itemView.findViewById(R.id.item_order_history_bank_transfer_tv_transfer_content);
        tvPaymentStatus = itemView.findViewById(R.id.item_order_history_bank_transfer_tv_payment_status);
    }

    @Override
    public void fillData(BaseOrderHistoryModel order) {
        super.fillData(order);
        if (!(order instanceof BankTransferOrderHistoryModel)) {
            return;
        }
        BankTransferOrderHistoryModel model = (BankTransferOrderHistoryModel) order;
        OrderGroupInfoModel.OrderBankInfo bank = model.getOrderBankInfo();
        // With no bank info, each bank field is cleared to "" rather than keeping the values of a
        // reused row.
        tvBankName.setText(bank != null ? bank.getBankName() : "");
        tvAccountName.setText(bank != null ? bank.getAccountName() : "");
        tvAccountNumber.setText(bank != null ? bank.getAccountNumber() : "");
        tvBranchName.setText(bank != null ? bank.getBranchName() : "");

        // Order id 1001 with phone 555 gives "1001 555". With no phone, the content is the order
        // id alone.
        String content = model.getOrderId();
        if (!StringUtils.isEmpty(model.getReceiverPhone())) {
            content += " " + model.getReceiverPhone();
        }
        tvTransferContent.setText(mContext.getString(R.string.bank_transfer_content, content));
        // setText with a resource id picks the localized paid or unpaid label.
        tvPaymentStatus.setText(model.isPaid() ? R.string.payment_status_paid : R.string.payment_status_unpaid);
    }
}
