/*
 * Data holder for one entry of a rewards listing, made only of getter and setter pairs with no
 * logic. Most values, such as showmoney, appsize and stoptime, are strings kept as given. adtype,
 * longMoney, stoptimsec and fluxorder are ints, and adnamecut, issue, starttime, gameTag and
 * earnMoney are typed Object. None of the accessors validate or convert input, so parsing and null
 * checks fall to the caller.
 */
package com.bratalin.moneybao.gson;

public class RewardsGameGson {

    private String adid;
    private String adname;
    /**
     * Typed Object, so any value assigned is stored unconverted and callers must check its runtime
     * type before use; issue, starttime, gameTag and earnMoney behave the same way.
     */
    private Object adnamecut;
    private Object issue;
    /**
     * An int field, so it reads 0 until set, whereas the string fields read null.
     */
    private int adtype;
    private String intro;
    private String pagename;
    private String appsize;
    private String imgurl;
    /**
     * Kept as text, so any sum or comparison on it needs parsing by the caller, who must handle
     * null or non-numeric content.
     */
    private String showmoney;
    /**
     * stoptime is a string and stoptimsec below is an int; each is set on its own and nothing here
     * keeps the two consistent.
     */
    private String stoptime;
    private String ustatus;
    /**
     * Typed Object even though stoptime is a String, so code that handles both must treat them
     * differently.
     */
    private Object starttime;
    private String unit;
    private String adlink;
    private String first_des;
    /**
     * Stored as an int, so unlike showmoney it can be used in arithmetic directly; it reads 0
     * until set.
     */
    private int longMoney;
    private String magnitude;
    private int stoptimsec;
    private Object gameTag;
    private int fluxorder;
    private Object earnMoney;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public Object getAdnamecut() {
        return adnamecut;
    }

    public void setAdnamecut(Object adnamecut) {
        this.adnamecut = adnamecut;
    }

    public Object getIssue() {
        return issue;
    }

    public void setIssue(Object issue) {
        this.issue = issue;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPagename() {
        return pagename;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public String getAppsize() {
        return appsize;
    }

    public void setAppsize(String appsize) {
        this.appsize = appsize;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getShowmoney() {
        return showmoney;
    }

    public void setShowmoney(String showmoney) {
        this.showmoney = showmoney;
    }

    public String getStoptime() {
        return stoptime;
    }

    public void setStoptime(String stoptime) {
        this.stoptime = stoptime;
    }

    public String getUstatus() {
        return ustatus;
    }

    public void setUstatus(String ustatus) {
        this.ustatus = ustatus;
    }

    public Object getStarttime() {
        return starttime;
    }

    public void setStarttime(Object starttime) {
        this.starttime = starttime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAdlink() {
        return adlink;
    }

    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }

    public String getFirst_des() {
        return first_des;
    }

    public void setFirst_des(String first_des) {
        this.first_des = first_des;
    }

    public int getLongMoney() {
        return longMoney;
    }

    public void setLongMoney(int longMoney) {
        this.longMoney = longMoney;
    }

    public String getMagnitude() {
        return magnitude;
    }

    public void setMagnitude(String magnitude) {
        this.magnitude = magnitude;
    }

    public int getStoptimsec() {
        return stoptimsec;
    }

    /**
     * Stores the given int as is, with no range check; negative values are kept.
     */
    public void setStoptimsec(int stoptimsec) {
        this.stoptimsec = stoptimsec;
    }

    public Object getGameTag() {
        return gameTag;
    }

    public void setGameTag(Object gameTag) {
        this.gameTag = gameTag;
    }

    public int getFluxorder() {
        return fluxorder;
    }

    public void setFluxorder(int fluxorder) {
        this.fluxorder = fluxorder;
    }

    public Object getEarnMoney() {
        return earnMoney;
    }

    public void setEarnMoney(Object earnMoney) {
        this.earnMoney = earnMoney;
    }
}
