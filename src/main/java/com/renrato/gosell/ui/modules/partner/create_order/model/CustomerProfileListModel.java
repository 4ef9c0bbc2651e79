/*
 * Customer profile that Gson fills from JSON and that is passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the same fields in the same order,
 * and the nested CustomerAddressFull parcels its four strings the same way. getDeliveryInfoModel
 * copies the stored address into a fresh DeliveryInfoModel for order requests such as
 * CreatePartnerOrderRequest. Most fields are read-only after parsing; only the two address fields
 * have setters.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.ui.general.model.CustomerProfileAddressModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryInfoModel;

import java.util.ArrayList;

public class CustomerProfileListModel implements Parcelable {

    /**
     * Parcelable requires this static CREATOR. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<CustomerProfileListModel> CREATOR = new Creator<CustomerProfileListModel>() {
        @Override
        public CustomerProfileListModel createFromParcel(Parcel in) {
            return new CustomerProfileListModel(in);
        }

        @Override
        public CustomerProfileListModel[] newArray(int size) {
            return new CustomerProfileListModel[size];
        }
    };

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("fullName")
    private String fullName;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("backupPhone")
    private ArrayList<String> backupPhone;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("tags")
    private ArrayList<TagModel> tags;

    @Expose
    @SerializedName("note")
    private String note;

    @Expose
    @SerializedName("saleChannel")
    private String saleChannel;

    @Expose
    @SerializedName("memberSince")
    private String memberSince;

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("totalOrder")
    private long totalOrder;

    @Expose
    @SerializedName("totalPurchase")
    private double totalPurchase;

    /**
     * The JSON key averangePurchase maps onto the field averagePurchase, so renaming either side
     * breaks parsing of this value.
     */
    @Expose
    @SerializedName("averangePurchase")
    private double averagePurchase;

    @Expose
    @SerializedName("numberOfFbUsers")
    private int numberOfFbUsers;

    @Expose
    @SerializedName("guest")
    private boolean guest;

    @Expose
    @SerializedName("storeId")
    private String storeId;

    @Expose
    @SerializedName("customerAddress")
    private CustomerProfileAddressModel customerAddress;

    @Expose
    @SerializedName("customerAddressFull")
    private CustomerAddressFull customerAddressFull;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel has no field names, so
     * adding, removing or reordering a field on one side without the other shifts every later
     * value.
     */
    protected CustomerProfileListModel(Parcel in) {
        id = in.readInt();
        fullName = in.readString();
        email = in.readString();
        // createStringArrayList and createTypedArrayList return null when a null list was written,
        // so backupPhone and tags can come back null. TagModel.CREATOR rebuilds each tag.
        backupPhone = in.createStringArrayList();
        phone = in.readString();
        tags = in.createTypedArrayList(TagModel.CREATOR);
        note = in.readString();
        saleChannel = in.readString();
        memberSince = in.readString();
        userName = in.readString();
        userId = in.readString();
        totalOrder = in.readLong();
        totalPurchase = in.readDouble();
        averagePurchase = in.readDouble();
        numberOfFbUsers = in.readInt();
        // guest travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        guest = in.readByte() != 0;
        storeId = in.readString();
        // The address is read with the class loader of CustomerProfileAddressModel so the nested
        // Parcelable type can be found during unparceling.
        customerAddress = in.readParcelable(CustomerProfileAddressModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(fullName);
        dest.writeString(email);
        dest.writeStringList(backupPhone);
        dest.writeString(phone);
        dest.writeTypedList(tags);
        dest.writeString(note);
        dest.writeString(saleChannel);
        dest.writeString(memberSince);
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeLong(totalOrder);
        dest.writeDouble(totalPurchase);
        dest.writeDouble(averagePurchase);
        dest.writeInt(numberOfFbUsers);
        // Mirrors the byte read for guest in the Parcel constructor.
        dest.writeByte((byte) (guest ? 1 : 0));
        dest.writeString(storeId);
        dest.writeParcelable(customerAddress, flags);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The list getters return the internal lists themselves, so changes made through them change
     * this profile.
     */
    public ArrayList<String> getBackupPhone() {
        return backupPhone;
    }

    public String getPhone() {
        return phone;
    }

    public ArrayList<TagModel> getTags() {
        return tags;
    }

    public String getNote() {
        return note;
    }

    public String getSaleChannel() {
        return saleChannel;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public long getTotalOrder() {
        return totalOrder;
    }

    public double getTotalPurchase() {
        return totalPurchase;
    }

    public double getAveragePurchase() {
        return averagePurchase;
    }

    public int getNumberOfFbUsers() {
        return numberOfFbUsers;
    }

    public boolean isGuest() {
        return guest;
    }

    public String getStoreId() {
        return storeId;
    }

    public CustomerProfileAddressModel getCustomerAddress() {
        return customerAddress;
    }

    /**
     * The setters for both address fields let a caller attach an address after parsing, for
     * instance before calling getDeliveryInfoModel, which reads only customerAddress.
     */
    public void setCustomerAddress(CustomerProfileAddressModel customerAddress) {
        this.customerAddress = customerAddress;
    }

    public CustomerAddressFull getCustomerAddressFull() {
        return customerAddressFull;
    }

    public void setCustomerAddressFull(CustomerAddressFull customerAddressFull) {
        this.customerAddressFull = customerAddressFull;
    }

    /**
     * Builds a new DeliveryInfoModel on each call. When customerAddress is null the result is the
     * default, empty model, so callers get a non-null object either way.
     */
    public DeliveryInfoModel getDeliveryInfoModel(){
        DeliveryInfoModel deliveryInfoModel = new DeliveryInfoModel();
        if(customerAddress != null){
            deliveryInfoModel.setId(customerAddress.getId());
            deliveryInfoModel.setCountryCode(customerAddress.getCountryCode());
            deliveryInfoModel.setLocationCode(customerAddress.getLocationCode());
            deliveryInfoModel.setDistrictCode(customerAddress.getDistrictCode());
            deliveryInfoModel.setWardCode(customerAddress.getWardCode());
            deliveryInfoModel.setAddress(customerAddress.getAddress());
            deliveryInfoModel.setAddress2(customerAddress.getAddress2());
            deliveryInfoModel.setCity(customerAddress.getCity());
            deliveryInfoModel.setZipCode(customerAddress.getZipCode());
            deliveryInfoModel.setEmail(customerAddress.getEmail());
            deliveryInfoModel.setPhoneNumber(customerAddress.getPhoneNumber());
            // The contact name comes from the full name on the address, not from the fullName of
            // this profile, so a profile named A with an address for B yields contact B.
            deliveryInfoModel.setContactName(customerAddress.getFullName());
        }

        return deliveryInfoModel;
    }

    /**
     * Holds country, city, district and ward names as plain strings. It is built through its
     * no-arg constructor and setters, or from a Parcel.
     */
    public static class CustomerAddressFull implements Parcelable {

        public static final Creator<CustomerAddressFull> CREATOR = new Creator<CustomerAddressFull>() {
            @Override
            public CustomerAddressFull createFromParcel(Parcel in) {
                return new CustomerAddressFull(in);
            }

            @Override
            public CustomerAddressFull[] newArray(int size) {
                return new CustomerAddressFull[size];
            }
        };

        public String getCountry() {
            return country;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getWard() {
            return ward;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setWard(String ward) {
            this.ward = ward;
        }

        private String country;

        private String city;

        private String district;

        private String ward;

        /**
         * Leaves all four strings null until the setters run.
         */
        public CustomerAddressFull() {
        }

        /**
         * Reads the four strings in the order writeToParcel writes them: country, city, district,
         * ward.
         */
        public CustomerAddressFull(Parcel in) {
            country = in.readString();
            city = in.readString();
            district = in.readString();
            ward = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(country);
            dest.writeString(city);
            dest.writeString(district);
            dest.writeString(ward);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
