/*
 * Stand-in for the community's resource (image) server, which is not part of this project: keeps
 * uploaded images in memory and serves them back on 127.0.0.1:6666 in the resource framing.
 */
package com.netease.eplay.server;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Frames are: total length, header length, JSON header, body. The header's "id" starts with the
 * kind digit: 0 upload (body = image; answers ret.fileid), 1 original and 2 thumbnail (answer the
 * image bytes; the thumbnail is the stored image too, the client scales it).
 */
class ResourceServer {

    static final int PORT = 6666;
    static final int NOT_FOUND = 404;

    final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
    private ServerSocket socket;
    private final List<Socket> clients = new ArrayList<Socket>();

    void start() throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        synchronized (clients) {
                            clients.add(client);
                        }
                        Thread c = new Thread(new Runnable() {
                            public void run() {
                                serve(client);
                            }
                        }, "resource-conn");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "resource-server");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            socket.close();
        } catch (Exception e) {
            // already closed
        }
        synchronized (clients) {
            for (Socket c : clients) {
                try {
                    c.close();
                } catch (IOException e) {
                    // already closed
                }
            }
            clients.clear();
        }
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                int total = in.readInt();
                int nameLen = in.readInt();
                byte[] name = new byte[nameLen];
                in.readFully(name);
                byte[] body = new byte[total - 8 - nameLen];
                in.readFully(body);
                JSONObject q = new JSONObject(new String(name, "UTF-8"));
                String id = q.getString("id");
                JSONObject r = new JSONObject().put("id", id);
                byte[] data = new byte[0];
                if (id.charAt(0) == '0') {
                    String fileId = UUID.randomUUID().toString().replace("-", "");
                    images.put(fileId, body);
                    r.put("ret", new JSONObject().put("fileid", fileId));
                } else {
                    data = images.get(q.optString("fileid"));
                    if (data == null) {
                        data = new byte[0];
                        r.put("error", new JSONObject().put("msg", "no such file").put("code", NOT_FOUND));
                    }
                }
                byte[] header = r.toString().getBytes("UTF-8");
                out.writeInt(8 + header.length + data.length);
                out.writeInt(header.length);
                out.write(header);
                out.write(data);
                out.flush();
            }
        } catch (Exception e) {
            try {
                client.close();
            } catch (IOException e2) {
                // already closed
            }
        }
    }
}
