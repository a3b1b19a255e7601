/*
 * Message type for opcode 95 with no payload: getOpcode returns typeId, describeContents returns
 * 0, and neither the Parcel nor the content string is read or written.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

public class SDKRecvSetMyRankScore extends RecvBase {
    public static final int typeId = 95;

    public static final Parcelable.Creator CREATOR = new SDKRecvSetMyRankScoreCreator();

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

    public SDKRecvSetMyRankScore(android.os.Parcel source) {
    }

    public SDKRecvSetMyRankScore(String content) {
    }
}
