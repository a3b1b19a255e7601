package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvNewPost: builds each object through the RecvNewPost(Parcel) constructor.
 */
class RecvNewPostCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvNewPost(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvNewPost[size];
    }
}
