/*
 * Holds display attributes for the two users of a message and builds them from an ext JSON object:
 * the fields ending in 1 describe the sender and those ending in 2 the receiver. fromJs reads the
 * nested objects u1 and u2 by short keys and copies each value in through the setters. Message
 * constructors in this package call fromJs, and ChatMsg then overwrites some of the fields with
 * values from the outer message. Missing keys become empty strings or zero, and nicknames are
 * URL-decoded on the way in. Only the sender block carries the dff and dfn values, and the
 * receiver block has no counterpart for them.
 */
package cn.zenrevik.jx.chat.entity;

import java.net.URLDecoder;

import org.json.JSONObject;

public class UserExtInfo {
    private int identity1; // 发送者
    private int identity2; // 接收者
    private String nickname1; // 发送者昵称
    private String nickname2; // 接收者昵称
    private String userbadge1; // 发送者用户徽章
    private String userbadge2; // 接收者用户徽章
    private String shortid1; // 发送者靓号
    private String shortid2; // 接收者靓号
    private String richlvl1; // 发送者富豪等级
    private String richlvl2; // 接收者富豪等级
    private String guard1; // 发送者守护
    private String guard2; // 接收者守护
    private String role1; // 发送者贵族
    private String role2; // 接收者贵族
    private String loveBadgelvl1; // 发送者恋爱勋章等级
    /**
     * Filled only from the u1 block.
     */
    private String loveBadgelvl1dff; // 发送者恋爱勋章等级差异值
    private String loveBadgelvl2; // 接收者恋爱勋章等级
    /**
     * Read from u1's dfn key; it has no receiver twin.
     */
    private String loveBadgeNamedfn; // 恋爱勋章
    private String platform1; // 发送者平台类型
    private String platform2; // 接收者平台类型
    private int starlvl1; // 发送者星崽等级
    private int starlvl2; // 接收者星崽等级
    private String onlinestatus1; // 发送者在线状态
    private String onlinestatus2; // 接收者在线状态

    public UserExtInfo() {
    }

    /**
     * Returns null only for a null argument. Otherwise it returns a new instance, even when
     * neither u1 nor u2 is present; in that case every String field stays null and every int stays
     * 0, rather than taking the empty-string defaults used below.
     */
    public static UserExtInfo fromJs(JSONObject js) {
        if (js == null)
            return null;
        UserExtInfo extInfo = new UserExtInfo();
        JSONObject u1Js = js.optJSONObject("u1");
        if (u1Js != null) {
            // The one-argument decode uses the platform default charset; for example, nn "a%20b"
            // or "a+b" becomes "a b". A malformed escape such as "%zz" throws
            // IllegalArgumentException out of fromJs.
            extInfo.setNickname1(URLDecoder.decode(u1Js.optString("nn", "")));
            // optInt falls back to 0 when idt is missing or not numeric.
            extInfo.setIdentity1(u1Js.optInt("idt", 0));
            extInfo.setUserbadge1(u1Js.optString("bd", ""));
            extInfo.setShortid1(u1Js.optString("rid", ""));
            extInfo.setRichlvl1(u1Js.optString("r", ""));
            extInfo.setGuard1(u1Js.optString("g", ""));
            extInfo.setRole1(u1Js.optString("a", ""));
            // The keys ff, dff and dfn are read only from the sender block.
            extInfo.setLoveBadgelvl1(u1Js.optString("ff", ""));
            extInfo.setLoveBadgelvl1dff(u1Js.optString("dff", ""));
            extInfo.setLoveBadgeNamedfn(u1Js.optString("dfn", ""));
            extInfo.setPlatform1(u1Js.optString("p", ""));
            extInfo.setStarlvl1(u1Js.optInt("st", 0));
            extInfo.setOnlinestatus1(u1Js.optString("o", ""));
        }

        // u2 is parsed independently of u1, so an ext holding only u2 yields an instance with
        // receiver fields only.
        JSONObject u2Js = js.optJSONObject("u2");
        if (u2Js != null) {
            extInfo.setNickname2(URLDecoder.decode(u2Js.optString("nn", "")));
            extInfo.setIdentity2(u2Js.optInt("idt", 0));
            extInfo.setUserbadge2(u2Js.optString("bd", ""));
            extInfo.setShortid2(u2Js.optString("rid", ""));
            extInfo.setRichlvl2(u2Js.optString("r", ""));
            extInfo.setGuard2(u2Js.optString("g", ""));
            extInfo.setRole2(u2Js.optString("a", ""));
            extInfo.setLoveBadgelvl2(u2Js.optString("ff", ""));
            extInfo.setPlatform2(u2Js.optString("p", ""));
            extInfo.setStarlvl2(u2Js.optInt("st", 0));
            extInfo.setOnlinestatus2(u2Js.optString("o", ""));
        }
        return extInfo;
    }

    /**
     * The accessors below neither copy nor validate, so callers can overwrite any field after
     * fromJs.
     */
    public String getGuard1() {
        return guard1;
    }

    public String getGuard2() {
        return guard2;
    }

    public int getIdentity1() {
        return identity1;
    }

    public int getIdentity2() {
        return identity2;
    }

    public String getLoveBadgeNamedfn() {
        return loveBadgeNamedfn;
    }

    public String getLoveBadgelvl1() {
        return loveBadgelvl1;
    }

    public String getLoveBadgelvl1dff() {
        return loveBadgelvl1dff;
    }

    public String getLoveBadgelvl2() {
        return loveBadgelvl2;
    }

    public String getNickname1() {
        return nickname1;
    }

    public String getNickname2() {
        return nickname2;
    }

    public String getOnlinestatus1() {
        return onlinestatus1;
    }

    public String getOnlinestatus2() {
        return onlinestatus2;
    }

    public String getPlatform1() {
        return platform1;
    }

    public String getPlatform2() {
        return platform2;
    }

    public String getRichlvl1() {
        return richlvl1;
    }

    public String getRichlvl2() {
        return richlvl2;
    }

    public String getRole1() {
        return role1;
    }

    public String getRole2() {
        return role2;
    }

    public String getShortid1() {
        return shortid1;
    }

    public String getShortid2() {
        return shortid2;
    }

    public int getStarlvl1() {
        return starlvl1;
    }

    public int getStarlvl2() {
        return starlvl2;
    }

    public String getUserbadge1() {
        return userbadge1;
    }

    public String getUserbadge2() {
        return userbadge2;
    }

    public void setGuard1(String guard1) {
        this.guard1 = guard1;
    }

    public void setGuard2(String guard2) {
        this.guard2 = guard2;
    }

    public void setIdentity1(int identity1) {
        this.identity1 = identity1;
    }

    public void setIdentity2(int identity2) {
        this.identity2 = identity2;
    }

    public void setLoveBadgeNamedfn(String loveBadgeNamedfn) {
        this.loveBadgeNamedfn = loveBadgeNamedfn;
    }

    public void setLoveBadgelvl1(String loveBadgelvl1) {
        this.loveBadgelvl1 = loveBadgelvl1;
    }

    public void setLoveBadgelvl1dff(String loveBadgelvl1dff) {
        this.loveBadgelvl1dff = loveBadgelvl1dff;
    }

    public void setLoveBadgelvl2(String loveBadgelvl2) {
        this.loveBadgelvl2 = loveBadgelvl2;
    }

    public void setNickname1(String nickname1) {
        this.nickname1 = nickname1;
    }

    public void setNickname2(String nickname2) {
        this.nickname2 = nickname2;
    }

    public void setOnlinestatus1(String onlinestatus1) {
        this.onlinestatus1 = onlinestatus1;
    }

    public void setOnlinestatus2(String onlinestatus2) {
        this.onlinestatus2 = onlinestatus2;
    }

    public void setPlatform1(String platform1) {
        this.platform1 = platform1;
    }

    public void setPlatform2(String platform2) {
        this.platform2 = platform2;
    }

    public void setRichlvl1(String richlvl1) {
        this.richlvl1 = richlvl1;
    }

    public void setRichlvl2(String richlvl2) {
        this.richlvl2 = richlvl2;
    }

    public void setRole1(String role1) {
        this.role1 = role1;
    }

    public void setRole2(String role2) {
        this.role2 = role2;
    }

    public void setShortid1(String shortid1) {
        this.shortid1 = shortid1;
    }

    public void setShortid2(String shortid2) {
        this.shortid2 = shortid2;
    }

    public void setStarlvl1(int starlvl1) {
        this.starlvl1 = starlvl1;
    }

    public void setStarlvl2(int starlvl2) {
        this.starlvl2 = starlvl2;
    }

    public void setUserbadge1(String userbadge1) {
        this.userbadge1 = userbadge1;
    }

    public void setUserbadge2(String userbadge2) {
        this.userbadge2 = userbadge2;
    }
}
