/*
 * Parses a friend-delete reply into a result code and the affected user id, and moves both through
 * a Parcel as two ints, ret first.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvFriendDel extends RecvBase {
    public static final int TYPE = 27;

    public static final Parcelable.Creator CREATOR = new RecvFriendDelCreator();

    public int ret;

    public int toUid;

    public RecvFriendDel(Parcel source) {
        ret = -1;
        toUid = -1;
        ret = source.readInt();
        toUid = source.readInt();
    }

    /**
     * A payload that is not JSON leaves both fields at -1. A payload with "Ret" but no "ToUID"
     * leaves only toUid at -1, and the error is logged.
     */
    public RecvFriendDel(String s) {
        ret = -1;
        toUid = -1;
        try {
            JSONObject jsonobject = new JSONObject(s);
            ret = jsonobject.getInt("Ret");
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
        parcel.writeInt(ret);
        parcel.writeInt(toUid);
    }
}
