// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): a message of a single conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final MessageContent content;
    private final UserInfo fromUser;
    private final String targetName;
    private final long createTime;
    private BasicCallback onSendCompleteCallback;

    Message(MessageContent content, UserInfo fromUser, String targetName, long createTime) {
        this.content = content;
        this.fromUser = fromUser;
        this.targetName = targetName;
        this.createTime = createTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content == null ? ContentType.unknown : content.getContentType();
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendCompleteCallback = callback;
    }

    BasicCallback getOnSendCompleteCallback() {
        return onSendCompleteCallback;
    }

    String getTargetName() {
        return targetName;
    }
}
