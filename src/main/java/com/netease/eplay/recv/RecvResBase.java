/*
 * Dispatches a resource-server response to its type: the first digit of the id string picks upload
 * (0), original download (1) or thumbnail download (2).
 */
package com.netease.eplay.recv;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RecvResBase implements Parcelable {
    public static RecvResBase parse(String content, byte[] bytes) {
        // Returns null for null input, unparsable JSON, a missing or empty id, or a first digit
        // with no matching case.
        if (content == null || bytes == null)
            return null;

        String id;

        try {
            JSONObject p = new JSONObject(content);
            id = p.getString("id");
        } catch (JSONException e) {
            return null;
        }

        if (id == null || id.length() < 1)
            return null;

        // The first digit of the id selects the response type
        switch (Integer.parseInt(id.substring(0, 1))) {
        case RecvResUpload.typeId:
            return new RecvResUpload(content);
        case RecvResDownloadOriginal.typeId:
            // The download types also get the raw bytes; upload reads only the JSON.
            return new RecvResDownloadOriginal(content, bytes);
        case RecvResDownloadThumbnail.typeId:
            return new RecvResDownloadThumbnail(content, bytes);
        }

        return null;
    }
}
