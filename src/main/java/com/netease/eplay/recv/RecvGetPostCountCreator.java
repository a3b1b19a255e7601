package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvGetPostCount: builds each object through the RecvGetPostCount(Parcel) constructor.
 */
class RecvGetPostCountCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvGetPostCount(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvGetPostCount[size];
    }
}
