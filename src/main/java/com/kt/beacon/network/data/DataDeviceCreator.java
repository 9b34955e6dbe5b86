/*
 * Rebuilds a DataDevice from a Parcel through its Parcel constructor, and makes typed arrays for
 * Parcelable containers.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataDeviceCreator implements Parcelable.Creator<DataDevice> {
    @Override
    public DataDevice createFromParcel(Parcel source) {
        return new DataDevice(source);
    }

    @Override
    public DataDevice[] newArray(int size) {
        return new DataDevice[size];
    }
}
