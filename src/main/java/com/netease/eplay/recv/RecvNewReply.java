/*
 * Reply to creating a reply, opcode 14: Ret from the JSON and, when it is 0, a ReplyContent parsed
 * from the same response object.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.content.ReplyContent;
import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvNewReply extends RecvBase {
    public static final int typeId = 14;

    /**
     * -1 until Ret is read; getInt makes Ret required, so a response without it keeps -1 and
     * replyContent null.
     */
    public int resultCode = -1;
    public ReplyContent replyContent;

    public static final Parcelable.Creator CREATOR = new RecvNewReplyCreator();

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
        // Order must match the Parcel constructor: resultCode, then replyContent.
        dest.writeInt(resultCode);
        dest.writeParcelable(replyContent, flags);
    }

    public RecvNewReply(android.os.Parcel source) {
        resultCode = source.readInt();
        replyContent = source.readParcelable(ReplyContent.class.getClassLoader());
    }

    public RecvNewReply(String content) {
        try {
            JSONObject js = new JSONObject(content);
            resultCode = js.getInt("Ret");
            // parseReply receives the top-level object, not a nested one, so the reply fields sit
            // beside Ret.
            if (resultCode == 0)
                replyContent = ReplyContent.parseReply(js);
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
