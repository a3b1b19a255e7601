package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for RecvFriendSearchInGame: builds each object through the RecvFriendSearchInGame(Parcel) constructor.
 */
class RecvFriendSearchInGameCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new RecvFriendSearchInGame(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new RecvFriendSearchInGame[size];
    }
}
