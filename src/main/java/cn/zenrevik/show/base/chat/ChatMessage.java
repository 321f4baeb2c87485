/*
 * Holds one chat message: who sent it, its time text, its content, its direction and its type
 * codes. The meanings of the codes are given beside the fields. The class does no parsing or
 * validation, so any int is accepted for the codes.
 */
package cn.zenrevik.show.base.chat;

public class ChatMessage {
    private String uid;     //消息发出者的ID
    /**
     * Kept as the text supplied by the caller. This class never converts it.
     */
    private String time;    //时间戳
    private String content; //消息内容
    private int direct;     //消息方向：0=发送出去的消息；1=收到的消息
    private int chatType;   //消息类型：0=文本消息；1=app消息（虚拟礼物相关、上下线提示信息等）
    private int contentType;    //当chatType等于0时用于区分不同聊天消息类型, 不同情况content内容不同：
                                // 0=默认无需显示时间样式；1=以毫秒为单位的时间戳，需要显示时间样式

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /**
     * Declared after its accessors, but it is a normal field. It defaults to 0 and appears in
     * toString.
     */
    private int timeType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        // Prints all seven fields under the label "Message", with the strings shown as-is. This is
        // handy for logs, but the content text is included in the output.
        return "Message{" +
                "uid='" + uid + '\'' +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", direct=" + direct +
                ", chatType=" + chatType +
                ", contentType=" + contentType +
                ", timeType=" + timeType +
                '}';
    }
}
