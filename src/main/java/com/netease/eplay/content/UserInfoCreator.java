package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for UserInfo: builds each object through the UserInfo(Parcel) constructor.
 */
class UserInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new UserInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new UserInfo[size];
    }
}
