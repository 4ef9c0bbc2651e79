package com.renrato.gosell.fcm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Notification user token model.
 */
public class NotificationUserTokenModel implements Parcelable {
    /**
     * The Device token.
     */
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    /**
     * The Device type.
     */
    @SerializedName("deviceType")
    @Expose
    private String deviceType;
    /**
     * The User id.
     */
    @SerializedName("userId")
    @Expose
    private Long userId;

    /**
     * Gets device token.
     *
     * @return the device token
     */
    public String getDeviceToken() {
        // Parcelable and Gson model of the device token, device type and user id sent for push
        // registration. Every field may be null.
        return deviceToken;
    }

    /**
     * Sets device token.
     *
     * @param deviceToken the device token
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Gets device type.
     *
     * @return the device type
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Sets device type.
     *
     * @param deviceType the device type
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * Sets user id.
     *
     * @param userId the user id
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value's type, so nulls survive the round trip. The field order must
        // match createFromParcel.
        dest.writeValue(this.deviceToken);
        dest.writeValue(this.deviceType);
        dest.writeValue(this.userId);
    }

    /**
     * Instantiates a new Notification user token model.
     */
    public NotificationUserTokenModel() {
    }

    public static final Creator<NotificationUserTokenModel> CREATOR = new Creator<NotificationUserTokenModel>() {
        @Override
        public NotificationUserTokenModel createFromParcel(Parcel source) {
            NotificationUserTokenModel model = new NotificationUserTokenModel();
            model.deviceToken = (String) source.readValue(String.class.getClassLoader());
            model.deviceType = (String) source.readValue(String.class.getClassLoader());
            // The cast to Long needs userId to have been written as a Long, which setUserId
            // guarantees.
            model.userId = (Long) source.readValue(Long.class.getClassLoader());
            return model;
        }

        @Override
        public NotificationUserTokenModel[] newArray(int size) {
            return new NotificationUserTokenModel[size];
        }
    };
}
