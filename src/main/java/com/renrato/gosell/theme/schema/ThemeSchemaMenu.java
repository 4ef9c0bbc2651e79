/*
 * Carries one string read from the JSON key data_menu_1. parseData fills it from a JSON array with
 * Gson, and it travels between Android components as a Parcelable holding just that field.
 */
package com.renrato.gosell.theme.schema;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrato.gosell.theme.ThemeSchema;
import com.renrato.gosell.utils.LogUtils;

public class ThemeSchemaMenu extends ThemeSchema implements Parcelable {

    @SerializedName("data_menu_1")
    @Expose
    private String dataMenu1;

    /**
     * Pairs with writeToParcel. Both sides use writeValue/readValue, so a null field survives the
     * round trip.
     */
    protected ThemeSchemaMenu(Parcel in) {
        dataMenu1 = (String) in.readValue(String.class.getClassLoader());
    }

    public ThemeSchemaMenu() {}

    public static final Creator<ThemeSchemaMenu> CREATOR = new Creator<ThemeSchemaMenu>() {
        @Override
        public ThemeSchemaMenu createFromParcel(Parcel in) {
            return new ThemeSchemaMenu(in);
        }

        @Override
        public ThemeSchemaMenu[] newArray(int size) {
            return new ThemeSchemaMenu[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(dataMenu1);
    }

    public String getDataMenu1() {
        return dataMenu1;
    }

    public void setDataMenu1(String dataMenu1) {
        this.dataMenu1 = dataMenu1;
    }

    @Override
    public ThemeSchema[] parseData(String dataString) {
        try {
            // Null or empty input gives null directly. A JSON syntax error is caught, logged and
            // also gives null.
            if(dataString != null && !dataString.isEmpty()) {

                Gson gson = new Gson();
                ThemeSchemaMenu [] dataArray = gson.fromJson(dataString, ThemeSchemaMenu[].class);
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
