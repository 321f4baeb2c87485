/*
 * Parses a userlist array into LiveUserInfo objects, stores them in the RoomManager singleton,
 * then signals RoomNotifier.notifyAudienceLoaded with the sortEnabled flag from construction. All
 * parsed users go into the main list, optionally sorted with UserNumberComparator. Users with a
 * numeric role below 20 also go into a second list. Both lists are stored before the SUCCESS
 * event, so listeners reading RoomManager on that event see them.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.ui.livebase.common.UserNumberComparator;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListResponse extends ResponseHandler {
    /**
     * Chooses whether the main list is sorted, and it is echoed in every notification.
     */
    private boolean sortEnabled = false;

    public UserListResponse(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyAudienceLoaded(ResultCode.FAILED, this.sortEnabled);
            return;
        }
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyAudienceLoaded(ResultCode.FAILED, this.sortEnabled);
            return;
        }
        ArrayList users = new ArrayList();
        ArrayList<LiveUserInfo> otherUsers = new ArrayList<>();
        try {
            JSONArray userArray = new JSONObject(body).getJSONArray("userlist");
            for (int i = 0; i < userArray.length(); i++) {
                try {
                    LiveUserInfo user = LiveUserInfo.fromJson(userArray.getJSONObject(i));
                    // A role present here is parsed as an integer. For example, role 10 joins the
                    // second list, while role 20 or an empty role does not.
                    if (StringUtils.isNotEmpty(user.getRole()) && Integer.parseInt(user.getRole()) < 20) {
                        otherUsers.add(user);
                    }
                    users.add(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (this.sortEnabled) {
                Collections.sort(users, new UserNumberComparator());
            }
            RoomManager.getInstance().setOtherUsers(otherUsers);
            RoomManager.getInstance().setUserList(users);
            RoomNotifier.notifyAudienceLoaded(ResultCode.SUCCESS, this.sortEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyAudienceLoaded(ResultCode.FAILED, this.sortEnabled);
        }
    }

    @Override
    protected void reset() {
    }
}
