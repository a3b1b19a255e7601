/*
 * Parses one page of a user's posts, opcode 19: Index and the Talk array, each element turned into
 * a UserPost by UserPost.parseUserPost. index and the list cross the Parcel in that order.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.content.UserPost;
import com.netease.eplay.core.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecvGetUserPosts extends RecvBase {
    public static final int typeId = 19;

    public int index;
    public ArrayList posts;

    public static final Parcelable.Creator CREATOR = new RecvGetUserPostsCreator();

    @Override
    public int getOpcode() {
        return typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeList(posts);
    }

    public RecvGetUserPosts(android.os.Parcel source) {
        index = source.readInt();
        posts = source.readArrayList(UserPost.class.getClassLoader());
    }

    public RecvGetUserPosts(String content) {
        try {
            JSONObject js = new JSONObject(content);
            index = js.getInt("Index");
            JSONArray array = js.getJSONArray("Talk");
            ArrayList list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                // A JSONException thrown here ends the loop and lands in the catch below.
                UserPost data = UserPost.parseUserPost(jo);
                list.add(data);
            }
            // Assigned only after every element parsed; on failure posts stays null while index
            // may already be set.
            posts = list;
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
