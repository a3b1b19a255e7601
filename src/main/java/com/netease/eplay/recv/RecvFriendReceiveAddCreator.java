package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvFriendReceiveAdd: builds each object through the RecvFriendReceiveAdd(Parcel) constructor.
 */
class RecvFriendReceiveAddCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvFriendReceiveAdd(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvFriendReceiveAdd[size];
    }
}
