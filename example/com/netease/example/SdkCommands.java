package com.netease.example;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.netease.eplay.connection.ResourceConnector;
import com.netease.eplay.connection.SessionClient;
import com.netease.eplay.content.ImageAttachment;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.ResultCallback;
import com.netease.eplay.device.DeviceUtil;
import com.netease.eplay.device.Size;
import com.netease.eplay.home.UiHarness;
import com.netease.eplay.open.EPlay;
import com.netease.eplay.open.EPlayAdapterUnity;
import com.netease.eplay.open.EPlayConfiguration;
import com.netease.eplay.packet.NewPostRequest;
import com.netease.eplay.packet.NewReplyRequest;
import com.netease.eplay.packet.FriendAddRequest;
import com.netease.eplay.packet.UploadImageRequest;
import com.netease.eplay.recv.RecvNewPost;
import com.netease.eplay.recv.RecvResUpload;
import com.netease.eplay.server.CommunityServer;

import org.apache.mina.core.session.IoSession;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Commands for the community SDK (Unity's part): EPlay and EPlayAdapterUnity calls.
 * <pre>
 * init [nopromo] | release | isenable | enable true|false | pause | resume
 * login NAME | account | device | friends | userinfo ID | setself NAME SEX [PHOTO]
 * SaveData JSON | RestoreData
 * rank whole ID ZONE BEGIN LENGTH | rank my ID ZONE | rank set ID ZONE SCORE
 * share forced|page CATEGORY IMAGE|- TEXT
 * notify ID [off] | ondismiss ID [off] | show PAGE | dismiss
 * friendreq FROM_NAME TO_ID   (another player, on a connection of their own, asks for friendship)
 * post NAME CATEGORY TEXT     (another player posts; picpost: the same with a picture, for the banner)
 * reply NAME POSTID TEXT      (another player replies to a post)
 * pin POSTID                  (the server pins a post: it comes first in its category)
 * album FILE [BUCKET]         (the device's album gets a picture, in bucket Camera unless named)
 * tap, row, scroll, pull, hold, type, back, look: a player's taps in the open dialog (PageCommands)
 * unity CALL ARGS...          (the same calls through EPlayAdapterUnity; results go to Unity)
 * </pre>
 */
class SdkCommands {
    private static CommunityServer server;
    private static int port;

    /** Prints each result the SDK hands back. */
    private static final ResultCallback PRINT = new ResultCallback() {
        public void onResult(String json) {
            System.out.println("result: " + json);
        }
    };

    static void run(Activity activity, String command, String rest) throws Exception {
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        if (command.equals("init")) {
            EPlayConfiguration config = EPlayConfiguration.createDefaultConfiguration().isLogOn(false)
                    .disableCrossPromotion(rest.equals("nopromo"));
            EPlay.init(activity, UiHarness.GAME_ID, UiHarness.GAME_KEY, config);
            if (server == null) {
                // the stand-in server takes the share key the SDK builds from its own resources
                server = new CommunityServer(MessageManager.getInstance().buildKeyString());
                port = server.start();
                System.out.println("stand-in server on 127.0.0.1:" + port);
                server.addPostType(0, "全部");
                server.addPostType(1, "攻略");
                server.addPostType(2, "闲聊");
                server.addRecommendGame(1, "Example game", "game-icon", "a game to try", UiHarness.gameSite());
                System.out.println("server holds categories 0 全部, 1 攻略, 2 闲聊 and game 1 (Example game)");
            }
            config.serverUrl("127.0.0.1", port);
            System.out.println("enabled: " + EPlay.isEnable());
        } else if (command.equals("release")) {
            EPlay.release();
            System.out.println("released");
        } else if (command.equals("isenable")) {
            System.out.println("enabled: " + EPlay.isEnable());
        } else if (command.equals("enable")) {
            EPlay.setEnable(Boolean.parseBoolean(rest));
            System.out.println("enabled: " + EPlay.isEnable());
        } else if (command.equals("pause")) {
            EPlay.onPause();
            System.out.println("paused");
            PageCommands.print(activity);
        } else if (command.equals("resume")) {
            EPlay.onResume();
            System.out.println("resumed");
            PageCommands.print(activity);
        } else if (command.equals("login")) {
            EPlay.login(rest);
            System.out.println("login requested: " + rest);
            // login is asynchronous: wait (at most 5 s) for the player's account (with no name, the udid's)
            String account = rest.isEmpty() ? DeviceUtil.getUdid(activity) : rest;
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end && !account.equals(new JSONObject(EPlay.GetAccountInfo()).optString("Account"))) {
                ExampleHost.pump();
            }
            System.out.println("account: " + EPlay.GetAccountInfo());
        } else if (command.equals("account")) {
            System.out.println("account: " + EPlay.GetAccountInfo());
        } else if (command.equals("device")) {
            System.out.println("device: " + EPlay.GetDeviceInfo());
        } else if (command.equals("friends")) {
            EPlay.GetFriendList(PRINT);
        } else if (command.equals("userinfo")) {
            EPlay.GetUserInfo(Integer.parseInt(a[0]), PRINT);
        } else if (command.equals("setself")) {
            EPlay.SetSelfInfo(a[0], a.length > 2 ? a[2] : "", Integer.parseInt(a[1]), PRINT);
        } else if (command.equals("SaveData")) {
            EPlay.SaveData(rest, PRINT);
        } else if (command.equals("RestoreData")) {
            EPlay.RestoreData(PRINT);
        } else if (command.equals("rank")) {
            rank(a);
        } else if (command.equals("share")) {
            String[] s = rest.split("\\s+", 4);
            String image = s[2].equals("-") ? null : s[2];
            EPlay.ShareWithEplay(s[0].equals("forced"), Integer.parseInt(s[1]), image != null, image, s.length > 3 ? s[3] : "");
            System.out.println("shared");
        } else if (command.equals("notify")) {
            EPlay.SetEplayNotificationListener(a[0], a.length > 1 ? null : PRINT);
            System.out.println("notification listener " + a[0] + (a.length > 1 ? " off" : " on"));
        } else if (command.equals("ondismiss")) {
            EPlay.SetEplayDismissListener(a[0], a.length > 1 ? null : PRINT);
            System.out.println("dismiss listener " + a[0] + (a.length > 1 ? " off" : " on"));
        } else if (command.equals("show")) {
            EPlay.show(Integer.parseInt(a[0]));
            System.out.println("shown: page " + a[0]);
            PageCommands.print(activity);
        } else if (command.equals("dismiss")) {
            EPlay.dismiss();
            System.out.println("dismissed");
            ExampleHost.pump();
        } else if (command.equals("friendreq")) {
            friendRequest(a[0], Integer.parseInt(a[1]));
        } else if (command.equals("post") || command.equals("picpost")) {
            post(command.equals("picpost"), rest.split("\\s+", 3));
        } else if (command.equals("reply")) {
            reply(rest.split("\\s+", 3));
        } else if (command.equals("pin")) {
            server.pin(Long.parseLong(a[0]));
            System.out.println("pinned: post " + a[0]);
        } else if (command.equals("album")) {
            ContentValues picture = new ContentValues();
            picture.put(MediaStore.Images.Media.DATA, new File(a[0]).getAbsolutePath());
            picture.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, a.length > 1 ? a[1] : "Camera");
            System.out.println("album: " + activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture));
        } else if (PageCommands.handles(command)) {
            int deviceReports = server.getDeviceReports().size();
            int reports = server.getReports().size();
            PageCommands.run(activity, command, rest);
            for (int i = deviceReports; i < server.getDeviceReports().size(); i++) {
                System.out.println("server got a cross-promotion report: " + server.getDeviceReports().get(i));
            }
            for (int i = reports; i < server.getReports().size(); i++) {
                System.out.println("server got a report: " + server.getReports().get(i));
            }
        } else if (command.equals("unity")) {
            unity(rest.split("\\s+", 2));
        } else {
            System.out.println("unknown command: " + command);
        }
    }

    private static void rank(String[] a) {
        int id = Integer.parseInt(a[1]);
        int zone = Integer.parseInt(a[2]);
        if (a[0].equals("whole")) {
            EPlay.GetWholeRank(id, zone, Integer.parseInt(a[3]), Integer.parseInt(a[4]), PRINT);
        } else if (a[0].equals("my")) {
            EPlay.GetMyRank(id, zone, 0, PRINT);
        } else {
            EPlay.SetMyRankScore(id, zone, Integer.parseInt(a[3]), PRINT);
        }
    }

    /**
     * Another player logs in on a connection of their own (the SDK's own connection classes) and
     * asks the player toId for friendship; the server pushes that to the SDK's player.
     */
    private static void friendRequest(String from, int toId) throws Exception {
        SessionClient client = UiHarness.otherPlayer(from);
        client.send(new FriendAddRequest(toId));
        Thread.sleep(200);
        client.close();
        System.out.println("friend request sent: " + from + " -> " + toId);
    }

    /**
     * Another player logs in on a connection of their own and posts TEXT in CATEGORY; with a
     * picture, they first upload it on the resource connection (the SDK's own connection classes).
     */
    private static void post(boolean picture, String[] a) throws Exception {
        ArrayList pictures = new ArrayList();
        if (picture) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(60, 120, 200));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            ResourceConnector connector = new ResourceConnector();
            IoSession session = connector.connect();
            RecvResUpload upload = (RecvResUpload) connector.requestResource(session,
                    new UploadImageRequest(UUID.randomUUID().toString(), png.toByteArray(), new Size(40, 30)));
            connector.close();
            pictures.add(new ImageAttachment(upload.fileId, new Size(40, 30)));
        }
        SessionClient client = UiHarness.otherPlayer(a[0]);
        RecvNewPost answer = (RecvNewPost) client.sendAndWait(new NewPostRequest(Integer.parseInt(a[1]), a[2], pictures));
        client.close();
        System.out.println(answer != null ? "posted by " + a[0] + " in " + a[1] + ": " + a[2]
                + " (post " + answer.postContent.id + ")" : "post: no answer");
    }

    /** Another player logs in on a connection of their own and replies TEXT to post POSTID. */
    private static void reply(String[] a) throws Exception {
        SessionClient client = UiHarness.otherPlayer(a[0]);
        Object answer = client.sendAndWait(new NewReplyRequest(Long.parseLong(a[1]), 0, a[2], null));
        client.close();
        System.out.println(answer != null ? "reply by " + a[0] + " to post " + a[1] + ": " + a[2] : "reply: no answer");
    }

    /** The same calls through the Unity adapter; results reach Unity as Example.On&lt;Call&gt;. */
    private static void unity(String[] call) {
        String name = call[0];
        String[] a = call.length > 1 ? call[1].split("\\s+") : new String[0];
        String gb = "Example";
        String method = "On" + name;
        if (name.equals("login")) {
            EPlayAdapterUnity.login(call.length > 1 ? call[1] : "");
        } else if (name.equals("GetAccountInfo")) {
            System.out.println("account: " + EPlayAdapterUnity.GetAccountInfo());
        } else if (name.equals("GetDeviceInfo")) {
            System.out.println("device: " + EPlayAdapterUnity.GetDeviceInfo());
        } else if (name.equals("GetFriendList")) {
            EPlayAdapterUnity.GetFriendList(gb, method);
        } else if (name.equals("GetUserInfo")) {
            EPlayAdapterUnity.GetUserInfo(Integer.parseInt(a[0]), gb, method);
        } else if (name.equals("SetSelfInfo")) {
            EPlayAdapterUnity.SetSelfInfo(a[0], a.length > 2 ? a[2] : "", Integer.parseInt(a[1]), gb, method);
        } else if (name.equals("SaveData")) {
            EPlayAdapterUnity.SaveData(call[1], gb, method);
        } else if (name.equals("RestoreData")) {
            EPlayAdapterUnity.RestoreData(gb, method);
        } else if (name.equals("GetWholeRank")) {
            EPlayAdapterUnity.GetWholeRank(Integer.parseInt(a[0]), Integer.parseInt(a[1]),
                    Integer.parseInt(a[2]), Integer.parseInt(a[3]), gb, method);
        } else if (name.equals("GetMyRank")) {
            EPlayAdapterUnity.GetMyRank(Integer.parseInt(a[0]), Integer.parseInt(a[1]), 0, gb, method);
        } else if (name.equals("SetMyRankScore")) {
            EPlayAdapterUnity.SetMyRankScore(Integer.parseInt(a[0]), Integer.parseInt(a[1]),
                    Integer.parseInt(a[2]), gb, method);
        } else if (name.equals("SetEplayNotificationCallback")) {
            EPlayAdapterUnity.SetEplayNotificationCallback(gb, method);
        } else if (name.equals("SetEplayDismissCallback")) {
            EPlayAdapterUnity.SetEplayDismissCallback(gb, method);
        } else if (name.equals("ShareWithEplay")) {
            EPlayAdapterUnity.ShareWithEplay(true, Integer.parseInt(a[0]), false, null, call[1].substring(a[0].length()).trim());
        } else if (name.equals("show")) {
            EPlayAdapterUnity.show(Integer.parseInt(a[0]));
        } else if (name.equals("dismiss")) {
            EPlayAdapterUnity.dismiss();
        } else if (name.equals("pause")) {
            EPlayAdapterUnity.onPause();
        } else if (name.equals("resume")) {
            EPlayAdapterUnity.onResume();
        } else if (name.equals("enable")) {
            EPlayAdapterUnity.setEnable(Boolean.parseBoolean(a[0]));
            System.out.println("enabled: " + EPlayAdapterUnity.isEnable());
        } else if (name.equals("release")) {
            EPlayAdapterUnity.release();
        } else {
            System.out.println("unknown unity call: " + name);
            return;
        }
        System.out.println("unity call: " + name);
    }
}
