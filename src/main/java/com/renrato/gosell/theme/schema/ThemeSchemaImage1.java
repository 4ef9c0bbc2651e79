/*
 * Carries four strings read from JSON keys data_title_1, data_image_1, data_linkto_1 and
 * data_linkto_1_value. parseData fills them from a JSON array with Gson, and the class travels
 * between Android components as a Parcelable. The keys come from @SerializedName; a plain new
 * Gson() does not require the @Expose marks. writeToParcel and the Parcel constructor must handle
 * the four fields in the same order, or values land in the wrong fields.
 */
package com.renrato.gosell.theme.schema;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.theme.ThemeSchema;
import com.renrato.gosell.utils.LogUtils;

public class ThemeSchemaImage1 extends ThemeSchema implements Parcelable {

    @SerializedName("data_title_1")
    @Expose
    private String dataTitle1;
    @SerializedName("data_image_1")
    @Expose
    private String dataImage1;
    @SerializedName("data_linkto_1")
    @Expose
    private String dataLinkTo1;
    @SerializedName("data_linkto_1_value")
    @Expose
    private String dataLinkTo1Value;

    /**
     * Reads in exactly the order writeToParcel writes. A field written as null with writeValue
     * comes back as null here.
     */
    protected ThemeSchemaImage1(Parcel in) {
        dataTitle1 = (String) in.readValue(String.class.getClassLoader());
        dataImage1 = (String) in.readValue(String.class.getClassLoader());
        dataLinkTo1 = (String) in.readValue(String.class.getClassLoader());
        dataLinkTo1Value = (String) in.readValue(String.class.getClassLoader());
    }

    public ThemeSchemaImage1() { }

    /**
     * The Parcelable contract uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ThemeSchemaImage1> CREATOR = new Creator<ThemeSchemaImage1>() {
        @Override
        public ThemeSchemaImage1 createFromParcel(Parcel in) {
            return new ThemeSchemaImage1(in);
        }

        @Override
        public ThemeSchemaImage1[] newArray(int size) {
            return new ThemeSchemaImage1[size];
        }
    };

    public String getDataTitle1() {
        return dataTitle1;
    }

    public void setDataTitle1(String dataTitle1) {
        this.dataTitle1 = dataTitle1;
    }

    public String getDataImage1() {
        return dataImage1;
    }

    public void setDataImage1(String dataImage1) {
        this.dataImage1 = dataImage1;
    }

    public String getDataLinkTo1() {
        return dataLinkTo1;
    }

    public void setDataLinkTo1(String dataLinkTo1) {
        this.dataLinkTo1 = dataLinkTo1;
    }

    public String getDataLinkTo1Value() {
        return dataLinkTo1Value;
    }

    public void setDataLinkTo1Value(String dataLinkTo1Value) {
        this.dataLinkTo1Value = dataLinkTo1Value;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(dataTitle1);
        dest.writeValue(dataImage1);
        dest.writeValue(dataLinkTo1);
        dest.writeValue(dataLinkTo1Value);
    }

    @Override
    public ThemeSchema[] parseData(String dataString) {
        try {
            // Null or empty input returns null without logging. Malformed JSON throws inside
            // fromJson, is logged through LogUtils and also returns null, so null covers both
            // cases.
            if(dataString != null && !dataString.isEmpty()) {

                Gson gson = new Gson();
                // Gson builds each element with the public no-argument constructor and fills
                // fields by their serialized names. Keys it does not know are skipped.
                ThemeSchemaImage1 [] dataArray = gson.fromJson(dataString, ThemeSchemaImage1[].class);
                return dataArray;

            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return null;
        }
    }



}
