/*
 * Records one user's like: who liked, their nickname and avatar, and when. It is Parcelable with a
 * fixed field order, and Comparable so that sorting a list puts the latest likes first.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLike implements Parcelable, Comparable {
    public UserLike() {
    }

    /**
     * Read order must match writeToParcel: userId, nickname, likeTime, avatarUrl.
     */
    public UserLike(Parcel p) {
        userId = p.readInt();
        nickname = p.readString();
        likeTime = p.readDouble();
        avatarUrl = p.readString();
    }

    public int compareByLikeTime(UserLike right) {
        // Orders later likes first. Equal times compare as 0.
        return this.likeTime > right.likeTime ? -1 : (this.likeTime < right.likeTime ? 1 : 0);
    }

    public int compareTo(Object other) {
        // Casts without a check, so comparing against anything other than a UserLike throws
        // ClassCastException.
        return compareByLikeTime((UserLike) other);
    }

    /**
     * Android finds this static CREATOR field to rebuild UserLike objects from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new UserLikeCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(nickname);
        dest.writeDouble(likeTime);
        dest.writeString(avatarUrl);
    }

    public int userId;
    public String nickname;
    public double likeTime;
    public String avatarUrl;
}
