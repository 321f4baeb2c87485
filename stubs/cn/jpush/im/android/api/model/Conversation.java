// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): the signed-in user's single conversation with one
// user; its messages and unread count are kept by the IM server replacement (server.im.ImServer).
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import server.im.ImServer;

public class Conversation {
    private final String owner;
    private final UserInfo targetInfo;

    protected Conversation(String owner, UserInfo targetInfo) {
        this.owner = owner;
        this.targetInfo = targetInfo;
    }

    /** 取得或建立与 username 的单聊会话 */
    public static Conversation createSingleConversation(String username) {
        return JMessageClient.obtainSingleConversation(username);
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    /** 发给对方的消息，JMessageClient.sendMessage 发出后才存进会话 */
    public Message createSendMessage(MessageContent content) {
        return new Message(content, JMessageClient.getMyInfo(), targetInfo.getUserName(), System.currentTimeMillis());
    }

    public List<Message> getAllMessage() {
        List<Message> messages = new ArrayList<>();
        for (ImServer.Msg msg : ImServer.messages(owner, targetInfo.getUserName())) {
            messages.add(JMessageClient.messageOf(msg));
        }
        return messages;
    }

    public Message getLatestMessage() {
        List<ImServer.Msg> messages = ImServer.messages(owner, targetInfo.getUserName());
        return messages.isEmpty() ? null : JMessageClient.messageOf(messages.get(messages.size() - 1));
    }

    public int getUnReadMsgCnt() {
        return ImServer.unread(owner, targetInfo.getUserName());
    }

    public boolean resetUnreadCount() {
        ImServer.markRead(owner, targetInfo.getUserName());
        return true;
    }
}
