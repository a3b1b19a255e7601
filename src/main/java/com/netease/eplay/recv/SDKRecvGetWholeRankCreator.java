/*
 * Parcelable.Creator for SDKRecvGetWholeRank: createFromParcel goes through newInstance to the
 * Parcel constructor, and newArray gets an array of the requested size from createArray.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

class SDKRecvGetWholeRankCreator implements Parcelable.Creator {
    public SDKRecvGetWholeRank newInstance(android.os.Parcel source) {
        return new SDKRecvGetWholeRank(source);
    }

    public SDKRecvGetWholeRank[] createArray(int size) {
        return new SDKRecvGetWholeRank[size];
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
