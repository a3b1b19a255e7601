/*
 * Builds a SparseArray from integer keys to string values out of a flat JSON object whose keys are
 * digit strings, and carries it through a Parcel with writeSparseArray.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.eplay.core.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RecvGetPostType extends RecvBase {
    public static final int TYPE = 47;
    public static final Parcelable.Creator CREATOR = new RecvGetPostTypeCreator();
    public SparseArray postTypes;

    public RecvGetPostType(Parcel source) {
        postTypes = source.readSparseArray(ClassLoader.getSystemClassLoader());
    }

    public RecvGetPostType(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);

            SparseArray sparsearray = new SparseArray();
            for (Iterator iterator = jsonobject.keys(); iterator.hasNext(); ) {
                String s1 = iterator.next().toString();
                // Keys containing any non-digit character are skipped, and so are entries whose
                // value is empty.
                if (TextUtils.isDigitsOnly(s1)) {
                    String s2 = jsonobject.getString(s1);
                    if (!TextUtils.isEmpty(s2))
                        try {
                            // Integer.decode reads a leading 0 as octal, so key "010" maps to 8. A
                            // key such as "08", or one past the int range, throws and is dropped
                            // without a log.
                            sparsearray.put(Integer.decode(s1).intValue(), s2);
                        } catch (NumberFormatException numberformatexception) {
                        }
                }
            }

            postTypes = sparsearray;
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
        parcel.writeSparseArray(postTypes);
    }
}
