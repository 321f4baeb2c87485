/*
 * Holds the state of one conversation row: the peer's uid, picture, nickname and level, the last
 * message and its time, the unread count, and an enabled flag. It is a plain holder, and the
 * setters store values without checks.
 */
package cn.zenrevik.show.base.chat;

/**
 * 会话
 */
public class ChatSession {
    private String pic;
    private String uid;
    private String lastMessage;
    /**
     * Kept as a string exactly as set. The class does no date parsing.
     */
    private String lastTime;
    private String nickname;
    /**
     * Defaults to 0. The setter does not clamp, so a negative value is stored as given.
     */
    private int unreadCount;
    /**
     * Kept as a string, not a number.
     */
    private String level;

    /**
     * Defaults to false until setEnabled(true) is called.
     */
    private boolean enabled;//是否启用

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
