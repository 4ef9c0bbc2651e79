package com.renrato.gosell.ui.modules.messenger.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a thumbnail sits on screen (window position, size and image matrix), handed to the photo
 * viewer so it can open each image over its thumbnail.
 */
public class ImageInfo implements Parcelable {

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    public int width;
    public int height;
    public int top;
    public int left;
    private float[] initMatrixData;

    public ImageInfo() {
    }

    /**
     * Fields are read in the order writeToParcel writes them. Changing one order without the other
     * garbles every field after it.
     */
    protected ImageInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        top = in.readInt();
        left = in.readInt();
        // A null matrix written with writeFloatArray comes back as null.
        initMatrixData = in.createFloatArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(top);
        dest.writeInt(left);
        dest.writeFloatArray(initMatrixData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The array itself is stored, not a copy.
     */
    public void setInitMatrixData(float[] initMatrixData) {
        this.initMatrixData = initMatrixData;
    }
}
