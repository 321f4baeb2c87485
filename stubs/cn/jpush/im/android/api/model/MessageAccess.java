// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): package access to a message's send callback for JMessageClient.
package cn.jpush.im.android.api.model;

import cn.jpush.im.api.BasicCallback;

public final class MessageAccess {
    private MessageAccess() {
    }

    public static BasicCallback callbackOf(Message message) {
        return message.getOnSendCompleteCallback();
    }
}
