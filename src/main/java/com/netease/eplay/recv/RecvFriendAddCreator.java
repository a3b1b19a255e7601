package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvFriendAdd: builds each object through the RecvFriendAdd(Parcel) constructor.
 */
class RecvFriendAddCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvFriendAdd(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvFriendAdd[size];
    }
}
