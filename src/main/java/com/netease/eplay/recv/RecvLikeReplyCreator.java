package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvLikeReply: builds each object through the RecvLikeReply(Parcel) constructor.
 */
class RecvLikeReplyCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvLikeReply(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvLikeReply[size];
    }
}
