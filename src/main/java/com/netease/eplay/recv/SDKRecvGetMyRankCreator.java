/*
 * Parcelable.Creator for SDKRecvGetMyRank: createFromParcel goes through newInstance to the Parcel
 * constructor, and newArray gets an array of the requested size from createArray.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

class SDKRecvGetMyRankCreator implements Parcelable.Creator {
    public SDKRecvGetMyRank newInstance(android.os.Parcel source) {
        return new SDKRecvGetMyRank(source);
    }

    public SDKRecvGetMyRank[] createArray(int size) {
        return new SDKRecvGetMyRank[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return newInstance(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
