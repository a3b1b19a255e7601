package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Friend: builds each object through the Friend(Parcel) constructor.
 */
class FriendCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Friend(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Friend[size];
    }
}
