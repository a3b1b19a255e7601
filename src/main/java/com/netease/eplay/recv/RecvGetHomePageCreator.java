package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvGetHomePage: builds each object through the RecvGetHomePage(Parcel) constructor.
 */
class RecvGetHomePageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvGetHomePage(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvGetHomePage[size];
    }
}
