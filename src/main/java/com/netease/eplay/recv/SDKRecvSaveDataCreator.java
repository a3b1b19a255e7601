package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for SDKRecvSaveData: builds each object through the SDKRecvSaveData(Parcel) constructor.
 */
class SDKRecvSaveDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new SDKRecvSaveData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new SDKRecvSaveData[size];
    }
}
