/*
 * Decodes a ticket reply and turns its user_ticket_list into CountdownInfo objects, reporting them
 * through RoomNotifier.notifyTicketListLoaded. parseTickets does the JSON work and returns 0 on
 * success or -1 on failure. Either way it sends exactly one notification.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.CountdownInfo;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserTicketResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyTicketListLoaded(ResultCode.FAILED, null);
            return;
        }
        try {
            parseTickets(new String(response.data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyTicketListLoaded(ResultCode.FAILED, null);
        }
    }

    /**
     * Takes an already decoded body. A status other than "1", or a missing or empty list, counts
     * as failure, so an empty list never reaches listeners as SUCCESS.
     */
    public int parseTickets(String body) {
        ArrayList<CountdownInfo> tickets;
        try {
            JSONObject json = new JSONObject(body);
            JSONArray ticketArray = json.optJSONArray("user_ticket_list");
            if (!"1".equals(json.optString("status"))) {
                RoomNotifier.notifyTicketListLoaded(ResultCode.FAILED, null);
                return -1;
            } else if (ticketArray == null || ticketArray.length() <= 0) {
                RoomNotifier.notifyTicketListLoaded(ResultCode.FAILED, null);
                return -1;
            }
            tickets = new ArrayList<>();
            for (int i = 0; i < ticketArray.length(); i++) {
                // Entries keep the array's order, and any exception from CountdownInfo.parse fails
                // the whole list.
                tickets.add(CountdownInfo.parse(ticketArray.optJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyTicketListLoaded(ResultCode.FAILED, null);
            return -1;
        }
        RoomNotifier.notifyTicketListLoaded(ResultCode.SUCCESS, tickets);
        return 0;
    }

    @Override
    protected void reset() {
    }
}
