// Stand-in for the JPush/JMessage SDK (cn.jpush, not served). The IM service is a small working replacement in this
// process: the users, conversations, messages and unread counts are kept by server.im.ImServer (the app's server
// replacement registers each user it creates there); this client signs one user in, looks users up, sends, and hands
// each message that reaches the signed-in user to the registered receivers' onEventMainThread(MessageEvent).
// Every call but init answers on the main thread, as the SDK's callbacks do.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.MessageAccess;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import server.im.ImServer;

public class JMessageClient {
    /** 用户不存在 */
    public static final int ERROR_USER_NOT_EXIST = 871320;
    /** 密码错误 */
    public static final int ERROR_WRONG_PASSWORD = 871321;
    /** 未登录 */
    public static final int ERROR_NOT_LOGGED_IN = 871322;
    /** 对方已将你拉黑 */
    public static final int ERROR_BLOCKED = 871323;
    /** 服务器不保存该字段 */
    public static final int ERROR_FIELD_NOT_KEPT = 871324;

    private static boolean sDebug;
    private static Context sContext;
    private static UserInfo sMyInfo;
    private static final List<Object> sReceivers = new ArrayList<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** 服务器推给已登录用户的消息，交给注册的接收者 */
    private static final ImServer.Listener sPush = new ImServer.Listener() {
        @Override
        public void onMessage(final ImServer.Msg msg) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(new MessageEvent(messageOf(msg)));
                }
            });
        }
    };

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        init(context, false);
    }

    /**
     * msgRoaming is ignored here; in the SDK it decides whether history messages are synced from
     * the server after login.
     */
    public static void init(Context context, boolean msgRoaming) {
        sContext = context.getApplicationContext();
    }

    /** 用注册过的用户名和密码登录；已登录的用户换成这一个 */
    public static void login(final String username, final String password, final BasicCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                ImServer.User user = ImServer.user(username);
                if (user == null) {
                    reply(callback, ERROR_USER_NOT_EXIST, "user not exist");
                } else if (!user.password.equals(password)) {
                    reply(callback, ERROR_WRONG_PASSWORD, "invalid password");
                } else {
                    if (sMyInfo != null) {
                        ImServer.connect(sMyInfo.getUserName(), null);
                    }
                    sMyInfo = infoOf(user);
                    ImServer.connect(username, sPush);
                    reply(callback, 0, "Success");
                }
            }
        });
    }

    /** 未登录时为 null */
    public static UserInfo getMyInfo() {
        return sMyInfo;
    }

    public static void getUserInfo(final String username, final GetUserInfoCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                ImServer.User user = ImServer.user(username);
                if (sMyInfo == null) {
                    callback.gotResult(ERROR_NOT_LOGGED_IN, "user not login", null);
                } else if (user == null) {
                    callback.gotResult(ERROR_USER_NOT_EXIST, "user not exist", null);
                } else {
                    callback.gotResult(0, "Success", infoOf(user));
                }
            }
        });
    }

    /** 服务器只保存昵称 */
    public static void updateMyInfo(final UserInfo.Field field, final UserInfo info, final BasicCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sMyInfo == null) {
                    reply(callback, ERROR_NOT_LOGGED_IN, "user not login");
                } else if (field != UserInfo.Field.nickname) {
                    reply(callback, ERROR_FIELD_NOT_KEPT, "field not kept");
                } else {
                    ImServer.user(sMyInfo.getUserName()).nickname = info.getNickname();
                    sMyInfo.setNickname(info.getNickname());
                    reply(callback, 0, "Success");
                }
            }
        });
    }

    /** 头像在本进程里就是这个文件 */
    public static void updateUserAvatar(final File avatar, final BasicCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sMyInfo == null) {
                    reply(callback, ERROR_NOT_LOGGED_IN, "user not login");
                } else {
                    ImServer.user(sMyInfo.getUserName()).avatar = avatar.getAbsolutePath();
                    MessageAccess.setAvatarFile(sMyInfo, avatar);
                    reply(callback, 0, "Success");
                }
            }
        });
    }

    public static void addUsersToBlacklist(final List<String> usernames, final BasicCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sMyInfo == null) {
                    reply(callback, ERROR_NOT_LOGGED_IN, "user not login");
                    return;
                }
                for (String username : usernames) {
                    if (ImServer.user(username) == null) {
                        reply(callback, ERROR_USER_NOT_EXIST, "user not exist");
                        return;
                    }
                }
                ImServer.block(sMyInfo.getUserName(), usernames);
                reply(callback, 0, "Success");
            }
        });
    }

    /** 已登录用户的会话，最近的在前；未登录时为空 */
    public static List<Conversation> getConversationList() {
        List<Conversation> conversations = new ArrayList<>();
        if (sMyInfo != null) {
            for (String peer : ImServer.peers(sMyInfo.getUserName())) {
                conversations.add(obtainSingleConversation(peer));
            }
        }
        return conversations;
    }

    public static boolean deleteSingleConversation(String username) {
        return sMyInfo != null && ImServer.delete(sMyInfo.getUserName(), username);
    }

    /** 会话在服务器上有了第一条消息才出现在会话列表里 */
    public static Conversation obtainSingleConversation(String username) {
        ImServer.User user = ImServer.user(username);
        return new LocalConversation(sMyInfo == null ? null : sMyInfo.getUserName(),
                user == null ? new UserInfo(0, username) : infoOf(user));
    }

    /** 没有通知栏提醒，离开会话无事可做 */
    public static void exitConversation() {
    }

    /** 存进双方的会话；发送完成回调在发送后才设置，所以到主线程时再取 */
    public static void sendMessage(final Message message) {
        if (message == null) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                BasicCallback callback = MessageAccess.callbackOf(message);
                String target = MessageAccess.targetOf(message);
                if (sMyInfo == null) {
                    reply(callback, ERROR_NOT_LOGGED_IN, "user not login");
                } else if (ImServer.user(target) == null) {
                    reply(callback, ERROR_USER_NOT_EXIST, "user not exist");
                } else if (ImServer.send(sMyInfo.getUserName(), target, message.getContent()) == null) {
                    reply(callback, ERROR_BLOCKED, "blocked by the receiver");
                } else {
                    reply(callback, 0, "Success");
                }
            }
        });
    }

    /** 接收者的 onEventMainThread(事件类型) 方法收到事件 */
    public static void registerEventReceiver(Object receiver) {
        if (!sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        sReceivers.remove(receiver);
    }

    /** 服务器保存的一条消息 */
    public static Message messageOf(ImServer.Msg msg) {
        ImServer.User from = ImServer.user(msg.from);
        return MessageAccess.message((MessageContent) msg.body,
                from == null ? new UserInfo(0, msg.from) : infoOf(from), msg.to, msg.time);
    }

    private static UserInfo infoOf(ImServer.User user) {
        UserInfo info = new UserInfo(user.id, user.username);
        info.setNickname(user.nickname);
        if (user.avatar != null && new File(user.avatar).isFile()) {
            MessageAccess.setAvatarFile(info, new File(user.avatar));
        }
        return info;
    }

    private static void deliver(Object event) {
        for (Object receiver : new ArrayList<>(sReceivers)) {
            // Only public onEventMainThread methods are found here; the SDK also calls onEvent
            // methods on a background thread, and those get nothing from this stub.
            for (Method method : receiver.getClass().getMethods()) {
                if (method.getName().equals("onEventMainThread") && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(receiver, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }

    private static void reply(BasicCallback callback, int code, String message) {
        if (callback != null) {
            callback.gotResult(code, message);
        }
    }

    private static class LocalConversation extends Conversation {
        LocalConversation(String owner, UserInfo targetInfo) {
            super(owner, targetInfo);
        }
    }
}
