/*
 * Parses a room user list: onBody reads the "list" array of the top-level object and builds one
 * RoomUser per entry in array order.
 */
package cn.zenrevik.show.base.roomuser;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.request.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomUserList extends BaseResult {

    public ArrayList<RoomUser> users;

    @Override
    protected void onBody(Object body) throws JSONException {
        JSONObject response = (JSONObject) body;
        JSONArray artistArray = response.optJSONArray("list");
        // Without "list" users stays null.
        if (artistArray == null) {
            return;
        }
        users = new ArrayList<RoomUser>();
        JSONObject obj;
        RoomUser user;
        for (int i = 0; i < artistArray.length(); i++) {
            obj = artistArray.optJSONObject(i);
            user = new RoomUser();
            // These strict get calls throw JSONException when a key is absent, aborting the whole
            // parse; users then holds only the entries built before that one.
            user.setUid(obj.getInt("uid"));
            user.setArtPic(obj.getString("artpic"));
            user.setSingerLevel(obj.getString("singerlvl"));
            user.setNickname(obj.getString("nickname"));
            user.setLogo(obj.getString("logo"));
            user.setPic(obj.getString("pic"));
            // An empty rid leaves the field null; a non-empty one must be digits, since
            // Long.parseLong throws otherwise.
            if (StringUtils.isNotEmpty(obj.getString("rid"))) {
                user.setRid(Long.parseLong(obj.getString("rid")));
            }
            user.setOnlineCount(obj.getInt("onlinecnt"));
            user.setDis(obj.getInt("dis"));
            users.add(user);
        }
    }
}
