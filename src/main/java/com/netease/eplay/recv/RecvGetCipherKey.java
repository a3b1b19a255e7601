/*
 * Reads a key length and a session key string from the payload's "KeyLen" and "SessionKey" keys.
 * Both are carried through a Parcel, the int before the string.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvGetCipherKey extends RecvBase {
    public static final int TYPE = 1000;

    public static final Parcelable.Creator CREATOR = new RecvGetCipherKeyCreator();

    /**
     * Stays 0, and sessionKey stays null, if the payload does not parse. A missing "SessionKey"
     * leaves keyLen set but sessionKey null.
     */
    public int keyLen = 0;

    public String sessionKey;

    public RecvGetCipherKey(Parcel source) {
        keyLen = source.readInt();
        sessionKey = source.readString();
    }

    public RecvGetCipherKey(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            keyLen = jsonobject.getInt("KeyLen");
            sessionKey = jsonobject.getString("SessionKey");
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
        parcel.writeInt(keyLen);
        parcel.writeString(sessionKey);
    }
}
