/*
 * Rebuilds ReplyContent objects from a Parcel for ReplyContent.CREATOR; the untyped Creator
 * methods forward to typed helpers, so newArray returns a ReplyContent array.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

class ReplyContentCreator implements Parcelable.Creator {
    public ReplyContent createReplyContent(Parcel p) {
        return new ReplyContent(p);
    }

    public ReplyContent[] newReplyContentArray(int s) {
        return new ReplyContent[s];
    }

    public Object createFromParcel(Parcel parcel) {
        return createReplyContent(parcel);
    }

    public Object[] newArray(int size) {
        return newReplyContentArray(size);
    }

}
