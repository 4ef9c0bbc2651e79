/*
 * Holds one order of a checkout session as plain data. Every field has a getter, but only id,
 * currency, deliveryInfo and deliveryOrder have setters, so those four are the only values a
 * caller can change on an existing order. The nested OrderBankInfo carries the transfer account as
 * read-only strings. Object-typed fields stay null until filled, while the primitive ones default
 * to 0.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.renrato.gosell.shared.model.BranchModel;

import java.util.List;

/**
 * One order of a checkout session: its type ("PRODUCT", "E_VOUCHER" or "PAPER_VOUCHER"), seller and
 * branch, items, delivery info and options, the chosen delivery, the discounts applied to it
 * (coupons, wholesale, membership, points), and the points it earns and spends.
 */
public class OrderGroupInfoModel {

    private long id;
    private String type;
    private SellerModel seller;
    private BranchModel branch;
    private String currency;
    private int itemCount;
    private List<UpdateDeliveryInfoOrderItem> orderItems;
    private String note;
    private DeliveryInfoModel deliveryInfo;
    /**
     * Lists the delivery options offered for this order; deliveryOrder holds the single option
     * that was chosen.
     */
    private List<DeliveryMethodOrderGroup> deliveryOrderGroups;
    private DeliveryMethodOrder deliveryOrder;
    /**
     * A Boolean rather than a boolean, so getFreeShipping can return null when no value was set;
     * unboxing that straight into a boolean throws NullPointerException.
     */
    private Boolean freeShipping;
    /**
     * The four discount kinds are kept in separate lists, and each stays null until filled, so
     * callers that iterate them need a null check.
     */
    private List<DiscountItem> gsOrderCoupons;
    private List<DiscountItem> gsOrderWholesales;
    private List<DiscountItem> gsOrderMemberships;
    private List<DiscountItem> gsOrderPoints;
    /**
     * Boxed like freeShipping, so getEarnPoint returns null rather than 0 when the points earned
     * were never set; check it before doing arithmetic.
     */
    private Double earnPoint;
    /**
     * Primitive, unlike earnPoint, so an order that spends no points reads 0 here and never null.
     */
    private long usePoint;
    private String paymentMethod;
    /**
     * Has only a getter, like the other payment fields, and is null when the order carries no bank
     * account.
     */
    private OrderBankInfo orderBankInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public SellerModel getSeller() {
        return seller;
    }

    public BranchModel getBranch() {
        return branch;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<UpdateDeliveryInfoOrderItem> getOrderItems() {
        return orderItems;
    }

    public String getNote() {
        return note;
    }

    public DeliveryInfoModel getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfoModel deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public List<DeliveryMethodOrderGroup> getDeliveryOrderGroups() {
        return deliveryOrderGroups;
    }

    public DeliveryMethodOrder getDeliveryOrder() {
        return deliveryOrder;
    }

    public void setDeliveryOrder(DeliveryMethodOrder deliveryOrder) {
        this.deliveryOrder = deliveryOrder;
    }

    public Boolean getFreeShipping() {
        return freeShipping;
    }

    public List<DiscountItem> getGsOrderCoupons() {
        return gsOrderCoupons;
    }

    public List<DiscountItem> getGsOrderWholesales() {
        return gsOrderWholesales;
    }

    public List<DiscountItem> getGsOrderMemberships() {
        return gsOrderMemberships;
    }

    public List<DiscountItem> getGsOrderPoints() {
        return gsOrderPoints;
    }

    public Double getEarnPoint() {
        return earnPoint;
    }

    public long getUsePoint() {
        return usePoint;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public OrderBankInfo getOrderBankInfo() {
        return orderBankInfo;
    }

    /**
     * The store bank account a bank transfer order is paid to.
     */
    public static class OrderBankInfo {
        private String bankName;
        private String accountName;
        private String accountNumber;
        private String branchName;

        public String getBankName() {
            return bankName;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBranchName() {
            return branchName;
        }
    }
}
