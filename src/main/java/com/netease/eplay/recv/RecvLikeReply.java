/*
 * Result of liking a reply, opcode 17: Ret and the reply ID read from JSON, carried across a
 * Parcel as an int then a long.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvLikeReply extends RecvBase {
    public static final int typeId = 17;

    /**
     * Both fields start at -1 and keep it when the text is not valid JSON or lacks Ret; if only ID
     * is missing, resultCode is set and replyId stays -1.
     */
    public int resultCode = -1;
    public long replyId = -1;

    public static final Parcelable.Creator CREATOR = new RecvLikeReplyCreator();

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
        dest.writeLong(replyId);
    }

    public RecvLikeReply(android.os.Parcel source) {
        resultCode = source.readInt();
        replyId = source.readLong();
    }

    public RecvLikeReply(String content) {
        try {
            JSONObject js = new JSONObject(content);
            resultCode = js.getInt("Ret");
            replyId = js.getLong("ID");
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
