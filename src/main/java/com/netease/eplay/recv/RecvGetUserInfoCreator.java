package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvGetUserInfo: builds each object through the RecvGetUserInfo(Parcel) constructor.
 */
class RecvGetUserInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvGetUserInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvGetUserInfo[size];
    }
}
