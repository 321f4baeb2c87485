// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): package access to the models for JMessageClient.
package cn.jpush.im.android.api.model;

import java.io.File;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.api.BasicCallback;

public final class MessageAccess {
    private MessageAccess() {
    }

    public static BasicCallback callbackOf(Message message) {
        return message.getOnSendCompleteCallback();
    }

    /** The username of the message's receiver. */
    public static String targetOf(Message message) {
        return message.getTargetName();
    }

    public static Message message(MessageContent content, UserInfo fromUser, String targetName, long createTime) {
        return new Message(content, fromUser, targetName, createTime);
    }

    public static void setAvatarFile(UserInfo info, File avatarFile) {
        info.setAvatarFile(avatarFile);
    }
}
