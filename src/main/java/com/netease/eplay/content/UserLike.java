package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLike implements Parcelable, Comparable {
    public UserLike() {
    }

    /**
     * Read order must match writeToParcel: userId, nickname, score, avatarUrl.
     */
    public UserLike(Parcel p) {
        userId = p.readInt();
        nickname = p.readString();
        score = p.readDouble();
        avatarUrl = p.readString();
    }

    public int compareByScore(UserLike right) {
        // Orders higher scores first. Equal scores compare as 0.
        return this.score > right.score ? -1 : (this.score < right.score ? 1 : 0);
    }

    public int compareTo(Object other) {
        return compareByScore((UserLike) other);
    }

    public static final Parcelable.Creator CREATOR = new UserLikeCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(nickname);
        dest.writeDouble(score);
        dest.writeString(avatarUrl);
    }

    public int userId;
    public String nickname;
    public double score;
    public String avatarUrl;
}
