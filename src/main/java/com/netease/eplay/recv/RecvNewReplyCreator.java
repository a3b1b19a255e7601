package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvNewReply: builds each object through the RecvNewReply(Parcel) constructor.
 */
class RecvNewReplyCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvNewReply(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvNewReply[size];
    }
}
