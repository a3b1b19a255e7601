/*
 * Represents a reply item that carries exactly the Content fields: parseReply parses with
 * Content.fromJson and copies the result. Its Parcel form is the same as Content's, because
 * writeToParcel and the Parcel constructor add nothing.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyContent extends Content implements Parcelable {
    public ReplyContent() {
    }

    public ReplyContent(Parcel p) {
        super(p);
    }

    public ReplyContent(Content c) {
        super(c);
    }

    public static ReplyContent parseReply(JSONObject jobj) throws JSONException {
        Content c = Content.fromJson(jobj);
        return new ReplyContent(c);
    }

    public static Content parseAsContent(JSONObject jobj) throws JSONException {
        return parseReply(jobj);
    }
    
    /**
     * Android looks up this static field named CREATOR to rebuild ReplyContent objects from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ReplyContentCreator();
    
    public int getType(){
    	return 2; // 0 post 1 post-listitem 2 reply-listitem
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
