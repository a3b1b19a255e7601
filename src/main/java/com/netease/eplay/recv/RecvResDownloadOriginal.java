/*
 * Result of downloading an original image, type 1: either the error object's msg and code, or,
 * with no error key, the received bytes and errorCode 0.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvResDownloadOriginal extends RecvResBase {
    public static final int typeId = 1;

    public String errorMsg;
    public int errorCode;
    public byte[] data;

    public static final Parcelable.Creator CREATOR = new RecvResDownloadOriginalCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }

    public RecvResDownloadOriginal(android.os.Parcel source) {
    }

    public RecvResDownloadOriginal(String content, byte[] bytes) {
        try {
            JSONObject js = new JSONObject(content);
            String id = js.getString("id");
            // An empty id returns before anything is set, leaving errorMsg and data null and
            // errorCode 0.
            if (id.length() < 1)
                return;
            if (js.has("error")) {
                JSONObject err = js.getJSONObject("error");
                errorMsg = err.getString("msg");
                errorCode = err.getInt("code");
            } else {
                errorCode = 0;
                // Keeps a reference to the caller's array; Java assignment copies no bytes.
                data = bytes;
            }
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
