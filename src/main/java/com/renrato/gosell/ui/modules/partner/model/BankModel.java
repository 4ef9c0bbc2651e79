package com.renrato.gosell.ui.modules.partner.model;

/**
 * A bank of the bundled bank list (res/raw/bank_data).
 */
public class BankModel {

    /**
     * This id is what PartnerPaymentInfoModel.bankName holds when the country is Vietnam.
     */
    private long id;
    private String bankName;

    public long getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }
}
