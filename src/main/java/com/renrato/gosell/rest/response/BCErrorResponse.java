/*
 * Carries an error message from a JSON response body and lets it travel between Android components
 * as a Parcelable. Gson fills the single message field, and the parcel constructor reads back
 * exactly what writeToParcel writes.
 */
package com.renrato.gosell.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BCErrorResponse implements Parcelable {

    @Expose
    @SerializedName("message")
    private String message;

    protected BCErrorResponse(Parcel in) {
        // Must mirror writeToParcel: one value, read with readValue so that a null message written
        // by writeValue comes back as null.
        message = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<BCErrorResponse> CREATOR = new Creator<BCErrorResponse>() {
        @Override
        public BCErrorResponse createFromParcel(Parcel in) {
            return new BCErrorResponse(in);
        }

        @Override
        public BCErrorResponse[] newArray(int size) {
            return new BCErrorResponse[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BCErrorResponse() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
