/*
 * Extends Content with a topic's type, reply count, last reply time and a pinned flag, all parsed
 * from the same JSON object as the base fields. parsePostPinned runs Content.fromJson, copies the
 * result into a PostContent, then reads the extra keys; parsePost and parseAsContent are unpinned
 * shortcuts. Sorting through compareTo puts the most recently replied topics first.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题
 */
public class PostContent extends Content implements Parcelable, Comparable {
    public PostContent() {
    }

    /**
     * super reads the Content fields first; type, replyCount and replyTime follow in the order
     * writeToParcel appends them.
     */
    public PostContent(Parcel p) {
        super(p);
        type = p.readInt();
        replyCount = p.readInt();
        replyTime = p.readDouble();
    }

    public PostContent(Content c) {
        super(c);
    }

    public static PostContent parsePostPinned(JSONObject jobj, boolean pinned) throws JSONException {
        Content c = Content.fromJson(jobj);
        PostContent result = new PostContent(c);
        // Type and ReplyCount are required and throw JSONException when missing, while ReplyTime
        // defaults to 0.
        result.type = jobj.getInt("Type");
        result.replyCount = jobj.getInt("ReplyCount");
        result.replyTime = jobj.optDouble("ReplyTime", 0);
        result.pinned = pinned;
        return result;
    }

    public static PostContent parsePost(JSONObject jobj) throws JSONException {
        return parsePostPinned(jobj, false);
    }

    public static Content parseAsContent(JSONObject jobj) throws JSONException {
        return parsePost(jobj);
    }
    
    public static final Parcelable.Creator CREATOR = new PostContentCreator();
    
    public int getType(){
    	return 1; // 0 post 1 post-listitem 2 reply-listitem
    }

    public int compareByReplyTime(PostContent l) {
        // Orders by newest replyTime first, then by larger id on equal times. Equal ids give 0;
        // different ids never give 0.
        return (this.id == l.id) ? 0 : ((this.replyTime != l.replyTime) ? ((this.replyTime > l.replyTime) ? (-1) : 1) : ((this.id > l.id) ? (-1) : 1));
    }
    
    public String getKey() {
        // Adds replyCount to the base key so a new reply also changes it; id 12 with 3 likes and 7
        // replies gives "1237".
        return String.valueOf(id) + String.valueOf(likeCount) + String.valueOf(replyCount);
    }

    public int compareTo(Object o) {
        PostContent l = (PostContent) o;
        return compareByReplyTime(l);
    }

    public boolean pinned = false;

    public int type = 0;

    public int replyCount = 0;

    public double replyTime = 0;

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeInt(replyCount);
        dest.writeDouble(replyTime);
    }

    public int describeContents() {
        return 0;
    }
}
