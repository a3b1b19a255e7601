/*
 * Result code of an edit-user-info request under opcode 1001, read from Ret and carried across a
 * Parcel as one int.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKRecvEditUserInfo extends RecvBase {
    public static final int typeId = 1001;

    /**
     * -1 until Ret is read; text that is not valid JSON, or that lacks Ret, leaves it at -1.
     */
    public int resultCode = -1;

    public static final Parcelable.Creator CREATOR = new SDKRecvEditUserInfoCreator();

    @Override
    public int getOpcode() {
        return typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // One int out here, and the Parcel constructor reads that one int back.
        dest.writeInt(resultCode);
    }

    public SDKRecvEditUserInfo(android.os.Parcel source) {
        resultCode = source.readInt();
    }

    public SDKRecvEditUserInfo(String content) {
        try {
            JSONObject js = new JSONObject(content);
            resultCode = js.getInt("Ret");
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
