package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvFriendAccept: builds each object through the RecvFriendAccept(Parcel) constructor.
 */
class RecvFriendAcceptCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvFriendAccept(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvFriendAccept[size];
    }
}
