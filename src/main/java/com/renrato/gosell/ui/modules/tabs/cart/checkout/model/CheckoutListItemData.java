/*
 * Holds what one list row shows: the row kind is fixed when the object is built, and every other
 * field starts at its Java default (false, 0 or null) until a caller sets the ones that kind
 * needs. Most money and point figures are stored as ready-to-display strings, while
 * flashSaleAmount and totalEarnPoint stay as doubles. No setter checks its input or the kind, so
 * nothing stops a field from being set on a row of another kind.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import java.util.List;

/**
 * One row of the checkout, confirmation, completed and failed lists. itemType picks the row kind,
 * for example 6 a product order header, 8 an order item, 9 a note, 10 a delivery method, 12 the
 * contact information and 13 the payment method; the other fields are filled for the kinds that
 * show them.
 */
public class CheckoutListItemData {

    /**
     * Final and read only through getItemType, so a row never changes kind; showing another kind
     * needs a new instance.
     */
    private final int itemType;

    /**
     * Display flags, all false by default: unless set, a row shows no edit button or payment icon
     * and counts as on neither the completed nor the failed screen.
     */
    private boolean showButtonEdit;
    private boolean showPaymentIcon;
    private boolean onOrderCompletedScreen;
    private boolean onOrderFailedScreen;
    private boolean hideShippingFee;

    /**
     * Stored by reference: getOrder returns the very OrderGroupInfoModel passed to setOrder, so
     * changes made through either are seen by the other.
     */
    private OrderGroupInfoModel order;
    private String oderType;
    private SellerModel seller;
    private long branchId;
    private String branchName;

    /**
     * Null until setOrderItem is called, so a reader of getOrderItem must handle null on rows
     * built without it.
     */
    private UpdateDeliveryInfoOrderItem orderItem;
    private boolean eVoucher;
    private String voucherId;
    private String expirationTime;
    /**
     * A primitive double, so 0 is both the default and a real zero; a reader cannot tell an unset
     * amount from no flash sale amount.
     */
    private double flashSaleAmount;
    /**
     * Two independent DiscountItem entries for the same row; either may be null when that discount
     * was never set.
     */
    private DiscountItem couponItem;
    private DiscountItem wholesaleItem;
    private boolean appliedMembershipDiscount;
    private String conversionUnitName;
    /**
     * Returned as stored by getPhoneNumberToSendPinSms, with no formatting or validation here.
     */
    private String phoneNumberToSendPinSms;

    private String note;

    /**
     * The getter returns this same list, so adding to or removing from it changes the row's
     * options.
     */
    private List<DeliveryMethodOrderGroup> deliveryMethodOrderGroups;
    /**
     * Nothing here ties this to the selected flag of the DeliveryMethodOrder entries in the
     * groups; a caller that changes one must change the other itself.
     */
    private DeliveryMethodOrder selectingDeliveryMethodItem;
    /**
     * Boxed, so null means not set rather than false; unboxing getIsFreeShipping without a null
     * check throws NullPointerException.
     */
    private Boolean isFreeShipping;
    private String discountCouponCode;
    /**
     * Fees held as formatted strings, so this class does no arithmetic on them and cannot compare
     * them.
     */
    private String shippingFee;
    private String originalFee;

    private DeliveryInfoModel contactInformation;
    private OrderGroupInfoModel.OrderBankInfo storeBankAccount;
    private String paymentMethodName;
    /**
     * Boxed like isFreeShipping: null means the paid state is unknown, and getPaid can return it.
     */
    private Boolean paid;
    /**
     * Defaults to 0, so a row whose earn points were never set shows the same value as one that
     * earns none.
     */
    private double totalEarnPoint;
    /**
     * Summary amounts as display strings; each stays null until its own setter runs, and the
     * getters return them unchanged.
     */
    private String subtotalAmount;
    private String totalPrice;
    private String vatAmount;
    private String totalDiscountCouponAmount;
    /**
     * usePoint and usePointAmount are separate strings, so the points count and its money value
     * can be set independently.
     */
    private String usePoint;
    private String usePointAmount;
    private String paypalAmount;

    /**
     * Sets only the kind; for example new CheckoutListItemData(9) yields a note row whose note
     * stays null until setNote is called.
     */
    public CheckoutListItemData(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setShowButtonEdit(boolean showButtonEdit) {
        this.showButtonEdit = showButtonEdit;
    }

    public void setShowPaymentIcon(boolean showPaymentIcon) {
        this.showPaymentIcon = showPaymentIcon;
    }

    public void setOnOrderCompletedScreen(boolean onOrderCompletedScreen) {
        this.onOrderCompletedScreen = onOrderCompletedScreen;
    }

    public void setOnOrderFailedScreen(boolean onOrderFailedScreen) {
        this.onOrderFailedScreen = onOrderFailedScreen;
    }

    public void setHideShippingFee(boolean hideShippingFee) {
        this.hideShippingFee = hideShippingFee;
    }

    public OrderGroupInfoModel getOrder() {
        return order;
    }

    public void setOrder(OrderGroupInfoModel order) {
        this.order = order;
    }

    public void setOderType(String oderType) {
        this.oderType = oderType;
    }

    public void setSeller(SellerModel seller) {
        this.seller = seller;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public UpdateDeliveryInfoOrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(UpdateDeliveryInfoOrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public void setEVoucher(boolean eVoucher) {
        this.eVoucher = eVoucher;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setFlashSaleAmount(double flashSaleAmount) {
        this.flashSaleAmount = flashSaleAmount;
    }

    public void setCouponItem(DiscountItem couponItem) {
        this.couponItem = couponItem;
    }

    public void setWholesaleItem(DiscountItem wholesaleItem) {
        this.wholesaleItem = wholesaleItem;
    }

    public void setAppliedMembershipDiscount(boolean appliedMembershipDiscount) {
        this.appliedMembershipDiscount = appliedMembershipDiscount;
    }

    public void setConversionUnitName(String conversionUnitName) {
        this.conversionUnitName = conversionUnitName;
    }

    public void setPhoneNumberToSendPinSms(String phoneNumberToSendPinSms) {
        this.phoneNumberToSendPinSms = phoneNumberToSendPinSms;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDeliveryMethodOrderGroups(List<DeliveryMethodOrderGroup> deliveryMethodOrderGroups) {
        this.deliveryMethodOrderGroups = deliveryMethodOrderGroups;
    }

    public DeliveryMethodOrder getSelectingDeliveryMethodItem() {
        return selectingDeliveryMethodItem;
    }

    public void setSelectingDeliveryMethodItem(DeliveryMethodOrder selectingDeliveryMethodItem) {
        this.selectingDeliveryMethodItem = selectingDeliveryMethodItem;
    }

    public void setIsFreeShipping(Boolean isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public void setDiscountCouponCode(String discountCouponCode) {
        this.discountCouponCode = discountCouponCode;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setOriginalFee(String originalFee) {
        this.originalFee = originalFee;
    }

    public void setContactInformation(DeliveryInfoModel contactInformation) {
        this.contactInformation = contactInformation;
    }

    public void setStoreBankAccount(OrderGroupInfoModel.OrderBankInfo storeBankAccount) {
        this.storeBankAccount = storeBankAccount;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public void setTotalEarnPoint(double totalEarnPoint) {
        this.totalEarnPoint = totalEarnPoint;
    }

    public void setSubtotalAmount(String subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setVatAmount(String vatAmount) {
        this.vatAmount = vatAmount;
    }

    public void setTotalDiscountCouponAmount(String totalDiscountCouponAmount) {
        this.totalDiscountCouponAmount = totalDiscountCouponAmount;
    }

    public void setUsePoint(String usePoint) {
        this.usePoint = usePoint;
    }

    public void setUsePointAmount(String usePointAmount) {
        this.usePointAmount = usePointAmount;
    }

    public void setPaypalAmount(String paypalAmount) {
        this.paypalAmount = paypalAmount;
    }

    public boolean isShowButtonEdit() {
        return showButtonEdit;
    }

    public boolean isOnOrderCompletedScreen() {
        return onOrderCompletedScreen;
    }

    public boolean isHideShippingFee() {
        return hideShippingFee;
    }

    public SellerModel getSeller() {
        return seller;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public double getFlashSaleAmount() {
        return flashSaleAmount;
    }

    public DiscountItem getCouponItem() {
        return couponItem;
    }

    public DiscountItem getWholesaleItem() {
        return wholesaleItem;
    }

    public boolean isAppliedMembershipDiscount() {
        return appliedMembershipDiscount;
    }

    public String getConversionUnitName() {
        return conversionUnitName;
    }

    public String getPhoneNumberToSendPinSms() {
        return phoneNumberToSendPinSms;
    }

    public List<DeliveryMethodOrderGroup> getDeliveryMethodOrderGroups() {
        return deliveryMethodOrderGroups;
    }

    public Boolean getIsFreeShipping() {
        return isFreeShipping;
    }

    public String getDiscountCouponCode() {
        return discountCouponCode;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public String getOriginalFee() {
        return originalFee;
    }

    public DeliveryInfoModel getContactInformation() {
        return contactInformation;
    }

    public OrderGroupInfoModel.OrderBankInfo getStoreBankAccount() {
        return storeBankAccount;
    }

    public Boolean getPaid() {
        return paid;
    }

    public double getTotalEarnPoint() {
        return totalEarnPoint;
    }

    public String getSubtotalAmount() {
        return subtotalAmount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getVatAmount() {
        return vatAmount;
    }

    public String getTotalDiscountCouponAmount() {
        return totalDiscountCouponAmount;
    }

    public String getUsePoint() {
        return usePoint;
    }

    public String getUsePointAmount() {
        return usePointAmount;
    }

    public String getPaypalAmount() {
        return paypalAmount;
    }
}
