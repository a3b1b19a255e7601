package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvGetPostType: builds each object through the RecvGetPostType(Parcel) constructor.
 */
class RecvGetPostTypeCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvGetPostType(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvGetPostType[size];
    }
}
