package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvFriendReceiveAccepted: builds each object through the RecvFriendReceiveAccepted(Parcel) constructor.
 */
class RecvFriendReceiveAcceptedCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvFriendReceiveAccepted(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvFriendReceiveAccepted[size];
    }
}
