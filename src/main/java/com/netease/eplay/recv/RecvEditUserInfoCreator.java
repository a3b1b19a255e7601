/*
 * Parcelable.Creator for RecvEditUserInfo: createFromParcel hands the Parcel to newInstance, which
 * calls the Parcel constructor, and newArray gets an array of the requested size, all null, from
 * createArray.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

class RecvEditUserInfoCreator implements Parcelable.Creator {
    public RecvEditUserInfo newInstance(android.os.Parcel source) {
        return new RecvEditUserInfo(source);
    }

    public RecvEditUserInfo[] createArray(int size) {
        return new RecvEditUserInfo[size];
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
