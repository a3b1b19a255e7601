package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for ImageAttachment: builds each object through the ImageAttachment(Parcel) constructor.
 */
class ImageAttachmentCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new ImageAttachment(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ImageAttachment[size];
    }
}
