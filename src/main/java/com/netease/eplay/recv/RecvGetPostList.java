/*
 * Parses a post list reply into the regular posts from "Theme" and the pinned posts from "Top".
 * Both are lists of PostContent, written to and read from a Parcel in that order. The two arrays
 * are parsed in separate try blocks, so a bad "Theme" array leaves themes null without stopping
 * the "Top" pass. Pinned posts go through parsePostPinned and are sorted by their "Index".
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecvGetPostList extends RecvBase {
    public static final int TYPE = 13;

    public static final Parcelable.Creator CREATOR = new RecvGetPostListCreator();

    public ArrayList themes;

    public ArrayList topPosts;

    public RecvGetPostList(Parcel source) {
        themes = source.readArrayList(PostContent.class.getClassLoader());
        topPosts = source.readArrayList(PostContent.class.getClassLoader());
    }

    public RecvGetPostList(String s) {
        JSONObject jsonobject;
        try {
            jsonobject = new JSONObject(s);
            if (jsonobject == null) {
                return;
            }
        } catch (JSONException e) {
            // A payload that is not JSON returns here with both lists null; this path prints the
            // stack trace rather than going through Logger.
            e.printStackTrace();
            return;
        }
        JSONArray jsonarray;
        try {
            jsonarray = jsonobject.getJSONArray("Theme");
            ArrayList arraylist1 = new ArrayList();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                PostContent postcontent = PostContent.parsePost(jsonobject1);
                arraylist1.add(postcontent);
            }

            themes = arraylist1;
        } catch (JSONException e) {
            Logger.logError(e);
        }
        // Without a "Top" key topPosts becomes an empty list, while a "Top" array that fails
        // midway leaves it null.
        if (jsonobject.has("Top")) {
            try {
                jsonarray = jsonobject.getJSONArray("Top");
                // pinned posts are ordered by their "Index" value
                TreeMap treemap = new TreeMap();
                for (int j = 0; j < jsonarray.length(); j++) {
                    JSONObject jsonobject2 = jsonarray.getJSONObject(j);
                    PostContent pinnedPost = PostContent.parsePostPinned(jsonobject2, true);
                    // A repeated "Index" replaces the earlier pinned post, so the list holds one
                    // post per distinct index, in ascending order.
                    treemap.put(Integer.valueOf(jsonobject2.getInt("Index")), pinnedPost);
                }

                topPosts = new ArrayList();
                for (Iterator iterator = treemap.keySet().iterator(); iterator.hasNext(); ) {
                    topPosts.add(treemap.get(iterator.next()));
                }
            } catch (JSONException e2) {
                Logger.logError(e2);
            }
        } else {
            topPosts = new ArrayList();
        }
    }

    public int getOpcode() {
        return TYPE;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(themes);
        parcel.writeList(topPosts);
    }
}
