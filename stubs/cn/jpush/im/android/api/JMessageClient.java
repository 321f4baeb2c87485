// Stand-in for the JPush/JMessage SDK (cn.jpush, not served). There is no IM server here: conversations and messages live in memory for
// this process; login, user lookups and sending answer with the SDK's "server unreachable" error.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    /** 服务器不可达 */
    public static final int ERROR_NO_SERVER = 871310;
    private static final String MSG_NO_SERVER = "IM server unreachable";

    private static boolean sDebug;
    private static Context sContext;
    private static UserInfo sMyInfo;
    private static final Map<String, Conversation> sConversations = new LinkedHashMap<>();
    private static final List<Object> sReceivers = new ArrayList<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        init(context, false);
    }

    public static void init(Context context, boolean msgRoaming) {
        sContext = context.getApplicationContext();
    }

    public static void login(String username, String password, BasicCallback callback) {
        fail(callback);
    }

    public static void logout() {
        sMyInfo = null;
        sConversations.clear();
    }

    /** 未登录时为 null */
    public static UserInfo getMyInfo() {
        return sMyInfo;
    }

    public static void getUserInfo(String username, final GetUserInfoCallback callback) {
        if (callback == null) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_NO_SERVER, MSG_NO_SERVER, null);
            }
        });
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        fail(callback);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        fail(callback);
    }

    public static void addUsersToBlacklist(List<String> usernames, BasicCallback callback) {
        fail(callback);
    }

    public static List<Conversation> getConversationList() {
        return new ArrayList<>(sConversations.values());
    }

    public static boolean deleteSingleConversation(String username) {
        return sConversations.remove(username) != null;
    }

    /** 会话只在本进程内存中 */
    public static Conversation obtainSingleConversation(String username) {
        Conversation conversation = sConversations.get(username);
        if (conversation == null) {
            conversation = new LocalConversation(new UserInfo(0, username));
            sConversations.put(username, conversation);
        }
        return conversation;
    }

    public static void enterSingleConversation(String username) {
        obtainSingleConversation(username).resetUnreadCount();
    }

    public static void exitConversation() {
    }

    /** 发送需要服务器，消息的发送完成回调得到失败 */
    public static void sendMessage(Message message) {
        if (message == null) {
            return;
        }
        fail(LocalConversation.sendCallbackOf(message));
    }

    public static void registerEventReceiver(Object receiver) {
        if (!sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        sReceivers.remove(receiver);
    }

    private static void fail(final BasicCallback callback) {
        if (callback == null) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_NO_SERVER, MSG_NO_SERVER);
            }
        });
    }

    private static class LocalConversation extends Conversation {
        LocalConversation(UserInfo targetInfo) {
            super(targetInfo);
        }

        static BasicCallback sendCallbackOf(Message message) {
            return cn.jpush.im.android.api.model.MessageAccess.callbackOf(message);
        }
    }
}
