package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for Content: builds each object through the Content(Parcel) constructor.
 */
class ContentCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Content(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Content[size];
    }
}
