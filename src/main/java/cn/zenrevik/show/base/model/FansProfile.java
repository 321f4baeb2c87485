/*
 * Reads a fan's nickname, logo and fan level from JSON; remark and join time can only be set
 * through setters and are not filled by parsing.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.utils.StringUtils;

import org.json.JSONObject;

/**
 * 粉丝信息资料
 *
 */
public class FansProfile {

    private String nickname;// 别名
    private String remark;// 粉丝备注
    private String logo;
    private Long joinTime;
    private int fansLevel;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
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


    /**
     * 解析json对象
     */
    public static FansProfile fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        FansProfile fansProfile = new FansProfile();
        // Both decodes share one try block: if the nickname decode throws, neither nickname nor
        // logo is assigned, and if only the logo decode throws, the nickname is kept. The error is
        // printed and parsing goes on.
        try {
            fansProfile.nickname = StringUtils.decodeUrl(json.optString("nickname", ""));
            fansProfile.logo =StringUtils.decodeUrl(json.optString("logo", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
        // The key is the lowercase fanslevel; a missing or non-numeric value gives 0.
        fansProfile.fansLevel = json.optInt("fanslevel", 0);
        return fansProfile;
    }


}
