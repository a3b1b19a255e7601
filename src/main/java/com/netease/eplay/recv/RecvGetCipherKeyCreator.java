package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvGetCipherKey: builds each object through the RecvGetCipherKey(Parcel) constructor.
 */
class RecvGetCipherKeyCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvGetCipherKey(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvGetCipherKey[size];
    }
}
