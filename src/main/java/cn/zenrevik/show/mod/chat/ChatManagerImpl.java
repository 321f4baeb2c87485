/*
 * Keeps one chat socket open for the current live room. It connects to the host and port taken
 * from the room info and logs in with message id 1. Once login succeeds it joins the channel with
 * id 2, then starts periodic heartbeat requests. Incoming bytes are decoded, buffered and cut into
 * XML frames that end with the close tag. Each frame is either a command result or a room message,
 * and its type and cmd pick which handler or dispatcher gets the parsed JSON. Failed connects and
 * unexpected closes schedule onClose after retryDelay, unless onLeave has set the stopped flag.
 */
package cn.zenrevik.show.mod.chat;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.ShowRoomInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.socket.ByteBufferList;
import cn.zenrevik.show.base.socket.ChatConnection;
import cn.zenrevik.show.base.socket.ChatConnectionManager;
import cn.zenrevik.show.base.socket.Source;
import cn.zenrevik.show.base.socket.callback.CompletedCallback;
import cn.zenrevik.show.base.socket.callback.ConnectCallback;
import cn.zenrevik.show.base.socket.callback.DataCallback;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.utils.WordFilter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.HttpTask;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.mod.response2.DanmuSendCallback;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.ui.room.fragment.PubChatFragment;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ChatManagerImpl implements ChatEventListener {

    private static final String LOG_TAG = "ChatMgrImpl";
    /**
     * Static, so every instance shares this counter. The connect path and the chat-sending methods
     * increment it, and the chat-sending methods pass it as the message id. Login and join always
     * send the fixed ids 1 and 2 instead.
     */
    private static int msgSeq = 0;

    public static final String RESP_TAG_OPEN = "<resp";
    /**
     * Every complete frame ends with this exact text, including CR LF, and onSocketData splits the
     * stream on it.
     */
    public static final String RESP_TAG_CLOSE = "</resp>\r\n";
    /**
     * The live connection. It is replaced on each successful connect, and the previous one is
     * closed without its close callback.
     */
    private ChatConnection connection = null;
    /**
     * Set by onLeave and cleared by onRoomEntered. The connect and close callbacks read it to
     * decide whether to reconnect or give up.
     */
    private boolean stopped = false;

    /**
     * The room from the last onRoomEntered call. Its getNickname and getCover values serve as host
     * and port, and it is reused for the join command.
     */
    private ShowRoomInfo serverAddress = null;
    private WordFilter handler = null;

    /**
     * Delay passed to ObserverManager.runDelayed before each reconnect attempt. It becomes 5000
     * once retryCount exceeds 3, and nothing shown here lowers it again.
     */
    private int retryDelay = 100;
    /**
     * Incremented by each onClose and reset to 0 whenever any socket data arrives, so it counts
     * consecutive failures without traffic.
     */
    private int retryCount = 0;
    /**
     * The source of the most recent socket chunk. The heartbeat timer reuses it because the timer
     * callback has no source of its own.
     */
    private String lastSource;

    /**
     * Holds received text that does not yet end with RESP_TAG_CLOSE, so a frame split across
     * chunks is joined before parsing.
     */
    private StringBuilder frameBuffer = new StringBuilder();

    private boolean loginOk = false;
    private boolean joinOk = false;
    private boolean firstEnter = true;
    /**
     * Each tick sends a heartbeat using lastSource. The timer is started after a successful
     * channel join and stopped in onLeave.
     */
    private CountDownTimer2 heartBeatTimer = new CountDownTimer2(new CountDownTimer2.TimerCallback() {
        @Override
        public void onTick(CountDownTimer2 t) {
            sendHeartBeatRequest(lastSource);
        }
    });
    long lastTime = 0L;

    /**
     * Set by onFragmentMessage and cleared by onLeave. Join results and channel messages are also
     * shown in it while it is set.
     */
    private PubChatFragment chatFragment;

    @Override
    public void onFragmentMessage(PubChatFragment fragment,ShowRoomInfo room, String source) {
        // The fragment is stored before connecting, so the join result and later channel frames
        // can reach it.
        chatFragment = fragment;
        onRoomEntered(room, source);
    }

    @Override
    public void onRoomEntered(final ShowRoomInfo room, final String source) {
        stopped = false;

        // After more than three consecutive onClose calls with no data in between, later
        // reconnects wait 5000 instead of 100.
        if(retryCount > 3){
            retryDelay = 5000;
        }

        this.serverAddress = room;
        // The room info's nickname and cover hold the chat server host and port. Integer.parseInt
        // throws NumberFormatException if the cover is not a number.
        String hostAddr = this.serverAddress.getNickname();
        String hostPort = this.serverAddress.getCover();
        ChatConnectionManager connectionManager = ChatConnectionManager.getInstance();
        LogMgr.i(LOG_TAG, "connect chat server..");

        connectionManager.connect(hostAddr, Integer.parseInt(hostPort), new ConnectCallback() {
            @Override
            public void onConnectCompleted(Exception ex, ChatConnection chatConnection) {

                LogMgr.i(LOG_TAG, "connect chat server ok");
                RoomManager.getInstance().setTimestamp(System.currentTimeMillis());

                // A failed connect retries through onClose after retryDelay, unless onLeave has
                // run in the meantime.
                if (null != ex) {
                    LogMgr.e(LOG_TAG, ex);
                    if (stopped) return;
                    ObserverManager.runDelayed(retryDelay, new ObserverManager.Callback2() {
                        @Override
                        public void call() {
                            onClose();
                        }
                    });
                    return;
                }


                // onLeave may have run while the connect was pending. The new socket is then
                // closed at once instead of being kept.
                if (stopped) {
                    chatConnection.close();
                    return;
                }

                chatConnection.setDataCallback(new DataCallback() {
                    @Override
                    public void onDataAvailable(Source emitter, ByteBufferList byteBufferList) {
                        try {
                            // Each chunk is decoded as GB2312 before framing. A multi-byte
                            // character split between two chunks cannot be rejoined at this point.
                            String src = new String(byteBufferList.getAllBytes(), "GB2312");
                            onSocketData(src, source);
                        } catch (UnsupportedEncodingException e) {
                        } catch (OutOfMemoryError e){
                            LogMgr.e(LOG_TAG, e);
                            ErrorReporter.report(false, e);
                        }
                    }
                });

                chatConnection.setClosedCallback(new CompletedCallback() {
                    @Override
                    public void onCompleted(Exception e) {
                        LogMgr.i(LOG_TAG, "connect chat closed ok");
                        // With no MainActivity instance the close is ignored, and no reconnect is
                        // scheduled.
                        if(MainActivity.getInstance() == null) return;

                        if (null != e && null != e.getMessage()) {
                            LogMgr.e(LOG_TAG, e);
                        }

                        // onLeave sets stopped before closing the connection, so a deliberate
                        // close never schedules a reconnect.
                        if (stopped)
                            return;


                        ObserverManager.runDelayed(retryDelay, new ObserverManager.Callback2() {
                            @Override
                            public void call() {
                                onClose();
                            }
                        });
                    }
                });

                msgSeq++;
                // Login always uses id 1, which onSocketData matches against the id attribute "1"
                // of the result frame.
                ChatProtocol.sendLoginCommand(1, chatConnection, room, source);

                // The old connection's close callback is removed first. Otherwise closing it here
                // would schedule onClose and start another reconnect.
                if(connection != null && connection.isOpen()){
                    connection.setClosedCallback(null);
                    connection.close();
                }

                connection = chatConnection;
            }
        });
    }

    @Override
    public boolean canSend(ShowRoomInfo room, String uid, String text) {
            msgSeq ++;
            return ChatProtocol.sendChatText(msgSeq, connection, room, uid, text);
    }

    @Override
    public boolean checkPermission(ShowRoomInfo room, String uid, String text) {
        msgSeq ++;
        return ChatProtocol.sendColonMessage(msgSeq, connection, room, uid, text);
    }

    @Override
    public boolean canSendWithExtra(ShowRoomInfo room, String uid, String text, String extra) {
        msgSeq ++;
        return ChatProtocol.sendOwnerChat(msgSeq, connection, room, uid, text, extra);
    }

    @Override
    public boolean isBlocked(String content) {
        UserInfo2 uinfo = Modules.getLiveModule().getCurrentUser();
        if(uinfo == null) return false;

        String checkLikeUrl = LiveUrls.getClickLikeUrl(uinfo.getDisplayName(), uinfo.getDisplayPic(), content);

        KwThreadPool.runThread(new HttpTask(checkLikeUrl, null));
        return true;
    }

    @Override
    public boolean isBlockedBy(String content, String uid) {
        try {
            UserInfo2 uinfo = Modules.getLiveModule().getCurrentUser();
            if(uinfo == null) return false;
            String checkWordUrl = LiveUrls.getFlyWordUrl("0", content, uinfo.getDisplayName(), uinfo.getDisplayPic(), URLEncoder.encode(uid, "utf-8"));
            KwThreadPool.runThread(new cn.zenrevik.show.mod.response2.RequestTask(checkWordUrl, new DanmuSendCallback()));
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void start() {

    }

    @Override
    public void release() {

    }

    @Override
    public void onLeave() {
        // stopped must be true before close() so the closed callback sees it and skips the
        // reconnect.
        chatFragment = null;
        stopped = true;
        if (connection != null) {
            connection.close();
        }
        heartBeatTimer.stop();
    }

    /**
     * Runs off the main thread. It adds the current user to RoomManager's user map, keyed by
     * display name, unless that key is already present, so repeated joins do not overwrite the
     * entry.
     */
    private void cacheUserInfo(){
        ObserverManager.runAsync(new ObserverManager.Callback2() {
            @Override
            public void call() {
                RoomState room = Modules.getRoomModule().getRoomState();
                UserInfo2 uinfo = Modules.getLiveModule().getCurrentUser();
                if (room == null || uinfo == null)
                    return;

                HashMap<String, LiveUserInfo> resultUsers = RoomManager.getInstance().getUserMap();
                if (null != resultUsers && !resultUsers.containsKey(uinfo.getDisplayName())) {
                    LiveUserInfo userInfo = new LiveUserInfo();
                    userInfo.setId(uinfo.getDisplayName());
                    userInfo.setNickname(uinfo.getNickname());
                    userInfo.setRichLevel(uinfo.getRichLevel());
                    userInfo.setPic(uinfo.getPicUrl());
                    userInfo.setIdentity(uinfo.getIdentity());
                    userInfo.setOnlineStatus(uinfo.getOnlineStatus());
                    userInfo.setRole(room.getRole());

                    ShowRoomInfo player = room.getPlayer();
                    if(player != null){
                        // The player's end time is stored as the user's car value as it stands.
                        userInfo.setCar(player.getEndTime());
                    }

                    resultUsers.put(userInfo.getId(),userInfo);
                }
            }
        });

    }

    public void onSocketData(String chunk, String source) {

        lastSource = source;
        ChatLogWriter.writeChatLog(chunk);

        LogMgr.i(LOG_TAG, "socket src content:" + chunk);
        String frame = "";
        frameBuffer.append(chunk);
        //如果收到数据就置0
        retryCount = 0;
        int posBegin = 0;
        int posEnd = 0;

        while (true) {
            // Example: a buffer holding "<resp a>x</resp>\r\n<resp b" yields the first frame up to
            // and including CR LF. The second part stays buffered until its close tag arrives.
            // indexOf returns -1 when no complete frame exists, which ends the loop.
            posEnd = frameBuffer.indexOf(RESP_TAG_CLOSE);
            if (posEnd <= 0)
                break;

            posEnd += RESP_TAG_CLOSE.length();
            frame = frameBuffer.substring(posBegin, posEnd);
            // The frame is removed before it is checked or parsed, so a frame that is skipped or
            // fails to parse is never retried.
            frameBuffer.delete(0, posEnd);

            // Text before the first open tag, such as leftover bytes, is dropped here along with
            // its frame.
            if (frame.indexOf("<resp") != 0) continue;

            LogMgr.i(LOG_TAG, "msgFrame:" + frame);

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                DocumentBuilder builder = factory.newDocumentBuilder();
                // The frame is re-encoded as UTF-8 bytes for the XML parser, whatever charset the
                // socket used.
                ByteArrayInputStream bais = new ByteArrayInputStream(frame.getBytes("utf8"));
                Document doc = builder.parse(bais);

                Element root = doc.getDocumentElement();
                Node rootNode = root.getFirstChild();

                // A "result" first child marks a reply to a command this class sent, and the root
                // id attribute tells which command.
                if ("result".equals(rootNode.getNodeName())) {
                    String msgId = root.getAttribute("id");
                    String t = root.getAttribute("t");
                    Node resultNode = root.getFirstChild();

                    NamedNodeMap attributesMap = resultNode.getAttributes();
                    // status is true only when the result node's status attribute is exactly "ok".
                    // A missing attribute throws, which the catch at the end of the loop absorbs.
                    boolean status =          "ok".equals(attributesMap.getNamedItem("status").getNodeValue());

                    if("1".equals(msgId)){
                        // login result
                        loginOk = status;
                        if(status){
                            // login ok, send join channel command
                            msgSeq ++;
                            // Join always uses id 2, so its reply is handled by the branch below.
                            ChatProtocol.sendJoinChannel(2, connection, serverAddress);
                        }else{
                            ToastUtil2.showToast("聊天服务登录失败，请退出直播间重新进入");
                        }
                    }else if("2".equals(msgId)){
                        // join channel result
                        joinOk = status;
                        if(status){

                            //发送心跳
                            ObserverManager.runOnMain(new ObserverManager.Callback2() {
                                @Override
                                public void call() {
                                    sendHeartBeatRequest(source);
                                    //判断是否已经开启了定时器
                                    if(!heartBeatTimer.isRunning()) {
                                        heartBeatTimer.start(300000, 720);
                                    }
                                }
                            });

                        }else{
                            ToastUtil2.showToast("聊天服务加入房间失败，请退出直播间重新进入");
                        }
                        //简易模式
                        if (chatFragment != null && !chatFragment.getSimpleMode()) {

                            ObserverManager.runOnMain(new ObserverManager.Callback2() {
                                @Override
                                public void call() {
                                    try {
                                        chatFragment.addMessage(emptyJson("弹幕连接成功"));
                                        chatFragment.setSimpleMode(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }

                        //缓存用户信息
                        cacheUserInfo();
                    }

                } else {
                    // Room messages must carry all four attributes c, t, f and n. Frames missing
                    // any of them are ignored.
                    if (root.hasAttribute("c") && root.hasAttribute("t") && root.hasAttribute("f") && root.hasAttribute("n")) {
                        root.getAttribute("c");
                        String msgType = root.getAttribute("t");
                        String nickName = root.getAttribute("n");
                        String intId = root.getAttribute("f");
                        String attachMsg = root.getAttribute("ext");
                        String msgText = rootNode.getNodeValue();

                        // Example: a type "1" frame whose text contains "cmd=" is handled as a
                        // type "0" system notice.
                        if (!msgType.equalsIgnoreCase("0") && msgText.contains("cmd=")) {
                            msgType = "0";
                        }

                        // 系统消息
                        if (msgType.equalsIgnoreCase("0")) {

                            LogMgr.i(LOG_TAG, "msgContent:" + msgText);

                            // Each system text is parsed two ways. result drives the dispatch
                            // below, and javaScriptResult is forwarded to RoomNotifier for every
                            // non-empty cmd.
                            JSONObject result = ChatProtocol.parseNotifyMessage(nickName, msgText, attachMsg);
                            JSONObject javaScriptResult = ChatProtocol.parseMessageTree(nickName, msgText, attachMsg);

                            LogMgr.i(LOG_TAG, "result:" + result.toString());
                            LogMgr.i(LOG_TAG, "javaScriptResult:" + javaScriptResult.toString());

                            // getString throws JSONException if cmd is missing. The catch at the
                            // end of the loop then drops this frame and continues with the next
                            // one.
                            String cmd = result.getString("cmd");
                            if (!TextUtils.isEmpty(cmd)) {
                                // The first four cmd names are compared case-sensitively, and the
                                // rest ignore case. Any cmd not listed falls through to the final
                                // notifyChatError call.
                                if (cmd.equals("notifyaudience")) {
                                    RoomManager.getInstance().updateUserList(result, false);
                                    ChatEventDispatcher.notifyChatError(result);
                                } else if (cmd.equals("notifymaudience")) {
                                    RoomManager.getInstance().updateUserList(result, true);
                                    ChatEventDispatcher.notifyChatError(result);
                                } else if (cmd.equals("notifychatid")) {
                                    RoomManager.getInstance().updateChatIds(result);
                                    ChatEventDispatcher.notifyChatError(result);
                                }else if (cmd.equals("notifyusercnt")) {
                                    ChatEventDispatcher.notifyChatError(result);
                                }else if (cmd.equals("notifyenter")) {
                                    handleUserList(result);
                                } else if (cmd.equalsIgnoreCase("notifygift") || cmd.equalsIgnoreCase("notifysingerfightgift")) {
                                    handleGiftNotify(result, cmd);
                                } else if (cmd.equalsIgnoreCase("notifyfansrank")) {
                                    handleFansRank(result);
                                } else if (cmd.equalsIgnoreCase("notifyluckygift")) {
                                    handleLuckyGift(result);
                                } else if (cmd.equalsIgnoreCase("notifyselectedsong")) {
                                	handleSelectedSong(result);
                                } else if (cmd.equalsIgnoreCase("notifykick")) {
                                    handleKick(result);
                                } else if (cmd.equalsIgnoreCase("notifydj")){
                                    handleDj(result);
                                } else if (cmd.equalsIgnoreCase("notifyfanstop") || cmd.equalsIgnoreCase("notifyfansrankfall")) {
                                    handleFanStop(result);
                                } else if (cmd.equalsIgnoreCase("notifystorehouse")) {
                                    handleStorehouse(result);
                                } else if(cmd.equalsIgnoreCase("notifyrole")){
                                    handleRole(result);
                                } else if(cmd.equalsIgnoreCase("notifyremakingticket")){
                                        handleCountdown(result);
                                }else if(cmd.equalsIgnoreCase("notifyaccount")){
                                    handleAccount(result);
                                }else{
                                    ChatEventDispatcher.notifyChatError(result);
                                }

                                RoomNotifier.notifyJavaScriptCalled(javaScriptResult);
                            }
                            
                            
                        } else if (msgType.equalsIgnoreCase("1")) {
                            //频道
                            if(LiveRoomPrefs.isInBackList(KuwoLiveSdk.getContext().getApplicationContext(), ChatProtocol.wrapTo32Bit(intId))) return;
                            JSONObject result = ChatProtocol.parseChannelMessage(nickName, intId, msgText, attachMsg);

                            // Channel messages with cmd "channel" also register the sender as an
                            // anonymous user before being shown.
                            if (result.getString("cmd").equals("channel")) {
                                RoomManager.getInstance().addAnonymousUser(result);
                            }

                            if(result != null){
                                //弹幕
                                ChatEventDispatcher.notifyChatMessage(result);
                                // the room's public chat (onFragmentMessage) shows it as well
                                if (chatFragment != null) chatFragment.addMessage(result);
                            }

                        } else if (msgType.equalsIgnoreCase("2")) {
                        	// The same blacklist rule as type 1 applies, including leaving the
                        	// method entirely.
                        	if(LiveRoomPrefs.isInBackList(KuwoLiveSdk.getContext().getApplicationContext(), ChatProtocol.wrapTo32Bit(intId))) return;
                        	JSONObject result = ChatProtocol.parsePrimMessage(nickName, intId, msgText, attachMsg);

                            // Private messages with cmd "primsg" register the sender, then go to
                            // notifyChatStatus only.
                            if (result.getString("cmd").equals("primsg")) {
                                RoomManager.getInstance().addAnonymousUser(result);
                            }
                            if(result != null)//单纯的弹幕
                            	ChatEventDispatcher.notifyChatStatus(result);
                        } else if (msgType.equalsIgnoreCase("4")) {//公麦指令请求
                            // Type 4 carries a seat command. It is dispatched only when
                            // ChatProtocol can parse it, and other types are ignored.
                            JSONObject result = ChatProtocol.parseSeatCommand(msgText);
                            if (result != null)
                                ChatEventDispatcher.notifyChatClosed(result);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ShowRoomInfo getCurrentRoom() {
        return serverAddress;
    }

    @Override
    public boolean isFirstEnter() {
        return firstEnter;
    }

    @Override
    public void setFirstEnter(boolean firstEnter) {
        this.firstEnter = firstEnter;
    }

    /** Logs how the enter notice ended: skipped (no user, guest or no picture) or failed. */
    private void finish(boolean skipped) {
        LogMgr.i(LOG_TAG, skipped ? "notifyenter skipped" : "notifyenter failed");
    }

    private void sendEnterNotify() {

        if (firstEnter) {
            final JSONObject json = new JSONObject();

            ObserverManager.runAsync(new ObserverManager.Callback2() {
                @Override
                public void call() {
                    try {
                        UserInfo2 uinfo = Modules.getLiveModule().getCurrentUser();
                        if(uinfo == null) {
                            finish(true);
                            firstEnter = false;
                            return;
                        }
                        // 游客或者没有头像，不发送
                        if (TextUtils.isEmpty(uinfo.getDisplayPic()) || uinfo.getLoginType() == UserInfo2.LoginType.ANONY) {
                            finish(true);
                            firstEnter = false;
                            return;
                        }


                        json.put("cmd", "notifyenter");
                        // Each field falls back when absent: nickname to display name, id to
                        // anonymous name, and rich level, rid and identity to "0".
                        json.put("nickname", uinfo.getNickname() == null ? uinfo.getDisplayName() : uinfo.getNickname());
                        json.put("richlvl", uinfo.getRichLevel() == null ? "0" : uinfo.getRichLevel());
                        json.put("id", uinfo.getDisplayName() == null ? uinfo.getAnonymousName() : uinfo.getDisplayName());
                        json.put("rid", uinfo.getRid() == null ? "0" : uinfo.getRid());
                        json.put("guardid","0");
                        json.put("identity", uinfo.getIdentity() != null ? uinfo.getIdentity() : "0");
                        //发送手机类型
                        json.put("plattype","2");
                        //发送用户当前在线状态
                        json.put("onlinestatus", (uinfo.getOnlineStatus()));
                        ChatEventDispatcher.notifyChatError(json);
                    } catch (Exception e) {
                            firstEnter = false;
                            finish(false);
                    }
                }
            });

            firstEnter = false;
        }
    }

    private void handleCountdown(org.json.JSONObject result){
        // cnt and endtm default to 0 when absent. They are written to the room config's wealth
        // level and join time as they stand, and the result is dispatched even when the room or
        // config is missing.
        if(result == null) return;
        try {
            int cnt = result.optInt("cnt", 0);
            long endtm = result.optLong("endtm", 0);
            RoomState room = Modules.getRoomModule().getRoomState();
            if(room != null && room.getConfig() != null) {
                LiveUserInfo config = room.getConfig();
                config.setWealthLevel(cnt);
                config.setJoinTime(endtm);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        ChatEventDispatcher.notifyChatError(result);

    }

    /**
     * Expects userlist as an array of objects, each holding a user array, and dispatches each user
     * as its own notifyenter event with the parent ext attached.
     */
    private void handleUserList(JSONObject result) {
        JSONArray rootList = result.optJSONArray("userlist");
        if (rootList == null) {
            return;
        }
        int rootLen = rootList.length();
        for (int rootIndex = 0; rootIndex < rootLen; ++rootIndex) {
            JSONObject roots = rootList.optJSONObject(rootIndex);
            if (roots == null) {
                continue;
            }
            JSONArray userList = roots.optJSONArray("user");
            if (userList == null) {
                // A missing user array ends the whole method, while a null entry only skips that
                // entry.
                return;
            }
            int userLen = userList.length();
            for (int userIndex = 0; userIndex < userLen; ++userIndex) {
                JSONObject user = userList.optJSONObject(userIndex);
                if (user == null) {
                    continue;
                }
                String uid = user.optString("id", "");
                // Only ids shorter than 10 characters are dispatched. A missing id counts as "",
                // so it passes. Example: "12345" is sent and "1234567890" is not.
                if (uid.length() < 10 ) {
                    try {
                    	user.put("cmd", "notifyenter");
                    	user.put("ext", result.optJSONObject("ext"));
                        ChatEventDispatcher.notifyChatError(user);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Flattens giftlist entries' gift arrays into separate notifygift events, skipping null
     * entries and missing arrays.
     */
    private void handleGiftList(JSONObject result) {
        JSONArray rootList = result.optJSONArray("giftlist");
        if (rootList == null) {
            return;
        }
        int rootLen = rootList.length();
        for (int rootIndex = 0; rootIndex < rootLen; ++rootIndex) {
            JSONObject roots = rootList.optJSONObject(rootIndex);
            if (roots == null) {
                continue;
            }
            JSONArray giftList = roots.optJSONArray("gift");
            if (giftList == null) {
                continue;
            }
            int giftLen = giftList.length();
            for (int giftIndex = 0; giftIndex < giftLen; ++giftIndex) {
                JSONObject gift = giftList.optJSONObject(giftIndex);
                if (gift == null) {
                    continue;
                }
                try {
                    gift.put("cmd", "notifygift");
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                ChatEventDispatcher.notifyChatError(gift);
            }
        }
    }

    /**
     * Builds and dispatches one notifygift event per giftlist entry. For notifygift each entry is
     * itself the gift. For notifysingerfightgift the first item of the entry's gift array is used
     * and tagged "pk". A null entry or missing gift array in the PK case ends the whole method.
     */
    private void handleGiftNotify(JSONObject result, String cmd) {
        JSONArray rootList = result.optJSONArray("giftlist");
        if (rootList == null) {
            return;
        }
        int rootLen = rootList.length();
        JSONObject gift = null;
        for (int rootIndex = 0; rootIndex < rootLen; ++rootIndex) {
            try {
                if (cmd.equalsIgnoreCase("notifygift")) {
                    gift = rootList.optJSONObject(rootIndex);
                } else if (cmd.equalsIgnoreCase("notifysingerfightgift")) {
                    JSONObject rootInfos = rootList.optJSONObject(rootIndex);
                    if (rootInfos == null) {
                        return;
                    }
                    JSONArray giftList = rootInfos.optJSONArray("gift");
                    if (giftList == null) {
                        return;
                    }
                    gift = giftList.optJSONObject(0);
                    gift.put("gifttype", "pk");
                }
                if (gift == null) {
                    continue;
                }
                // gid defaults to 0. giftname is added only when RoomManager knows the id.
                int gid = gift.optInt("gid", 0);
                GiftInfo giftInfo = RoomManager.getInstance().getGiftById(gid);
                if (null != giftInfo) {
                    gift.put("giftname", giftInfo.getName());

                }
                gift.put("cmd","notifygift");
                gift.put("ext", result.optJSONObject("ext"));
                
                //幸运礼物中奖
                String rgid = gift.optString("rgid","");
                if(StringUtils.isNotEmpty(rgid)){
                	JSONArray glist = new JSONArray();
                	String[] rgiftInfos = rgid.split(",");
                	for(int i=0;i<rgiftInfos.length;i++){
                		String[] rgiftInfo = rgiftInfos[i].split(":");
                		if(rgiftInfo.length == 2){
                			JSONObject gg = new JSONObject();
                			gg.put("rgid", rgiftInfo[0]);
                			gg.put("rcnt", rgiftInfo[1]);
                			// A non-numeric id throws NumberFormatException, which this catch does
                			// not handle. It then reaches the catch in onSocketData and the
                			// remaining gifts of the frame are not sent.
                			GiftInfo pgift = RoomManager.getInstance().getGiftById(Integer.parseInt(rgiftInfo[0]));
                			if(pgift != null){
                				gg.put("rgiftname", pgift.getName());
                			}
                			glist.put(gg);
                		}
                	}
                	if(glist.length() > 0){
                		gift.put("rGiftlist", glist);
                	}
                }
                
                //PK ing
                RoomState roomState = RoomManager.getInstance().getRoom();
                // pkstatus is 1 while the room's play state is BEGIN, 2 while PAUSE, and 0
                // otherwise. It is left unset when there is no room state.
                if(roomState != null){
                	if(roomState.getState().equals(RoomState.PlayState.BEGIN))
                		gift.put("pkstatus", 1);
                	else if(roomState.getState().equals(RoomState.PlayState.PAUSE))
                		gift.put("pkstatus", 2);
                	else
                		gift.put("pkstatus", 0);
                }
            } catch (JSONException e) {
                // A gift that failed while being filled in is not dispatched, and the loop moves
                // to the next entry.
                e.printStackTrace();
                continue;
            }
            ChatEventDispatcher.notifyChatError(gift);
        }
    }

    /**
     * Adds names to the top-level gid and to each gift in the first giftlist entry's gift array.
     * The result is dispatched even if filling it in threw a JSONException.
     */
    private void handleLuckyGift(JSONObject result) {
        try {
            int gid = result.optInt("gid", 0);
            GiftInfo giftInfo = RoomManager.getInstance().getGiftById(gid);
            if (null != giftInfo) {
                result.put("giftname", giftInfo.getName());
            }
            JSONArray rlist = result.optJSONArray("giftlist");
            if(rlist != null && rlist.length() > 0){
                JSONArray glist = rlist.optJSONObject(0).optJSONArray("gift");
                if(glist != null){
                    for(int i=0;i<glist.length();i++){
                        JSONObject g = glist.optJSONObject(i);
                        int id = g.optInt("gid");
                        GiftInfo listedGift = RoomManager.getInstance().getGiftById(id);
                        if(listedGift != null)
                            g.put("giftname", listedGift.getName());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChatEventDispatcher.notifyChatError(result);
    }

    private void handleFansRank(JSONObject result) {
        ChatEventDispatcher.notifyChatError(result);
    }

    private void handleSelectedSong(JSONObject result) {
    	ChatEventDispatcher.notifyChatError(result);
	}

    private void handleKick(JSONObject result) {
        // Only kick types "1", "2", "4", "5" and "6" are dispatched. An empty type or any other
        // value, such as "3", is dropped.
        String type = result.optString("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (String.valueOf(1).equals(type) || String.valueOf(2).equals(type) || String.valueOf(4).equals(type) || String.valueOf(5).equals(type) || String.valueOf(6).equals(type))
            ChatEventDispatcher.notifyChatError(result);
    }

    private void handleDefault(JSONObject rootList) {
        ChatEventDispatcher.notifyChatError(rootList);
    }

    private void handleDj(JSONObject jsonObject){
        ChatEventDispatcher.notifyChatError(jsonObject);
    }

    private void handleFanStop(JSONObject result) {
        ChatEventDispatcher.notifyChatError(result);
    }

    /**
     * Turns the storehouse notice into a GiftInfo: gid becomes the gift id, cnt the coin value and
     * version the level, with exclusive set. It goes to UserInfoNotifier instead of
     * ChatEventDispatcher.
     */
    private void handleStorehouse(JSONObject result) {
        if(result == null) return;

        GiftInfo giftInfo = new GiftInfo();
        giftInfo.setGiftId(result.optInt("gid"));
        giftInfo.setCoin(result.optInt("cnt"));
        giftInfo.setLevel(result.optInt("version"));
        giftInfo.setExclusive(true);
        UserInfoNotifier.notifyUserEvent(giftInfo);
    }

    /**
     * Called by the timer with lastSource and once right after a channel join. It does nothing
     * without a current user.
     */
    private void sendHeartBeatRequest(String source) {
        UserInfo2 uinfo = Modules.getLiveModule().getCurrentUser();
        if (uinfo == null)
            return;
        String userId = uinfo.getDisplayName();
        String userPic = uinfo.getDisplayPic();
        
        RoomState roomState = Modules.getRoomModule().getRoomState();
        
        // The room's elapsed and drift seconds are sent as the wealth-level and pause-count query
        // values.
        int curMaxWealthLevel = roomState.getElapsedSec();
        int pauseCount = roomState.getDriftSec();
        
        String url = LiveUrls.getHeartbeatUrl(userId, userPic, roomState.getPlayer().getEndTime(), roomState.getAnchorId(), "" + roomState.getCurrentServerTime(), "" + curMaxWealthLevel, "" + pauseCount, source);
        LogMgr.e("HeartBeat", "setHeartBeat url:" + url);
        // Uses this package's RequestTask, with HeartbeatGiftHandler receiving the response.
        KwThreadPool.runThread(new RequestTask(url, new HeartbeatGiftHandler()));
    }

    @Override
    public void onClose() {
        // The count grows before the user check, so attempts without a logged-in user still raise
        // the backoff.
        retryCount ++;
        UserInfo2 uinfo = Modules.getLiveModule().getCurrentUser();
        if (uinfo == null)
            return;
        String userId = uinfo.getDisplayName();
        String userPic = uinfo.getDisplayPic();
        RoomState room = Modules.getRoomModule().getRoomState();
        ShowRoomInfo player = room.getPlayer();

        String chatsigUrl = LiveUrls.getChatSigUrl(userId, userPic, room.getAnchorId(), player.getEndTime());
        // Queues the chat-sig request for the current user and anchor, and ChatRoomJoinHandler
        // receives its response.
        KwThreadPool.runThread(new RequestTask(chatsigUrl, new ChatRoomJoinHandler()));
    }
    private void handleRole(JSONObject result){

        // RoomManager updates the user from the role notice before it is dispatched.
        RoomManager.getInstance().onUserUpdate(result);
        ChatEventDispatcher.notifyChatError(result);
    }

    private void handleAccount(final JSONObject result) {
        // Runs off the main thread. Only the coin and shell keys present in the notice are copied
        // onto the current user, and absent keys leave the old values.
        ObserverManager.runAsync(new ObserverManager.Callback2() {
            @Override
            public void call() {
                UserInfo2 uInfo = Modules.getLiveModule().getCurrentUser();

                if(uInfo == null) return;
                if(result.has("coin"))
                    uInfo.setCoin(result.optString("coin"));
                if(result.has("shell"))
                    uInfo.setShell(result.optString("shell"));

            }
        });
    }
    private JSONObject emptyJson(String msg){
        return null;
    }
}
