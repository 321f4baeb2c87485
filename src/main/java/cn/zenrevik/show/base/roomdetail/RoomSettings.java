/*
 * Bean for a room's settings in which the background calls reuse other fields: locked doubles as
 * the no-disturb and local-background flag, level as the background resource id, and subtitle as
 * the background URL.
 */
package cn.zenrevik.show.base.roomdetail;

public class RoomSettings {
    private boolean locked = false;
    /**
     * Starts at -1, not 0, and reads -1 until setLevel or setBgRes runs.
     */
    private int level = -1;
    private int count;
    private String title;
    private String subtitle;
    private String notice;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    // The audio chat background: a local resource (locked, with its id in level) or a url
    // (subtitle).
    public boolean isLocalBackground() {
        return locked;
    }

    /**
     * Writes the same flag as setLocked, so whichever runs last wins.
     */
    public void setNoDisturb(boolean noDisturb) {
        this.locked = noDisturb;
    }

    public void setBgRes(int resId) {
        this.level = resId;
    }

    /**
     * Overwrites subtitle, so getSubtitle then returns the URL.
     */
    public void setBgUrl(String url) {
        this.subtitle = url;
    }
}
