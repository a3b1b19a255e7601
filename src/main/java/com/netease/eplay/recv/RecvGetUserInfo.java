/*
 * Parses the get-user-info response, opcode 18, into a UserInfo when Ret is 0; across a Parcel
 * only that UserInfo travels.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.content.UserInfo;
import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvGetUserInfo extends RecvBase {
    public static final int typeId = 18;

    /**
     * Stays -1 when the text is not valid JSON; a JSON object without Ret counts as 0, success.
     */
    public int resultCode = -1;
    public UserInfo userInfo;

    public static final Parcelable.Creator CREATOR = new RecvGetUserInfoCreator();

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
        // Written with the caller's flags and read back by the Parcel constructor with UserInfo's
        // class loader.
        dest.writeParcelable(userInfo, flags);
    }

    public RecvGetUserInfo(android.os.Parcel source) {
        userInfo = source.readParcelable(UserInfo.class.getClassLoader());
    }

    public RecvGetUserInfo(String content) {
        try {
            JSONObject js = new JSONObject(content);
            resultCode = js.optInt("Ret", 0);
            if (resultCode == 0) {
                // The UserInfo is published to userInfo only after every required key is read, so
                // any missing key leaves userInfo null.
                UserInfo data = new UserInfo();
                data.nickname = js.getString("Name");
                data.avatarUrl = js.getString("Photo");
                data.sex = js.getInt("Sex");
                data.postCount = js.getInt("TalkCount");
                data.likeCount = js.getInt("LikeCount");
                data.id = js.getInt("CheckUID");
                userInfo = data;
            }
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
