/*
 * Calls the SDK's public entry points, EPlay and EPlayAdapterUnity, against a local
 * CommunityServer and checks the JSON each returns. setUp builds an activity, runs EPlay.init and
 * only then starts the server with the key string the SDK built, pointing the configuration at the
 * port it got. Asynchronous calls report through one shared callback that appends each JSON string
 * to results in order, and awaitResult(n) runs the main looper until the n-th string has arrived.
 * Each test logs in first with login() where it needs an account, and tearDown re-enables,
 * releases the SDK and stops the server.
 */
package com.netease.eplay.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.netease.eplay.connection.SessionClient;
import com.netease.eplay.home.UiHarness;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.ResultCallback;
import com.netease.eplay.packet.FriendAcceptRequest;
import com.netease.eplay.packet.FriendAddRequest;
import com.netease.eplay.server.CommunityServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's public calls (EPlay, EPlayAdapterUnity) against the stand-in community server.
 */
@RunWith(RobolectricTestRunner.class)
public class EPlayTest {
    /**
     * These match UiHarness's GAME_ID and GAME_KEY, which otherPlayer uses to log a second player
     * in on this server.
     */
    private static final int GAME_ID = 7;
    private static final String GAME_KEY = "game-key";
    /** A 1x1 PNG. */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4z8DwHwAFAAH/iZk9HQAAAABJRU5ErkJggg==", 0);

    private CommunityServer server;
    private Activity activity;
    /**
     * awaitResult reads these by count, so every result a test expects must come through this
     * callback.
     */
    private final List<String> results = new ArrayList<String>();
    private final ResultCallback callback = new ResultCallback() {
        public void onResult(String json) {
            results.add(json);
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EPlayConfiguration config = EPlayConfiguration.createDefaultConfiguration();
        EPlay.init(activity, GAME_ID, GAME_KEY, config);
        // the server takes the share key the SDK builds, so it starts after init
        server = new CommunityServer(MessageManager.getInstance().buildKeyString());
        // The port that start returns is set before any login, so the SDK connects to this server.
        config.serverUrl("127.0.0.1", server.start());
    }

    @After
    public void tearDown() {
        // Re-enabled before release, so a test that turned the SDK off does not leave it off for
        // the next one.
        EPlay.setEnable(true);
        EPlay.release();
        server.stop();
    }

    /** Runs the main looper until n results have arrived; returns the last one. */
    private JSONObject awaitResult(int n) throws Exception {
        // At most 500 rounds of 20 ms, about 10 s; the loop stops as soon as n results are in, and
        // the assert then fails on too few or too many.
        for (int i = 0; i < 500 && results.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(n, results.size());
        // Results count from 1, so the n-th one sits at index n - 1.
        return new JSONObject(results.get(n - 1));
    }

    /** Logs in and waits for the account; returns it. */
    private JSONObject login(String account) throws Exception {
        EPlay.login(account);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject info = new JSONObject(EPlay.GetAccountInfo());
            // Before the login finishes the info has no Account, so optString returns an empty
            // string and the loop goes on.
            if (account.equals(info.optString("Account"))) {
                return info;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("login " + account + " did not finish");
    }

    private File png() throws Exception {
        // nanoTime gives every call a file of its own, so two pictures in one test never share a
        // path.
        File file = new File(activity.getCacheDir(), "photo" + System.nanoTime() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(PNG);
        out.close();
        return file;
    }

    private int postCount(int uid) throws Exception {
        EPlay.GetUserInfo(uid, callback);
        // Waits for one more result than has already been collected, so it can be called
        // repeatedly, as the polling loop in forcedShareLandsAsPost does.
        return awaitResult(results.size() + 1).getJSONObject("Content").getInt("PostCount");
    }

    @Test
    public void enableDisableAndRelease() throws Exception {
        assertTrue(EPlay.isEnable());
        login("alice");
        EPlay.setEnable(false);
        assertEquals(false, EPlay.isEnable());
        EPlay.SaveData("{}", callback);
        // ErrCode 1 while the SDK is disabled; the account info is cleared to "{}" as well.
        assertEquals(1, awaitResult(1).getInt("ErrCode"));
        assertEquals("{}", EPlay.GetAccountInfo());
        EPlay.setEnable(true);
        // enabling again logs in again, and the queued request goes out after it
        EPlay.SaveData("{\"a\":2}", callback);
        assertEquals(0, awaitResult(2).getInt("ErrCode"));
        EPlay.RestoreData(callback);
        assertEquals("{\"a\":2}", awaitResult(3).getJSONObject("Content").getString("Info"));

        EPlay.release();
        EPlay.GetFriendList(callback);
        // After release, a call answers with ErrCode 2.
        assertEquals(2, awaitResult(4).getInt("ErrCode"));
    }

    @Test
    public void loginGivesEachPlayersAccount() throws Exception {
        JSONObject alice = login("alice");
        assertEquals("alice", alice.getString("Name"));
        JSONObject bob = login("bob");
        assertEquals("bob", bob.getString("Name"));
        assertTrue(alice.getInt("ID") != bob.getInt("ID"));
    }

    @Test
    public void deviceInfo() throws Exception {
        login("alice");
        JSONObject device = new JSONObject(EPlay.GetDeviceInfo());
        assertEquals("Android", device.getString("os_name"));
        assertEquals("alice", device.getString("account_id"));
        // Robolectric still reports some network type, so the field is not empty.
        assertTrue(device.getString("network").length() > 0);
    }

    @Test
    public void friendRequestNotifiesThenFriendListAndUserInfo() throws Exception {
        int alice = login("alice").getInt("ID");
        EPlay.SetEplayNotificationListener("n", callback);
        SessionClient bobClient = UiHarness.otherPlayer("bob");
        // send does not wait; the notification reaches alice through the listener registered as
        // "n".
        bobClient.send(new FriendAddRequest(alice));
        JSONObject note = awaitResult(1);
        // A friend request arrives as OpCode 4 with Type 1.
        assertEquals(4, note.getInt("OpCode"));
        assertEquals(1, note.getJSONObject("Content").getInt("Type"));
        bobClient.close();

        // the server numbers players in the order they first log in
        int bob = alice + 1;
        // With no callback nothing is added to results, so the friend list is result 2.
        MessageManager.getInstance().postSend(new FriendAcceptRequest(bob), null);
        EPlay.GetFriendList(callback);
        JSONArray friends = awaitResult(2).getJSONArray("Content");
        assertEquals(1, friends.length());
        assertEquals("bob", friends.getJSONObject(0).getString("Name"));
        assertEquals(bob, friends.getJSONObject(0).getInt("ID"));

        EPlay.GetUserInfo(bob, callback);
        assertEquals("bob", awaitResult(3).getJSONObject("Content").getString("Name"));
        EPlay.GetUserInfo(bob + 100, callback);
        // 100 past bob is an ID no player has, answered with ErrCode 20.
        assertEquals(20, awaitResult(4).getInt("ErrCode"));
    }

    @Test
    public void setSelfInfoNameSexAndPhoto() throws Exception {
        login("alice");
        // The second argument is the photo path, here empty; the result echoes the name and sex.
        EPlay.SetSelfInfo("Alicia", "", 1, callback);
        JSONObject content = awaitResult(1).getJSONObject("Content");
        assertEquals("Alicia", content.getString("Name"));
        assertEquals(1, content.getInt("Sex"));

        EPlay.SetSelfInfo("Alicia", png().getPath(), 1, callback);
        String photo = awaitResult(2).getJSONObject("Content").getString("Photo");
        // The returned Photo is the key under which the server stored the uploaded image.
        assertNotNull(server.getImage(photo));
        JSONObject account = new JSONObject(EPlay.GetAccountInfo());
        assertEquals("Alicia", account.getString("Name"));
        assertEquals(photo, account.getString("Photo"));
        // another player's view of the photo comes down from the resource server into the cache
        EPlay.GetUserInfo(account.getInt("ID"), callback);
        String path = awaitResult(3).getJSONObject("Content").getString("PhotoPath");
        // The path is the assert message, so a failure shows which file was empty.
        assertTrue(path, new File(path).length() > 0);
    }

    @Test
    public void saveRestoreAndRanks() throws Exception {
        login("alice");
        EPlay.SaveData("{\"a\":1}", callback);
        // SaveData answers with OpCode 8.
        assertEquals(8, awaitResult(1).getInt("OpCode"));
        EPlay.RestoreData(callback);
        assertEquals("{\"a\":1}", awaitResult(2).getJSONObject("Content").getString("Info"));

        // rank 1 in zone 2: the score is the third argument
        EPlay.SetMyRankScore(1, 2, 500, callback);
        // The first score on the board ranks 1.
        assertEquals(1, awaitResult(3).getJSONObject("Content").getInt("Rank"));
        EPlay.GetMyRank(1, 2, 0, callback);
        assertEquals(500, awaitResult(4).getJSONObject("Content").getInt("Score"));
        EPlay.GetWholeRank(1, 2, 1, 10, callback);
        JSONArray list = awaitResult(5).getJSONObject("Content").getJSONArray("List");
        assertEquals("alice", list.getJSONObject(0).getString("Name"));
    }

    @Test
    public void forcedShareLandsAsPost() throws Exception {
        int me = login("alice").getInt("ID");
        // The first argument forces the share; this one has no picture.
        EPlay.ShareWithEplay(true, 1, false, null, "text only");
        // with hasImg the share first waits for the picture file, then uploads it
        EPlay.ShareWithEplay(true, 1, true, png().getPath(), "with a picture");
        int count = postCount(me);
        // Shares post in the background, so the count is asked for again every 100 ms, at most 50
        // times, about 5 s.
        for (int i = 0; i < 50 && count < 2; i++) {
            Thread.sleep(100);
            count = postCount(me);
        }
        assertEquals(2, count);
    }

    @Test
    public void pageHidesOnPauseAndItsDismissIsHeard() throws Exception {
        login("alice");
        EPlay.SetEplayDismissListener("d", callback);
        EPlay.show(1);
        // Running the looper lets show open the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        EPlay.onPause();
        // Checked without running the looper, so onPause hides the dialog at once.
        assertFalse(page.isShowing());
        EPlay.onResume();
        // idleFor runs the messages due within 300 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(page.isShowing());
        EPlay.dismiss();
        JSONObject dismissed = awaitResult(1);
        // The dismiss listener gets OpCode 10 with ErrCode 0.
        assertEquals(10, dismissed.getInt("OpCode"));
        assertEquals(0, dismissed.getInt("ErrCode"));
    }

    @Test
    public void unityAdapterSendsResultsToUnity() throws Exception {
        final List<String> sent = new ArrayList<String>();
        // The receiver records each message the adapter sends to Unity as "object.method message".
        UnityPlayer.setReceiver(new UnityPlayer.Receiver() {
            public void onUnityMessage(String gameObject, String method, String message) {
                sent.add(gameObject + "." + method + " " + message);
            }
        });
        try {
            EPlayAdapterUnity.login("carol");
            // Until the login finishes the info is shorter than three characters, as "{}" is.
            for (int i = 0; i < 500 && EPlayAdapterUnity.GetAccountInfo().length() < 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("carol", new JSONObject(EPlayAdapterUnity.GetAccountInfo()).getString("Account"));
            EPlayAdapterUnity.SaveData("{\"b\":2}", "Game", "OnSave");
            for (int i = 0; i < 500 && sent.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Only the start is compared, since the fields after ErrCode are not fixed here.
            assertTrue(sent.get(0), sent.get(0).startsWith("Game.OnSave {\"OpCode\":8,\"ErrCode\":0"));
        } finally {
            // Cleared in finally so later tests do not send into this test's list.
            UnityPlayer.setReceiver(null);
        }
    }

    @Test
    public void errorCodesBeforeLoginAndWhenLoginFails() throws Exception {
        EPlay.GetFriendList(callback);
        // Before any login a call answers with ErrCode 3.
        assertEquals(3, awaitResult(1).getInt("ErrCode"));
        // no server: login fails, and what waited for it fails with it
        server.stop();
        EPlay.login("alice");
        EPlay.SaveData("{}", callback);
        // The save waited for the login, and fails with ErrCode 5 when that login fails.
        assertEquals(5, awaitResult(2).getInt("ErrCode"));
        EPlay.GetUserInfo(1, callback);
        // A call after the failed login answers with ErrCode 4.
        assertEquals(4, awaitResult(3).getInt("ErrCode"));
    }
}
