/*
 * A Parcelable creator that rebuilds a DataBeacon through DataBeacon's Parcel constructor.
 */
package com.kt.beacon.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BeaconCreator implements Parcelable.Creator<DataBeacon> {
    @Override
    public DataBeacon createFromParcel(Parcel source) {
        // That constructor has to read the fields in the order DataBeacon writes them.
        return new DataBeacon(source);
    }

    @Override
    public DataBeacon[] newArray(int size) {
        return new DataBeacon[size];
    }
}
