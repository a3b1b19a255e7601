/*
 * Stand-in for the community server and its resource (image) server, which are not part of this
 * project. It speaks the client's protocol on loopback (frames, ciphers through the project's own
 * HashUtil, key exchange and login) and answers every request from in-memory state: players,
 * posts, replies, likes, friends, saved data, ranks, recommended games, post types and reports.
 */
package com.netease.eplay.server;

import com.netease.eplay.device.HashUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The community server: {@link #start()} opens the main server on a free loopback port (returned)
 * and the resource server on 127.0.0.1:6666; {@link #stop()} closes both.
 */
public class CommunityServer {

    /**
     * Items per page for the paged lists of opcodes 13, 19 and 20, and the cap on the lists of 15
     * and 29. Page index 2 covers items 20 to 29.
     */
    static final int PAGE_SIZE = 10;

    /**
     * Seals and opens only opcode 1000 frames (the key exchange). Every later frame uses the
     * connection's session key.
     */
    private final String shareKey;
    private ServerSocket mainSocket;
    private ResourceServer resources;
    /**
     * Live connections. The accept thread, each connection's thread, push and stop all touch this
     * list, so every use locks on it.
     */
    private final List<Conn> conns = new ArrayList<Conn>();

    /**
     * Players keyed by account, in registration order, which decides the order opcodes 29 and 31
     * walk them. playersById holds the same objects keyed by uid.
     */
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<Integer, Player> playersById = new HashMap<Integer, Player>();
    /**
     * Top-level posts, keyed by id. Their ids are the post counter shifted left 16 bits, so
     * ascending key order is creation order, and newestFirst reverses it.
     */
    private final Map<Long, Post> posts = new TreeMap<Long, Post>();
    /**
     * Append-only log of like events (Owner, UID, LikeTime). Opcode 20 reads it back from the end,
     * newest first.
     */
    private final List<JSONObject> likes = new ArrayList<JSONObject>();
    /**
     * One score table per "RankID/ZoneID" key, mapping uid to score. Each player has at most one
     * score per table.
     */
    private final Map<String, Map<Integer, Integer>> ranks = new HashMap<String, Map<Integer, Integer>>();
    private final List<JSONObject> games = new ArrayList<JSONObject>();
    private final Map<Integer, String> postTypes = new TreeMap<Integer, String>();
    private final List<JSONObject> deviceReports = new ArrayList<JSONObject>();
    private final List<JSONObject> reports = new ArrayList<JSONObject>();
    /**
     * Ids of pinned posts. They are only ever added, never removed.
     */
    private final Set<Long> pinned = new HashSet<Long>();
    /**
     * The first player to log in gets uid 10001; each new account takes the next one.
     */
    private int nextUid = 10001;
    /**
     * The first post gets id 1 << 16 = 65536, the second 131072.
     */
    private long nextPost = 1;
    /**
     * Seconds of the last addRecommendGame. It stays 0 until one is added and is sent as
     * UpdateTime by opcode 71.
     */
    private long gamesTime = 0;

    /**
     * @param shareKey the share key text the client builds (MessageManager.buildKeyString())
     */
    public CommunityServer(String shareKey) {
        this.shareKey = shareKey;
    }

    /**
     * Starts both servers and returns the main server's port.
     */
    public int start() throws IOException {
        // Port 0 lets the system pick a free port, and the server listens on loopback only. start
        // must run before stop or getImage, which use the fields set here.
        mainSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        resources = new ResourceServer();
        resources.start();
        Thread t = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "community-server");
        // Daemon threads do not keep the process alive after the tests end.
        t.setDaemon(true);
        t.start();
        return mainSocket.getLocalPort();
    }

    /**
     * Closes both servers and every open connection.
     */
    public void stop() {
        try {
            // Closing the socket makes the pending accept throw, which ends acceptLoop.
            mainSocket.close();
        } catch (Exception e) {
            // already closed
        }
        resources.stop();
        // The list is copied under its lock and the connections are closed outside it. Conn.close
        // removes itself from conns, and doing that while iterating conns directly would throw
        // ConcurrentModificationException.
        List<Conn> open;
        synchronized (conns) {
            open = new ArrayList<Conn>(conns);
        }
        for (Conn c : open) {
            c.close();
        }
    }

    /**
     * Adds a post category (listed by opcode 47).
     */
    public synchronized void addPostType(int id, String name) {
        postTypes.put(id, name);
    }

    /**
     * Adds a recommended game (listed by opcode 71) at the given index.
     */
    public synchronized void addRecommendGame(int index, String name, String icon, String description,
            String download) throws JSONException {
        // Games are listed in the order they were added; the given index is only a field and does
        // not reorder them.
        games.add(new JSONObject().put("Index", index).put("Name", name).put("Icon", icon)
                .put("Description", description).put("Download", download));
        gamesTime = now();
    }

    /**
     * Pins a post: it leaves its category's list and is sent first, as a pinned post ("Top"),
     * with the category's first page (opcode 13).
     */
    public synchronized void pin(long postId) {
        pinned.add(postId);
    }

    /**
     * The cross-promotion click reports (opcode 998) received so far.
     */
    public synchronized List<JSONObject> getDeviceReports() {
        // Returns a copy, taken under the same lock as handle, so later reports do not change the
        // caller's list.
        return new ArrayList<JSONObject>(deviceReports);
    }

    /**
     * The reports of posts, replies and users (opcode 999) received so far.
     */
    public synchronized List<JSONObject> getReports() {
        return new ArrayList<JSONObject>(reports);
    }

    /**
     * The uploaded image with the given file id, or null.
     */
    public byte[] getImage(String fileId) {
        // Reads the resource server's map directly, without the server lock.
        return resources.images.get(fileId);
    }

    private void acceptLoop() {
        // The loop ends when stop closes the socket and accept throws.
        while (!mainSocket.isClosed()) {
            try {
                // Each connection is put in conns before its thread starts, so push and stop can
                // already reach it.
                final Conn c = new Conn(mainSocket.accept());
                synchronized (conns) {
                    conns.add(c);
                }
                Thread t = new Thread(c, "community-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Every time on the wire is in whole seconds since the epoch.
     */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * friends holds mutual friends. requests holds the uids whose friend requests to this player
     * are pending. blocked holds the uids whose later requests are dropped.
     */
    static class Player {
        int uid;
        int gameId;
        String account;
        String name;
        String photo = "";
        String photoCode = "";
        int sex = 0;
        int likeCount = 0;
        int talkCount = 0;
        long lastLogin = 0;
        String saved = "";
        Set<Integer> friends = new HashSet<Integer>();
        Set<Integer> requests = new HashSet<Integer>();
        Set<Integer> blocked = new HashSet<Integer>();
    }

    /**
     * Serves both for posts and for their replies. A reply keeps type 0 and an empty replies map.
     * replyTime moves to the time of the newest reply.
     */
    static class Post {
        long id;
        int type;
        int uid;
        String content;
        JSONArray pics;
        long time;
        long replyTime;
        Set<Integer> likedBy = new HashSet<Integer>();
        Map<Long, Post> replies = new TreeMap<Long, Post>();
    }

    /** One client connection of the main server. */
    class Conn implements Runnable {
        final Socket socket;
        DataOutputStream out;
        String sessionKey;
        Player player;

        Conn(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    // Frame layout: total length including the 12-byte header, then opcode,
                    // sequence number and body. A length of 12 or less reads an empty body.
                    int len = in.readInt();
                    int op = in.readInt();
                    int seq = in.readInt();
                    byte[] data = new byte[Math.max(0, len - 12)];
                    in.readFully(data);
                    // Opcode 1000 is opened with the share key. Other opcodes are opened with the
                    // session key once one exists, and pass through as plain text before that.
                    byte[] plain = op == 1000 ? HashUtil.decryptPrimary(shareKey, data)
                            : sessionKey != null ? HashUtil.decryptSecondary(sessionKey, data) : data;
                    // A frame that does not open (null) is dropped without a reply.
                    if (plain != null) {
                        handle(this, op, seq, new JSONObject(new String(plain, "UTF-8")));
                    }
                }
            } catch (Exception e) {
                // End of stream, bad JSON, or a required field missing in handle (getString,
                // getInt) all end here and close the connection.
                close();
            }
        }

        /** Writes one frame, sealed the way the client opens it. */
        void send(int op, int seq, JSONObject body) {
            // Sealed as in run, so the client opens the reply with the same rule it used to seal
            // the request.
            try {
                byte[] data = body.toString().getBytes("UTF-8");
                data = op == 1000 ? HashUtil.encryptPrimary(shareKey, data)
                        : sessionKey != null ? HashUtil.encryptSecondary(sessionKey, data) : data;
                // Replies from this thread and pushes from other connections' threads can write at
                // the same time. The lock keeps each frame's header and body together.
                synchronized (this) {
                    out.writeInt(12 + data.length);
                    out.writeInt(op);
                    out.writeInt(seq);
                    out.write(data);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        /**
         * Safe to call twice; the second socket close throws and the exception is ignored.
         */
        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            synchronized (conns) {
                conns.remove(this);
            }
        }
    }

    /** Sends a push to every connection of the player. */
    private void push(int uid, int op, JSONObject body) {
        // Targets are gathered under the lock and sent outside it, because a failing send calls
        // close, which removes from conns. A player logged in on several connections gets the push
        // on each, always with sequence 0.
        List<Conn> targets = new ArrayList<Conn>();
        synchronized (conns) {
            for (Conn c : conns) {
                if (c.player != null && c.player.uid == uid) {
                    targets.add(c);
                }
            }
        }
        for (Conn c : targets) {
            c.send(op, 0, body);
        }
    }

    /**
     * With prefix "From" the keys are FromUID, FromName and FromPhoto.
     */
    private JSONObject brief(Player p, String prefix) throws JSONException {
        return new JSONObject().put(prefix + "UID", p.uid).put(prefix + "Name", p.name).put(prefix + "Photo", p.photo);
    }

    /**
     * The author is looked up by uid on every call, so a rename shows on old posts. Status is
     * always 0.
     */
    private JSONObject contentJson(Post p) throws JSONException {
        Player author = playersById.get(p.uid);
        return new JSONObject().put("ID", p.id).put("UID", p.uid).put("Name", author.name)
                .put("Photo", author.photo).put("Content", p.content).put("LikeCount", p.likedBy.size())
                .put("PostTime", p.time).put("Status", 0).put("Pic", p.pics);
    }

    private JSONObject postJson(Post p) throws JSONException {
        return contentJson(p).put("Type", p.type).put("ReplyCount", p.replies.size()).put("ReplyTime", p.replyTime);
    }

    /**
     * The high bits of an id name the post and the low 16 bits name its reply. Id 131075 gives
     * post 131072 and then its reply 131075. Low bits of 0 return the post itself.
     */
    private Post findPost(long id) {
        Post post = posts.get(id >>> 16 << 16);
        if (post == null || (id & 0xFFFF) == 0) {
            return post;
        }
        return post.replies.get(id);
    }

    /**
     * Only reverses the list, so the input must already be oldest first.
     */
    private List<Post> newestFirst(List<Post> list) {
        List<Post> sorted = new ArrayList<Post>();
        for (int i = list.size() - 1; i >= 0; i--) {
            sorted.add(list.get(i));
        }
        return sorted;
    }

    /**
     * Index 1 gives items 10 to 19, and an index past the end gives an empty array. A negative
     * index makes get throw, and that closes the connection through run's catch.
     */
    private JSONArray page(List<JSONObject> items, int index) {
        JSONArray array = new JSONArray();
        for (int i = index * PAGE_SIZE; i < items.size() && i < (index + 1) * PAGE_SIZE; i++) {
            array.put(items.get(i));
        }
        return array;
    }

    /**
     * Synchronized on the server, so requests from all connections, and the public setters and
     * getters, change the shared state one at a time.
     */
    private synchronized void handle(Conn c, int op, int seq, JSONObject q) throws JSONException {
        JSONObject r = new JSONObject();
        if (op == 1000) {
            // A UUID without dashes is 32 hex characters, so KeyLen is 32. The reply goes out
            // under the share key; only later frames use the new session key.
            String key = UUID.randomUUID().toString().replace("-", "");
            c.send(1000, seq, r.put("KeyLen", key.length()).put("SessionKey", key));
            c.sessionKey = key;
            return;
        }
        if (op == 10) {
            String account = q.getString("Account");
            Player p = players.get(account);
            // The first login of an account creates the player, with its name set to the account.
            if (p == null) {
                p = new Player();
                p.uid = nextUid++;
                p.account = account;
                p.name = account;
                players.put(account, p);
                playersById.put(p.uid, p);
            }
            // A missing GameID gives 0.
            p.gameId = q.optInt("GameID");
            c.player = p;
            r.put("GameID", p.gameId).put("Account", p.account).put("Name", p.name).put("UID", p.uid)
                    .put("Sex", p.sex).put("Photo", p.photo).put("PhotoCode", p.photoCode)
                    .put("LikeCount", p.likeCount).put("TalkCount", p.talkCount).put("BlockTime", 0)
                    .put("LastLoginTime", p.lastLogin);
            // Updated after the reply is built, so LastLoginTime reports the previous login, or 0
            // the first time.
            p.lastLogin = now();
            c.send(10, seq, r);
            return;
        }
        // Any opcode other than 1000 and 10, sent before login, is dropped without a reply.
        Player me = c.player;
        if (me == null) {
            return;
        }
        switch (op) {
            case 11:
            case 1001: {
                // Ret 5 when another player already has the asked name. With no Name, nothing is
                // checked and the old name stays.
                String name = q.optString("Name", null);
                for (Player other : players.values()) {
                    if (name != null && other != me && name.equals(other.name)) {
                        r.put("Ret", 5);
                    }
                }
                if (r.has("Ret")) {
                    break;
                }
                me.name = name != null ? name : me.name;
                // Fields that are missing keep their current values.
                me.photo = q.optString("Photo", me.photo);
                me.photoCode = q.optString("PhotoCode", me.photoCode);
                me.sex = q.optInt("Sex", me.sex);
                r.put("Ret", 0);
                break;
            }
            case 12: {
                Post post = new Post();
                post.id = (nextPost++) << 16;
                post.type = q.getInt("Type");
                post.uid = me.uid;
                post.content = q.getString("Content");
                // A missing or non-array Pic becomes an empty array.
                post.pics = q.optJSONArray("Pic") != null ? q.getJSONArray("Pic") : new JSONArray();
                post.time = now();
                post.replyTime = post.time;
                posts.put(post.id, post);
                me.talkCount++;
                r = postJson(post).put("Ret", 0);
                break;
            }
            case 13: {
                // Type 0 lists every category. Pinned posts of the category are left out of Theme
                // and sent, newest first and numbered by Index, as Top on page 0 only.
                int type = q.getInt("Type");
                List<JSONObject> list = new ArrayList<JSONObject>();
                JSONArray top = new JSONArray();
                for (Post post : newestFirst(new ArrayList<Post>(posts.values()))) {
                    if ((type == 0 || post.type == type) && pinned.contains(post.id)) {
                        top.put(postJson(post).put("Index", top.length()));
                    } else if (type == 0 || post.type == type) {
                        list.add(postJson(post));
                    }
                }
                r.put("Theme", page(list, q.getInt("Index")));
                if (q.getInt("Index") == 0) {
                    r.put("Top", top);
                }
                break;
            }
            case 14: {
                // Only top-level posts are found here, so replying to a reply's id gives Ret 27.
                Post post = posts.get(q.getLong("ID"));
                if (post == null) {
                    r.put("Ret", 27);
                    break;
                }
                Post reply = new Post();
                // Replies are never removed, so ids stay unique. A post with id 65536 and two
                // replies gives the third reply id 65539.
                reply.id = post.id + post.replies.size() + 1;
                reply.uid = me.uid;
                reply.content = q.getString("Content");
                reply.pics = q.optJSONArray("Pic") != null ? q.getJSONArray("Pic") : new JSONArray();
                reply.time = now();
                post.replies.put(reply.id, reply);
                post.replyTime = reply.time;
                me.talkCount++;
                r = contentJson(reply).put("Ret", 0);
                break;
            }
            case 15: {
                Post post = posts.get(q.getLong("ID"));
                JSONArray array = new JSONArray();
                // Index is a reply id, not a page number. Index 0 sends the post first, then its
                // replies oldest first, up to 10 items in all, so at most 9 replies.
                long index = q.getLong("Index");
                if (post != null) {
                    if (index == 0) {
                        array.put(postJson(post));
                    }
                    for (Post reply : post.replies.values()) {
                        if (reply.id >= index && array.length() < PAGE_SIZE) {
                            array.put(contentJson(reply));
                        }
                    }
                }
                r.put("Reply", array);
                break;
            }
            case 16:
            case 17: {
                // Opcodes 16 and 17 behave the same, and through findPost they work for posts and
                // replies. Ret 3 when this player already liked the target. Players may like their
                // own posts.
                long id = q.getLong("ID");
                Post target = findPost(id);
                r.put("ID", id);
                if (target == null) {
                    r.put("Ret", 27);
                } else if (!target.likedBy.add(me.uid)) {
                    r.put("Ret", 3);
                } else {
                    Player owner = playersById.get(target.uid);
                    owner.likeCount++;
                    likes.add(new JSONObject().put("Owner", owner.uid).put("UID", me.uid).put("LikeTime", now()));
                    r.put("Ret", 0);
                }
                break;
            }
            case 18: {
                // Ret 19 for an unknown uid.
                Player p = playersById.get(q.getInt("CheckUID"));
                if (p == null) {
                    r.put("Ret", 19);
                } else {
                    r.put("Ret", 0).put("Name", p.name).put("Photo", p.photo).put("Sex", p.sex)
                            .put("TalkCount", p.talkCount).put("LikeCount", p.likeCount).put("CheckUID", p.uid);
                }
                break;
            }
            case 19: {
                int uid = q.getInt("CheckUID");
                List<JSONObject> list = new ArrayList<JSONObject>();
                // Posts are walked newest first. Under each post, the player's own post and
                // replies come newest first, so entries are grouped by thread rather than sorted
                // by time overall.
                for (Post post : newestFirst(new ArrayList<Post>(posts.values()))) {
                    List<Post> own = new ArrayList<Post>();
                    if (post.uid == uid) {
                        own.add(post);
                    }
                    for (Post reply : post.replies.values()) {
                        if (reply.uid == uid) {
                            own.add(reply);
                        }
                    }
                    for (Post p : newestFirst(own)) {
                        list.add(contentJson(p));
                    }
                }
                r.put("Index", q.getInt("Index")).put("Talk", page(list, q.getInt("Index")));
                break;
            }
            case 20: {
                int uid = q.getInt("CheckUID");
                List<JSONObject> list = new ArrayList<JSONObject>();
                // Likes the player received, newest first, each with the liker's brief and
                // LikeTime.
                for (int i = likes.size() - 1; i >= 0; i--) {
                    JSONObject like = likes.get(i);
                    if (like.getInt("Owner") == uid) {
                        Player liker = playersById.get(like.getInt("UID"));
                        list.add(brief(liker, "").put("LikeTime", like.getLong("LikeTime")));
                    }
                }
                r.put("Index", q.getInt("Index")).put("Like", page(list, q.getInt("Index")));
                break;
            }
            case 21:
                r = inviteFriend(me, q.getInt("ToUID"));
                break;
            case 23: {
                int uid = q.getInt("ToUID");
                Player other = playersById.get(uid);
                // This only works while a request from that uid is pending. Both players become
                // friends, the reverse request is cleared, and the requester gets push 24. The
                // reply carries only ToUID, whether or not the accept worked.
                if (other != null && me.requests.remove(uid)) {
                    me.friends.add(uid);
                    other.friends.add(me.uid);
                    other.requests.remove(me.uid);
                    push(uid, 24, brief(me, "From"));
                }
                r.put("ToUID", uid);
                break;
            }
            case 25:
                // Declining just drops the pending request.
                me.requests.remove(q.getInt("ToUID"));
                r.put("Ret", 0).put("ToUID", q.getInt("ToUID"));
                break;
            case 26:
                me.requests.remove(q.getInt("ToUID"));
                // No reply is sent. inviteFriend skips requests from a blocked uid.
                me.blocked.add(q.getInt("ToUID"));
                return;
            case 27: {
                int uid = q.getInt("ToUID");
                me.friends.remove(uid);
                if (playersById.containsKey(uid)) {
                    // The friendship is removed on both sides. Ret 0 is sent even when no such
                    // friend existed.
                    playersById.get(uid).friends.remove(me.uid);
                }
                r.put("Ret", 0).put("ToUID", uid);
                break;
            }
            case 29: {
                JSONArray array = new JSONArray();
                for (Player p : players.values()) {
                    // Up to 10 other players of the same game who are not yet friends, in
                    // registration order. Blocked players and players with pending requests are
                    // not excluded.
                    if (p != me && p.gameId == me.gameId && !me.friends.contains(p.uid) && array.length() < PAGE_SIZE) {
                        array.put(brief(p, ""));
                    }
                }
                r.put("RecommendFriend", array);
                break;
            }
            case 30: {
                Player p = playersById.get(q.getInt("CheckUID"));
                JSONArray array = new JSONArray();
                if (p != null) {
                    // Any player's friends can be listed. The order follows the HashSet, and an
                    // unknown uid gives an empty list.
                    for (Integer uid : p.friends) {
                        array.put(brief(playersById.get(uid), ""));
                    }
                }
                r.put("Friend", array);
                break;
            }
            case 31: {
                String name = q.getString("Name");
                Player found = null;
                for (Player p : players.values()) {
                    // Names are matched exactly; the last match in registration order wins.
                    if (p.name.equals(name)) {
                        found = p;
                    }
                }
                if (found == null) {
                    r.put("Ret", 19).put("Name", name);
                    break;
                }
                c.send(31, seq, brief(found, "").put("Ret", 0));
                // The 31 reply goes out first. Changing op makes the final send a 21 reply for the
                // request, under the same sequence number.
                op = 21;
                r = inviteFriend(me, found.uid);
                break;
            }
            case 32: {
                JSONArray set = q.getJSONArray("ToUIDSet");
                for (int i = 0; i < set.length(); i++) {
                    // One 21 reply per uid, all with the request's sequence number, and no 32
                    // reply.
                    c.send(21, seq, inviteFriend(me, set.getInt(i)));
                }
                return;
            }
            case 40: {
                int count = 0;
                for (Post post : posts.values()) {
                    // A missing ThemeType counts type 0. Pinned posts are counted too.
                    count += (post.type == q.optInt("ThemeType")) ? 1 : 0;
                }
                r.put("ThemeType", q.optInt("ThemeType")).put("ThemeCount", count);
                break;
            }
            case 41: {
                JSONArray a = new JSONArray();
                JSONArray b = new JSONArray();
                for (Post post : newestFirst(new ArrayList<Post>(posts.values()))) {
                    // AZone takes the 5 newest posts with pictures. All others, including picture
                    // posts once AZone is full, fill BZone up to 4. With six picture posts, the
                    // oldest goes to BZone.
                    if (post.pics.length() > 0 && a.length() < 5) {
                        a.put(postJson(post).put("Index", a.length()));
                    } else if (b.length() < 4) {
                        b.put(postJson(post).put("Index", b.length()));
                    }
                }
                r.put("Ret", 0).put("UpdateTime", now()).put("AZone", a).put("BZone", b);
                break;
            }
            case 47:
                for (Map.Entry<Integer, String> e : postTypes.entrySet()) {
                    // Each category id becomes a string key.
                    r.put(String.valueOf(e.getKey()), e.getValue());
                }
                break;
            case 71:
                r.put("Ret", 0).put("UpdateTime", gamesTime).put("CrossPromotion", new JSONArray(games));
                break;
            case 93: {
                List<Map.Entry<Integer, Integer>> sorted = ranking(q);
                JSONArray array = new JSONArray();
                // BeginRank is 1-based and raised to at least 1. BeginRank 3 with RankLength 2
                // gives positions 3 and 4. Players with equal scores keep the HashMap's entry
                // order.
                int begin = Math.max(1, q.getInt("BeginRank"));
                for (int i = begin - 1; i < sorted.size() && i < begin - 1 + q.getInt("RankLength"); i++) {
                    Player p = playersById.get(sorted.get(i).getKey());
                    array.put(brief(p, "").put("Rank", i + 1).put("Score", sorted.get(i).getValue()));
                }
                r.put("RankID", q.getInt("RankID")).put("ZoneID", q.getInt("ZoneID")).put("List", array);
                break;
            }
            case 94:
            case 95: {
                // Opcode 95 replaces the stored score, even with a lower one; then both opcodes
                // report the player's place. Rank 0 and Score 0 mean the player has no entry.
                if (op == 95) {
                    rankOf(q).put(me.uid, q.getInt("Score"));
                }
                List<Map.Entry<Integer, Integer>> sorted = ranking(q);
                r.put("RankID", q.getInt("RankID")).put("ZoneID", q.getInt("ZoneID")).put("Rank", 0).put("Score", 0);
                for (int i = 0; i < sorted.size(); i++) {
                    if (sorted.get(i).getKey() == me.uid) {
                        r.put("Rank", i + 1).put("Score", sorted.get(i).getValue());
                    }
                }
                r.put("Ret", 0);
                break;
            }
            case 97:
                // The whole saved string is replaced. Until the first save, opcode 98 returns an
                // empty Info.
                me.saved = q.getString("Info");
                r.put("Ret", 0);
                break;
            case 98:
                r.put("Ret", 0).put("Info", me.saved);
                break;
            case 998:
                // The request itself is stored with the sender's UID added, and no reply is sent.
                deviceReports.add(q.put("UID", me.uid));
                return;
            case 999:
                reports.add(q.put("UID", me.uid));
                return;
            default:
                return;
        }
        // Every case that breaks instead of returning replies here, echoing the request's sequence
        // number.
        c.send(op, seq, r);
    }

    /** Sends a friend request from me to uid (pushed as 22) and gives the 21 reply. */
    private JSONObject inviteFriend(Player me, int uid) throws JSONException {
        JSONObject r = new JSONObject().put("ToUID", uid);
        Player other = playersById.get(uid);
        // Ret 19 for an unknown uid or for the player themself, and Ret 11 when already friends.
        if (other == null || other == me) {
            return r.put("Ret", 19);
        }
        if (me.friends.contains(uid)) {
            return r.put("Ret", 11);
        }
        // Ret 0 is given even when the target blocked this player or a request is already pending.
        // Push 22 goes out only for a new, unblocked request.
        if (!other.blocked.contains(me.uid) && other.requests.add(me.uid)) {
            push(uid, 22, brief(me, "From"));
        }
        return r.put("Ret", 0);
    }

    private Map<Integer, Integer> rankOf(JSONObject q) throws JSONException {
        // Tables are made on first use, so querying an unknown rank with opcode 93 or 94 creates
        // an empty one.
        String key = q.getInt("RankID") + "/" + q.getInt("ZoneID");
        if (!ranks.containsKey(key)) {
            ranks.put(key, new HashMap<Integer, Integer>());
        }
        return ranks.get(key);
    }

    /** The rank's entries, highest score first. */
    private List<Map.Entry<Integer, Integer>> ranking(JSONObject q) throws JSONException {
        List<Map.Entry<Integer, Integer>> sorted = new ArrayList<Map.Entry<Integer, Integer>>(rankOf(q).entrySet());
        java.util.Collections.sort(sorted, new java.util.Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
                // Sorts by score, highest first. Collections.sort is stable, so equal scores keep
                // their copied order.
                return b.getValue().compareTo(a.getValue());
            }
        });
        return sorted;
    }
}
