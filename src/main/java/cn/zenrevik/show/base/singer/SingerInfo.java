/*
 * Plain holder for one singer, filled field by field by SingerInfoResponse and SingerListResponse.
 * Fields whose keys are absent stay null, or 0 for singerLevel.
 */
package cn.zenrevik.show.base.singer;

public class SingerInfo {
    /**
     * Kept as a string, unlike the int uid of RankUser and RoomUser.
     */
    private String uid;
    /**
     * Set only by SingerListResponse from "rid"; SingerInfoResponse leaves it null.
     */
    private String rid;

    /**
     * The image, video, instruction and nickname texts are stored after the parsers pass them
     * through StringUtils.decodeUrlTry.
     */
    private String imgUrl1;
    private String imgUrl2;
    private String mvUrl2;
    private String imgUrl3;
    /**
     * Filled from the "mvUrl3" key, not from an image key, by both parsers.
     */
    private String imgUrl3Alt;
    private String imgUrl4;
    private String mvUrl4;
    private String instruction;
    private String nickname;
    /**
     * Read with getInt from "singerlvl", so it is a number, unlike the string singer level of
     * RoomUser.
     */
    private int singerLevel;

    /**
     * Kept as the raw strings from "isalive" and "recattr", without decoding.
     */
    private String isAlive;
    private String recAttr;

    /**
     * No parser here sets these two; they stay null unless a caller uses the setters.
     */
    private String extra1;
    private String extra2;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setMvUrl2(String mvUrl2) {
        this.mvUrl2 = mvUrl2;
    }

    public String getMvUrl2() {
        return mvUrl2;
    }

    public void setImgUrl3(String imgUrl3) {
        this.imgUrl3 = imgUrl3;
    }

    public String getImgUrl3() {
        return imgUrl3;
    }

    public void setImgUrl3Alt(String imgUrl3Alt) {
        this.imgUrl3Alt = imgUrl3Alt;
    }

    public String getImgUrl3Alt() {
        return imgUrl3Alt;
    }

    public void setImgUrl4(String imgUrl4) {
        this.imgUrl4 = imgUrl4;
    }

    public String getImgUrl4() {
        return imgUrl4;
    }

    public void setMvUrl4(String mvUrl4) {
        this.mvUrl4 = mvUrl4;
    }

    public String getMvUrl4() {
        return mvUrl4;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setSingerLevel(int singerLevel) {
        this.singerLevel = singerLevel;
    }

    public int getSingerLevel() {
        return singerLevel;
    }

    public void setIsAlive(String isAlive) {
        this.isAlive = isAlive;
    }

    public String getIsAlive() {
        return isAlive;
    }

    public void setRecAttr(String recAttr) {
        this.recAttr = recAttr;
    }

    public String getRecAttr() {
        return recAttr;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

}
