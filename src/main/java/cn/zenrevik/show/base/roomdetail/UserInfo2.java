/*
 * Bean for a user's id, nickname, picture and rid, with a factory that reads them from JSON.
 */
package cn.zenrevik.show.base.roomdetail;

import cn.zenrevik.jx.base.utils.StringUtils;

import org.json.JSONObject;

public class UserInfo2 {
    private String uid;
    private String nickname;
    private String pic;
    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public static UserInfo2 fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        UserInfo2 out = new UserInfo2();
        // Only the nickname passes through decodeUrlTry; uid, pic and rid are stored exactly as
        // the JSON gives them.
        out.setNickname(StringUtils.decodeUrlTry(object.optString("nickname")));
        // A missing key leaves the field as optString's empty default, not null.
        out.setUid(object.optString("uid"));
        out.setPic(object.optString("pic"));
        out.setRid(object.optString("rid"));
        return out;

    }
}
