package com.renrato.gosell.ui.modules.tabs.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wholesale pricing entry of an in-store product (ProductData.wholesalePricingDTOS); it crosses
 * a Parcel with its ProductData.
 */
public class WholeSalePricingModel implements Parcelable {

    public static final Creator<WholeSalePricingModel> CREATOR = new Creator<WholeSalePricingModel>() {
        @Override
        public WholeSalePricingModel createFromParcel(Parcel in) {
            return new WholeSalePricingModel();
        }

        @Override
        public WholeSalePricingModel[] newArray(int size) {
            return new WholeSalePricingModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so createFromParcel reads nothing; a field added here must be read there at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
