/*
 * A process-wide singleton that sends requests over one shared connection and routes replies and
 * failures back to listeners. init must run first, and the thread that calls it becomes the only
 * one allowed to send; other threads go through postSend. Requests made before login wait in
 * pendingSends until a LoginTask finishes. Reliable requests sent after login stay in
 * pendingRequests until MessageHandler sees a reply or TimeoutThread reports them expired.
 * sendBlocking is a separate synchronous path for other threads, each with its own IoSession, and
 * reset and destroy tear this state down.
 */
package com.netease.eplay.core;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.util.Base64;
import android.util.SparseArray;

import com.netease.eplay.R;
import com.netease.eplay.connection.ResourceConnector;
import com.netease.eplay.connection.SessionClient;
import com.netease.eplay.device.NetworkUtils;
import com.netease.eplay.device.TimeUtils;
import com.netease.eplay.listener.MessageListener;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.LoginRequest;
import com.netease.eplay.packet.SyncRequest;
import com.netease.eplay.recv.RecvResBase;

import java.io.UnsupportedEncodingException;
import java.nio.channels.UnresolvedAddressException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.session.IoSession;

public class MessageManager {
	/**
	 * Gets every reply whose opcode it reports as supported, before the per-request and standing
	 * listeners do.
	 */
	FriendMessageHandler globalListener;
	/**
	 * Maps each sent reliable request to its listener until a reply, timeout or failure removes
	 * it. MessageHandler and TimeoutThread read it too.
	 */
	HashMap pendingRequests;
	/**
	 * Maps an opcode to an ArrayList of standing listeners; it survives repeated init calls but
	 * destroy clears it.
	 */
	SparseArray listeners;
	SessionClient connection;
	Handler handler;
	private static final int LOGIN_INTERVAL = 10000;
	private ResourceConnector resourceConnector;
	private ArrayList pendingSends;
	private TimeoutThread timeoutThread;
	/**
	 * Guards sessions and lastCleanupTime, which sendBlocking touches from several threads.
	 */
	private final Object lock = new Object();
	private static final boolean ENABLED = true;
	/**
	 * Maps the calling thread's id to that thread's IoSession for sendBlocking.
	 */
	private LongSparseArray sessions;
	private static MessageManager instance = new MessageManager();
	private Context context;
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * Counts consecutive timeouts since the last reply; MessageHandler compares it with
	 * MAX_TIMEOUT_COUNT.
	 */
	int timeoutCount;
	static final int MAX_TIMEOUT_COUNT = 3;
	private static final int RETRY_INTERVAL = 1000;
	private long lastCleanupTime = 0;
	/**
	 * The id of the thread that called init; send rejects every other thread and sendBlocking
	 * rejects this one.
	 */
	private long ownerThreadId;

	public static MessageManager getInstance() {
		return instance;
	}

	private MessageManager() {
	}

	/**
	 * A linear scan that returns the first entry with the opcode in HashMap iteration order, or
	 * null when none matches.
	 */
	Map.Entry findEntry(int opcode) {
		Iterator it = pendingRequests.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			BaseRequest request = (BaseRequest) entry.getKey();
			if (request.getOpcode() == opcode) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Requests match by equals and listeners by identity. send uses this to drop a repeat silently
	 * while the first is still pending.
	 */
	private boolean hasPending(BaseRequest request, MessageListener listener) {
		Iterator it = pendingRequests.entrySet().iterator();
		boolean hasPending = false;
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			BaseRequest entryRequest = (BaseRequest) entry.getKey();
			MessageListener entryListener = (MessageListener) entry.getValue();
			if (entryRequest != null && entryRequest.equals(request) && entryListener == listener) {
				hasPending = true;
				break;
			}
		}

		return hasPending;
	}

	/**
	 * Builds the primary connection key from the Base64 table. The first salt is the UTF-8 bytes
	 * of the strShare resource followed by "share". Each entry is decoded, XORed with the current
	 * salt and then made into the salt for the next entry, so entries must be processed in order
	 * and a change to one alters every later result. The decoded strings are stored in reverse
	 * order, each followed by a carriage return.
	 */
	public final String buildKeyString() throws UnsupportedEncodingException {
		String shareKey = context.getString(R.string.strShare) + "share";

		byte[] saltBuffers = shareKey.getBytes("UTF-8");
		String[] shareKeys = new String[]{
				"q9H0gsDKq6Oto//aPjAsQAvOj/OTy8jO7MfZhw==",
				"PosgsjCaNpdnlC+KOWB9FB6jB7ggoya+T5VX1SiWLOxMsAL6R/IClQx1GnIApn7EWaMvgSiTVdUAuUTkELgb8Q==",
				"IPIlwxPbDfk0rSPaRxh4RxrbZ/1hlk72WtI5kg7ZC554xSu7AsMs4nNDLl1Z/ye9GtlcsTnpG7562n+CTtstxw==",
				"M5U4pAyWR7samH69RFwgCSSuZoRv+3rPOKh8pCbuNugj8QPRLPMgyXU0Mh9Qri6NeJBC60SOIu1ZvHjFC+8q8g==",
				"Mf4+7xzRANdR6Hr+Rx0feQv+TMMAkgSOfONh7DaFIaIKuiueCcEdsXVEAGwD2R21OMk/kgHLIpg1zlmdA4kXlw==",
				"M7dEhGPjCuQcogycWiQNGA7KLIcz6hPsUqsqvAHxMpoy0XfJOqw58EElciAwo2rnPK0g61XgS+scmj/TZrgS9Q==",
				"Dv1/yWeTTbxYzgLyCWpOWRK4MOwp3nC4JPMWiRbCRuNxtkurI+Q/vSNsYBk+y16jEOgZggy6XtwVyxqRMOkUnQ==",
				"Iac4qgHLP4hPoyGeEhBNdmjZCagPrnCABrok7CGyCaFa0R3PENE6lmdeGGA5gyvMNIkBwxOPJ6k0+g/CC4Y06Q==",
				"BPVC5z2GOrBgx1rdFkk4BwO/NN48zAr5d90enAzldskohxe5FrtZ4lwKMVNisCP/FO8XhzD8CdpTtXOXXcU0iw==",
				"A6FisT2+SdYQqwGxAT5wYHmMN5QGmy+YYYx712mvJ6dz9B/VNuNmqTN4BDcB5gDQL9dWthPTeLcB8HDGR/Qh5Q==",
				"GeVjgzbwDbAFkkDLUw1/FBq4Gfka/SvZZO1f53H2GJV1lje2N4s92HctQgF1nxGlEa0DzA3lYd0PvwuNGMUorA==",
				"Jb8B0AKmWdQl4y6+QWsdIgTpPbcZjx66YaZUpD2vNdQ1xmOEP7Ixin4ae1gCxzXSf/0YjSOdAKVJxia5Jbwfyg==",
				"RtFsniDSBKY8mh/PBCc1aBHeYPwf6Q/rGpVL0zXEArwJoF3mBoQJuB0xKwIP/wi8Xst33RPuG5Q9n1yIIcQ0pQ==",
				"eItqxiaVOctk/n/3GHMwXgKSYpU7ummOP6EqoBy1K8sXxVuyAK80+iQIEFs8zQ/LPIYR5CG0Pf8q01jxP6sK1Q==",
				"OuhD/0z9KKRSnVCAHFwSdTGgIM0W9Am2CYpu+hqFKKMyimXjCeEWrxo4RhgTlAOKdcknjTHeE5Q3hwe8BcIk5Q==",
				"R98Hy2fLItUI3h3MMS89ADTtE7wPv3X7Dr4HrRjKcdAXuwuNUqIohAQNVk9T4z/kXr8a20ftI/kC3if7aa4nnA==",
				"QZ07ri6aPOEyjRKLMkc2aAueHOp6+AWZH+9g3hn9e5U1gizOeusP3EN3ECZ3sAuXIPsDlVKELrgXhDjPDJwY+g==",
				"RsU6hVL0VYA7wS7+IxYmQxn5SZxhkiD9Mpcn6SS6HsU120SJOJ1k7FM6P0A541qhI8tC/hLlQt539y+9cvsBkw==",
				"AvEf/22YdPgTm3ePN2QLKxy3fddnwjCcENEuvEGPE7dol3/AA7ZDnhJUOhYx0W6XN70eyxyhfZZlryuKN6se4Q==",
				"f4ItmGDOI4Ax/HzNIiUnaCrQF5V0iyOsMbM8iEj+NOVi9Q+YA/U5q0NkBkAegy/AKOReqTzVEdVu2iDZG5sl1Q==",
				"FuA9oFykCtMOkSmfdXMnJDelAdty8y/jV9dKyjykA6FwwwjsIMQGym8yJwki11mqCdcy6jmRbIBhkxacANV4lg==",
				"EdYJ1SD8LJAr4y7JZVwmaQfvKJBwpQymG5YXgSDtJdV9pRKAOIkM+A9oCHsO417sT6QLjwHUTeQN8ACoBqV2+Q==",
				"Gp0BvQqMGOpXpx74NDUSPjSeGt0K5j71bb1ssUuEMuAW/QvwFLsKli4kCTkr0ifdQOID4VnhMIY2khf5O9AHyw==",
				"H9M29X+1bL5F/xbOMVMESA/fD5UDkiCCKJIl4lXFFrYUlze5SPwSwDpCMg8hpnvuWJo1kmWDGtNV8BS7E6EhnA==",
				"JZJwxGPkGdU8hyTlLT8TDFyuCKE78wKxPP5Am0u0A4Af51fqV5k+ijpzSmFF0kWFR64YpQaoFJhmlSSMFpkzyw==",
				"Jtt9gSWTZpcLwyerO1gqfVjFGOZIhHXzDK903XD1JcMbrFidAf405jgUbiB3vT3HNf8m5j/KM81p9lLOG9Fj+Q=="};


		String[] buffs = new String[shareKeys.length];
		byte[] tempSaltBuffers;
		for (int i = 0; i < shareKeys.length; i++) {
			String raw = shareKeys[i];
			if (raw.length() != 0) {
				byte[] decodeBuffers = Base64.decode(raw, Base64.DEFAULT);
				int len = decodeBuffers.length;
				byte[] newBuffer = new byte[len];
				int sPos = 0;
				for (int j = 0; j < len; j++) {
					// The salt repeats when it is shorter than the data: with a 3-byte salt and 5
					// decoded bytes, the salt indices run 0, 1, 2, 0, 1.
					newBuffer[j] = (byte) (decodeBuffers[j] ^ saltBuffers[sPos++]);
					sPos = sPos % saltBuffers.length;
				}
				// This reverses the order: entry 0 lands in the last slot and the last entry lands
				// in slot 0.
				buffs[buffs.length - i - 1] = new String(newBuffer);
				// The next salt takes this entry's decoded length, not the length of the previous
				// salt.
				tempSaltBuffers = new byte[len];
				for (int k = 0; k < len; k++) {
					if (k % 2 == 0) {
						tempSaltBuffers[k] = newBuffer[k];
					} else {
						tempSaltBuffers[k] = decodeBuffers[k];
					}
				}
				saltBuffers = tempSaltBuffers; // 下一轮的密钥：偶数位取解密结果，奇数位取原数据
			}
		}

		StringBuilder keyBuilder = new StringBuilder();
		for (int i = 0; i < shareKeys.length; i++) {
			keyBuilder.append(buffs[i]).append("\r");
		}
		return keyBuilder.toString();
	}

	/**
	 * Tells every pending listener TIMEOUT and catches errors per entry, so one throwing listener
	 * does not stop the rest; it then empties the map.
	 */
	final void failPendingRequests() {
		Iterator it = pendingRequests.entrySet().iterator();
		while (it.hasNext()) {
			try {
				Map.Entry entry = (Map.Entry) it.next();
				BaseRequest request;
				request = (BaseRequest) entry.getKey();
				MessageListener listener = (MessageListener) entry.getValue();
				listener.OnMessageSendFailed(request, SendError.TIMEOUT);
			} catch (Exception e) {
				Logger.logError(e);
			}
		}

		pendingRequests.clear();
	}

	/**
	 * Called once a LoginTask has finished. When logged in, each queued request goes through send
	 * again, which stamps a fresh timestamp and sequence. Otherwise only reliable requests report
	 * LOGIN_FAILED, and unreliable ones are dropped without a callback. The queue is emptied in
	 * both cases.
	 */
	final void flushPendingSends() {
		if (pendingSends != null && !pendingSends.isEmpty()) {
			if (LoginManager.getInstance().isLoggedIn()) {
				for (int i = 0; i < pendingSends.size(); i++) {
					PendingSend ps = (PendingSend) pendingSends.get(i);
					send(ps.request, ps.listener);
				}
			} else { // login failed
				for (int i = 0; i < pendingSends.size(); i++) {
					try {
						PendingSend ps = (PendingSend) pendingSends.get(i);
						BaseRequest request = ps.request;
						MessageListener listener = ps.listener;

						if (request.isReliable()) {
							listener.OnMessageSendFailed(request, SendError.LOGIN_FAILED);
						}
					} catch (Exception e) {
						Logger.logError(e);
					}
				}
			}
			pendingSends.clear();
		}
	}

	/**
	 * A synchronous request for threads other than the owner thread. It returns null on the owner
	 * thread, without a network, or on any failure. A failed call also closes and forgets the
	 * calling thread's session, so the next call reconnects.
	 */
	public RecvResBase sendBlocking(SyncRequest request) {
		long currentThreadId = Thread.currentThread().getId();
		if (currentThreadId == ownerThreadId) {
			return null;
		}

		if (!NetworkUtils.isNetworkConnected(context)) {
			return null;
		}

		synchronized (lock) {
			long currentTime = TimeUtils.currentTimeMillis();
			// At most once every 10 s, drops sessions that are no longer connected. When ENABLED
			// holds, it also closes the sessions of other threads.
			if (currentTime - lastCleanupTime > 10000) {
				// Walks backwards because removing an entry shifts the indices after it. Example:
				// with the last cleanup at 12,000 ms and the time now 25,000 ms, the gap of 13,000
				// exceeds 10,000, so this pass runs.
				for (int i = sessions.size() - 1; i >= 0; i--) {
					long threadId = sessions.keyAt(i);
					IoSession session = (IoSession) sessions.valueAt(i);
					if (session == null || !session.isConnected()) {
						sessions.remove(threadId);
					} else {
						if (ENABLED && threadId != currentThreadId) {
							session.closeNow();
							sessions.remove(threadId);
						}
					}
				}

				lastCleanupTime = currentTime;
			}
		}

		IoSession session = null;
		try {
			// The lock covers only map access; connecting and the request itself run outside it,
			// so threads do not wait on each other's network calls.
			synchronized (lock) {
				session = (IoSession) sessions.get(currentThreadId);
			}
			// Reuses this thread's session while it is connected; otherwise creates one and records it.
			if (session == null || !session.isConnected()) {
				session = resourceConnector.connect();
				synchronized (lock) {
					sessions.put(currentThreadId, session);
				}
			}
			return resourceConnector.requestResource(session, request);
		} catch (UnresolvedAddressException e) {
			Logger.logInfo(Logger.MODULE_NET, e.getMessage());
			releaseSession(currentThreadId);
		} catch (RuntimeIoException e) {
			Logger.logInfo(Logger.MODULE_NET, e.getMessage());
			releaseSession(currentThreadId);
		} catch (Exception e) {
			Logger.logWarn(e.getMessage());
			releaseSession(currentThreadId);
		}

		return null;
	}

	/**
	 * Ignores null listeners, calls made before init, and duplicates found by contains, so a
	 * listener registered twice is still called once per reply.
	 */
	public void addListener(int opcode, MessageListener listener) {
		if (listener == null || listeners == null) {
			return;
		}

		ArrayList arrayList = (ArrayList) listeners.get(Integer.valueOf(opcode));
		if (arrayList != null) {
			if (!arrayList.contains(listener)) {
				arrayList.add(listener);
				listeners.put(Integer.valueOf(opcode), arrayList);
			}
		} else {
			arrayList = new ArrayList();
			arrayList.add(listener);
			listeners.put(Integer.valueOf(opcode), arrayList);
		}
	}

	/**
	 * Closes the thread's session at once if it is connected, then removes it. Does nothing when
	 * the thread has no session.
	 */
	public void releaseSession(long tid) {
		synchronized (lock) {
			IoSession session = (IoSession) sessions.get(tid);
			if (session != null) {
				if (session.isConnected()) {
					session.closeNow();
				}

				sessions.remove(tid);
			}
		}
	}

	/**
	 * A null context leaves the manager uninitialized. Each call recreates the queues and sessions
	 * but keeps any existing standing listeners.
	 */
	public void init(Context context) {
		if (context == null) {
			return;
		}

		this.context = context;
		ownerThreadId = Thread.currentThread().getId();

		globalListener = new FriendMessageHandler();
		pendingSends = new ArrayList();
		pendingRequests = new HashMap();
		if (listeners == null) {
			listeners = new SparseArray();
		}
		sessions = new LongSparseArray();
		timeoutCount = 0;

		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		// The receiver takes the connectivity state at init time as its starting value.
		connectivityReceiver = new ConnectivityReceiver(this, NetworkUtils.isNetworkConnected(this.context));
		try {
			this.context.registerReceiver(connectivityReceiver, intentFilter);
		} catch (Exception e) {
			Logger.logError(e);
		}

		// The handler runs on the main looper and is created before the timeout thread and the
		// SessionClient, because TimeoutThread posts to it and SessionClient is built with it.
		handler = new MessageHandler(this, context.getMainLooper());

		timeoutThread = new TimeoutThread(this);
		timeoutThread.start();

		connection = new SessionClient(handler);
		resourceConnector = new ResourceConnector();
	}

	/**
	 * Forgets this listener's pending requests without calling it, so their replies and timeouts
	 * no longer reach it. Standing listeners are left alone; removeListenerFromAll handles those.
	 * iterator.remove avoids a ConcurrentModificationException.
	 */
	public void removeListener(MessageListener listener) {
		Iterator it = pendingRequests.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			MessageListener value = (MessageListener) entry.getValue();
			if (value == listener) {
				it.remove();
			}
		}
	}

	/**
	 * Fails everything pending with TIMEOUT before logging in again. The login runs in a
	 * LoginTask, its outcome goes to this listener, and the queued sends are flushed afterwards.
	 */
	public void loginAndSend(LoginRequest loginRequest, MessageListener listener) {
		if (loginRequest == null || listener == null) {
			return;
		}

		failPendingRequests();

		if (!NetworkUtils.isNetworkConnected(context)) {
			try {
				listener.OnMessageSendFailed(loginRequest, SendError.NETWORK_UNAVAILABLE);
			} catch (Exception ignored) {
			}

			return;
		}

		LoginTask loginTask = new LoginTask(this, loginRequest, listener);
		loginTask.execute(new Void[0]);
	}

	/**
	 * The checks run in this order, and the first one that fails ends the call: null listener
	 * (silent), null request (MESSAGE_EMPTY), wrong thread (WRONG_THREAD), same request already
	 * pending for this listener (silent), no network (NETWORK_UNAVAILABLE).
	 */
	public void send(BaseRequest request, MessageListener listener) {
		if (listener == null) {
			return;
		}

		if (request == null) {
			try {
				listener.OnMessageSendFailed(request, SendError.MESSAGE_EMPTY);
			} catch (Exception e) {
				Logger.logError(e);
			}
			return;
		}

		long currentThreadId = Thread.currentThread().getId();
		if (ownerThreadId != currentThreadId) {
			try {
				listener.OnMessageSendFailed(request, SendError.WRONG_THREAD);
			} catch (Exception e) {
				Logger.logError(e);
			}
			return;
		}

		if (hasPending(request, listener)) {
			return;
		}

		if (!NetworkUtils.isNetworkConnected(context)) {
			try {
				listener.OnMessageSendFailed(request, SendError.NETWORK_UNAVAILABLE);
			} catch (Exception e) {
				Logger.logError(e);
			}
			return;
		}

		request.setTimestamp(TimeUtils.currentTimeMillis());
		request.setSequence(NetworkUtils.nextId());
		// Before login, the request is queued for flushPendingSends and is not written to the
		// connection.
		if (!LoginManager.getInstance().isLoggedIn()) {
			LoginManager.getInstance().startLogin();
			final PendingSend ps = new PendingSend(this);
			ps.request = request;
			ps.listener = listener;
			pendingSends.add(ps);
		} else {
			boolean sent = connection.send(request);
			if (!sent) {
				try {
					listener.OnMessageSendFailed(request, SendError.SEND_FAILED);
				} catch (Exception e) {
					Logger.logError(e);
				}
			} else {
				// Only reliable requests are tracked. Unreliable ones never time out, and their
				// replies reach only the global and standing listeners.
				if (request.isReliable()) {
					pendingRequests.put(request, listener);
				}
			}
		}
	}

	/**
	 * Registers again the receiver that reset() unregistered. Does nothing before init, and does
	 * nothing after destroy() has unregistered and nulled the receiver.
	 */
	public void registerConnectivityReceiver() {
		if (context == null || connectivityReceiver == null) {
			return;
		}

		try {
			final IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			context.registerReceiver(connectivityReceiver, intentFilter);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	public void removeListenerFromAll(MessageListener listener) {
		if (listeners != null) {
			// Walks backwards because removing a key shifts the later indices, and removes any
			// opcode left with no listeners.
			for (int i = listeners.size() - 1; i >= 0; i--) {
				ArrayList value = (ArrayList) listeners.valueAt(i);
				if (value != null) {
					value.remove(listener);
				}

				if (value == null || value.size() == 0) {
					int key = listeners.keyAt(i);
					listeners.remove(key);
				}
			}
		}
	}

	/**
	 * A form of send that can be called from any thread. A null listener becomes a NoOpListener,
	 * so failures are swallowed. Calls from other threads are posted as message 39173, and
	 * MessageHandler sends them on the main looper.
	 */
	public void postSend(BaseRequest request, MessageListener listener) {
		if (listener == null) {
			listener = new NoOpListener(this);
		}

		long currentThreadId = Thread.currentThread().getId();
		if (ownerThreadId == currentThreadId) {
			send(request, listener);
		} else {
			final Message msg = new Message();
			msg.what = 39173;
			PendingSend msgData = new PendingSend(this);
			msgData.request = request;
			msgData.listener = listener;
			msg.obj = msgData;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Drops the connection, sessions and queues without notifying anyone, and unregisters the
	 * connectivity receiver. The receiver, standing listeners and the timeout thread are kept.
	 */
	public void reset() {
		if (context != null && connectivityReceiver != null) {
			try {
				this.context.unregisterReceiver(connectivityReceiver);
			} catch (Exception e) {
				Logger.logError(e);
			}
		}

		if (connection != null) {
			connection.disconnect(true);
		}

		if (sessions != null) {
			for (int i = 0; i < sessions.size(); i++) {
				IoSession session = (IoSession) sessions.valueAt(i);
				if (session != null && session.isConnected()) {
					session.closeNow();
				}
			}
			sessions.clear();
		}

		if (pendingRequests != null) {
			pendingRequests.clear();
		}

		if (pendingSends != null) {
			pendingSends.clear();
		}
	}

	/**
	 * Full teardown: the context, connection, resource connector and timeout thread are released,
	 * and all listeners and queues are emptied without callbacks, so init is needed before any
	 * further use. The receiver is set to null only when unregistering succeeds.
	 */
	public void destroy() {
		if (context != null && connectivityReceiver != null) {
			try {
				context.unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
			} catch (Exception e) {
				Logger.logError(e);
			}
		}

		context = null;
		if (connection != null) {
			connection.close();
			connection = null;
		}

		if (sessions != null) {
			for (int i = 0; i < sessions.size(); i++) {
				IoSession session = (IoSession) sessions.valueAt(i);
				if (session != null && session.isConnected()) {
					session.closeNow();
				}
			}
			sessions.clear();
			sessions = null;
		}

		if (resourceConnector != null) {
			resourceConnector.close();
			resourceConnector = null;
		}

		if (timeoutThread != null) {
			// The interrupt ends TimeoutThread whether it is sleeping or between scans.
			timeoutThread.interrupt();
			timeoutThread = null;
		}

		if (pendingRequests != null) {
			pendingRequests.clear();
		}

		if (pendingSends != null) {
			pendingSends.clear();
		}

		if (listeners != null) {
			listeners.clear();
		}
		globalListener = null;
	}

	/**
	 * connection is null before init and after destroy, so this needs an initialized manager.
	 */
	public String getLocalAddress() {
		return connection.getLocalAddress();
	}
}
