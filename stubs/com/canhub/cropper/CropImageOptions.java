// Stand-in for the crop screen's CropImageOptions: the settings the app passes to
// CropImageActivity (sizes in dp).
package com.canhub.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public final class CropImageOptions implements Parcelable {

    /**
     * Fields start at OFF, zero or false here, unlike the library, whose options start with
     * ON_TOUCH guidelines, a 0.1 padding ratio and non-zero border sizes; only these fields travel
     * in the parcel.
     */
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;
    /** Gap between the picture's edges and the first crop window, as a part of the picture. */
    public float initialCropWindowPaddingRatio;
    public float borderLineThickness;
    public float borderCornerThickness;
    public float borderCornerOffset;
    public float borderCornerLength;
    public boolean allowFlipping;
    public boolean allowCounterRotation;
    public String activityTitle;
    public String cropMenuCropButtonTitle;

    public CropImageOptions() {
    }

    private CropImageOptions(Parcel in) {
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        initialCropWindowPaddingRatio = in.readFloat();
        borderLineThickness = in.readFloat();
        borderCornerThickness = in.readFloat();
        borderCornerOffset = in.readFloat();
        borderCornerLength = in.readFloat();
        allowFlipping = in.readInt() != 0;
        allowCounterRotation = in.readInt() != 0;
        activityTitle = in.readString();
        cropMenuCropButtonTitle = in.readString();
    }

    /** Throws IllegalArgumentException for a setting out of range. */
    public void validate() {
        if (guidelines == null) {
            throw new IllegalArgumentException("guidelines must be set");
        }
        if (initialCropWindowPaddingRatio < 0 || initialCropWindowPaddingRatio >= 0.5f) {
            throw new IllegalArgumentException("initialCropWindowPaddingRatio must be at least 0 and below 0.5");
        }
        if (borderLineThickness < 0 || borderCornerThickness < 0 || borderCornerLength < 0) {
            throw new IllegalArgumentException("border thicknesses and length must not be negative");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(guidelines.ordinal());
        dest.writeFloat(initialCropWindowPaddingRatio);
        dest.writeFloat(borderLineThickness);
        dest.writeFloat(borderCornerThickness);
        dest.writeFloat(borderCornerOffset);
        dest.writeFloat(borderCornerLength);
        dest.writeInt(allowFlipping ? 1 : 0);
        dest.writeInt(allowCounterRotation ? 1 : 0);
        dest.writeString(activityTitle);
        dest.writeString(cropMenuCropButtonTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
