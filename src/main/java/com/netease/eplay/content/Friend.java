package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend, a friend request or a recommended player: the id, name and photo of a UserInfo.
 */
public class Friend extends UserInfo {
    public Friend() {
    }

    public Friend(Parcel p) {
        super(p);
    }

    public static final Parcelable.Creator CREATOR = new FriendCreator();
}
