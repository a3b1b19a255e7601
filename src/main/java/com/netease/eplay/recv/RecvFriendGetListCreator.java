package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvFriendGetList: builds each object through the RecvFriendGetList(Parcel) constructor.
 */
class RecvFriendGetListCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvFriendGetList(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvFriendGetList[size];
    }
}
