/*
 * Holds data about an online page. The id, digest and PageName are fixed when newInstance creates
 * it, and title, psrc, key, from and desc can be set afterwards.
 */
package cn.zenrevik.show.ui.state;

import android.text.TextUtils;

public class OnlineExtra {

    private long id;

    private String digest;

    private PageName type;

    private String title;

    private String psrc;

    private String key;

    private int from;

    private String desc;

    /**
     * Private, so instances can only come from newInstance.
     */
    private OnlineExtra(long id, String digest, PageName type) {
        this.id = id;
        this.digest = digest;
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public PageName getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public String getDigest() {
        return digest;
    }

    /**
     * Returns "" for a null or empty value, so callers need no null check. The other string
     * getters can return null.
     */
    public String getPsrc() {
        if (TextUtils.isEmpty(psrc)) {
            return "";
        }
        return psrc;
    }

    public void setPsrc(String psrc) {
        this.psrc = psrc;
    }

    public void setFrom(int value) {
        this.from = value;
    }

    public int getFrom() {
        return this.from;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static OnlineExtra newInstance(long id, String digest, PageName type){
        return new OnlineExtra(id, digest, type);
    }

    @Override
    public String toString() {
        // Reads the fields directly, so an unset psrc prints as null here even though getPsrc
        // would return an empty string.
        return "OnlineExtra{" +
                "id=" + id +
                ", digest='" + digest + '\'' +
                ", onlineType=" + type +
                ", title='" + title + '\'' +
                ", psrc='" + psrc + '\'' +
                ", key='" + key + '\'' +
                ", from=" + from +
                ", desc='" + desc + '\'' +
                '}';
    }
}
