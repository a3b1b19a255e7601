/*
 * Result of an upload, type 0: the upload id taken from the response id, then either the error's
 * msg and code or the file id under ret.fileid.
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvResUpload extends RecvResBase {
    public static final int typeId = 0;

    public String uploadId;
    public String errorMsg;
    public int errorCode;
    public String fileId;

    public static final Parcelable.Creator CREATOR = new RecvResUploadCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }

    public RecvResUpload(android.os.Parcel source) {
    }

    public RecvResUpload(String content) {
        try {
            JSONObject js = new JSONObject(content);
            String id = js.getString("id");
            // Ids shorter than three characters return with every field unset; otherwise the first
            // two characters are dropped, so an id of "0-17" gives uploadId "17".
            if (id.length() < 3)
                return;
            uploadId = id.substring(2);
            if (js.has("error")) {
                JSONObject err = js.getJSONObject("error");
                errorMsg = err.getString("msg");
                errorCode = err.getInt("code");
            } else {
                // With no error key, ret and its fileid are required; if either is missing the
                // exception is logged, fileId stays null and uploadId is already set.
                JSONObject ret = js.getJSONObject("ret");
                fileId = ret.getString("fileid");
            }
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }
}
