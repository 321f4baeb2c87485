/*
 * Handles the reply to a chat-room join request. It decodes the body as UTF-8 JSON and checks
 * "status". On 1 it runs a task through ObserverManager.runTask. The task copies the chatroom
 * address and the channel login and join credentials into the ShowRoomInfo that the room state
 * keeps as its player, then sends ChatEventDispatcher.notifyChatReset. Any other status shows a
 * reconnect-failure toast. The connection data is kept in general-purpose ShowRoomInfo fields:
 * domain in title, ip in nickname, port in cover, tm in notice, login id and sig in category and
 * tag, chat name in language, and join id and sig in region and start time.
 */
package cn.zenrevik.show.mod.chat;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.ShowRoomInfo;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室信息回调，解析成功后更新房间的聊天室连接信息，并通知聊天观察者
 */
public class ChatRoomJoinHandler extends ResponseCallback {
    @Override
    public void onResponse(HttpResponse response) {
        // Failed or null responses end here with no toast. A success with no data also does
        // nothing.
        if (response == null || !response.isSuccess()) {return;}
        if (response.data != null) {
            try {
                final String json = new String(response.data, "UTF-8");
                final JSONObject json_obj = new JSONObject(json);
                // getInt throws if "status" is missing or not a number. That, like a body that is
                // not JSON, lands in the generic catch below and returns silently.
                int status = json_obj.getInt("status");
                if (status == 1) {
                    // 请求成功，解析chatroom等信息
                    ObserverManager.runTask(new ObserverManager.Callback2() {

                        @Override
                        public void run() {
                            RoomState roomState = Modules.getRoomModule().getRoomState();
                            ShowRoomInfo roomInfo = roomState.getPlayer();
                            try {
                                JSONObject newChatroom = json_obj.getJSONObject("chatroom");
                                // If the room state has no player yet, a new one is created and
                                // stored first, so the fields below always have a target.
                                if (roomInfo == null) {
                                    roomInfo = new ShowRoomInfo();
                                    roomState.setPlayer(roomInfo);
                                }
                                // Only "domain" is optional (an empty string when absent). Every
                                // other key uses getString or getJSONObject, which throw when the
                                // key is missing.
                                roomInfo.setTitle(newChatroom.optString("domain"));
                                roomInfo.setNickname(newChatroom.getString("ip"));
                                roomInfo.setCover(newChatroom.getString("port"));
                                roomInfo.setNotice(newChatroom.getString("tm"));

                                JSONObject newChannelObj = newChatroom.getJSONObject("channel");
                                JSONObject loginObj = newChannelObj.getJSONObject("login");
                                roomInfo.setCategory(loginObj.getString("id"));
                                roomInfo.setTag(loginObj.getString("sig"));
                                // The one-argument URLEncoder.encode uses the platform default
                                // charset. A chat name "a b" is stored as "a+b".
                                roomInfo.setLanguage(URLEncoder.encode(loginObj.getString("chatname")));
                                JSONObject joinObj = newChannelObj.getJSONObject("join");
                                roomInfo.setRegion(joinObj.getString("id"));
                                roomInfo.setStartTime(joinObj.getString("sig"));
                                roomState.setPlayer(roomInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a missing key the fields already set stay on roomInfo, but
                                // this return skips notifyChatReset, so observers never hear of a
                                // partial update.
                                return;
                            }

                            // 通知聊天观察者
                            ChatEventDispatcher.notifyChatReset();

                        }
                    });
                } else {
                    // 请求无效，提示重连异常
                    ToastUtil2.showToast("聊天服务重连异常，请退出房间重试");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Any other failure, such as malformed JSON or a missing status, is swallowed
                // without a log or a toast.
                return;
            }
        }
    }

    @Override
    protected void onFinish() {}
}
