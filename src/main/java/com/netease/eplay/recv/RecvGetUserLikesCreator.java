package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvGetUserLikes: builds each object through the RecvGetUserLikes(Parcel) constructor.
 */
class RecvGetUserLikesCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvGetUserLikes(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvGetUserLikes[size];
    }
}
