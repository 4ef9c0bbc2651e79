package com.renrato.gosell.ui.modules.partner.model;

/**
 * A drop-ship order of the partner with its commission and approval status (PENDING, APPROVED or
 * REJECTED).
 */
public class PartnerOrderModel {

    private long bcOrderId;
    private double commissionAmount;
    /**
     * PartnerOrdersActivity shows any value other than APPROVED or REJECTED as pending, null
     * included.
     */
    private String approveStatus;

    public long getBcOrderId() {
        return bcOrderId;
    }

    public double getCommissionAmount() {
        return commissionAmount;
    }

    public String getApproveStatus() {
        return approveStatus;
    }
}
