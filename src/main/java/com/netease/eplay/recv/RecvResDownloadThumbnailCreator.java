/*
 * Parcelable.Creator for RecvResDownloadThumbnail: createFromParcel goes through newInstance to
 * the Parcel constructor, and newArray gets an array of the requested size, all null, from
 * createArray.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

class RecvResDownloadThumbnailCreator implements Parcelable.Creator {
    public RecvResDownloadThumbnail newInstance(android.os.Parcel source) {
        return new RecvResDownloadThumbnail(source);
    }

    public RecvResDownloadThumbnail[] createArray(int size) {
        return new RecvResDownloadThumbnail[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return newInstance(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
