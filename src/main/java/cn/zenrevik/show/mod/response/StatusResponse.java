/*
 * Forwards a request's outcome to RoomNotifier's flag-text event: the success flag and body text,
 * or false with null when there is no response or on reset.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;

public class StatusResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null) {
            RoomNotifier.notifyRoomFlagTextG(false, null);
        } else {
            RoomNotifier.notifyRoomFlagTextG(response.isSuccess(), response.getString());
        }
    }

    @Override
    protected void reset() {
        RoomNotifier.notifyRoomFlagTextG(false, null);
    }
}
