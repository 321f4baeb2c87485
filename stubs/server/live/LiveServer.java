// Stand-in for the live module's servers (the *.live.example hosts of LiveUrls, which can't be had here): one HTTP
// server in this process that the JVM's proxy setting (http.proxyHost/http.proxyPort) points the module's
// HttpURLConnection requests at. It answers by Host header and path from its own in-memory store, seeded from
// /server/live/seed.json, in the reply shapes that the module's handlers parse; the room chat line is ChatLine.
// Recharge stays unpaid: no request here adds coins.
package server.live;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import cn.zenrevik.jx.base.utils.KwLevelUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class LiveServer {

    /** The shared keys of the module's request/reply ciphers (DataCipher, AesCipher). */
    private static final byte[] PARAM_KEY = "kwjx_show_param".getBytes(StandardCharsets.UTF_8);
    private static final String REPLY_SEED = "kwjx_show_sign";

    /** A live user: an anonymous guest or the account of an app user (partner id). */
    static final class User {
        final String id;
        final String sid;
        final String partnerId;
        final String password = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String nickname;
        int coin;
        String richLevel = "1"; // a new user's: the lowest
        final Set<String> follows = new LinkedHashSet<>();
        final List<JSONObject> consumes = new ArrayList<>(); // the gifts sent, as the bill reads them
        int signinDays;
        String parentalPassword; // parental control on while set

        User(String id, String partnerId, String nickname, int coin) {
            this.id = id;
            this.sid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            this.partnerId = partnerId;
            this.nickname = nickname;
            this.coin = coin;
        }
    }

    /** A room with its anchor, audience, songs and received gifts. */
    static final class Room {
        final JSONObject seed;
        final String id;
        final String ownerId;
        final Set<String> audience = new LinkedHashSet<>();
        final List<JSONObject> selectedSongs = new ArrayList<>();
        final Map<String, Integer> fansValue = new LinkedHashMap<>();
        final String richLevel; // the anchor's
        int fans;
        int received;

        Room(JSONObject seed) {
            this.seed = seed;
            this.id = seed.optString("id");
            this.ownerId = seed.optString("ownerid");
            this.richLevel = seed.optString("richlvl", "1");
            this.fans = seed.optInt("fans");
        }
    }

    private static LiveServer instance;

    private final HttpServer http;
    private final ChatLine chat;
    private final JSONObject seed;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> byPartner = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, JSONObject> gifts = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> videoComments = new HashMap<>(); // by the module's id of a video
    private final Map<String, Set<String>> videoLikers = new HashMap<>(); // by the module's id of a video: the users who like it
    private final Map<String, List<JSONObject>> articleComments = new HashMap<>(); // by a post's id
    private final Map<String, Set<String>> articleLikers = new HashMap<>(); // by a post's id: the users who like it
    private int nextUserId = 900001;

    private LiveServer(JSONObject seed) throws IOException, JSONException {
        this.seed = seed;
        JSONArray seedRooms = seed.getJSONArray("rooms");
        for (int i = 0; i < seedRooms.length(); i++) {
            Room room = new Room(seedRooms.getJSONObject(i));
            rooms.put(room.id, room);
        }
        // the users who sit in the rooms (audience) and what each gave there (contribution rank)
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            JSONObject u = seedUsers.getJSONObject(i);
            User user = new User(u.getString("id"), u.optString("partnerId", null), u.getString("nickname"), 0);
            user.richLevel = u.optString("richlvl", user.richLevel);
            users.put(user.id, user);
            if (user.partnerId != null) {
                byPartner.put(user.partnerId, user); // an app user's live account, as its partner login finds it
            }
            JSONObject given = u.getJSONObject("given");
            for (java.util.Iterator<String> it = given.keys(); it.hasNext(); ) {
                Room room = rooms.get(it.next());
                room.audience.add(user.id);
                room.fansValue.put(user.id, given.getInt(room.id));
                room.received += given.getInt(room.id);
            }
        }
        JSONArray seedArticles = seed.getJSONArray("articles");
        for (int i = 0; i < seedArticles.length(); i++) {
            Set<String> likers = new LinkedHashSet<>();
            JSONArray seedLikers = seedArticles.getJSONObject(i).getJSONArray("likers");
            for (int l = 0; l < seedLikers.length(); l++) {
                likers.add(seedLikers.getString(l));
            }
            articleLikers.put(seedArticles.getJSONObject(i).getString("id"), likers);
        }
        JSONArray seedGifts = seed.getJSONArray("gifts");
        for (int i = 0; i < seedGifts.length(); i++) {
            gifts.put(seedGifts.getJSONObject(i).getString("id"), seedGifts.getJSONObject(i));
        }
        chat = new ChatLine(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "live-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * Starts the replacement once in this process and points the JVM's HTTP proxy at it; returns its port. The
     * default http.nonProxyHosts keeps localhost and 127.* (the app's own server replacement) direct.
     */
    public static synchronized int startAsProxy() throws Exception {
        if (instance == null) {
            try (InputStream in = LiveServer.class.getResourceAsStream("/server/live/seed.json")) {
                instance = new LiveServer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
        }
        int port = instance.http.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            URI uri = exchange.getRequestURI();
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = uri.getHost();
            }
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = uri.getRawPath();
            Map<String, String> q = query(uri.getRawQuery());
            byte[] posted = exchange.getRequestBody().readAllBytes();
            if (posted.length > 0) {
                q.putAll(query(new String(posted, StandardCharsets.UTF_8)));
            }
            Object reply = answer(host, path, q);
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if (reply instanceof Page) {
                type = "text/html; charset=utf-8";
                reply = ((Page) reply).html;
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            body = ("{\"status\":0,\"statusdesc\":\"" + enc(String.valueOf(e)) + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain placeholder page, for the module's WebView pages. */
    private static final class Page {
        final String html;

        Page(String title) {
            html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                    + "<body style=\"background:#ffffff;color:#333333\"><h3>" + title + "</h3></body></html>";
        }
    }

    private Object answer(String host, String path, Map<String, String> q) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (host.startsWith("zhiboserver.") || host.startsWith("zhibopartnermi.")) {
            return "proxy.p".equals(name) ? command(q.get("cmd"), q) : null;
        }
        if (host.startsWith("show.i.") && path.startsWith("/US_NEW/live/")) {
            return account(name, q);
        }
        if ((host.startsWith("jx.") || host.startsWith("x.")) && path.startsWith("/LiveServer/")) {
            Object reply = servlet(path.substring("/LiveServer/".length()), q);
            return reply != null ? reply : path.endsWith(".jsp") || path.endsWith(".html") ? new Page(name) : null;
        }
        if (host.startsWith("pay.") || host.startsWith("jx.")) {
            return new Page(name.isEmpty() ? host : name);
        }
        if (host.startsWith("www.") && path.startsWith("/bd/search/musicSearch")) {
            return musicSearch(q);
        }
        return null;
    }

    /** The song search (搜索歌曲, ShowRemoteLoader.searchMusic): the songs whose name or singer holds the key, page pn of rn. */
    private JSONObject musicSearch(Map<String, String> q) throws JSONException {
        String key = q.getOrDefault("key", "").trim();
        int rows = Integer.parseInt(q.getOrDefault("rn", "20"));
        int from = Integer.parseInt(q.getOrDefault("pn", "0")) * rows;
        JSONArray songs = seed.getJSONArray("songs");
        JSONArray list = new JSONArray();
        for (int i = 0, found = 0; i < songs.length() && list.length() < rows; i++) {
            JSONObject s = songs.getJSONObject(i);
            if (!key.isEmpty() && (s.getString("name").contains(key) || s.getString("artist").contains(key)) && found++ >= from) {
                list.put(new JSONObject().put("id", s.getString("id")).put("songName", enc(s.getString("name")))
                        .put("artist", enc(s.getString("artist"))));
            }
        }
        return new JSONObject().put("data", new JSONObject().put("musicList", list));
    }

    // ---- sign-in (show.i.live.example/US_NEW/live/...)

    private Object account(String name, Map<String, String> q) throws Exception {
        switch (name) {
            case "login_by_waka":
            case "checkLoginWK": {
                Map<String, String> p = query(unmask(q.get("q")));
                String partnerId = p.get("unionId");
                JSONObject reply = new JSONObject();
                if (partnerId == null || partnerId.isEmpty()) {
                    return seal(reply.put("result", "fail").put("msg", "缺少用户"));
                }
                if ("checkLoginWK".equals(name)) {
                    return seal(reply.put("result", "succ").put("registered", partnerUser(partnerId, false) != null ? 1 : 0));
                }
                User user = partnerUser(partnerId, true);
                return seal(reply.put("result", "succ").put("uid", user.id).put("sid", user.sid).put("head", "")
                        .put("unionid", partnerId)
                        .put("userInfo", new JSONObject().put("name", "waka_" + partnerId).put("password", user.password)
                                .put("nickName", user.nickname)));
            }
            case "login_kw": {
                // the stored account of a partner login signs in again (UserInfoMgrImpl.login)
                Map<String, String> p = query(open(q.get("q")));
                User user = users.get(p.get("uid"));
                String password = new String(Base64.getMimeDecoder().decode(p.getOrDefault("password", "")), StandardCharsets.UTF_8);
                if (user == null || user.partnerId == null || !("waka_" + user.partnerId).equals(p.get("username"))
                        || !user.password.equals(password)) {
                    return seal(new JSONObject().put("result", "fail").put("msg", "用户名或密码错误"));
                }
                return seal(new JSONObject().put("result", "succ").put("uid", user.id).put("sid", user.sid));
            }
            default:
                return null;
        }
    }

    private synchronized User partnerUser(String partnerId, boolean create) {
        User user = byPartner.get(partnerId);
        if (user == null && create) {
            user = new User(String.valueOf(nextUserId++), partnerId, "哇咔用户" + partnerId, seed.optInt("newUserCoins"));
            users.put(user.id, user);
            byPartner.put(partnerId, user);
        }
        return user;
    }

    private synchronized User guest() {
        User user = new User(String.valueOf(nextUserId++), null, "游客", 0);
        users.put(user.id, user);
        return user;
    }

    /** The signed-in user of a request (uid and sid match), else null. */
    private synchronized User signedIn(Map<String, String> q) {
        User user = users.get(q.get("uid"));
        return user != null && user.sid.equals(q.get("sid")) && user.partnerId != null ? user : null;
    }

    /** The user of a web page's request (userid and websid match), else null. */
    private synchronized User webUser(Map<String, String> q) {
        User user = users.get(q.get("userid"));
        return user != null && user.sid.equals(q.get("websid")) ? user : null;
    }

    // ---- proxy.p?cmd=...

    private Object command(String cmd, Map<String, String> q) throws Exception {
        if (cmd == null) {
            return null;
        }
        JSONObject reply = new JSONObject().put("cmd", cmd).put("status", 1).put("statusdesc", enc("成功"))
                .put("systm", System.currentTimeMillis() / 1000);
        switch (cmd) {
            case "signin":
                // the 签到 page (JumpUtils.jumpToSignIn opens it in the web view): a placeholder page, as the store's
                return new Page("签到");
            case "getanonyuser": {
                User user = guest();
                return reply.put("user", new JSONObject().put("id", user.id).put("sid", user.sid));
            }
            case "getmyinfo": {
                User user = signedIn(q);
                if (user == null) {
                    return reply.put("status", 7);
                }
                return reply.put("user", userJson(user).put("signin", new JSONObject().put("days", String.valueOf(user.signinDays))
                        .put("curmap", "").put("lastmap", "")));
            }
            case "getuserinfo": {
                User target = users.get(q.get("tid"));
                Room room = roomOfOwner(q.get("tid"));
                User asker = users.get(q.get("uid"));
                if (target == null && room == null) {
                    // no user or room of that id: the module's session check (UserInfoMgrImpl.pauseLive, tid = the
                    // asker's sid), whose reader (LoginRegisterCallback) opens the reply with its reply key
                    return seal(new JSONObject().put("result", asker != null && asker.sid.equals(q.get("tid")) ? "succ" : "fail")
                            .put("msg", ""));
                }
                // the room's own user-info request (RoomMgrImpl.setUserId, tid = the room) reads its audience; the
                // anchor card (PersonalPageFragment) whether the asker follows the anchor, as enterroom sends it
                return reply.put("user", target != null ? userJson(target) : anchorJson(room)
                        .put("hasfav", asker != null && asker.follows.contains(room.ownerId) ? "2" : "1"))
                        .put("userlist", audience(room));
            }
            case "getflag": {
                User user = signedIn(q);
                return reply.put("flag", user == null ? 0 : 1).put("status", user == null ? 7 : 1);
            }
            case "enterroom":
                return enterRoom(reply, q);
            case "heartbeat":
                return reply.put("onlinecnt", onlineCount(rooms.get(q.get("rid"))));
            case "getroomuser":
                return reply.put("userlist", audience(rooms.get(q.get("rid"))));
            case "getfansrank":
                // the room's contribution rank (RankPeriodResponse, CURRENT), asked by the anchor
                return reply.put("userlist", fansRank(roomOfOwner(q.get("rid")), false));
            case "getroomgift":
                return giftList(reply.put("stat", "200"));
            case "sendgift":
            case "sendfreegift":
                return sendGift(cmd, reply, q);
            case "getselectedsong": {
                Room room = roomOfOwner(q.get("rid"));
                synchronized (this) {
                    return reply.put("songlist", room == null ? new JSONArray() : new JSONArray(room.selectedSongs));
                }
            }
            case "selectsong": {
                User user = signedIn(q);
                Room room = roomOfOwner(q.get("rid"));
                if (user == null || room == null) {
                    return reply.put("status", 7);
                }
                String name = q.getOrDefault("song", "");
                String singer = q.getOrDefault("singer", "");
                String id;
                synchronized (this) {
                    // a row of the room's ordered songs, as the 已点 list reads it (SongRequest.parseRequestDetail)
                    id = String.valueOf(room.selectedSongs.size() + 1);
                    room.selectedSongs.add(new JSONObject().put("id", id)
                            .put("songresid", q.getOrDefault("songresid", "")).put("songname", enc(name)).put("singer", enc(singer))
                            .put("fansuid", user.id).put("fansname", enc(user.nickname)).put("status", "0").put("onlinestatus", "1")
                            .put("tm", String.valueOf(System.currentTimeMillis() / 1000)));
                }
                // the order as the room's chat reads it (SelectSongMsg: a song table; status 1, ordered)
                chat.notify(room.id, "cmd=notifyselectedsong\nsong<id|songname|singer|fansuid|fansname|status|onlinestatus>{\n" + id
                        + "|" + enc(name) + "|" + enc(singer) + "|" + user.id + "|" + enc(user.nickname) + "|1|1\n}\n");
                return reply;
            }
            case "micconnectreq":
            case "opaudioshowgameseat": {
                User user = signedIn(q);
                Room room = rooms.containsKey(q.get("rid")) ? rooms.get(q.get("rid")) : roomOfOwner(q.get("rid"));
                if (user == null || room == null) {
                    return reply.put("status", 7);
                }
                String seat = q.containsKey("seatid") ? q.get("seatid") : q.getOrDefault("seat", "0");
                chat.notify(room.id, "cmd=notify" + ("micconnectreq".equals(cmd) ? "micconnectreq" : "audioshowgame")
                        + "\nuid=" + user.id + "\nnickname=" + enc(user.nickname) + "\ntype=" + q.getOrDefault("type", q.getOrDefault("op", ""))
                        + "\nseatid=" + seat + "\n");
                return reply.put("seatid", seat);
            }
            case "getusersinfobyids": {
                JSONArray list = new JSONArray();
                for (String id : q.getOrDefault("idlist", "").split(",")) {
                    Room room = roomOfOwner(id);
                    if (room != null) {
                        list.put(anchorJson(room).put("uid", room.ownerId).put("singerlvl", room.seed.optString("singerlvl"))
                                .put("poster", enc(room.seed.optString("name"))).put("artpic", "").put("richlvl", room.richLevel));
                    }
                }
                return reply.put("userliststr", list);
            }
            case "opfav": {
                User user = signedIn(q);
                Room room = roomOfOwner(q.get("tid"));
                if (user == null || room == null) {
                    return reply.put("status", 7);
                }
                synchronized (this) {
                    if ("1".equals(q.get("type")) && user.follows.add(room.ownerId)) {
                        room.fans++;
                    } else if ("2".equals(q.get("type")) && user.follows.remove(room.ownerId)) {
                        room.fans--;
                    }
                }
                return reply.put("fans", room.fans);
            }
            default:
                return null;
        }
    }

    private Object enterRoom(JSONObject reply, Map<String, String> q) throws Exception {
        Room room = rooms.get(q.get("rid"));
        User user = users.get(q.get("uid"));
        if (room == null || user == null || !user.sid.equals(q.get("sid"))) {
            return reply.put("status", room == null ? 0 : 7).put("statusdesc", enc(room == null ? "房间不存在" : "登录验证失败"));
        }
        synchronized (this) {
            room.audience.add(user.id);
        }
        String loginSig = chat.issue(user, room.id);
        JSONObject r = room.seed;
        reply.put("role", "0").put("chatid", user.id)
                .put("room", new JSONObject().put("id", room.id).put("ownerid", room.ownerId)
                        .put("name", enc(r.optString("name"))).put("logo", "").put("artpic", "")
                        .put("livemethod", r.optString("livemethod")).put("livestatus", r.optString("livestatus")).put("cleanmess", 0)
                        .put("onlinecnt", String.valueOf(onlineCount(room)))
                        .put("pubwelcome", enc(r.optString("welcome"))).put("priwelcome", enc(r.optString("welcome"))))
                .put("live", new JSONObject().put("roomid", room.ownerId).put("url", "http://live.live.example/stream/" + room.id)
                        .put("op", "play").put("tm", String.valueOf(System.currentTimeMillis() / 1000)).put("md5", ""))
                .put("chatroom", new JSONObject().put("ip", "127.0.0.1").put("port", String.valueOf(chat.port()))
                        .put("tm", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("channel", new JSONObject()
                                .put("login", new JSONObject().put("id", user.id).put("sig", loginSig).put("chatname", user.nickname))
                                .put("join", new JSONObject().put("id", room.id).put("sig", loginSig))))
                // the room's singer, as the room keeps it (RoomState config: header, follow, gifts' receiver)
                .put("user", anchorJson(room).put("hasfav", user.follows.contains(room.ownerId) ? "2" : "1")
                        .put("audioshow", "4".equals(r.optString("livemethod")) ? 1 : 0));
        if (user.partnerId != null) {
            chat.notify(room.id, "cmd=notifyenter\nuserlist{\nuser<id|nickname|richlvl|onlinestatus>{\n" + user.id + "|"
                    + enc(user.nickname) + "|" + user.richLevel + "|1\n}\n}\n");
        }
        return reply;
    }

    private Object sendGift(String cmd, JSONObject reply, Map<String, String> q) throws Exception {
        User user = signedIn(q);
        Room room = roomOfOwner(q.get("rid"));
        JSONObject gift = gifts.get(q.get("gid"));
        if (user == null || room == null || gift == null) {
            return reply.put("status", 7).put("statusdesc", enc("登录验证失败"));
        }
        int count = "sendfreegift".equals(cmd) ? 1 : Math.max(1, Integer.parseInt(q.getOrDefault("cnt", "1")));
        int price = "sendfreegift".equals(cmd) ? 0 : gift.getInt("coin") * count;
        synchronized (this) {
            if (price > user.coin) {
                // over the balance: refused, nothing is taken; the room's gift window offers recharge
                return reply.put("status", 3).put("statusdesc", enc("星币不足，请充值"))
                        .put("user", new JSONObject().put("coin", new JSONObject().put("value", String.valueOf(user.coin))));
            }
            user.coin -= price;
            room.received += price;
            room.fansValue.merge(user.id, price, Integer::sum);
            user.consumes.add(new JSONObject().put("id", gift.getString("id")).put("cnt", String.valueOf(count))
                    .put("coin", String.valueOf(price)).put("time", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("tuser", new JSONObject().put("nickName", room.seed.optString("nickname")))
                    .put("gift", new JSONObject().put("name", gift.getString("name"))));
        }
        chat.notify(room.id, "cmd=notifygift\ngiftlist{\ngift<gid|cnt|fid|fn|tid|tn|giftname>{\n" + gift.getString("id") + "|" + count
                + "|" + user.id + "|" + enc(user.nickname) + "|" + room.ownerId + "|" + enc(room.seed.optString("nickname"))
                + "|" + gift.getString("name") + "\n}\n}\n");
        return reply.put("user", new JSONObject().put("coin", new JSONObject().put("value", String.valueOf(user.coin))));
    }

    // ---- LiveServer/... servlets

    private Object servlet(String name, Map<String, String> q) throws Exception {
        switch (name) {
            case "GetGiftList":
                return giftList(new JSONObject().put("stat", "200"));
            case "GetMyFocusForIndex":
                return follows(q);
            case "lb/checkShowChangeCode": {
                // the diamonds page: whether an exchange password is set (none is) and the diamonds (none are given)
                return webUser(q) == null ? new JSONObject().put("stat", "401")
                        : new JSONObject().put("stat", "200").put("haspwd", "0").put("shell", 0);
            }
            case "getUserParentsCtl": {
                // parental control (oper=set): isopen=1 sets the password, isopen=0 turns it off with that password
                User user = webUser(q);
                if (user == null || !"set".equals(q.get("oper"))) {
                    return new JSONObject().put("status", "0").put("statusdesc", enc("未登录"));
                }
                if ("1".equals(q.get("isopen"))) {
                    user.parentalPassword = q.get("ctlpwd");
                } else if (user.parentalPassword != null && !user.parentalPassword.equals(q.get("ctlpwd"))) {
                    return new JSONObject().put("status", "0").put("statusdesc", enc("密码错误"));
                } else {
                    user.parentalPassword = null;
                }
                return new JSONObject().put("status", "1");
            }
            case "lb/SearchSinger": {
                // the anchors whose name or room name holds the word: their ids, which the search page then
                // asks getusersinfobyids about (IdListParser, UserListFetcher)
                String word = q.getOrDefault("name", "");
                List<String> ids = new ArrayList<>();
                for (Room room : rooms.values()) {
                    if (!word.isEmpty() && (room.seed.optString("nickname").contains(word) || room.seed.optString("name").contains(word)
                            || room.id.equals(word))) {
                        ids.add(room.ownerId);
                    }
                }
                return new JSONObject().put("status", "200").put("ids", String.join(",", ids)).put("totalSize", ids.size());
            }
            case "GetSingerNickname": {
                JSONArray list = new JSONArray();
                for (Room room : rooms.values()) {
                    list.put(new JSONObject().put("uid", room.ownerId).put("nickname", room.seed.optString("nickname")));
                }
                return new JSONObject().put("status", 1).put("stat", "200").put("data", list);
            }
            case "lb/GetTopList":
                return topList();
            case "GetTopFans7DaysList":
            case "GetTopFans30DaysList":
                // the anchor's fans by what they gave (RankPeriodResponse, WEEK/THIRTY)
                return new JSONObject().put("status", 1).put("data", fansRank(roomOfOwner(q.get("uid")), true));
            case "GetChooseSongList": {
                // the songs to order (点歌, PlaylistHandler)
                JSONArray songs = seed.getJSONArray("songs");
                JSONArray list = new JSONArray();
                for (int i = 0; i < songs.length(); i++) {
                    JSONObject s = songs.getJSONObject(i);
                    list.put(new JSONObject().put("songId", s.getString("id")).put("songName", enc(s.getString("name")))
                            .put("singerName", enc(s.getString("artist"))));
                }
                return new JSONObject().put("success", "true").put("data", list);
            }
            case "lb/GetMySongsServlet": {
                // the anchor's song list (歌单, SongListHandler TYPE_STAT)
                JSONArray songs = seed.getJSONArray("songs");
                JSONArray list = new JSONArray();
                for (int i = 0; i < songs.length(); i++) {
                    JSONObject s = songs.getJSONObject(i);
                    list.put(new JSONObject().put("id", s.getString("id")).put("songName", enc(s.getString("name")))
                            .put("singer", enc(s.getString("artist"))).put("uid", q.getOrDefault("uid", "")));
                }
                return new JSONObject().put("stat", "200").put("songs", list);
            }
            case "getSingerCircle": {
                // each action (fun) in the form its caller parses (CommunityMgrImpl): imgList the singer's pictures
                // (ArticleIdListResult; none), article the one article (ArticleDetailGetResult), refresh and more the
                // singer's articles after or before the given one (none: all are on the first page), the others the
                // list (CommunityListResult); addComment keeps the user's comment on the post, addPraise/canclePraise
                // the user's like (a post's praiseCnt is its likers'), other postings are answered as done
                String fun = q.getOrDefault("fun", "");
                if ("imgList".equals(fun)) {
                    return new JSONObject().put("stat", 1).put("result", new JSONArray());
                }
                User asker = webUser(q);
                if ("addComment".equals(fun) || "addPraise".equals(fun) || "canclePraise".equals(fun)) {
                    if (asker == null) {
                        return new JSONObject().put("stat", 0).put("statdesc", "未登录");
                    }
                    String articleId = q.getOrDefault("articleId", "");
                    synchronized (this) {
                        if ("addComment".equals(fun)) {
                            List<JSONObject> comments = articleComments.computeIfAbsent(articleId, k -> new ArrayList<>());
                            comments.add(0, new JSONObject().put("id", articleId + "-" + (comments.size() + 1)).put("uid", asker.id)
                                    .put("content", URLDecoder.decode(q.getOrDefault("content", ""), "UTF-8"))
                                    .put("saveTm", System.currentTimeMillis() / 1000).put("praiseCnt", 0));
                        } else if ("addPraise".equals(fun)) {
                            articleLikers.computeIfAbsent(articleId, k -> new LinkedHashSet<>()).add(asker.id);
                        } else {
                            articleLikers.computeIfAbsent(articleId, k -> new LinkedHashSet<>()).remove(asker.id);
                        }
                    }
                    return new JSONObject().put("stat", 1);
                }
                JSONArray seedArticles = seed.getJSONArray("articles");
                JSONArray articles = new JSONArray();
                JSONObject authors = new JSONObject();
                JSONObject body = new JSONObject();
                for (int i = 0; i < seedArticles.length() && !"refresh".equals(fun) && !"more".equals(fun); i++) {
                    JSONObject a = seedArticles.getJSONObject(i);
                    if ("article".equals(fun) ? !a.getString("id").equals(q.get("articleId"))
                            : q.containsKey("singerId") && !a.getString("singerId").equals(q.get("singerId"))) {
                        continue;
                    }
                    Room room = roomOfOwner(a.getString("singerId"));
                    JSONArray comments;
                    JSONArray praises = new JSONArray();
                    Set<String> likers;
                    synchronized (this) {
                        comments = new JSONArray(articleComments.getOrDefault(a.getString("id"), new ArrayList<>()));
                        likers = new LinkedHashSet<>(articleLikers.getOrDefault(a.getString("id"), new LinkedHashSet<>()));
                    }
                    articles.put(new JSONObject(a.toString()).put("status", 1).put("reason", "").put("pic", "")
                            .put("modifyTm", System.currentTimeMillis() / 1000).put("commentCnt", comments.length())
                            .put("praiseCnt", likers.size()).put("currentPraise", asker != null && likers.contains(asker.id) ? 1 : 0));
                    authors.put(room.ownerId, new JSONObject().put("id", room.ownerId).put("nickname", room.seed.optString("nickname"))
                            .put("logo", "").put("rid", room.id));
                    if ("article".equals(fun)) {
                        // the post's page: its comments (newest first) and likers, with their authors
                        for (int c = 0; c < comments.length(); c++) {
                            User u = users.get(comments.getJSONObject(c).getString("uid"));
                            authors.put(u.id, articlePerson(u));
                        }
                        for (String id : likers) {
                            praises.put(articlePerson(users.get(id)));
                        }
                        body.put("comment", new JSONObject().put(a.getString("id"), comments)).put("praises", praises);
                    }
                }
                return new JSONObject().put("stat", 1).put("result", new JSONArray().put(body
                        .put("article", articles).put("user", authors).put("cnt", String.valueOf(articles.length()))));
            }
            case "getShortVideo": {
                // by its fun: addComment keeps the user's comment on the video and addPraise/canclePraise the user's
                // like, each answered as a post's (ArticleBaseResult), detail the one video with its comments and
                // likers (ShortVideoDetailResult), the others the list (CommunityListResult), each video with its
                // likers' count (praseCnt) and the asker's like; the module's parsers read a video's title from id and
                // its id from name
                String fun = q.getOrDefault("fun", "");
                User asker = webUser(q);
                if ("addComment".equals(fun) || "addPraise".equals(fun) || "canclePraise".equals(fun)) {
                    if (asker == null) {
                        return new JSONObject().put("stat", 0).put("statdesc", "未登录");
                    }
                    String videoId = q.getOrDefault("videoId", "");
                    synchronized (this) {
                        if ("addComment".equals(fun)) {
                            List<JSONObject> comments = videoComments.computeIfAbsent(videoId, k -> new ArrayList<>());
                            comments.add(0, new JSONObject().put("id", videoId + "-" + (comments.size() + 1)).put("uid", asker.id)
                                    .put("content", URLDecoder.decode(q.getOrDefault("content", ""), "UTF-8"))
                                    .put("saveTm", System.currentTimeMillis() / 1000).put("praiseCnt", 0));
                        } else if ("addPraise".equals(fun)) {
                            videoLikers.computeIfAbsent(videoId, k -> new LinkedHashSet<>()).add(asker.id);
                        } else {
                            videoLikers.computeIfAbsent(videoId, k -> new LinkedHashSet<>()).remove(asker.id);
                        }
                    }
                    return new JSONObject().put("stat", 1);
                }
                JSONArray videos = seed.getJSONArray("videos");
                JSONArray list = new JSONArray();
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject v = videos.getJSONObject(i);
                    Room room = roomOfOwner(v.getString("singerId"));
                    JSONArray comments;
                    Set<String> likers;
                    synchronized (this) {
                        comments = new JSONArray(videoComments.getOrDefault(v.getString("id"), new ArrayList<>()));
                        likers = new LinkedHashSet<>(videoLikers.getOrDefault(v.getString("id"), new LinkedHashSet<>()));
                    }
                    JSONObject video = new JSONObject(v.toString()).put("id", v.getString("name")).put("name", v.getString("id"))
                            .put("singer_uid", room.ownerId).put("commentCnt", comments.length()).put("praseCnt", likers.size())
                            .put("currentPraise", asker != null && likers.contains(asker.id) ? 1 : 0)
                            .put("singer_nickname", room.seed.optString("nickname")).put("publishTm", System.currentTimeMillis() / 1000);
                    if ("detail".equals(fun) && v.getString("id").equals(q.get("id"))) {
                        JSONObject people = new JSONObject().put(room.ownerId, new JSONObject().put("nickname", room.seed.optString("nickname"))
                                .put("logo", "").put("rid", room.id));
                        for (int c = 0; c < comments.length(); c++) {
                            User u = users.get(comments.getJSONObject(c).getString("uid"));
                            people.put(u.id, articlePerson(u));
                        }
                        JSONArray praise = new JSONArray();
                        for (String id : likers) {
                            people.put(id, articlePerson(users.get(id)));
                            praise.put(id);
                        }
                        return new JSONObject().put("status", 1).put("data", new JSONArray().put(new JSONObject()
                                .put("shortvideo", video.put("uid", room.ownerId).put("path", "").put("img", "").put("playcnt", 0))
                                .put("users", people).put("comments", comments).put("praise", praise)));
                    }
                    list.put(video);
                }
                return new JSONObject().put("status", 1).put("data", new JSONArray().put(new JSONObject().put("list", list)));
            }
            case "GetMyConsume":
            case "GetSingerGiftRec": {
                // the bill (账单) of a day: the gifts the user sent (GiftRecordHandler); the gifts received
                // (GainRecordHandle) go to the rooms' anchors, a user receives none
                User user = webUser(q);
                if (user == null) {
                    return new JSONObject().put("stat", "0").put("statdesc", enc("未登录"));
                }
                JSONArray list = new JSONArray();
                String day = q.get("year") + q.get("month") + q.get("day");
                if ("GetMyConsume".equals(name)) {
                    synchronized (this) {
                        for (JSONObject record : user.consumes) {
                            if (new SimpleDateFormat("yyyyMMdd").format(new Date(record.getLong("time") * 1000)).equals(day)) {
                                list.put(record);
                            }
                        }
                    }
                }
                return new JSONObject().put("stat", "1").put("jsdata", list);
            }
            case "GetUserInfoCnt": {
                // what a user has put up (ItemDetailHandler, ContentCounts; the anchor card's counts): posts, videos
                return new JSONObject().put("stat", "1").put("CircleCnt", seedCount("articles", q.get("uid")))
                        .put("ShortVideoCnt", seedCount("videos", q.get("uid"))).put("ShowCnt", "0").put("PhotoCnt", "0")
                        .put("MVCnt", "0").put("CircleImgCnt", "0").put("trueVoiceMusicCnt", "0");
            }
            case "audioSingerLivePic":
                // the anchor's picture that an audio room shows over its stream (AudioLivePlayer.fetchStreamInfo,
                // PicResponse): none is set
                return new JSONObject().put("status", 1).put("pic", "");
            case "InitPayInfo":
                // the recharge choices only; paying goes to the host, which pays nothing here
                return new JSONObject().put("status", 1).put("data", new JSONArray().put(6).put(30).put(98));
            default:
                return null;
        }
    }

    /** How many of the seed's items of that kind (articles, videos) the singer put up. */
    private String seedCount(String kind, String singerId) throws JSONException {
        JSONArray items = seed.getJSONArray(kind);
        int count = 0;
        for (int i = 0; i < items.length(); i++) {
            count += items.getJSONObject(i).getString("singerId").equals(singerId) ? 1 : 0;
        }
        return String.valueOf(count);
    }

    private JSONObject follows(Map<String, String> q) throws JSONException {
        User user = webUser(q);
        JSONArray list = new JSONArray();
        // type 1 the followed anchors, 2 the followed users who are not anchors (none: opfav follows a room's
        // anchor only), any other (全部 asks with 4) all of them
        if (user != null && !"2".equals(q.get("type"))) {
            synchronized (this) {
                for (String owner : user.follows) {
                    list.put(roomItem(roomOfOwner(owner)));
                }
            }
        }
        return new JSONObject().put("stat", 1).put("cnt", list.length()).put("total", list.length()).put("list", list)
                .put("userliststr", list);
    }

    private JSONObject topList() throws JSONException {
        List<Room> ranked = new ArrayList<>(rooms.values());
        ranked.sort((a, b) -> b.received - a.received);
        JSONArray list = new JSONArray();
        for (Room room : ranked) {
            list.put(new JSONObject().put("uid", room.ownerId).put("name", room.seed.optString("nickname")).put("avatar", "")
                    .put("roomid", room.id).put("singerLevel", room.seed.optString("singerlvl")).put("richLevel", room.richLevel)
                    .put("value", String.valueOf(room.received)).put("onlinecnt", String.valueOf(onlineCount(room))));
        }
        return new JSONObject().put("stat", "200").put("data", list).put("singerRank", list).put("songRank", list)
                .put("fansRank", list).put("week", list).put("lastweek", list);
    }

    private JSONObject giftList(JSONObject reply) throws JSONException {
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis() / 1000;
        for (JSONObject g : gifts.values()) {
            list.put(new JSONObject(g.toString()).put("starttm", String.valueOf(now - 86400)).put("endtm", String.valueOf(now + 86400 * 365))
                    .put("typedesc", "gift").put("show", "1"));
        }
        return reply.put("data", list);
    }

    private JSONArray audience(Room room) throws JSONException {
        JSONArray list = new JSONArray();
        if (room != null) {
            // the anchor first, in its role of the room's singer (11: the audience page marks it, LiveUserInfo.getScore
            // ranks it first), then the audience; a chat id is the id the user logs in to the chat line with
            list.put(new JSONObject().put("id", room.ownerId).put("chatid", room.ownerId).put("nickname", enc(room.seed.optString("nickname")))
                    .put("role", "11").put("pic", "").put("richlvl", room.richLevel).put("richLevel", room.richLevel)
                    .put("onlinestatus", "1").put("fid", room.ownerId));
            synchronized (this) {
                for (String id : room.audience) {
                    User u = users.get(id);
                    list.put(new JSONObject().put("id", u.id).put("chatid", u.id).put("nickname", enc(u.nickname)).put("pic", "")
                            .put("richlvl", u.richLevel).put("richLevel", u.richLevel).put("onlinestatus", "1").put("fid", u.id));
                }
            }
        }
        return list;
    }

    /** The room's givers, most first; as the rank periods read them (days: fid/nickName/cnt, current: id/nickname). */
    private JSONArray fansRank(Room room, boolean days) throws JSONException {
        JSONArray list = new JSONArray();
        if (room != null) {
            synchronized (this) {
                List<Map.Entry<String, Integer>> givers = new ArrayList<>(room.fansValue.entrySet());
                givers.sort((a, b) -> b.getValue() - a.getValue());
                for (Map.Entry<String, Integer> e : givers) {
                    User u = users.get(e.getKey());
                    list.put(days
                            ? new JSONObject().put("fid", u.id).put("nickName", enc(u.nickname)).put("cnt", String.valueOf(e.getValue()))
                                    .put("richLevel", u.richLevel).put("pic", "").put("onlinestatus", "1")
                            : new JSONObject().put("id", u.id).put("nickname", enc(u.nickname)).put("consume", String.valueOf(e.getValue()))
                                    .put("richlvl", u.richLevel).put("pic", "").put("onlinestatus", "1"));
                }
            }
        }
        return list;
    }

    private JSONObject roomItem(Room room) throws JSONException {
        JSONObject r = room.seed;
        return new JSONObject().put("rid", room.id).put("uid", room.ownerId).put("nickname", r.optString("nickname"))
                .put("name", r.optString("name")).put("logo", "").put("singerlvl", r.optString("singerlvl"))
                .put("songname", r.optString("songname")).put("starttm", String.valueOf(System.currentTimeMillis() / 1000))
                .put("onlinecnt", String.valueOf(onlineCount(room))).put("livemethod", r.optString("livemethod"));
    }

    /** A user as a post's or a video's page names its commenters and likers. */
    private static JSONObject articlePerson(User user) throws JSONException {
        return new JSONObject().put("id", user.id).put("nickname", user.nickname).put("logo", "").put("rid", "");
    }

    private JSONObject userJson(User user) throws JSONException {
        return new JSONObject().put("id", user.id).put("nickname", enc(user.nickname)).put("name", enc(user.nickname))
                .put("coin", String.valueOf(user.coin)).put("fav", String.valueOf(user.follows.size())).put("fans", "0")
                .put("richlvl", user.richLevel).put("singerlvl", "0").put("pic", "").put("logo", "").put("onlinestatus", "1")
                .put("status", "1").put("identity", "0")
                // the experience still wanted for the next rich level: none is kept past the level's start
                .put("richupleft", String.valueOf(KwLevelUtils.getRichLevelNum(Integer.parseInt(user.richLevel) + 1)));
    }

    private JSONObject anchorJson(Room room) throws JSONException {
        return new JSONObject().put("id", room.ownerId).put("nickname", enc(room.seed.optString("nickname")))
                .put("rid", room.id).put("fans", String.valueOf(room.fans)).put("singerlvl", room.seed.optString("singerlvl"))
                .put("livestatus", room.seed.optString("livestatus")).put("pic", "").put("logo", "").put("coin", "0");
    }

    private Room roomOfOwner(String idOrOwner) {
        for (Room room : rooms.values()) {
            if (room.ownerId.equals(idOrOwner) || room.id.equals(idOrOwner)) {
                return room;
            }
        }
        return null;
    }

    private synchronized int onlineCount(Room room) {
        return room == null ? 0 : room.audience.size();
    }

    /** The nickname of a chat login id, for the chat line's frames. */
    synchronized String nickname(String userId) {
        User user = users.get(userId);
        return user == null ? "" : user.nickname;
    }

    // ---- helpers

    static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /** The request parameters that the module masks with its parameter key (DataCipher) and Base64. */
    private static String unmask(String q) {
        if (q == null) {
            return "";
        }
        byte[] data = Base64.getMimeDecoder().decode(q.replace(' ', '+'));
        for (int i = 0; i < data.length; i++) {
            data[i] ^= PARAM_KEY[i % PARAM_KEY.length];
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    /** A request that the module seals with its reply key (AesCipher). */
    private static String open(String q) throws Exception {
        if (q == null) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5").digest(REPLY_SEED.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(q.replace(' ', '+'))), StandardCharsets.UTF_8);
    }

    /** A reply that the module opens with its reply key (AesCipher: AES of the seed's MD5, Base64). */
    private static String seal(JSONObject reply) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5").digest(REPLY_SEED.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(reply.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
