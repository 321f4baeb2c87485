/*
 * Parses a reply into a Response2 of HomeData and passes it to notifyRoomTopSingersLoaded once on
 * each path shown. The code is 1 with parsed data on success, the server's stat value on other
 * replies, -1102 for transport or encoding failure, and -1104 for a JSON error.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.model.HomeData;
import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class StatResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        Response2<HomeData> result = new Response2();
        String content = null;
        if (response != null && response.isSuccess() && response.data != null) {
            try {
                content = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result.code = -1102;
                RoomNotifier.notifyRoomTopSingersLoaded(result);
                return;
            }
            try {
                JSONObject d = new JSONObject(content);
                // The key is "stat", not "status"; a missing key gives 0, which is then reported
                // as code 0.
                int status = d.optInt("stat");
                if (status == 1) {
                    result.code = 1;
                    result.data = HomeData.parseHome(d);
                    RoomNotifier.notifyRoomTopSingersLoaded(result);
                    return;
                }
                // Non-success replies forward the raw stat as the code and leave data unset.
                result.code = status;
                RoomNotifier.notifyRoomTopSingersLoaded(result);
            } catch (JSONException e) {
                e.printStackTrace();
                result.code = -1104;
                RoomNotifier.notifyRoomTopSingersLoaded(result);
            }
        } else {
            // Uses the same -1102 code as the encoding failure, so listeners cannot tell these two
            // cases apart.
            result.code = -1102;
            RoomNotifier.notifyRoomTopSingersLoaded(result);
        }
    }

    @Override
    protected void reset() {
    }
}
