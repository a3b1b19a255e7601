/*
 * Parcelable.Creator for RecvResUpload: createFromParcel goes through newInstance to the Parcel
 * constructor, and newArray gets an array of the requested size from createArray.
 */
package com.netease.eplay.recv;

import android.os.Parcel;
import android.os.Parcelable;

class RecvResUploadCreator implements Parcelable.Creator {
    public RecvResUpload newInstance(android.os.Parcel source) {
        return new RecvResUpload(source);
    }

    public RecvResUpload[] createArray(int size) {
        return new RecvResUpload[size];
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
