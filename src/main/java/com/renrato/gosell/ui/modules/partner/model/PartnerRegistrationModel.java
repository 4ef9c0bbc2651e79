/*
 * Collects the data sent to register a drop-ship partner. It has setters only, so it is filled
 * field by field and is never read back through accessors in the app.
 */
package com.renrato.gosell.ui.modules.partner.model;

/**
 * Body of the drop-ship partner registration.
 */
public class PartnerRegistrationModel {

    /**
     * storeId and userId are primitive longs, so either one is 0 if its setter is never called.
     */
    private long storeId;
    private long userId;
    private String name;
    private String email;
    private String phoneNumber;
    private String countryCode;
    private String address;
    private String address2;
    private String city;
    private String cityCode;
    private String districtCode;
    private String wardCode;
    private String zipCode;
    /**
     * Uses the same PartnerPaymentInfoModel type as the profile and stores it by reference. In
     * that model, countryCode decides whether the Vietnamese bank id or the swift and routing
     * fields apply.
     */
    private PartnerPaymentInfoModel payment;

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setWardCode(String wardCode) {
        this.wardCode = wardCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setPayment(PartnerPaymentInfoModel payment) {
        this.payment = payment;
    }
}
