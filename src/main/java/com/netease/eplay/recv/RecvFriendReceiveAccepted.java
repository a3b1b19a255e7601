/*
 * Turns a message's sender fields "FromUID", "FromName" and "FromPhoto" into a single Friend. That
 * Friend is written to and read from a Parcel as a nested Parcelable using Friend's class loader.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.content.Friend;
import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvFriendReceiveAccepted extends RecvBase {
    public static final int TYPE = 24;

    public static final Parcelable.Creator CREATOR = new RecvFriendReceiveAcceptedCreator();

    public Friend friend;

    public RecvFriendReceiveAccepted(Parcel source) {
        friend = source.readParcelable(Friend.class.getClassLoader());
    }

    public RecvFriendReceiveAccepted(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            Friend friend = new Friend();
            friend.id = jsonobject.getInt("FromUID");
            friend.nickname = jsonobject.getString("FromName");
            friend.avatarUrl = jsonobject.getString("FromPhoto");
            // Assigned only after all three keys parse, so any missing or mistyped key leaves
            // friend null.
            this.friend = friend;
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }

    public int getOpcode() {
        return TYPE;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(friend, i);
    }
}
