package com.netease.eplay.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.eplay.connection.SessionClient;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.open.EPlay;
import com.netease.eplay.open.EPlayConfiguration;
import com.netease.eplay.packet.LoginRequest;
import com.netease.eplay.packet.CipherKeyRequest;
import com.netease.eplay.recv.RecvGetCipherKey;
import com.netease.eplay.server.CommunityServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Drives the SDK's dialog as a player does: the SDK logged in to the stand-in server, pages opened
 * with EPlay.show, views tapped with performClick, the main looper pumped until the answer shows.
 */
public class UiHarness {
	public static final int GAME_ID = 7;
	public static final String GAME_KEY = "game-key";

	public CommunityServer server;
	public Activity activity;
	public EPlayConfiguration config;

	/**
	 * Starts the SDK and the server; config may be changed before login.
	 */
	public UiHarness() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		config = EPlayConfiguration.createDefaultConfiguration();
		EPlay.init(activity, GAME_ID, GAME_KEY, config);
		server = new CommunityServer(MessageManager.getInstance().buildKeyString());
		config.serverUrl("127.0.0.1", server.start());
	}

	public void stop() {
		EPlay.release();
		server.stop();
	}

	/** Logs the SDK in and waits for the account; returns the player's id. */
	public int login(final String account) throws Exception {
		EPlay.login(account);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return account.equals(new JSONObject(EPlay.GetAccountInfo()).optString("Account"));
			}
		});
		return new JSONObject(EPlay.GetAccountInfo()).getInt("ID");
	}

	/** Another player on a connection of its own; returns it logged in. */
	public static SessionClient otherPlayer(String account) throws Exception {
		SessionClient client = new SessionClient(new Handler(Looper.getMainLooper()));
		assertTrue(client.connect());
		client.setPrimaryKey(MessageManager.getInstance().buildKeyString());
		RecvGetCipherKey key = (RecvGetCipherKey) client.sendAndWait(new CipherKeyRequest(GAME_ID, GAME_KEY, account, 1));
		client.setSecondaryKey(key.sessionKey);
		assertNotNull(client.sendAndWait(new LoginRequest(GAME_ID, GAME_KEY, account)));
		return client;
	}

	/** A loopback web site standing for a recommended game's download page (answers 200); its link. */
	public static String gameSite() throws java.io.IOException {
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		web.start();
		return "http://127.0.0.1:" + web.getAddress().getPort() + "/game";
	}

	/** Runs the main looper for a while. */
	public static void pump() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met");
	}

	/** Opens the dialog at a page and returns the page once it is on top. */
	public <T extends View> T show(int page, Class<T> type) throws Exception {
		EPlay.show(page);
		return current(type);
	}

	/** Waits until the top page is of the type and returns it. */
	public static <T extends View> T current(final Class<T> type) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(PageNavigator.getCurrentView());
			}
		});
		return type.cast(PageNavigator.getCurrentView());
	}

	/** The SDK's dialog. */
	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** A view of the main dialog's frame (title bar, tabs) around the current page. */
	public static View frame(int id) {
		return PageNavigator.getCurrentView().getRootView().findViewById(id);
	}

	/** Taps a view and lets the page answer. */
	public static void tap(View view) throws InterruptedException {
		view.performClick();
		pump();
	}

	/** Taps a list row; like a finger, only a row the list has enabled. */
	public static void tapRow(AdapterView list, int position) throws InterruptedException {
		assertTrue(((android.widget.Adapter) list.getAdapter()) instanceof android.widget.ListAdapter
				? ((android.widget.ListAdapter) list.getAdapter()).isEnabled(position) : true);
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		pump();
	}

	/** The shown row of a list at position (or the row the adapter makes for it). */
	public static View row(AdapterView list, int position) throws Exception {
		pump();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(position, null, list);
	}

	/** Holds a finger on a view past the long-press time. */
	public static void longPress(View view) throws InterruptedException {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1, 1, 0));
		pump();
	}

	/** Scrolls a list to its end and lets it come to rest, as a fling to the bottom does. */
	public static void scrollToEnd(ListView list) throws InterruptedException {
		list.setSelection(list.getCount() - 1);
		pump();
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		pump();
	}

	/** Text of a TextView. */
	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Waits until a toast with the text was shown. */
	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}
}
