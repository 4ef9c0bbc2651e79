/*
 * Carries one order as the screens read it: ids and status strings, payment and notes, the branch,
 * delivery and bank info, the item lines, three kinds of discount, and the money and loyalty-point
 * amounts. Getters hand back the stored objects and lists themselves, not copies. Only three
 * fields have setters: the loyalty-point expiry, the debt payment history and the action history.
 * Those are therefore the parts that can be attached after the order is built, and the rest stay
 * as they were filled in.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderGroupInfoModel;

import java.util.List;

/**
 * One order with its items, delivery, discounts and amounts (Market getMyOrder, cancelOrder). The
 * payment history, action history and loyalty-point expiry come from other calls and are set on
 * it by the order detail screen.
 */
public class OrderDetailModel {
    private long id;
    private String type;
    private String status;
    private String createdDate;
    private String statusUpdatedDate;
    private String paymentMethod;
    /**
     * Reads false when the value was never filled.
     */
    private boolean paid;
    private String systemNote;
    private String sellerNote;
    private String note;
    private String currency;
    private BranchModel storeBranch;
    private DeliveryOrder deliveryOrder;
    private OrderGroupInfoModel.OrderBankInfo orderBankInfo;
    private List<OrderItem> orderItems;
    /**
     * Each of these three discount holders may be null, so callers must check before reading them.
     */
    private DiscountItem couponDiscountInfo;
    private DiscountItem wholesaleDiscountInfo;
    private DiscountItem membershipDiscountInfo;
    /**
     * Primitive amounts read 0 when never filled, so 0 cannot tell a zero amount from a missing
     * one.
     */
    private double subtotal;
    private double totalPrice;
    private double discountAmount;
    /**
     * These boxed fields, unlike the amounts around them, can be null. Unboxing getTotalTaxAmount,
     * getUsePoint or getEarnPoint into a primitive without a check throws NullPointerException.
     */
    private Double totalTaxAmount;
    private Double usePoint;
    private double totalPointAmount;
    private Long earnPoint;
    private double paidAmount;
    private double debtAmount;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String expiredDateLoyaltyPoint;
    /**
     * Both lists may be null, so callers check before iterating.
     */
    private List<PaymentHistoryModel> debtPaymentHistory;
    private List<OrderActionHistoryModel> orderActionHistory;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getStatusUpdatedDate() {
        return statusUpdatedDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getSystemNote() {
        return systemNote;
    }

    public String getSellerNote() {
        return sellerNote;
    }

    public String getNote() {
        return note;
    }

    public String getCurrency() {
        return currency;
    }

    public BranchModel getStoreBranch() {
        return storeBranch;
    }

    public DeliveryOrder getDeliveryOrder() {
        return deliveryOrder;
    }

    public OrderGroupInfoModel.OrderBankInfo getOrderBankInfo() {
        return orderBankInfo;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public DiscountItem getCouponDiscountInfo() {
        return couponDiscountInfo;
    }

    public DiscountItem getWholesaleDiscountInfo() {
        return wholesaleDiscountInfo;
    }

    public DiscountItem getMembershipDiscountInfo() {
        return membershipDiscountInfo;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public Double getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public Double getUsePoint() {
        return usePoint;
    }

    public double getTotalPointAmount() {
        return totalPointAmount;
    }

    public Long getEarnPoint() {
        return earnPoint;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getDebtAmount() {
        return debtAmount;
    }

    public String getExpiredDateLoyaltyPoint() {
        return expiredDateLoyaltyPoint;
    }

    public void setExpiredDateLoyaltyPoint(String expiredDateLoyaltyPoint) {
        this.expiredDateLoyaltyPoint = expiredDateLoyaltyPoint;
    }

    public List<PaymentHistoryModel> getDebtPaymentHistory() {
        return debtPaymentHistory;
    }

    /**
     * Stores the given list itself, so later changes to that list show through this order.
     */
    public void setDebtPaymentHistory(List<PaymentHistoryModel> debtPaymentHistory) {
        this.debtPaymentHistory = debtPaymentHistory;
    }

    public List<OrderActionHistoryModel> getOrderActionHistory() {
        return orderActionHistory;
    }

    public void setOrderActionHistory(List<OrderActionHistoryModel> orderActionHistory) {
        this.orderActionHistory = orderActionHistory;
    }
}
