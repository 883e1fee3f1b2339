/*
 * Carries a single validity flag between Android components as a Parcelable, writing it and
 * reading it back as one byte.
 */
package com.torneren.thirdpartysdk.thinc.check;

import android.os.Parcel;
import android.os.Parcelable;

public class ThincDeviceModel implements Parcelable {

    private boolean isValidDevice = false;

    /**
     * Reads the byte that writeToParcel wrote, so any nonzero value means valid: 1 gives true and
     * 0 gives false. If fields are added, the read order here must match the write order.
     */
    protected ThincDeviceModel(Parcel in) {
        isValidDevice = in.readByte() != 0;
    }

    public boolean isValidDevice() {
        return isValidDevice;
    }

    public void setValidDevice(boolean validDevice) {
        isValidDevice = validDevice;
    }

    public ThincDeviceModel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isValidDevice ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThincDeviceModel> CREATOR = new Creator<ThincDeviceModel>() {
        @Override
        public ThincDeviceModel createFromParcel(Parcel in) {
            return new ThincDeviceModel(in);
        }

        @Override
        public ThincDeviceModel[] newArray(int size) {
            return new ThincDeviceModel[size];
        }
    };
}
