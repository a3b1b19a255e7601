package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvLikePost: builds each object through the RecvLikePost(Parcel) constructor.
 */
class RecvLikePostCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvLikePost(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvLikePost[size];
    }
}
