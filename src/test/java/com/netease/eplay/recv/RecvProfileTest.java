/*
 * A login reply's JSON, handed to the RecvBase factory, yields a RecvLogin whose SelfInfo takes
 * its fields under other names and whose payload is the unchanged text.
 */
package com.netease.eplay.recv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.eplay.content.SelfInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login reply fills the profile fields the pages and the SDK read.
 */
@RunWith(RobolectricTestRunner.class)
public class RecvProfileTest {

    private static final String LOGIN = "{\"GameID\":3,\"Account\":\"alice\",\"Name\":\"Alice\",\"UID\":10001,"
            + "\"Sex\":1,\"Photo\":\"f1\",\"PhotoCode\":\"c1\",\"LikeCount\":4,\"TalkCount\":2,\"BlockTime\":0,"
            + "\"LastLoginTime\":77}";

    @Test
    public void loginReplyFillsSelfInfo() {
        // The factory gets the two numbers and the text; the cast fails unless it picks RecvLogin.
        RecvLogin login = (RecvLogin) RecvBase.create(10, 9, LOGIN);
        SelfInfo self = login.selfInfo;
        assertEquals("alice", self.account);
        assertEquals(10001, self.id);
        assertEquals("Alice", self.nickname);
        // Photo feeds avatarUrl, PhotoCode feeds signature, and TalkCount feeds postCount.
        assertEquals("f1", self.avatarUrl);
        assertEquals("c1", self.signature);
        assertEquals(1, self.sex);
        assertEquals(2, self.postCount);
        assertEquals(4, self.likeCount);
        assertEquals(LOGIN, login.getPayload());

        // Without a UID the reply builds no SelfInfo at all.
        assertNull(new RecvLogin(LOGIN.replace("\"UID\":10001,", "")).selfInfo);
    }
}
