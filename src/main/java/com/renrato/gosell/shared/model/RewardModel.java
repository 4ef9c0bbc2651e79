/*
 * Holds one coupon reward in public fields and flattens them into a Parcel and back. writeToParcel
 * and the Parcel constructor must keep the same field order and types, so a new field has to be
 * added at the same position in both, or every later field is read wrongly.
 */
package com.renrato.gosell.shared.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon reward of the user. It is Parcelable because the list hands it to the detail screen in
 * the "REWARD" extra.
 */
public class RewardModel implements Parcelable {
    public String title;
    public String type;
    public String couponCode;
    public String couponType;
    public boolean couponLimitToOne;
    public boolean couponLimitedUsage;
    public int couponTotal;
    public int couponRemain;
    public String expiryDate;
    public String rewardsDescription;

    public RewardModel() {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected RewardModel(Parcel in) {
        title = in.readString();
        type = in.readString();
        couponCode = in.readString();
        couponType = in.readString();
        couponLimitToOne = in.readByte() != 0;
        couponLimitedUsage = in.readByte() != 0;
        couponTotal = in.readInt();
        couponRemain = in.readInt();
        expiryDate = in.readString();
        rewardsDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(couponCode);
        dest.writeString(couponType);
        // Each flag is written as one byte, 1 for true and 0 for false; the reader maps any
        // non-zero byte back to true.
        dest.writeByte((byte) (couponLimitToOne ? 1 : 0));
        dest.writeByte((byte) (couponLimitedUsage ? 1 : 0));
        dest.writeInt(couponTotal);
        dest.writeInt(couponRemain);
        dest.writeString(expiryDate);
        dest.writeString(rewardsDescription);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a RewardModel from a Parcel;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<RewardModel> CREATOR = new Creator<RewardModel>() {
        @Override
        public RewardModel createFromParcel(Parcel in) {
            return new RewardModel(in);
        }

        @Override
        public RewardModel[] newArray(int size) {
            return new RewardModel[size];
        }
    };
}
