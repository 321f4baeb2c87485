/*
 * Carries one singer's profile as data mapped from JSON, with text fields for names, images and
 * welcome texts and int fields for counts, flags and statuses. The class does no work of its own;
 * each getter returns its field and each setter overwrites it. Only cursong keeps a raw Gson tree
 * instead of a typed value, and the nested two-string holder is a shape a caller can map that tree
 * into when it fits.
 */
package com.belvaro.base_lib.gson;

import com.google.gson.JsonElement;

public class SingerGson {

    private String address;
    private String artpic;
    private String bg;
    /**
     * Every int here defaults to 0, and Gson's reflective binding leaves a field at 0 when its key
     * is missing or null, so 0 cannot tell an absent value from a real zero. Gson also accepts a
     * quoted number, so "12" lands as 12, while a value out of int range or with a fraction makes
     * the parse fail.
     */
    private int cleanmess;
    /**
     * Typed as JsonElement so the parse succeeds whatever shape arrives under this key: an object,
     * array, string or number is kept as the matching tree node. A missing key leaves Java null,
     * while an explicit JSON null can arrive as JsonNull, so check for both before reading.
     */
    private JsonElement cursong;
    private int exclusive;
    private int extflag;
    private int fans;
    private int firstlivetm;
    private int id;
    private int livemethod;
    private int livestatus;
    private int locflag;
    /**
     * String fields stay null when their key is absent; Gson writes a JSON number into them as its
     * text, so 5 becomes "5".
     */
    private String logo;
    private String name;
    private int newstatus;
    private int onlinecnt;
    private int ownerid;
    private int particulargifts;
    private String pic;
    private int pid;
    private String poster;
    private String priwelcome;
    private String pubwelcome;
    private int rmdrank;
    private int roomtype;
    private int selectsongprice;
    private int sex;
    private int singerattr;
    private int singerflag;
    private int singerlvl;
    private int singerstatus;
    private int starttm;
    private int toptm;
    private int valuable;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArtpic() {
        return artpic;
    }

    public void setArtpic(String artpic) {
        this.artpic = artpic;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getCleanmess() {
        return cleanmess;
    }

    public void setCleanmess(int cleanmess) {
        this.cleanmess = cleanmess;
    }

    /**
     * Returns the stored tree itself, not a copy, so changes made to a returned JsonObject show up
     * in this singer.
     */
    public JsonElement getCursong() {
        return cursong;
    }

    public void setCursong(JsonElement cursong) {
        this.cursong = cursong;
    }

    public int getExclusive() {
        return exclusive;
    }

    public void setExclusive(int exclusive) {
        this.exclusive = exclusive;
    }

    public int getExtflag() {
        return extflag;
    }

    public void setExtflag(int extflag) {
        this.extflag = extflag;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFirstlivetm() {
        return firstlivetm;
    }

    public void setFirstlivetm(int firstlivetm) {
        this.firstlivetm = firstlivetm;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLivemethod() {
        return livemethod;
    }

    public void setLivemethod(int livemethod) {
        this.livemethod = livemethod;
    }

    public int getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(int livestatus) {
        this.livestatus = livestatus;
    }

    public int getLocflag() {
        return locflag;
    }

    public void setLocflag(int locflag) {
        this.locflag = locflag;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewstatus() {
        return newstatus;
    }

    public void setNewstatus(int newstatus) {
        this.newstatus = newstatus;
    }

    public int getOnlinecnt() {
        return onlinecnt;
    }

    public void setOnlinecnt(int onlinecnt) {
        this.onlinecnt = onlinecnt;
    }

    public int getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(int ownerid) {
        this.ownerid = ownerid;
    }

    public int getParticulargifts() {
        return particulargifts;
    }

    public void setParticulargifts(int particulargifts) {
        this.particulargifts = particulargifts;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPriwelcome() {
        return priwelcome;
    }

    public void setPriwelcome(String priwelcome) {
        this.priwelcome = priwelcome;
    }

    public String getPubwelcome() {
        return pubwelcome;
    }

    public void setPubwelcome(String pubwelcome) {
        this.pubwelcome = pubwelcome;
    }

    public int getRmdrank() {
        return rmdrank;
    }

    public void setRmdrank(int rmdrank) {
        this.rmdrank = rmdrank;
    }

    public int getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(int roomtype) {
        this.roomtype = roomtype;
    }

    public int getSelectsongprice() {
        return selectsongprice;
    }

    public void setSelectsongprice(int selectsongprice) {
        this.selectsongprice = selectsongprice;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSingerattr() {
        return singerattr;
    }

    public void setSingerattr(int singerattr) {
        this.singerattr = singerattr;
    }

    public int getSingerflag() {
        return singerflag;
    }

    public void setSingerflag(int singerflag) {
        this.singerflag = singerflag;
    }

    public int getSingerlvl() {
        return singerlvl;
    }

    public void setSingerlvl(int singerlvl) {
        this.singerlvl = singerlvl;
    }

    public int getSingerstatus() {
        return singerstatus;
    }

    public void setSingerstatus(int singerstatus) {
        this.singerstatus = singerstatus;
    }

    public int getStarttm() {
        return starttm;
    }

    public void setStarttm(int starttm) {
        this.starttm = starttm;
    }

    public int getToptm() {
        return toptm;
    }

    public void setToptm(int toptm) {
        this.toptm = toptm;
    }

    public int getValuable() {
        return valuable;
    }

    /**
     * Like every setter here, it assigns without checks, so a negative or unexpected code is
     * stored as given; Gson's default binding fills the fields directly and does not call setters
     * at all.
     */
    public void setValuable(int valuable) {
        this.valuable = valuable;
    }

    /**
     * Two-string holder for a current-song entry; nothing in this class fills it, so turning
     * cursong into it takes an explicit conversion, such as gson.fromJson(getCursong(),
     * CursongBean.class) when cursong is an object, and any key the object lacks leaves singer or
     * song null.
     */
    public static class CursongBean {

        private String singer;
        private String song;

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getSong() {
            return song;
        }

        public void setSong(String song) {
            this.song = song;
        }
    }
}
