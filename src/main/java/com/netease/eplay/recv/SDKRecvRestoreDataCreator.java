/*
 * Parcelable.Creator for SDKRecvRestoreData: createFromParcel goes through newInstance to the
 * Parcel constructor, and newArray gets an array of the requested size from createArray.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

class SDKRecvRestoreDataCreator implements Parcelable.Creator {
    public SDKRecvRestoreData newInstance(android.os.Parcel source) {
        return new SDKRecvRestoreData(source);
    }

    public SDKRecvRestoreData[] createArray(int size) {
        return new SDKRecvRestoreData[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return newInstance(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
