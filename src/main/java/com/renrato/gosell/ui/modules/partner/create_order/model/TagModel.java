/*
 * Carries no fields: writeToParcel writes nothing and CREATOR reads nothing back. Each unparcelled
 * tag is therefore a fresh, empty instance, which is all a parcelled tag list needs to round-trip.
 */
package com.renrato.gosell.ui.modules.partner.create_order.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of a customer profile; Parcelable because CustomerProfileListModel parcels its tag list.
 */
public class TagModel implements Parcelable {

    public static final Creator<TagModel> CREATOR = new Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel in) {
            return new TagModel();
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
