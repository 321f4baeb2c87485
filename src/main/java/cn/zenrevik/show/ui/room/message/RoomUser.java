/*
 * Holds one room user parsed from JSON: nickname, ids, rich level, car, guard, identity, online
 * status and platform, plus an optional UserPair from "ext". parse returns null instead of a
 * partial object when any step throws.
 */
package cn.zenrevik.show.ui.room.message;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.UserPair;
import cn.zenrevik.show.manager.Modules;

import java.net.URLDecoder;

import org.json.JSONObject;

public class RoomUser {
    public String nickname;   //用户昵称
    public String userId;    //用户ID
    public int richLevel;
    public String car;       //座驾
    public String guardId;
    public String roomId;
    public String identity;
    public String onlineStatus;
    public String platType;  //用户平台
    public UserPair extInfo;
    public String carName;  //座驾名

    public RoomUser() {

    }

    public static RoomUser parse(JSONObject json) {
        RoomUser bean = new RoomUser();

        try {
            bean.nickname = URLDecoder.decode(json.optString("nickname"));
            String richlvl = json.optString("richlvl");
            // An empty or missing "richlvl" means level 0; any other non-numeric value throws and
            // makes parse return null.
            if ("".equals(richlvl)) {
                bean.richLevel = 0;
            } else {
                bean.richLevel = Integer.parseInt(richlvl);
            }
            bean.userId = json.optString("id");
            bean.car = json.optString("car");
            bean.roomId = json.optString("rid");
            bean.guardId = json.optString("guardid");
            bean.identity = json.optString("identity");
            bean.onlineStatus = json.optString("onlinestatus");
            bean.platType = json.optString("plattype");

            if (StringUtils.isNotEmpty(bean.car)) {
                // A non-empty "car" is treated as a gift id. For example, "12" is looked up in the
                // gift module and that gift's name is stored. An unknown id gets the fixed
                // fallback label, and a non-numeric value makes parse return null.
                GiftInfo giftInfo = Modules.getGiftModule().getGiftInfo(Integer.parseInt(bean.car));
                if (giftInfo != null) {
                    bean.carName = giftInfo.getName();
                } else {
                    bean.carName = "座驾";
                }
            }

            JSONObject extObj = json.optJSONObject("ext");
            if (extObj != null) {
                bean.extInfo = UserPair.fromJson(extObj);
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
