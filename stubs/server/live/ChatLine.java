// Stand-in for the live rooms' chat server (raw TCP, which can't be had here), part of the live servers'
// replacement (LiveServer): GB2312 lines ending in \r\n as ChatProtocol writes them; login (id 1) and join (id 2)
// are answered with <resp id=".."><result status="ok"/></resp>, each chat text is relayed to every connection joined
// to that channel, a private text to the connection it is addressed to, and the notify frames of the rooms'
// requests are pushed to the room.
package server.live;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class ChatLine {

    private static final String CHARSET = "GB2312";

    /** One client connection: the login it made and the channel it joined. */
    private final class Peer {
        final Socket socket;
        String userId;
        String channel;

        Peer(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String frame) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame.getBytes(CHARSET));
                out.flush();
            } catch (IOException e) {
                peers.remove(this);
            }
        }
    }

    private final LiveServer server;
    private final ServerSocket socket;
    private final List<Peer> peers = new CopyOnWriteArrayList<>();
    /** login id -> the signature that enterroom issued for it, and the room it entered */
    private final Map<String, String[]> issued = new ConcurrentHashMap<>();

    ChatLine(LiveServer server) throws IOException {
        this.server = server;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "live-chat");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    /** The signature of a user's login and join on the chat line of a room (the same while the user enters that room again). */
    String issue(LiveServer.User user, String roomId) {
        String[] grant = issued.get(user.id);
        if (grant != null && grant[1].equals(roomId)) {
            return grant[0];
        }
        String sig = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        issued.put(user.id, new String[]{sig, roomId});
        return sig;
    }

    /** Pushes a system frame (the lines of a notify...) to every connection joined to the room. */
    void notify(String roomId, String lines) {
        broadcast(roomId, "<resp c=\"0\" t=\"0\" f=\"0\" n=\"0\" ext=\"\">" + xml(lines) + "</resp>\r\n");
    }

    private void broadcast(String channel, String frame) {
        for (Peer peer : peers) {
            if (channel.equals(peer.channel)) {
                peer.send(frame);
            }
        }
    }

    private void accept() {
        while (true) {
            try {
                Peer peer = new Peer(socket.accept());
                peers.add(peer);
                Thread read = new Thread(() -> read(peer), "live-chat-peer");
                read.setDaemon(true);
                read.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Peer peer) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(peer.socket.getInputStream(), CHARSET))) {
            String line;
            while ((line = in.readLine()) != null) {
                answer(peer, line);
            }
        } catch (IOException ignored) {
        } finally {
            peers.remove(peer);
        }
    }

    private void answer(Peer peer, String line) throws UnsupportedEncodingException {
        Map<String, String> q = LiveServer.query(line);
        String content = q.getOrDefault("content", "");
        String id = q.getOrDefault("id", "0");
        if (content.startsWith("login:")) {
            String[] parts = content.split(":", 3);
            String[] grant = issued.get(parts.length > 1 ? parts[1] : "");
            boolean ok = grant != null && grant[0].equals(q.get("sig"));
            if (ok) {
                peer.userId = parts[1];
            }
            peer.send(result(id, ok));
        } else if (content.startsWith("join:")) {
            String[] grant = peer.userId == null ? null : issued.get(peer.userId);
            boolean ok = grant != null && grant[0].equals(q.get("sig")) && grant[1].equals(q.get("channel"));
            if (ok) {
                peer.channel = grant[1];
            }
            peer.send(result(id, ok));
        } else if ("1".equals(q.get("type")) && peer.channel != null) {
            // content: "<sender>:<text>", URL-encoded in GB2312
            String said = URLDecoder.decode(line.substring(line.indexOf("content=") + 8), CHARSET);
            String text = said.substring(said.indexOf(':') + 1);
            String name = "0__" + peer.userId + "_" + LiveServer.enc(server.nickname(peer.userId));
            broadcast(peer.channel, "<resp c=\"1\" t=\"1\" f=\"" + peer.userId + "\" n=\"" + name + "\" ext=\"\">#|"
                    + LiveServer.enc(text) + "</resp>\r\n");
        } else if ("2".equals(q.get("type")) && peer.userId != null) {
            // a private text (content "<sender>:<text>") to the connection of chat id ownerid, as the private chat reads it
            String said = URLDecoder.decode(line.substring(line.indexOf("content=") + 8), CHARSET);
            String name = "0__" + peer.userId + "_" + LiveServer.enc(server.nickname(peer.userId));
            for (Peer to : peers) {
                if (to.userId != null && to.userId.equals(q.get("ownerid"))) {
                    to.send("<resp c=\"1\" t=\"2\" f=\"" + peer.userId + "\" n=\"" + name + "\" ext=\"\">"
                            + LiveServer.enc(said.substring(said.indexOf(':') + 1)) + "</resp>\r\n");
                }
            }
        }
    }

    private static String result(String id, boolean ok) {
        return "<resp id=\"" + id + "\"><result status=\"" + (ok ? "ok" : "fail") + "\"/></resp>\r\n";
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
