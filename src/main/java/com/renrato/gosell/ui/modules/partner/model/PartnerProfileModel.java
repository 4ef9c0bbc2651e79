/*
 * Holds the partner profile as read from the server. Identity and status fields have only getters,
 * while the contact, address and payment fields also have setters so the profile can be edited in
 * place. The address fields match those of PartnerRegistrationModel one for one. payment nests a
 * PartnerPaymentInfoModel, whose country decides which bank fields apply.
 */
package com.renrato.gosell.ui.modules.partner.model;

import java.util.List;

/**
 * The drop-ship partner profile of the user in this store, with the partner's address, bank
 * account and commission assignments. partnerStatus is ACTIVATED, PENDING, REJECTED or
 * DEACTIVATED.
 */
public class PartnerProfileModel {

    /**
     * Has no setter, so edits made through this object keep the same id.
     */
    private long id;
    private String partnerCode;
    /**
     * Has no setter, so editing the profile here never changes its status; any comparison against
     * the listed values is a plain string match.
     */
    private String partnerStatus;
    private String name;
    private String email;
    private String phoneNumber;
    private String countryCode;
    private String address;
    private String address2;
    private String city;
    /**
     * Coded address parts are kept beside the free-text city and address lines, and nothing in
     * this class checks that they agree.
     */
    private String cityCode;
    private String districtCode;
    private String wardCode;
    private String zipCode;
    /**
     * setPayment stores the given object itself, so later changes to that object show through this
     * profile.
     */
    private PartnerPaymentInfoModel payment;
    /**
     * Has no setter; getCommissions returns the stored list itself, so changing that list changes
     * this profile.
     */
    private List<PartnerCommission> commissions;

    public long getId() {
        return id;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPartnerStatus() {
        return partnerStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getWardCode() {
        return wardCode;
    }

    public void setWardCode(String wardCode) {
        this.wardCode = wardCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public PartnerPaymentInfoModel getPayment() {
        return payment;
    }

    public void setPayment(PartnerPaymentInfoModel payment) {
        this.payment = payment;
    }

    public List<PartnerCommission> getCommissions() {
        return commissions;
    }
}
