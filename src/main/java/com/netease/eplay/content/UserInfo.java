package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player's public profile: id, name, photo URL, sex and the counts of posts and received likes.
 */
public class UserInfo implements Parcelable {
    public UserInfo() {
    }

    /**
     * Reads the fields in writeToParcel's order; subclasses read theirs after these.
     */
    public UserInfo(Parcel p) {
        id = p.readInt();
        nickname = p.readString();
        avatarUrl = p.readString();
        sex = p.readInt();
        postCount = p.readInt();
        likeCount = p.readInt();
    }

    public static final Parcelable.Creator CREATOR = new UserInfoCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeInt(sex);
        dest.writeInt(postCount);
        dest.writeInt(likeCount);
    }

    /**
     * the player's id (UID)
     */
    public int id;
    public String nickname;
    /**
     * photo url or file id
     */
    public String avatarUrl;
    /**
     * 0 or 1, as the server gives it
     */
    public int sex;
    public int postCount;
    public int likeCount;
}
