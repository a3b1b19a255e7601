package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for SDKRecvSetMyRankScore: builds each object through the SDKRecvSetMyRankScore(Parcel) constructor.
 */
class SDKRecvSetMyRankScoreCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new SDKRecvSetMyRankScore(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new SDKRecvSetMyRankScore[size];
    }
}
