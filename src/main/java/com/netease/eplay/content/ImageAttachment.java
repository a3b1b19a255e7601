package com.netease.eplay.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.device.Size;

/**
 * A picture of a post or reply: its file id or URL, and its size in pixels (0 by 0 when unknown).
 */
public class ImageAttachment implements Parcelable {
    public String url;
    public Size size;

    public ImageAttachment(String url, Size size) {
        this.url = url;
        this.size = size;
    }

    public ImageAttachment(Parcel p) {
        url = p.readString();
        size = new Size(p.readInt(), p.readInt());
    }

    /**
     * True when both edges of the size are known.
     */
    public boolean hasSize() {
        return size != null && size.getWidth() > 0 && size.getHeight() > 0;
    }

    public static final Parcelable.Creator CREATOR = new ImageAttachmentCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(size != null ? size.getWidth() : 0);
        dest.writeInt(size != null ? size.getHeight() : 0);
    }
}
