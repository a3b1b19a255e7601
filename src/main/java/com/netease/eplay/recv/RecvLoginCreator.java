package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvLogin: builds each object through the RecvLogin(Parcel) constructor.
 */
class RecvLoginCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvLogin(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvLogin[size];
    }
}
