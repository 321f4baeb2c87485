/*
 * Plain holder for a gift's id, count and name, with getters and setters and no other logic.
 */
package cn.zenrevik.jx.chat.entity;

public class Gift {
    private int gid;
    private int cnt;
    private String giftname;

    public int getCnt() {
        return cnt;
    }

    public int getGid() {
        return gid;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }


}
