/*
 * Carries the user id from a friend-accept reply, read from the payload's "ToUID" key and written
 * to and read from a Parcel as one int.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvFriendAccept extends RecvBase {
    public static final int TYPE = 23;

    public static final Parcelable.Creator CREATOR = new RecvFriendAcceptCreator();

    /**
     * Stays -1 if the payload fails to parse or has no int "ToUID", because the JSONException is
     * logged and swallowed rather than thrown.
     */
    public int toUid;

    public RecvFriendAccept(Parcel source) {
        toUid = -1;
        toUid = source.readInt();
    }

    public RecvFriendAccept(String s) {
        toUid = -1;
        try {
            JSONObject jsonobject = new JSONObject(s);
            toUid = jsonobject.getInt("ToUID");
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
        parcel.writeInt(toUid);
    }
}
