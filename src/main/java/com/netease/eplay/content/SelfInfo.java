/*
 * Holds the signed-in user's own profile, extending UserInfo with level, account, game id, posting
 * block end time, friend, follower and fan lists, and two timestamps. It is parceled by appending
 * these fields after the UserInfo ones.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SelfInfo extends UserInfo implements Parcelable {
    public SelfInfo() {
    }

    /**
     * super consumes the UserInfo fields first; the rest must be read in the same order
     * writeToParcel writes them, with list elements loaded through Friend's class loader.
     */
    public SelfInfo(Parcel p) {
        super(p);
        level = p.readInt();
        account = p.readString();
        gameId = p.readInt();
        forbidEndTime = p.readLong();
        friends = p.readArrayList(Friend.class.getClassLoader());
        followers = p.readArrayList(Friend.class.getClassLoader());
        fans = p.readArrayList(Friend.class.getClassLoader());
        updateTime = p.readLong();
        loginTime = p.readLong();
    }

    public static final Parcelable.Creator CREATOR = new SelfInfoCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(level);
        dest.writeString(account);
        dest.writeInt(gameId);
        dest.writeLong(forbidEndTime);
        dest.writeList(friends);
        dest.writeList(followers);
        dest.writeList(fans);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.loginTime);
    }

    public int level;
    public String signature;
    public String account;
    public int gameId;
    /**
     * until when the player may not post or reply; 0 when not blocked
     */
    public long forbidEndTime = 0;

    /**
     * The lists start empty, so code reading a freshly constructed SelfInfo gets an empty list
     * rather than null.
     */
    public ArrayList<Friend> friends = new ArrayList<Friend>();
    public ArrayList<Friend> followers = new ArrayList<Friend>();
    public ArrayList<Integer> fans = new ArrayList<Integer>();

    public long updateTime = 0;
    public long loginTime = 0;
}
