/*
 * Drives the connector's static entry points under chosen package names and checks what they hand
 * to Android: the register broadcast, the started activity carrying a send request, and the
 * channel name. The package name decides whether an app id and an api exist. Each send rebuilds a
 * SendMessageToWX.Req from the started intent, so the scene, text, image path and thumbnail can be
 * checked. The connector keeps its api and package name in static fields, so each test clears them
 * first.
 */
package com.netease.mtxy.WeChatConnector;

import android.app.NativeActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The connector's calls; WeChat is absent, so each request is read from what the opensdk hands on. */
@RunWith(RobolectricTestRunner.class)
public class WeChatConnectorTest {
    /** The game's player activity under a given package name. */
    public static class GameActivity extends NativeActivity {
        /**
         * Returned by getPackageName, so the connector sees the name each test sets rather than
         * the test app's own.
         */
        String packageName;

        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    GameActivity game;

    @Before
    public void setUp() {
        // Static state survives between tests; clearing it makes every test start unregistered.
        WeChatConnector.api = null;
        WeChatConnector.sPackageName = null;
        game = Robolectric.buildActivity(GameActivity.class).get();
    }

    /**
     * The name must be set before registering, since registration reads it through getPackageName.
     */
    void register(String packageName) {
        game.packageName = packageName;
        WeChatConnector.RegisterWeChatAppID(game);
    }

    /** Sends through the connector and reads back the request WeChat's activity was handed. */
    SendMessageToWX.Req send(int isSendToFriends, int isText, String text, String path) {
        WeChatConnector.WeChatSendReq(isSendToFriends, isText, text, path);
        // Takes the intent off the queue, so a later send reads its own request and an empty queue
        // gives null.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mm/.plugin.base.stub.WXEntryActivity", intent.getComponent().flattenToShortString());
        assertEquals("weixin://sendreq?appid=WECHAT_APP_ID_01", intent.getStringExtra("_mmessage_content"));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The request is rebuilt from the intent's extras, the same bundle the opensdk filled when
        // it started the activity.
        req.fromBundle(intent.getExtras());
        return req;
    }

    @Test
    public void registerUnderMappedPackageCreatesApiAndRegistersItsAppId() {
        register("com.netease.mtxy.uc");
        assertNotNull(WeChatConnector.api);
        List<Intent> sent = shadowOf(game).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("weixin://registerapp?appid=WECHAT_APP_ID_01", sent.get(0).getStringExtra("_mmessage_content"));
    }

    @Test
    public void channelFollowsPackageName() {
        register("com.netease.mtxy.uc");
        // A .uc suffix gives uc, the bare package gives egame, and any other name gives unknown.
        assertEquals("uc", WeChatConnector.GetAppChannel());
        register("com.netease.mtxy");
        assertEquals("egame", WeChatConnector.GetAppChannel());
        register("com.example.game");
        assertEquals("unknown", WeChatConnector.GetAppChannel());
    }

    @Test
    public void textGoesToChatOrMoments() {
        register("com.netease.mtxy.uc");
        SendMessageToWX.Req req = send(0, 1, "hello", null);
        // isSendToFriends 0 picks the chat scene and 1 picks the moments timeline; isText 1 sends
        // the text as a WXTextObject.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, send(1, 1, "hello", null).scene);
    }

    /**
     * Native graphics make Bitmap really encode and decode the PNG, which the thumbnail size
     * checks need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageGoesByPathWithSmallThumbnail() throws Exception {
        File file = File.createTempFile("shot", ".png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        register("com.netease.mtxy.uc");
        // isText 0 shares the file by its path rather than by text.
        SendMessageToWX.Req req = send(1, 0, null, file.getPath());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(file.getPath(), ((WXImageObject) req.message.mediaObject).imagePath);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // The 640x400 picture comes back as a 160x100 thumbnail: both sides are divided by four,
        // so the aspect ratio holds.
        assertEquals(160, thumb.getWidth());
        assertEquals(100, thumb.getHeight());

        // a file that is gone shares nothing, and the call returns
        WeChatConnector.WeChatSendReq(0, 0, null, file.getPath() + ".gone");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void nothingIsSentUnderUnmappedPackage() {
        register("com.example.game");
        // An unmapped package leaves no api, so the send that follows starts nothing and
        // broadcasts nothing.
        assertNull(WeChatConnector.api);
        WeChatConnector.WeChatSendReq(0, 1, "hello", null);
        assertTrue(shadowOf(game).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
