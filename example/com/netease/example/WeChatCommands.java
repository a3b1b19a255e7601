package com.netease.example;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.mtxy.WeChatConnector.WeChatConnector;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.robolectric.Robolectric;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Commands for the WeChat connector (the game scripts' part):
 * {@code wechat package <name>}, {@code wechat register}, {@code wechat channel},
 * {@code wechat text <words>}, {@code wechat image <file>}, and {@code wechat moments text|image ...}
 * to share to moments instead of a chat. WeChat itself is absent: each request the opensdk hands
 * to WeChat (a broadcast for registration, an activity Intent for a share) is printed.
 * The package name is the game's: set it before {@code register}.
 */
class WeChatCommands {
    /** The game's player activity, under the package name the game is shipped as. */
    static class GameActivity extends NativeActivity {
        String packageName = "com.netease.mtxy.uc";

        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    static GameActivity game;

    static void run(Activity activity, String rest) {
        if (game == null) {
            game = Robolectric.buildActivity(GameActivity.class).get();
        }
        String[] words = rest.split("\\s+", 2);
        int toMoments = 0;
        if (words[0].equals("moments")) {
            toMoments = 1;
            words = (words.length > 1 ? words[1] : "").split("\\s+", 2);
        }
        String arg = words.length > 1 ? words[1] : "";
        if (words[0].equals("package")) {
            game.packageName = arg;
            System.out.println("package: " + arg);
        } else if (words[0].equals("register")) {
            WeChatConnector.RegisterWeChatAppID(game);
            List<Intent> sent = shadowOf(game).getBroadcastIntents();
            Intent intent = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            System.out.println(intent == null ? "register: nothing sent (no app id for " + game.packageName + ")"
                    : "register: " + intent.getAction() + " " + intent.getStringExtra("_mmessage_content"));
            shadowOf(game).clearBroadcastIntents();
        } else if (words[0].equals("channel")) {
            System.out.println("channel: " + WeChatConnector.GetAppChannel());
        } else if (words[0].equals("text") || words[0].equals("image")) {
            boolean text = words[0].equals("text");
            WeChatConnector.WeChatSendReq(toMoments, text ? 1 : 0, text ? arg : null, text ? null : arg);
            printSent();
        } else {
            System.out.println("unknown command: wechat " + rest);
        }
    }

    /** Prints the request the opensdk handed to WeChat's activity, if any. */
    static void printSent() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        if (intent == null) {
            System.out.println("share: nothing sent");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(intent.getExtras());
        StringBuilder line = new StringBuilder("share: to " + intent.getComponent().flattenToShortString()
                + " " + intent.getStringExtra("_mmessage_content")
                + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? " moments" : " chat"));
        if (req.message.mediaObject instanceof WXTextObject) {
            line.append(" text \"").append(((WXTextObject) req.message.mediaObject).text).append('"');
        } else if (req.message.mediaObject instanceof WXImageObject) {
            Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
            line.append(" image ").append(((WXImageObject) req.message.mediaObject).imagePath)
                    .append(" thumbnail ").append(thumb.getWidth()).append('x').append(thumb.getHeight())
                    .append(" (").append(req.message.thumbData.length).append(" bytes)");
        }
        System.out.println(line);
    }
}
