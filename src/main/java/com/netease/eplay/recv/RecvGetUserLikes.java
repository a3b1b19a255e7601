/*
 * Parses one page of likes, opcode 20, from JSON: the Index value and one UserLike per element of
 * the Like array, in the server's order. The Parcel form writes index then the list and reads them
 * back in that order.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.content.UserLike;
import com.netease.eplay.core.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecvGetUserLikes extends RecvBase {
    public static final int typeId = 20;

    public int index;
    public ArrayList likes;

    public static final Parcelable.Creator CREATOR = new RecvGetUserLikesCreator();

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
        dest.writeList(likes);
    }

    public RecvGetUserLikes(android.os.Parcel source) {
        index = source.readInt();
        likes = source.readArrayList(UserLike.class.getClassLoader());
    }

    public RecvGetUserLikes(String content) {
        try {
            JSONObject js = new JSONObject(content);
            // There is no Ret check here: a response without Index or Like throws and is only
            // logged.
            index = js.getInt("Index");
            JSONArray array = js.getJSONArray("Like");
            ArrayList list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                UserLike data = new UserLike();
                data.userId = jo.getInt("UID");
                data.nickname = jo.getString("Name");
                data.likeTime = jo.getLong("LikeTime");
                data.avatarUrl = jo.getString("Photo");
                list.add(data);
            }
            // Set only after the whole array parsed, so an element lacking UID, Name, LikeTime or
            // Photo leaves likes null even though index may be filled.
            likes = list;
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
