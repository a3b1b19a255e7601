package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvFriendIgnore: builds each object through the RecvFriendIgnore(Parcel) constructor.
 */
class RecvFriendIgnoreCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvFriendIgnore(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvFriendIgnore[size];
    }
}
