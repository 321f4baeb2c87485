/*
 * Holds one headline's text and jump data. The fields are package-private and filled inside this
 * package; the getters name them by what they mean for each jump type.
 */
package cn.zenrevik.show.ui.theheadlines;

/**
 * 一条头条：显示文字 title，点击时按 tag 跳转。tag 为 JUMP_ROOM 时 amount 是房间 id，
 * 为 JUMP_GAME 时 imageUrl 是游戏的标识。info 是解析出的原始头条信息。
 */
public class HeadlineOrder {
    String tag;
    String title;
    long amount;
    String imageUrl;
    private HeadlineInfo info;

    public String getType() {
        // Never returns null, so callers can compare the type without a null check.
        return tag == null ? "" : tag;
    }

    public String getTitle() {
        return title;
    }

    public long getRoomId() {
        return amount;
    }

    public String getGameType() {
        return imageUrl;
    }

    public HeadlineInfo getInfo() {
        return info;
    }

    public void setInfo(HeadlineInfo info) {
        this.info = info;
    }
}
