/*
 * Result of liking a post, opcode 16: Ret and the post ID read from JSON, carried across a Parcel
 * as an int then a long.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvLikePost extends RecvBase {
    public static final int typeId = 16;

    /**
     * Both fields start at -1 and keep it when the text is not valid JSON or lacks Ret; if only ID
     * is missing, resultCode is set and postId stays -1.
     */
    public int resultCode = -1;
    public long postId = -1;

    public static final Parcelable.Creator CREATOR = new RecvLikePostCreator();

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
        dest.writeInt(resultCode);
        dest.writeLong(postId);
    }

    public RecvLikePost(android.os.Parcel source) {
        resultCode = source.readInt();
        postId = source.readLong();
    }

    public RecvLikePost(String content) {
        try {
            JSONObject js = new JSONObject(content);
            resultCode = js.getInt("Ret");
            postId = js.getLong("ID");
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
