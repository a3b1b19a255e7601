/*
 * Reply to creating a post, opcode 12: Ret from the JSON and, when it is 0, a PostContent parsed
 * from the same response object.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvNewPost extends RecvBase {
    public static final int typeId = 12;

    /**
     * -1 until Ret is read; getInt makes Ret required, so a response without it keeps -1 and
     * postContent null.
     */
    public int resultCode = -1;
    public PostContent postContent;

    public static final Parcelable.Creator CREATOR = new RecvNewPostCreator();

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
        // Order must match the Parcel constructor: resultCode, then postContent.
        dest.writeInt(resultCode);
        dest.writeParcelable(postContent, flags);
    }

    public RecvNewPost(android.os.Parcel source) {
        resultCode = source.readInt();
        postContent = source.readParcelable(PostContent.class.getClassLoader());
    }

    public RecvNewPost(String content) {
        try {
            JSONObject js = new JSONObject(content);
            resultCode = js.getInt("Ret");
            // parsePost receives the top-level object, not a nested one, so the post fields sit
            // beside Ret.
            if (resultCode == 0)
                postContent = PostContent.parsePost(js);
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
