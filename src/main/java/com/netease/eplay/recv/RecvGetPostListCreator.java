package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvGetPostList: builds each object through the RecvGetPostList(Parcel) constructor.
 */
class RecvGetPostListCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvGetPostList(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvGetPostList[size];
    }
}
