/*
 * Represents a post listed under a user, holding only the Content fields: parseUserPost parses
 * with Content.fromJson and copies the result, and compareTo sorts the newest postTime first. Its
 * Parcel form matches Content's.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPost extends Content implements Parcelable,Comparable {
    public UserPost() {
    }

    public UserPost(Parcel p) {
        super(p);
    }

    public UserPost(Content c) {
        super(c);
    }

    public long getIdBucket() {
        // Clears the low 16 bits of id, so every id from 65536 to 131071 maps to bucket 65536.
        return id >>> 16 << 16;
    }

    public static UserPost parseUserPost(JSONObject jobj) throws JSONException {
        Content c = Content.fromJson(jobj);
        return new UserPost(c);
    }

    public static Content parseAsContent(JSONObject jobj) throws JSONException {
        return parseUserPost(jobj);
    }

    public int compareByPostTime(UserPost l) {
        // Orders newest postTime first, then by larger id on equal times. Equal ids give 0;
        // different ids never give 0.
        return (this.id == l.id) ? 0 : ((this.postTime != l.postTime) ? ((this.postTime > l.postTime) ? (-1) : 1) : ((this.id > l.id) ? (-1) : 1));
    }

    public int compareTo(Object other) {
        // Casts without a check, so the other object must be a UserPost or a ClassCastException is
        // thrown.
        return compareByPostTime((UserPost)other);
    }

    public static final Parcelable.Creator CREATOR = new UserPostCreator();
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
