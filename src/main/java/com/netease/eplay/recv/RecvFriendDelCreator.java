package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvFriendDel: builds each object through the RecvFriendDel(Parcel) constructor.
 */
class RecvFriendDelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvFriendDel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvFriendDel[size];
    }
}
