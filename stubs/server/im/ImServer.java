// Stand-in for the IM service's server side (JMessage's servers can't be had here): the users that the app's
// server replacement registers, kept in memory for this process, with each user's conversations, their messages,
// unread counts and block lists. The JMessage stand-in (stubs/cn/jpush/im) signs in, looks users up and sends here;
// a signed-in client hears the messages for its user.
package server.im;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImServer {

    /** One registered IM user. */
    public static final class User {
        public final long id;
        public final String username;
        public final String password;
        public String nickname;
        public String avatar;

        User(long id, String username, String password, String nickname, String avatar) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.nickname = nickname;
            this.avatar = avatar;
        }
    }

    /** One message as the server keeps it; body is the content the client sent. */
    public static final class Msg {
        public final String from;
        public final String to;
        public final Object body;
        public final long time;

        Msg(String from, String to, Object body, long time) {
            this.from = from;
            this.to = to;
            this.body = body;
            this.time = time;
        }
    }

    /** A signed-in client: hears each message sent to its user. */
    public interface Listener {
        void onMessage(Msg msg);
    }

    /** One user's conversation with one other user. */
    private static final class Chat {
        final List<Msg> messages = new ArrayList<>();
        int unread;
    }

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    /** owner -> peer -> conversation, the most recent last */
    private static final Map<String, LinkedHashMap<String, Chat>> CHATS = new HashMap<>();
    private static final Map<String, Set<String>> BLOCKED = new HashMap<>();
    private static final Map<String, Listener> ONLINE = new HashMap<>();

    private ImServer() {
    }

    /** Registers a user, as the app's server does for each user it creates; a known username keeps its password. */
    public static synchronized void register(String username, String password, String nickname, String avatar) {
        User user = USERS.get(username);
        if (user == null) {
            USERS.put(username, new User(USERS.size() + 1, username, password, nickname, avatar));
        } else {
            user.nickname = nickname;
            user.avatar = avatar;
        }
    }

    /** The user of that name, or null where none is registered. */
    public static synchronized User user(String username) {
        return USERS.get(username);
    }

    /** A client of that user signs in (listener) or out (null). */
    public static synchronized void connect(String username, Listener listener) {
        if (listener == null) {
            ONLINE.remove(username);
        } else {
            ONLINE.put(username, listener);
        }
    }

    /**
     * Stores the message in the sender's and the receiver's conversation (one unread more for the receiver) and
     * hands it to the receiver's client if one is signed in; null where the receiver has blocked the sender.
     */
    public static Msg send(String from, String to, Object body) {
        Msg msg;
        Listener listener;
        synchronized (ImServer.class) {
            Set<String> blocked = BLOCKED.get(to);
            if (blocked != null && blocked.contains(from)) {
                return null;
            }
            msg = new Msg(from, to, body, System.currentTimeMillis());
            latest(from, to).messages.add(msg);
            Chat received = latest(to, from);
            if (!from.equals(to)) {
                received.messages.add(msg);
                received.unread++;
            }
            listener = ONLINE.get(to);
        }
        if (listener != null) {
            listener.onMessage(msg);
        }
        return msg;
    }

    /** The peers of the owner's conversations, the most recent first. */
    public static synchronized List<String> peers(String owner) {
        List<String> peers = new ArrayList<>();
        LinkedHashMap<String, Chat> chats = CHATS.get(owner);
        if (chats != null) {
            for (String peer : chats.keySet()) {
                peers.add(0, peer);
            }
        }
        return peers;
    }

    public static synchronized List<Msg> messages(String owner, String peer) {
        Chat chat = chat(owner, peer);
        return chat == null ? new ArrayList<Msg>() : new ArrayList<>(chat.messages);
    }

    public static synchronized int unread(String owner, String peer) {
        Chat chat = chat(owner, peer);
        return chat == null ? 0 : chat.unread;
    }

    public static synchronized void markRead(String owner, String peer) {
        Chat chat = chat(owner, peer);
        if (chat != null) {
            chat.unread = 0;
        }
    }

    /** Deletes the owner's conversation (the peer keeps his); false where there was none. */
    public static synchronized boolean delete(String owner, String peer) {
        LinkedHashMap<String, Chat> chats = CHATS.get(owner);
        return chats != null && chats.remove(peer) != null;
    }

    /** The owner no longer receives messages from these users. */
    public static synchronized void block(String owner, List<String> usernames) {
        Set<String> blocked = BLOCKED.get(owner);
        if (blocked == null) {
            BLOCKED.put(owner, blocked = new HashSet<>());
        }
        blocked.addAll(usernames);
    }

    private static Chat chat(String owner, String peer) {
        LinkedHashMap<String, Chat> chats = CHATS.get(owner);
        return chats == null ? null : chats.get(peer);
    }

    /** The owner's conversation with peer, made the most recent. */
    private static Chat latest(String owner, String peer) {
        LinkedHashMap<String, Chat> chats = CHATS.get(owner);
        if (chats == null) {
            CHATS.put(owner, chats = new LinkedHashMap<>());
        }
        Chat chat = chats.remove(peer);
        chats.put(peer, chat == null ? new Chat() : chat);
        return chats.get(peer);
    }
}
