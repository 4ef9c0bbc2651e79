/*
 * Read-only model of a partner order's detail, split into nested groups for order amounts, branch,
 * customer, shipping and the item list. None of these classes has setters or constructor
 * arguments; all values are read through getters. ShippingInfo is the only class with behaviour:
 * it turns its separate address codes into a customer address object.
 */
package com.renrato.gosell.ui.modules.tabs.home.model.partner_order;

import com.renrato.gosell.ui.general.model.CustomerProfileAddressModel;

import java.util.List;

/**
 * A drop-ship partner's order in detail (getPartnerOrderDetail): order amounts and status, branch,
 * customer, shipping contact and address, and items.
 */
public class PartnerOrderDetailModel {
    private OrderInfo orderInfo;
    private StoreBranch storeBranch;
    private CustomerInfo customerInfo;
    private ShippingInfo shippingInfo;
    private List<PartnerOrderItemModel> items;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public StoreBranch getStoreBranch() {
        return storeBranch;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public ShippingInfo getShippingInfo() {
        return shippingInfo;
    }

    /**
     * Returns the list itself rather than a copy; it is null when no items were assigned.
     */
    public List<PartnerOrderItemModel> getItems() {
        return items;
    }

    /**
     * Amounts are primitive doubles that read 0 when unassigned, except usePoint, which is boxed
     * so that null can mean no points value.
     */
    public static class OrderInfo {
        private long orderId;
        private String status;
        private String sellerNote;
        private String note;
        private double subTotal;
        private double totalPrice;
        private double totalTaxAmount;
        private double shippingFee;
        private double totalDiscount;
        private Double usePoint;
        private double pointAmount;
        /**
         * Null unless assigned, so readers check it before reading the percent or cap.
         */
        private MembershipDiscount membershipDiscount;

        public long getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }

        public String getSellerNote() {
            return sellerNote;
        }

        public String getNote() {
            return note;
        }

        public double getSubTotal() {
            return subTotal;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getTotalTaxAmount() {
            return totalTaxAmount;
        }

        public double getShippingFee() {
            return shippingFee;
        }

        public double getTotalDiscount() {
            return totalDiscount;
        }

        public Double getUsePoint() {
            return usePoint;
        }

        public double getPointAmount() {
            return pointAmount;
        }

        public MembershipDiscount getMembershipDiscount() {
            return membershipDiscount;
        }
    }

    /**
     * The membership discount on the order: a percentage, capped at discountMaxAmount when that is
     * positive.
     */
    public static class MembershipDiscount {
        private double discountPercent;
        private double discountMaxAmount;

        public double getDiscountPercent() {
            return discountPercent;
        }

        public double getDiscountMaxAmount() {
            return discountMaxAmount;
        }
    }

    public static class StoreBranch {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class CustomerInfo {
        private String name;
        private String phone;
        private String email;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * Where the order ships to: contact, phones and the address as codes.
     */
    public static class ShippingInfo {
        private String contactName;
        /**
         * phoneCode is stored apart from both phone numbers, and nothing here joins them.
         */
        private String phoneCode;
        private String phone;
        private String phone2;
        /**
         * These address parts have no getters; generateGeneralAddress is the only way they leave
         * this class.
         */
        private String address;
        private String address2;
        private String city;
        private String countryCode;
        private String locationCode;
        private String districtCode;
        private String wardCode;
        private String zipCode;

        public String getContactName() {
            return contactName;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhone2() {
            return phone2;
        }

        /**
         * The shipping address as a customer address, so AddressUtils can resolve its codes.
         */
        public CustomerProfileAddressModel generateGeneralAddress() {
            // Builds a new object on every call, so changes made to the result do not write back
            // into this ShippingInfo.
            CustomerProfileAddressModel model = new CustomerProfileAddressModel();
            // Copies each address part as is, with no null checks, so missing parts stay null in
            // the result; contact name and phones are not copied.
            model.setAddress(address);
            model.setAddress2(address2);
            model.setCity(city);
            model.setCountryCode(countryCode);
            model.setLocationCode(locationCode);
            model.setDistrictCode(districtCode);
            model.setWardCode(wardCode);
            model.setZipCode(zipCode);
            return model;
        }
    }
}
