/*
 * Holds a set of numeric values, three timestamps and a true-love flag parsed from one JSON
 * object, keeping the source object too. parseTrueLove reads it, and buildTrueLoveMsg builds the
 * outgoing notification, whose istrueLove key matches the one parseTrueLove reads. The class keeps
 * no state beyond its fields and does no time arithmetic itself.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TrueLoveInfo {

    /**
     * The same JSONObject passed to parseTrueLove, kept by reference, so later changes to it show
     * through getJson.
     */
    private JSONObject json;
    private boolean trueLove;
    private int chatValue;
    private int stayValue;
    private int firstSendValue;
    private int totalValue;
    private long activeTime;
    private long sysTime;
    private long endTime;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public boolean isTrueLove() {
        return trueLove;
    }

    public void setTrueLove(boolean trueLove) {
        this.trueLove = trueLove;
    }

    public int getChatValue() {
        return chatValue;
    }

    public void setChatValue(int chatValue) {
        this.chatValue = chatValue;
    }

    public int getStayValue() {
        return stayValue;
    }

    public void setStayValue(int stayValue) {
        this.stayValue = stayValue;
    }

    public int getFirstSendValue() {
        return firstSendValue;
    }

    public void setFirstSendValue(int firstSendValue) {
        this.firstSendValue = firstSendValue;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public static TrueLoveInfo parseTrueLove(JSONObject json) {
        // Null input yields null; each absent key leaves its value 0 or false.
        if (json == null)
            return null;

        TrueLoveInfo mInfo = new TrueLoveInfo();
        mInfo.setJson(json);
        mInfo.setChatValue(json.optInt("chatvalue"));
        mInfo.setStayValue(json.optInt("stayvalue"));
        mInfo.setFirstSendValue(json.optInt("firstsendvalue"));
        mInfo.setTotalValue(json.optInt("totalvalue"));
        mInfo.setActiveTime(json.optLong("activetm"));
        mInfo.setEndTime(json.optLong("endtm"));
        mInfo.setSysTime(json.optLong("systm"));
        // The key is istrueLove with a capital L, and key matching is case-sensitive, so the
        // spelling must stay identical to the one in buildTrueLoveMsg.
        mInfo.setTrueLove(json.optBoolean("istrueLove"));
        return mInfo;
    }

    public static JSONObject buildTrueLoveMsg(boolean isTrueLove) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.putOpt("cmd", "notifytruelovemsg");
            json.putOpt("istrueLove", isTrueLove);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
