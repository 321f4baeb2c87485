/*
 * Reads a rank summary from a UTF-8 JSON response and reports it through
 * RoomNotifier.notifyRoomMixedEvent. With status 200 it sends true with rank, diffL1 and lastName.
 * Any other status, a parse error or an unsuccessful response sends false, 0 and empty strings; a
 * decoding failure returns without any report.
 */
package cn.zenrevik.show.mod.response;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import cn.zenrevik.show.base.http.HttpResponse;

public class RankInfoHandler extends ResponseHandler {

    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response != null && response.isSuccess() && response.data != null) {
            String ret = "";
            try {
                ret = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            try {
                JSONObject jobj = new JSONObject(ret);
                if (jobj.optInt("status") == 200) {
                    // getInt and getString throw on a missing field, so all three fields must be
                    // present for a success report; otherwise the catch sends false.
                    int rank = jobj.getInt("rank");
                    String diffL1 = jobj.getString("diffL1");
                    String lastName = jobj.getString("lastName");
                    RoomNotifier.notifyRoomMixedEvent(true, rank, diffL1, lastName);
                } else {
                    RoomNotifier.notifyRoomMixedEvent(false, 0, "", "");

                }
            } catch (Exception e) {
                e.printStackTrace();
                RoomNotifier.notifyRoomMixedEvent(false, 0, "", "");

            }
        }else{
            RoomNotifier.notifyRoomMixedEvent(false, 0, "", "");
        }

    }
}
