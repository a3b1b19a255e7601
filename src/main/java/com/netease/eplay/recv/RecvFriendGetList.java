/*
 * Builds a friend list from the payload's "Friend" array, turning each element's "UID", "Name" and
 * "Photo" into a Friend. The list passes through a Parcel with writeList and readArrayList.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.content.Friend;
import com.netease.eplay.core.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecvFriendGetList extends RecvBase {
    public static final int TYPE = 30;

    public static final Parcelable.Creator CREATOR = new RecvFriendGetListCreator();

    /**
     * Null when parsing fails, because it is assigned only after the whole array converts; an
     * empty "Friend" array gives an empty list.
     */
    public ArrayList friends;

    public RecvFriendGetList(Parcel source) {
        friends = source.readArrayList(RecvFriendGetList.class.getClassLoader());
    }

    public RecvFriendGetList(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            JSONArray jsonarray = jsonobject.getJSONArray("Friend");
            ArrayList arraylist = new ArrayList();
            // One element missing any of the three keys aborts the loop, which drops every friend
            // already read.
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                Friend friend = new Friend();
                friend.id = jsonobject1.getInt("UID");
                friend.nickname = jsonobject1.getString("Name");
                friend.avatarUrl = jsonobject1.getString("Photo");
                arraylist.add(friend);
            }
            friends = arraylist;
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
        parcel.writeList(friends);
    }
}
