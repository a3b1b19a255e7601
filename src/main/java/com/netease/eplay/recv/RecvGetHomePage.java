/*
 * Parses a home page reply into a result code, an update time and two ordered lists of
 * PostContent, one per zone. Only when ret is 0 are "UpdateTime", "AZone" and "BZone" read, and an
 * absent zone key leaves its list null. One TreeMap keyed by "Index" sorts both zones and is
 * cleared between them. The Parcel form writes ret, updateTime, zoneA and zoneB in that order.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecvGetHomePage extends RecvBase {
    public static final int TYPE = 41;
    public static final Parcelable.Creator CREATOR = new RecvGetHomePageCreator();
    public int ret;
    public long updateTime;
    public ArrayList zoneA;
    public ArrayList zoneB;

    public RecvGetHomePage(Parcel source) {
        ret = source.readInt();
        updateTime = source.readLong();
        zoneA = source.readArrayList(PostContent.class.getClassLoader());
        zoneB = source.readArrayList(PostContent.class.getClassLoader());
    }

    public RecvGetHomePage(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            // optInt gives 0 both when "Ret" is missing and when it cannot be read as an int, so
            // such payloads go on to be parsed as success.
            ret = jsonobject.optInt("Ret", 0);
            if (ret == 0) {
                updateTime = jsonobject.optLong("UpdateTime", 0);
                // posts are ordered by their "Index" value
                TreeMap treemap = new TreeMap();
                if (jsonobject.has("AZone")) {
                    JSONArray jsonarray = jsonobject.getJSONArray("AZone");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        PostContent postcontent = PostContent.parsePost(jsonobject1);
                        // Posts with an equal "Index" overwrite each other, so only the last one
                        // survives. For example, indexes 2, 0, 2 give a two-post list ordered 0
                        // then 2. A post with no "Index" throws and abandons both zones.
                        treemap.put(Integer.valueOf(jsonobject1.getInt("Index")), postcontent);
                    }

                    zoneA = new ArrayList();
                    for (Iterator iterator = treemap.keySet().iterator(); iterator.hasNext(); ) {
                        zoneA.add(treemap.get(iterator.next()));
                    }
                }
                treemap.clear();
                if (jsonobject.has("BZone")) {
                    JSONArray jsonarray1 = jsonobject.getJSONArray("BZone");
                    for (int j = 0; j < jsonarray1.length(); j++) {
                        JSONObject jsonobject2 = jsonarray1.getJSONObject(j);
                        PostContent postcontent2 = PostContent.parsePost(jsonobject2);
                        treemap.put(Integer.valueOf(jsonobject2.getInt("Index")), postcontent2);
                    }

                    zoneB = new ArrayList();
                    for (Iterator iterator1 = treemap.keySet().iterator(); iterator1.hasNext(); ) {
                        zoneB.add(treemap.get(iterator1.next()));
                    }
                }
            }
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
        parcel.writeInt(ret);
        parcel.writeLong(updateTime);
        parcel.writeList(zoneA);
        parcel.writeList(zoneB);
    }
}
