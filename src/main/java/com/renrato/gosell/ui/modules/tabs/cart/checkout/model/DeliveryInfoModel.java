/*
 * Plain mutable holder for a delivery contact and address, with every field at null or 0 until set
 * and no setter checking or normalising its input. Codes and their display names are separate
 * fields, so nothing keeps districtCode and districtName, or wardCode and wardName, in step; a
 * caller changing one should set the other too.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * Where and to whom an order is delivered. Vietnamese addresses use the location, district and ward
 * codes; other countries use city, address2 and zip code.
 */
public class DeliveryInfoModel {

    /**
     * A primitive long, so it is 0 until setId is called.
     */
    private long id;
    private String contactName;
    private String email;
    /**
     * The phone code is kept apart from the number, so a full number needs both getPhoneCode and
     * getPhoneNumber.
     */
    private String phoneCode;
    private String phoneNumber;
    /**
     * Nothing in this class checks that the address fields match countryCode.
     */
    private String countryCode;
    private String locationCode;
    private String cityName;
    /**
     * Independent of cityName: setting either leaves the other unchanged.
     */
    private String city;
    private String districtCode;
    private String districtName;
    private String wardCode;
    private String wardName;
    /**
     * address and address2 are two separate lines, each null until set.
     */
    private String address;
    private String address2;
    /**
     * Held as a String, so leading zeros and letters in a zip code are kept as given.
     */
    private String zipCode;

    public void setId(long id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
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

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getWardCode() {
        return wardCode;
    }

    public void setWardCode(String wardCode) {
        this.wardCode = wardCode;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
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

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
