package com.renrato.gosell.shared.model.request;

/**
 * Reply of the VAT checks; totalVATAmount stays null when the server sends none.
 */
public class CheckVatResponseModel {
    private Double totalVATAmount;

    /**
     * Returns null when the reply has no amount, so check before unboxing.
     */
    public Double getTotalVATAmount() {
        return totalVATAmount;
    }
}
