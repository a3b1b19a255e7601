/*
 * Rebuilds PostContent objects from a Parcel for PostContent.CREATOR; the untyped
 * Parcelable.Creator methods forward to typed helpers, so newArray returns a real PostContent
 * array.
 */
package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

class PostContentCreator implements Parcelable.Creator {
    public PostContent createPostContent(Parcel p) {
        return new PostContent(p);
    }

    public PostContent[] newPostContentArray(int s) {
        return new PostContent[s];
    }

    public Object createFromParcel(Parcel parcel) {
        return createPostContent(parcel);
    }

    public Object[] newArray(int size) {
        return newPostContentArray(size);
    }

}
