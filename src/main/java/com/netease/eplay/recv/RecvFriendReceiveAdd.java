/*
 * Builds a Friend from the sender fields "FromUID", "FromName" and "FromPhoto" of an incoming
 * friend-add message. It carries that Friend across a Parcel with writeParcelable and
 * readParcelable.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.content.Friend;
import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvFriendReceiveAdd extends RecvBase {
    public static final int TYPE = 22;

    public static final Parcelable.Creator CREATOR = new RecvFriendReceiveAddCreator();

    public Friend friend;

    public RecvFriendReceiveAdd(Parcel source) {
        friend = source.readParcelable(Friend.class.getClassLoader());
    }

    public RecvFriendReceiveAdd(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            Friend friend = new Friend();
            friend.id = jsonobject.getInt("FromUID");
            friend.nickname = jsonobject.getString("FromName");
            friend.avatarUrl = jsonobject.getString("FromPhoto");
            // The local Friend reaches the field only after every key has been read, so a
            // JSONException leaves friend null, never partly filled.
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
