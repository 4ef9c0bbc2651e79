package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderGroupInfoModel;

/**
 * Bank transfer row of a BANK_TRANSFER order: the store bank account to pay to, the receiver's
 * phone and whether the order is paid.
 */
public class BankTransferOrderHistoryModel extends BaseOrderHistoryModel {
    private String receiverPhone;
    private OrderGroupInfoModel.OrderBankInfo orderBankInfo;
    private boolean paid;

    /**
     * paid is fixed here and has no setter, so a payment made later shows only once the row is
     * rebuilt.
     */
    public BankTransferOrderHistoryModel(int viewType, String orderId, String receiverPhone,
                                         OrderGroupInfoModel.OrderBankInfo orderBankInfo, boolean paid) {
        super(viewType, orderId);
        this.receiverPhone = receiverPhone;
        this.orderBankInfo = orderBankInfo;
        this.paid = paid;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public OrderGroupInfoModel.OrderBankInfo getOrderBankInfo() {
        return orderBankInfo;
    }

    public boolean isPaid() {
        return paid;
    }
}
