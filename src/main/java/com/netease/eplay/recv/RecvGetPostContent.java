/*
 * Splits the payload's "Reply" array into the post itself and its replies: the post is parsed with
 * PostContent.parsePost and the others with ReplyContent.parseReply. The post is written as a
 * nested Parcelable and the replies as a list, and both are read back in that order.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.ReplyContent;
import com.netease.eplay.core.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecvGetPostContent extends RecvBase {
    public static final int TYPE = 15;

    public static final Parcelable.Creator CREATOR = new RecvGetPostContentCreator();

    public PostContent post;

    public ArrayList replies;

    public RecvGetPostContent(Parcel source) {
        post = source.readParcelable(PostContent.class.getClassLoader());
        replies = source.readArrayList(ReplyContent.class.getClassLoader());
    }

    public RecvGetPostContent(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            JSONArray jsonarray = jsonobject.getJSONArray("Reply");
            ArrayList arraylist = new ArrayList();
            // Stays null when no element qualifies as the post, and if several qualify the last
            // one wins. For example, IDs 65536, 65537 and 65538 give post 65536 and two replies,
            // since 65536 & 65535 is 0.
            PostContent postcontent = null;
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                // an ID whose low 16 bits are zero is the post itself, others are replies
                if ((jsonobject1.getLong("ID") & 65535L) == 0L) {
                    postcontent = PostContent.parsePost(jsonobject1);
                } else {
                    ReplyContent replycontent = ReplyContent.parseReply(jsonobject1);
                    arraylist.add(replycontent);
                }
            }

            // Both fields are set together after the loop, so a failing element leaves post and
            // replies both null.
            post = postcontent;
            replies = arraylist;
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }

    public int getOpcode() {
        return TYPE;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(post, i);
        parcel.writeList(replies);
    }
}
