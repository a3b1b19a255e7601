/*
 * Reads a theme type and a theme count from the payload and carries the two ints through a Parcel,
 * type before count.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvGetPostCount extends RecvBase {
    public static final int TYPE = 40;

    public static final Parcelable.Creator CREATOR = new RecvGetPostCountCreator();

    public int themeType;
    public int themeCount;

    public RecvGetPostCount(Parcel source) {
        themeType = source.readInt();
        themeCount = source.readInt();
    }

    public RecvGetPostCount(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            // optInt yields 0 when "ThemeType" is absent. A missing "ThemeCount" instead throws;
            // the exception is logged and themeCount stays 0.
            themeType = jsonobject.optInt("ThemeType");
            themeCount = jsonobject.getInt("ThemeCount");
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }

    public int getOpcode() {
        return TYPE;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(themeType);
        parcel.writeInt(themeCount);
    }
}
