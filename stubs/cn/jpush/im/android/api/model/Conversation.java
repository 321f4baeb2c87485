// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): a single conversation, kept in memory.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;

public class Conversation {
    private final UserInfo targetInfo;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;

    protected Conversation(UserInfo targetInfo) {
        this.targetInfo = targetInfo;
    }

    /** 取得或建立与 username 的单聊会话 */
    public static Conversation createSingleConversation(String username) {
        return JMessageClient.obtainSingleConversation(username);
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public Message createSendMessage(MessageContent content) {
        Message message = new Message(content, JMessageClient.getMyInfo());
        messages.add(message);
        return message;
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public boolean resetUnreadCount() {
        unReadMsgCnt = 0;
        return true;
    }
}
