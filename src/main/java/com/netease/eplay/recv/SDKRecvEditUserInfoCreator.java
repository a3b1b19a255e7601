/*
 * Parcelable.Creator for SDKRecvEditUserInfo: createFromParcel goes through newInstance to the
 * Parcel constructor, and newArray gets an array of the requested size from createArray.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

class SDKRecvEditUserInfoCreator implements Parcelable.Creator {
    public SDKRecvEditUserInfo newInstance(android.os.Parcel source) {
        return new SDKRecvEditUserInfo(source);
    }

    public SDKRecvEditUserInfo[] createArray(int size) {
        return new SDKRecvEditUserInfo[size];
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
