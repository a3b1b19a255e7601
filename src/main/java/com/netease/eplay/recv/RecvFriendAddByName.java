/*
 * Parses the reply to adding a friend by name. A zero "Ret" yields a Friend built from "UID",
 * "Name" and "Photo"; any other code keeps only the "Name" string. The Parcel form writes ret,
 * friend and name in that order and reads them back the same way.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.content.Friend;
import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvFriendAddByName extends RecvBase {
    public static final int TYPE = 31;

    public static final Parcelable.Creator CREATOR = new RecvFriendAddByNameCreator();

    public int ret;

    public Friend friend;

    public String name;

    public RecvFriendAddByName(Parcel source) {
        ret = -1;
        ret = source.readInt();
        friend = source.readParcelable(Friend.class.getClassLoader());
        name = source.readString();
    }

    public RecvFriendAddByName(String s) {
        ret = -1;
        try {
            JSONObject jsonobject = new JSONObject(s);
            ret = jsonobject.getInt("Ret");
            // On success friend is set and name stays null; on failure friend stays null, so which
            // field is non-null depends on ret.
            if (ret == 0) {
                Friend friend = new Friend();
                friend.id = jsonobject.getInt("UID");
                friend.nickname = jsonobject.getString("Name");
                friend.avatarUrl = jsonobject.getString("Photo");
                // Assigned only after all three keys parse, so a missing key leaves friend null
                // rather than half-filled.
                this.friend = friend;
            } else {
                name = jsonobject.getString("Name");
            }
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
        parcel.writeInt(ret);
        parcel.writeParcelable(friend, i);
        parcel.writeString(name);
    }
}
