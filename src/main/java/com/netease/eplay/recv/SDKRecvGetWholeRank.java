/*
 * Message type for opcode 93 with no payload: getOpcode returns typeId, describeContents returns
 * 0, and neither the Parcel nor the content string is read or written.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

public class SDKRecvGetWholeRank extends RecvBase {
    public static final int typeId = 93;

    public static final Parcelable.Creator CREATOR = new SDKRecvGetWholeRankCreator();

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
    }

    public SDKRecvGetWholeRank(android.os.Parcel source) {
    }

    public SDKRecvGetWholeRank(String content) {
    }
}
