/*
 * Rebuilds UserLike objects from a Parcel for UserLike.CREATOR; the untyped Creator methods
 * forward to typed helpers, so newArray returns a UserLike array.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

class UserLikeCreator implements Parcelable.Creator {
    public UserLike createUserLike(Parcel p) {
        return new UserLike(p);
    }

    public UserLike[] newUserLikeArray(int s) {
        return new UserLike[s];
    }

    public Object createFromParcel(Parcel parcel) {
        return createUserLike(parcel);
    }

    public Object[] newArray(int size) {
        return newUserLikeArray(size);
    }

}
