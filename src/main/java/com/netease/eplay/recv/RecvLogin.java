/*
 * Turns the login response, opcode 10, into a SelfInfo describing the signed-in player; only that
 * SelfInfo crosses a Parcel.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvLogin extends RecvBase {
    public static final int typeId = 10;

    public SelfInfo selfInfo;

    public static final Parcelable.Creator CREATOR = new RecvLoginCreator();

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
        dest.writeParcelable(selfInfo, flags);
    }

    public RecvLogin(android.os.Parcel source) {
        selfInfo = source.readParcelable(SelfInfo.class.getClassLoader());
    }

    public RecvLogin(String content) {
        try {
            JSONObject js = new JSONObject(content);
            // GameID, Account, Name, UID, Sex, Photo, LikeCount and TalkCount are required;
            // selfInfo is assigned last, so any one missing leaves it null.
            SelfInfo data = new SelfInfo();
            data.gameId = js.getInt("GameID");
            data.account = js.getString("Account");
            data.nickname = js.getString("Name");
            data.id = js.getInt("UID");
            data.sex = js.getInt("Sex");
            data.avatarUrl = js.getString("Photo");
            // optString gives an empty string when PhotoCode is absent; the value is stored as
            // signature.
            data.signature = js.optString("PhotoCode");
            data.likeCount = js.getInt("LikeCount");
            data.postCount = js.getInt("TalkCount");
            // BlockTime and LastLoginTime are optional and default to 0 through optLong.
            data.forbidEndTime = js.optLong("BlockTime");
            data.loginTime = js.optLong("LastLoginTime");
            selfInfo = data;
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
