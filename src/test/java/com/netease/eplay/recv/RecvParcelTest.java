/*
 * Each reply type is built from JSON text, written into a Parcel and rebuilt through its own
 * CREATOR. The copy is then checked for the fields its readers use: the result code, a picture's
 * height, and the forum page's theme and pinned-post lists.
 */
package com.netease.eplay.recv;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.eplay.content.ImageAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Replies handed on in a Parcel keep what their receivers read: the result code of a new post or
 * reply, its pictures, and a forum page's pinned posts.
 */
@RunWith(RobolectricTestRunner.class)
public class RecvParcelTest {

    /**
     * Left without its closing brace so each use closes it: a bare post appends a brace, while a
     * pinned-post entry adds an Index field first.
     */
    private static final String POST = "{\"Ret\":0,\"ID\":65536,\"UID\":10001,\"Name\":\"bob\",\"Photo\":\"\","
            + "\"Content\":\"hello\",\"LikeCount\":0,\"PostTime\":5,\"Type\":1,\"ReplyCount\":0,"
            + "\"Pic\":[{\"URL\":\"f1\",\"Width\":40,\"Height\":30}]";

    private static Object roundTrip(Parcelable recv) throws Exception {
        Parcel parcel = Parcel.obtain();
        recv.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, and reading must start from the beginning or it
        // finds no data.
        parcel.setDataPosition(0);
        // The static CREATOR field is read by reflection, hence get(null), so one helper serves
        // every reply class.
        Parcelable.Creator creator = (Parcelable.Creator) recv.getClass().getField("CREATOR").get(null);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void parcelKeepsResultPicturesAndPinnedPosts() throws Exception {
        RecvNewPost post = (RecvNewPost) roundTrip(new RecvNewPost(POST + "}"));
        assertEquals(0, post.resultCode);
        assertEquals(30, ((ImageAttachment) post.postContent.pictures.get(0)).size.getHeight());

        assertEquals(0, ((RecvNewReply) roundTrip(new RecvNewReply(POST + "}"))).resultCode);

        RecvGetPostList list = (RecvGetPostList) roundTrip(new RecvGetPostList("{\"Theme\":[],\"Top\":["
                + POST + ",\"Index\":0}]}"));
        assertEquals(0, list.themes.size());
        assertEquals(1, list.topPosts.size());
    }
}
