/*
 * Holds the result code of an edit-user-info reply: the String constructor reads it from the
 * payload's "Ret" key, and the Parcel constructor and writeToParcel carry that single int.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvEditUserInfo extends RecvBase {
    public static final int TYPE = 11;

    public static final Parcelable.Creator CREATOR = new RecvEditUserInfoCreator();

    /**
     * -1 when the payload is not valid JSON or has no int "Ret"; otherwise the value parsed from
     * "Ret".
     */
    public int ret;

    public RecvEditUserInfo(Parcel source) {
        ret = -1;
        ret = source.readInt();
    }

    public RecvEditUserInfo(String s) {
        ret = -1;
        try {
            JSONObject jsonobject = new JSONObject(s);
            ret = jsonobject.getInt("Ret");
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
    }
}
