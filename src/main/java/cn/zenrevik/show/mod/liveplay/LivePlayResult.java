/*
 * Parses the server's room-entry reply into a RoomState and passes it on to the rest of the app.
 * For status 1, the cmd field selects parseEnterRoom or parseEnterFamilyRoom. These fill roomInfo
 * with stream, chat-server and user data, register it with RoomManager, and then, through
 * ObserverManager.syncRun, hand a LiveRoom to the matching fragment and to the room and seat
 * modules. Other statuses only set messageType and messageValue. The static buildLiveUrl helpers
 * turn a LiveStream into a play URL with a fixed query string.
 */
package cn.zenrevik.show.mod.liveplay;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveStream;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.ShowRoomInfo;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.ui.audiolive.audioliveplay.AudioLivePlayFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.liveplay.LivePlayFragment;
import cn.zenrevik.show.ui.room.fragment.RoomFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayResult extends BaseResult {
    private static String TAG4 = "LivePlayResult";
    /**
     * Stays null until a status-1 enterroom or enterfamilyroom body is parsed; logoutIfNeeded
     * treats null as false.
     */
    public RoomState roomInfo;
    /**
     * Defaults to "0". onBody sets "3" for status 18 and copies the server's type for status 29;
     * other statuses leave it unchanged.
     */
    public String messageType = "0";
    /**
     * Filled only for status 29, where a missing value becomes an empty string.
     */
    public String messageValue;

    /**
     * Reports the loading flag of the parsed room. parseEnterRoom clears that flag and
     * parseEnterFamilyRoom sets it, so this returns true only after a family-room entry, and false
     * when no room was parsed.
     */
    public boolean logoutIfNeeded() {
        if (roomInfo != null) {
            return roomInfo.isLoading();
        } else {
            return false;
        }
    }

    @Override
    protected void onBody(Object body) throws JSONException {
        // The body is cast to JSONObject. Any other type throws ClassCastException, which the
        // JSONException catch below does not handle.
        JSONObject json = (JSONObject) body;
        try {
            // status comes from BaseResult. An unknown cmd under status 1 leaves roomInfo null.
            if (status == 1) {
                String cmd = json.optString("cmd");
                if ("enterroom".equals(cmd)) {
                    parseEnterRoom(json);
                } else if ("enterfamilyroom".equals(cmd)) {
                    parseEnterFamilyRoom(json);
                }
            } else if (status == 18) {
                messageType = "3";
            } else if (status == 29) {
                messageType = json.optString("type", "");
                messageValue = json.optString("value", "");
            }

        } catch (JSONException e) {
            // A JSONException from either parser ends here and is only printed. roomInfo may then
            // be left partly filled, because it is assigned before the getJSONObject lookups that
            // can throw.
            e.printStackTrace();
        }
    }

    /**
     * Appends the query after the stream url in a fixed order, with values added as they are. For
     * example, url U, op a, tm 5, uid 9, roomid 7 and md5 m give
     * U?opstr=a&tm=5&uid=9&roomid=7&Md5=m. In this one-argument form, the uid comes from the live
     * module's current user.
     */
    public static String buildLiveUrl(LiveStream liveStream) {
        StringBuilder builder = new StringBuilder();
        StringBuilder params = new StringBuilder();
        params.append("opstr=").append(liveStream.getOp());
        params.append("&tm=").append(liveStream.getTm());
        params.append("&uid=").append(Modules.getLiveModule().getUserId());
        params.append("&roomid=").append(liveStream.getRoomId());
        params.append("&Md5=").append(liveStream.getMd5());
        builder.append(liveStream.getUrl());
        builder.append("?").append(params);
        return builder.toString();
    }

    // Other names the callers use for the same calls

    public static String buildPlayUrl(LiveStream liveStream) {
        return buildLiveUrl(liveStream);
    }

    /**
     * The caller supplies the uid here instead of the live module's user id.
     */
    public static String buildPlayUrlWithUid(LiveStream liveStream, String uid) {
        return buildLiveUrl(liveStream, uid);
    }

    /**
     * This method and getErrorMessage both return getStatusDesc(), so the two never differ.
     */
    public String getMessage() {
        return getStatusDesc();
    }

    public String getErrorMessage() {
        return getStatusDesc();
    }

    /**
     * Uses the same query layout as the one-argument form, but takes the uid from the argument.
     */
    public static String buildLiveUrl(LiveStream liveStream, String uid) {
        StringBuilder builder = new StringBuilder();
        StringBuilder params = new StringBuilder();
        params.append("opstr=").append(liveStream.getOp());
        params.append("&tm=").append(liveStream.getTm());
        params.append("&uid=").append(uid);
        params.append("&roomid=").append(liveStream.getRoomId());
        params.append("&Md5=").append(liveStream.getMd5());
        builder.append(liveStream.getUrl());
        builder.append("?").append(params);
        return builder.toString();
    }

    /**
     * Builds roomInfo for a normal room in a fixed order. It sets server time and room texts, the
     * primary and optional 720 stream, chat login and join data, user info with the seat count,
     * and the battle or pk state. It then registers the room with RoomManager and hands a LiveRoom
     * to the fragments and modules.
     */
    private void parseEnterRoom(JSONObject json) throws JSONException {
        LogMgr.i(TAG4, "parseEnterRoom begin");
        // roomInfo is replaced before any field is read, so a later throw still leaves this new,
        // partly filled object in place.
        roomInfo = new RoomState();
        roomInfo.setRawJson(json);
        roomInfo.setLoading(false);
        LiveStream stream = new LiveStream();
        ShowRoomInfo config = new ShowRoomInfo();
        JSONObject room = json.optJSONObject("room");
        roomInfo.setServerTime(systemTime);
        // The clock sync is posted rather than run inline. systemTime is scaled by 1000, and the
        // 1000L literal keeps the multiplication in long arithmetic.
        ObserverManager.post(new ObserverManager.Callback2() {
            @Override
            public void call() {
                Modules.getLiveModule().syncServerTime(systemTime * 1000L);
            }
        });
        // Several setters take keys that do not match their names: role goes to cover, chatid to
        // room notice, onlinecnt to session key and livestatus to stream id.
        roomInfo.setCover(getString(json, "role"));
        roomInfo.setRoomNotice(getString(json, "chatid"));
        roomInfo.setAnchorId(getString(room, "id"));
        roomInfo.setSessionKey(getString(room, "onlinecnt"));
        roomInfo.setStreamId(getStringOr(room, "livestatus", ""));
        try {
            roomInfo.setTitle(StringUtils.decodeUrl(room.optString("priwelcome", "")));
            roomInfo.setSubtitle(StringUtils.decodeUrl(room.optString("pubwelcome", "")));
            roomInfo.setPlayUrl(StringUtils.decodeUrl(room.optString("name", "")));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 not supported
            e.printStackTrace();
        }
        // Unlike in the family-room parser, logo is stored here without URL decoding.
        roomInfo.setBackupUrl(getStringOr(room, "logo", ""));
        roomInfo.setFlags(getInt2(room, "cleanmess"));
        roomInfo.updateRecording();
        // Only a concert value of exactly 1 marks the room silent, and silence later selects page
        // number 6.
        if (room.has("concert") && 1 == room.optInt("concert")) {
            roomInfo.setSilent(true);
        }
        JSONObject live = json.optJSONObject("live");
        String roomId = getString(live, "roomid");
        // When live.roomid is empty, the stream room id falls back to the room owner id. For
        // example, an empty roomid with ownerid "42" gives "42".
        if (StringUtils.isNotEmpty(roomId)) {
            stream.setRoomId(roomId);
        } else {
            stream.setRoomId(getString(room, "ownerid"));
        }

        stream.setMd5(getString(live, "md5"));
        stream.setOp(getString(live, "op"));
        stream.setTm(getString(live, "tm"));
        stream.setUrl(getString(live, "url"));
        // The primary stream reads its method from room.livemethod, while the 720 stream reads
        // livemethod from its own object.
        stream.setMethod(getString(room, "livemethod"));
        roomInfo.setPrimary(stream);
        if (json.has("live720")) {
            LiveStream secondary = new LiveStream();
            // getJSONObject throws when live720 is present but not an object, and onBody's catch
            // then ends the rest of the parse.
            JSONObject live720 = json.getJSONObject("live720");
            roomId = getString(live720, "roomid");
            if (StringUtils.isNotEmpty(roomId)) {
                secondary.setRoomId(roomId);
            } else {
                secondary.setRoomId(getString(room, "ownerid"));
            }

            secondary.setMd5(getString(live720, "md5"));
            secondary.setOp(getString(live720, "op"));
            secondary.setTm(getString(live720, "tm"));
            secondary.setUrl(getString(live720, "url"));
            secondary.setMethod(getString(live720, "livemethod"));
            roomInfo.setSecondary(secondary);
        }

        JSONObject chatroom = json.optJSONObject("chatroom");
        config.setEndTime(getString(json, "chatid")); // chatId
        config.setTitle(chatroom.optString("domain"));
        config.setNickname(getString(chatroom, "ip"));
        config.setCover(getString(chatroom, "port"));
        config.setNotice(getString(chatroom, "tm"));
        // channel and login use getJSONObject, so a chatroom without them throws JSONException.
        // Everything after this point is then skipped, including RoomManager registration.
        JSONObject channel = chatroom.getJSONObject("channel");
        JSONObject login = channel.getJSONObject("login");
        config.setCategory(getString(login, "id"));
        config.setTag(getString(login, "sig"));
        // The single-argument URLEncoder.encode encodes the chat name with the platform default
        // charset.
        config.setLanguage(URLEncoder.encode(getString(login, "chatname")));
        JSONObject join = channel.optJSONObject("join");
        config.setRegion(getString(join, "id"));
        config.setStartTime(getString(join, "sig"));
        roomInfo.setPlayer(config);

        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            // Sets the seat count: app type 601 always gets 16; otherwise audioshow 1 gives 5 and
            // any other value gives 6.
            boolean vipStatus = getInt2(user, "audioshow") == 1;
            if (FeatureFlags.getAppType() == 601) {
                config.setCount(16);
            } else {
                config.setCount(vipStatus ? 5 : 6);
            }
            // myenterinfo values override the user info only when both exist, and missing fields
            // default to 0. setConfig still runs when fromJson returns null.
            LiveUserInfo info = LiveUserInfo.fromJson(user);
            if (info != null) {
                JSONObject myenterinfo = json.optJSONObject("myenterinfo");
                if (myenterinfo != null) {
                    info.setWealthLevel(myenterinfo.optInt("remakingticket", 0));
                    info.setJoinTime(myenterinfo.optLong("remakingticketendtm", 0l));
                    info.setCar(myenterinfo.optString("car"));
                }
            }
            roomInfo.setConfig(info);
        }

        BattleInfo battleInfo = null;
        // singerfight takes precedence over pk. It always marks the room ended with sequence 2 and
        // parses BattleInfo, while pk ends the room only when room.pk is 1, with sequence 1. With
        // neither key, battleInfo stays null.
        if (json.has("singerfight")) {
            roomInfo.setEnded(true);
            if (roomInfo.isEnded()) {
                roomInfo.setSequence(2);
            }
            battleInfo = BattleInfo.parse(json.optJSONObject("singerfight"));
        } else if (room.has("pk")) {
            roomInfo.setEnded(getInt2(room, "pk") == 1);
            if (roomInfo.isEnded()) {
                roomInfo.setSequence(1);
            }
        }
        // The room is registered before the LiveRoom is built, so a decoding failure below still
        // leaves RoomManager holding this roomInfo.
        RoomManager.getInstance().setRoom(roomInfo);
        try {
            final LiveRoom ri = new LiveRoom();
            ri.setTopic(roomInfo.getTitle());
            ri.setNickname(URLDecoder.decode(getString(room, "name"), "UTF-8"));
            try {
                // An empty id is skipped. A non-numeric id throws NumberFormatException, which is
                // swallowed here, so the numeric id stays unset while rid still receives the
                // string.
                String tempId = getString(room, "id");
                if (!TextUtils.isEmpty(tempId))
                    ri.setId(Long.valueOf(Long.parseLong(tempId)));
            } catch (Exception e) {
            }

            // URLDecoder.decode with the UTF-8 charset name can throw
            // UnsupportedEncodingException, which is handled at the end of this block.
            ri.setLogo(URLDecoder.decode(getString(room, "logo"), "UTF-8"));
            ri.setArtPic(URLDecoder.decode(getString(room, "artpic"), "UTF-8"));
            ri.setLiveMethod(getString(room, "livemethod"));
            ri.setLiveStatus(getString(room, "livestatus"));
            ri.setOnlineCnt(getString(room, "onlinecnt"));
            ri.setOwnerId(getString(room, "ownerid"));
            ri.setRid(getString(room, "id"));
            ri.setVipStatus(getInt2(user, "audioshow"));
            ri.setCount(getIntOr(room, "audiotype", 0));
            // The first match wins, in the order ended, silent, VIP, live method "3". For example,
            // an ended pk room with livemethod "3" gets page 4, not 3.
            if (roomInfo.isEnded()) {
                roomInfo.setPageNumber(4);
            } else if (roomInfo.isSilent()) {
                roomInfo.setPageNumber(6);
            } else if (ri.isVip()) {
                roomInfo.setPageNumber(5);
            } else if ("3".equals(ri.getLiveMethod())) {
                roomInfo.setPageNumber(3);
            } else {
                roomInfo.setPageNumber(1);
            }
            LogMgr.i(TAG4, "MsgMgr.syncRun(new MsgMgr.Runner() ");

            // A final copy is needed because battleInfo is reassigned above, and the anonymous
            // callback can only capture an effectively final local.
            final BattleInfo battle = battleInfo;
            ObserverManager.syncRun(new ObserverManager.Callback2() {
                @Override
                public void call() {
                    // hand the room to whichever fragment matches the live method
                    LogMgr.i(TAG4, "MsgMgr.syncRun(new MsgMgr.Runner()  call");
                    // Live method "3" updates LivePlayFragment, "4" updates AudioLivePlayFragment,
                    // and "1" or "2" update RoomFragment. Any other value updates no fragment, and
                    // a fragment that is not found is skipped.
                    String liveMethod = ri.getLiveMethod();
                    if ("3".equals(liveMethod)) {
                        LivePlayFragment mLivePlayFragment = (LivePlayFragment) FragmentControl
                                .getInstance()
                                .findFragment(LivePlayFragment.class.getName());
                        if (mLivePlayFragment != null) {
                            mLivePlayFragment.liveInfo = ri;
                        }
                    } else if ("4".equals(liveMethod)) {
                        AudioLivePlayFragment mAudioLivePlayFragment = (AudioLivePlayFragment) FragmentControl.getInstance()
                                .findFragment(AudioLivePlayFragment.class.getName());
                        if (mAudioLivePlayFragment != null) {
                            mAudioLivePlayFragment.liveRoom = ri;
                        }
                    } else if ("1".equals(liveMethod) || "2".equals(liveMethod)) {
                        RoomFragment roomFragment = (RoomFragment) FragmentControl
                                .getInstance()
                                .findFragment(RoomFragment.class.getName());
                        if (roomFragment != null) {
                            roomFragment.liveRoom = ri;
                        }
                    }
                    // These module updates run whatever the method. battle is null when no
                    // singerfight was sent. Both seat counters are zeroed, so
                    // VideoPlaybackListener.onError starts its retry count again for this room.
                    Modules.getRoomModule().setLiveRoom(ri);
                    Modules.getRoomModule().setSingerFight(battle);
                    Modules.getSeatModule().errorCount = 0;
                    Modules.getSeatModule().retryCount = 0;
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A decoding failure is reported here, and the page number and the syncRun hand-off
            // after it are skipped.
            ErrorReporter.report(false, e);
        }
        LogMgr.i(TAG4, "parseEnterRoom end");
    }

    /* 解析房间信息 BEGIN */
    private void parseEnterFamilyRoom(JSONObject json) throws JSONException {
        // A family room takes its stream and anchor from the first miclist entry. Loading is set
        // to true, and room fields are read with optString rather than the getString helpers.
        roomInfo = new RoomState();
        roomInfo.setRawJson(json);
        roomInfo.setLoading(true);

        LiveStream stream = new LiveStream();
        ShowRoomInfo config = new ShowRoomInfo();
        JSONObject room = json.optJSONObject("room");
        roomInfo.setServerTime(systemTime);
        ObserverManager.post(new ObserverManager.Callback2() {
            @Override
            public void call() {
                Modules.getLiveModule().syncServerTime(systemTime * 1000L);
            }
        });
        roomInfo.setCover(json.optString("role"));
        roomInfo.setAnchorId(room.optString("id"));
        roomInfo.setSessionKey(room.optString("onlinecnt"));
        roomInfo.setStreamId(room.optString("livestatus", ""));
        try {
            roomInfo.setTitle(StringUtils.decodeUrl(room.optString("priwelcome", "")));
            roomInfo.setSubtitle(StringUtils.decodeUrl(room.optString("pubwelcome", "")));
            roomInfo.setPlayUrl(StringUtils.decodeUrl(room.optString("name", "")));
            // Unlike parseEnterRoom, this parser URL-decodes logo as well.
            roomInfo.setBackupUrl(StringUtils.decodeUrl(room.optString("logo", "")));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 not supported
            e.printStackTrace();
        }

        JSONArray miclist = json.optJSONArray("miclist");
        JSONObject singer = null;
        // Without an object at miclist index 0, there is no primary stream, no user info and no
        // RoomManager registration. singer also stays null, so the LiveRoom step below is skipped.
        if (miclist != null && miclist.optJSONObject(0) != null) {
            // Only entered when miclist has an object at index 0, so single is not null here.
            JSONObject single = miclist.optJSONObject(0);
            singer = single.optJSONObject("singer");
            JSONObject liveJson = single.optJSONObject("live");

            if (liveJson != null) {
                String url = liveJson.optString("url");
                if (StringUtils.isNotEmpty(url)) {
                    // The room id is the last path segment of the url: "a/b/123" gives "123".
                    // split drops trailing empty strings, so "a/b/" gives "b", and a url without
                    // "/" is used whole.
                    String srtarray[] = url.split("/");
                    stream.setRoomId(srtarray[srtarray.length - 1]);
                }

                stream.setMd5(liveJson.optString("md5"));
                stream.setOp(liveJson.optString("op"));
                stream.setTm(liveJson.optString("tm"));
                stream.setUrl(url);
                stream.setMethod(room.optString("livemethod"));
            }
            // The stream is stored even when live is missing, in which case it holds no fields.
            roomInfo.setPrimary(stream);

            if (singer != null) {
                LiveUserInfo info = LiveUserInfo.fromJson(singer);
                info.setRemaking(single.optString("remaking"));
                LogMgr.e(TAG4, "parseEnterFamilyRoom singerInfo.getId():" + info.getId());
                roomInfo.setConfig(info);
            }
            RoomManager.getInstance().setRoom(roomInfo);
        }

        JSONObject chatroom = json.optJSONObject("chatroom");
        config.setEndTime(json.optString("chatid")); // chatId
        config.setTitle(chatroom.optString("domain"));
        config.setNickname(chatroom.optString("ip"));
        config.setCover(chatroom.optString("port"));
        config.setNotice(chatroom.optString("tm"));
        JSONObject channel = chatroom.optJSONObject("channel");
        JSONObject login = channel.optJSONObject("login");
        config.setCategory(login.optString("id"));
        config.setTag(login.optString("sig"));
        config.setLanguage(URLEncoder.encode(login.optString("chatname")));
        JSONObject join = channel.optJSONObject("join");
        config.setRegion(getString(join, "id"));
        config.setStartTime(getString(join, "sig"));
        roomInfo.setPlayer(config);

        // Nickname and id come from the singer, and the other LiveRoom fields come from room.
        if (singer != null) {
            try {
                final LiveRoom ri = new LiveRoom();
                ri.setTopic(roomInfo.getTitle());
                ri.setNickname(URLDecoder.decode(singer.optString("nickname"), "UTF-8"));
                try {
                    String tempId = singer.optString("id");
                    if (!TextUtils.isEmpty(tempId))
                        ri.setId(Long.valueOf(Long.parseLong(tempId)));
                } catch (Exception e) {
                }

                ri.setLogo(URLDecoder.decode(room.optString("logo"), "UTF-8"));
                ri.setArtPic(URLDecoder.decode(room.optString("artpic"), "UTF-8"));
                ri.setLiveMethod(room.optString("livemethod"));
                ri.setLiveStatus(room.optString("livestatus"));
                ri.setOnlineCnt(room.optString("onlinecnt"));
                ri.setOwnerId(room.optString("ownerid"));
                ri.setRid(room.optString("id"));
                // Family rooms always use page number 2.
                roomInfo.setPageNumber(2);

                // Only RoomFragment is updated and only errorCount is reset. Unlike in
                // parseEnterRoom, retryCount and the singer-fight value are left as they were.
                ObserverManager.syncRun(new ObserverManager.Callback2() {
                    @Override
                    public void call() {
                        RoomFragment roomFragment = (RoomFragment) FragmentControl
                                .getInstance()
                                .findFragment(RoomFragment.class.getName());
                        if (roomFragment != null) {
                            roomFragment.liveRoom = ri;
                        }
                        Modules.getRoomModule().setLiveRoom(ri);
                        Modules.getSeatModule().errorCount = 0;
                    }
                });

            } catch (Exception e) {
            }
        }
    }
    /* 解析房间信息 END */
}
