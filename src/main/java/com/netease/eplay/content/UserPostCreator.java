/*
 * Rebuilds UserPost objects from a Parcel for UserPost.CREATOR; the untyped Creator methods
 * forward to typed helpers, so newArray returns a UserPost array.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

class UserPostCreator implements Parcelable.Creator {
    public UserPost createUserPost(Parcel p) {
        return new UserPost(p);
    }

    public UserPost[] newUserPostArray(int s) {
        return new UserPost[s];
    }

    public Object createFromParcel(Parcel parcel) {
        return createUserPost(parcel);
    }

    public Object[] newArray(int size) {
        return newUserPostArray(size);
    }

}
