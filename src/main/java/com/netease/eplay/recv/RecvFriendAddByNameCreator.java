package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvFriendAddByName: builds each object through the RecvFriendAddByName(Parcel) constructor.
 */
class RecvFriendAddByNameCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvFriendAddByName(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvFriendAddByName[size];
    }
}
