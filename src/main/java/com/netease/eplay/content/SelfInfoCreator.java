/*
 * Rebuilds SelfInfo objects from a Parcel for SelfInfo.CREATOR; the untyped Creator methods
 * forward to typed helpers, so newArray returns a SelfInfo array.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

class SelfInfoCreator implements Parcelable.Creator {
    public SelfInfo createSelfInfo(Parcel p) {
        return new SelfInfo(p);
    }

    public SelfInfo[] newSelfInfoArray(int s) {
        return new SelfInfo[s];
    }

    public Object createFromParcel(Parcel parcel) {
        return createSelfInfo(parcel);
    }

    public Object[] newArray(int size) {
        return newSelfInfoArray(size);
    }

}
