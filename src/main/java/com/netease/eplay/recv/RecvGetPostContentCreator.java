package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvGetPostContent: builds each object through the RecvGetPostContent(Parcel) constructor.
 */
class RecvGetPostContentCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvGetPostContent(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvGetPostContent[size];
    }
}
