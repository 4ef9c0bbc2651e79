/*
 * Holds one customer address in mutable fields and passes it between Android components as a
 * Parcelable. writeToParcel writes the twelve fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must change
 * together. isOutSideVietnamAddress decides from countryCode alone which address rules apply, and
 * the setters let the address be edited one field at a time.
 */
package com.renrato.gosell.ui.general.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer's address as the customer profile stores it. locationCode holds the city code in
 * Vietnam and the state code elsewhere; district and ward codes are used in Vietnam only.
 */
public class CustomerProfileAddressModel implements Parcelable {

    /**
     * Android finds this public static field by its name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array whose elements are all
     * null.
     */
    public static final Creator<CustomerProfileAddressModel> CREATOR = new Creator<CustomerProfileAddressModel>() {
        @Override
        public CustomerProfileAddressModel createFromParcel(Parcel in) {
            return new CustomerProfileAddressModel(in);
        }

        @Override
        public CustomerProfileAddressModel[] newArray(int size) {
            return new CustomerProfileAddressModel[size];
        }
    };

    /**
     * Travels through the parcel with writeLong and readLong, so an id that was never set arrives
     * as 0.
     */
    private long id;
    private String fullName;
    private String email;
    private String phoneNumber;
    private String countryCode;
    private String locationCode;
    private String districtCode;
    private String wardCode;
    private String address;
    private String address2;
    private String city;
    private String zipCode;

    /**
     * Leaves id at 0 and every string null until the setters fill them.
     */
    public CustomerProfileAddressModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CustomerProfileAddressModel(Parcel in) {
        id = in.readLong();
        fullName = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        countryCode = in.readString();
        locationCode = in.readString();
        districtCode = in.readString();
        wardCode = in.readString();
        address = in.readString();
        address2 = in.readString();
        city = in.readString();
        zipCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: adding, removing or moving a field here without the
        // same change in the Parcel constructor makes every later read land on the wrong field.
        // writeString and readString carry null strings through unchanged.
        dest.writeLong(id);
        dest.writeString(fullName);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(countryCode);
        dest.writeString(locationCode);
        dest.writeString(districtCode);
        dest.writeString(wardCode);
        dest.writeString(address);
        dest.writeString(address2);
        dest.writeString(city);
        dest.writeString(zipCode);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Any country other than "VN", a missing one included, counts as outside Vietnam.
     */
    public boolean isOutSideVietnamAddress() {
        // Calling equalsIgnoreCase on the literal keeps a null countryCode from throwing, and the
        // match ignores case, so "vn" counts the same as "VN".
        return !"VN".equalsIgnoreCase(countryCode);
    }

    public long getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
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

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
