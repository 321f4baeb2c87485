/*
 * Plain holder for one room user, filled by RoomUserList from the "list" entries of a reply.
 */
package cn.zenrevik.show.base.roomuser;

public class RoomUser {
    /**
     * Fields are package-private, so code in this package can read them without the accessors.
     */
    int uid;
    String artPic;
    /**
     * Kept as text here, unlike the int singer level of RankUser and SingerInfo.
     */
    String singerLevel;
    String nickname;
    String logo;
    String pic;
    /**
     * Boxed so it can stay null; RoomUserList sets it only when "rid" is non-empty.
     */
    Long rid;
    /**
     * Filled from "onlinecnt", while dis comes from "dis".
     */
    int onlineCount;
    int dis;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getArtPic() {
        return artPic;
    }

    public void setArtPic(String artPic) {
        this.artPic = artPic;
    }

    public String getSingerLevel() {
        return singerLevel;
    }

    public void setSingerLevel(String singerLevel) {
        this.singerLevel = singerLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Long getRid() {
        return rid;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getDis() {
        return dis;
    }

    public void setDis(int dis) {
        this.dis = dis;
    }
}
