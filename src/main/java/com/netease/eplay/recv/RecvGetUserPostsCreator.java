package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvGetUserPosts: builds each object through the RecvGetUserPosts(Parcel) constructor.
 */
class RecvGetUserPostsCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvGetUserPosts(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvGetUserPosts[size];
    }
}
