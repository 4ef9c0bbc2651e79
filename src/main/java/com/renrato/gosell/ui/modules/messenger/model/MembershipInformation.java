/*
 * Read-only membership level carried between screens as a Parcelable. It has no public
 * constructor, so instances come only from CREATOR reading a parcel.
 */
package com.renrato.gosell.ui.modules.messenger.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrato.gosell.ui.general.model.AmazonImageModel;

/**
 * A membership level of the store, with its badge image; Parcelable so the list and the user's
 * level can be passed to the membership screen.
 */
public class MembershipInformation implements Parcelable {

    public static final Creator<MembershipInformation> CREATOR = new Creator<MembershipInformation>() {
        @Override
        public MembershipInformation createFromParcel(Parcel in) {
            return new MembershipInformation(in);
        }

        @Override
        public MembershipInformation[] newArray(int size) {
            return new MembershipInformation[size];
        }
    };

    private String name;
    private String description;
    private AmazonImageModel image;

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other mixes up name and description.
     */
    protected MembershipInformation(Parcel in) {
        name = in.readString();
        description = in.readString();
        // The image travels through Java serialization, so AmazonImageModel must be Serializable
        // and its class must stay compatible when the parcel is read.
        image = (AmazonImageModel) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeSerializable(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public AmazonImageModel getImage() {
        return image;
    }
}
