/*
 * Describes one selectable channel tab: its type number, display label, selection flag, text
 * fields, and two bitmaps for the normal and selected states. The two-argument constructor picks
 * the label from the type, while the no-argument one leaves every field at its default for the
 * setters to fill.
 */
package cn.zenrevik.show.base.roomdetail;

import android.graphics.Bitmap;

public class Channel {
    public interface ChannelType {
        /**
         * 关注
         */
        public static final int FOLLOW = 0;
        /**
         * 热门
         */
        public static final int HOT = 1;
        /**
         * 音乐
         */
        public static final int MUSIC = 2;
        /**
         * 情感
         */
        public static final int EMOTION = 3;
        /**
         * 娱乐
         */
        public static final int ENTERTAINMENT = 4;
        public static final int VOICE = 5;
    }

    /**
     * Leaves type at 0, which matches FOLLOW, label null and selected false.
     */
    public Channel(){

    }
    public Channel(int type, boolean selected) {
        this.type = type;
        this.selected = selected;
        // A type outside 0 to 5, say 9, matches no case and leaves label null.
        switch (type) {
            case ChannelType.HOT:
                label = "热门";
                break;
            case ChannelType.FOLLOW:
                label = "关注";
                break;
            case ChannelType.MUSIC:
                label = "音乐";
                break;
            case ChannelType.EMOTION:
                label = "情感";
                break;
            case ChannelType.ENTERTAINMENT:
                label = "娱乐";
                break;
            case ChannelType.VOICE:
                label = "有声";
                break;
        }
    }

    public String url;

    public int type;

    public String name;

    public String desc;

    public String label;
    /**
     * Selection and icons are private and reached only through accessors, unlike the public text
     * fields.
     */
    private boolean selected;
    private Bitmap icon;
    private Bitmap selectedIcon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type here does not refresh label; call setLabel as well to keep the two
     * matching.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(Bitmap selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
