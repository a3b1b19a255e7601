package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvResDownloadOriginal: builds each object through the RecvResDownloadOriginal(Parcel) constructor.
 */
class RecvResDownloadOriginalCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvResDownloadOriginal(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvResDownloadOriginal[size];
    }
}
