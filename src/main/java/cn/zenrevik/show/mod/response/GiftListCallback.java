/*
 * Handles the reply to a room audio/wealth request by decoding the body as UTF-8 JSON and, when
 * status is 1, building a UserWealth from it. The audio part of that result is applied in a
 * callback posted to ObserverManager. That callback sets the bridge mute state. For a viewer who
 * is not the room owner, it also refreshes the gift record module's seat list and signals audio
 * start. Every exit reports exactly one notifyRoomAvEvent: SUCCESS with the wealth object, or
 * FAILED with null.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.bridge.LiveBridgeProxy;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserWealth;
import cn.zenrevik.show.base.roomdetail.RoomSetup;
import cn.zenrevik.show.base.roomdetail.SeatUser;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.mod.liveplay.LivePlayNotifier;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftListCallback extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        // A null response, a failed request or an empty body skips all parsing and falls through
        // to the single FAILED report at the end.
        if (response != null && response.isSuccess() && response.data != null) {
            String result = null;
            try {
                result = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                RoomNotifier.notifyRoomAvEvent(RoomEnums.ResultCode.FAILED,
                        null);
                return;
            }

            try {
                final JSONObject jobj = new JSONObject(result);
                // getInt throws JSONException when "status" is missing or not numeric, which lands
                // in the FAILED branch below.
                int status = jobj.getInt("status");
                if (status == 1) {
                    final UserWealth wealth = UserWealth
                            .parseUserWealth(jobj);
                    // The callback is posted even when parsing gave no wealth; it checks for null
                    // itself before touching anything.
                    ObserverManager.post(new ObserverManager.Callback2() {
                        @Override
                        public void call() {
                            if (wealth != null) {
                                RoomSetup audioShow = wealth.getAudioShow();
                                if (audioShow != null) {
                                    // An allow value of 0 unmutes the bridge and any other value
                                    // mutes it, e.g. allow 2 gives setMute(true).
                                    if (audioShow.getAllow() == 0) {
                                        LiveBridgeProxy.getInstance()
                                                .setMute(false);
                                    } else {
                                        LiveBridgeProxy.getInstance()
                                                .setMute(true);
                                    }
                                    RoomState roomState = Modules
                                            .getRoomModule().getCurrentRoom();
                                    // Seat handling runs only when the room owner's id differs
                                    // from the current user id, ignoring case, so the owner's own
                                    // view never takes seats from here.
                                    if (roomState != null
                                            && !StringUtils.equalsIgnoreCase(
                                            roomState.getConfig().getId(),
                                            Modules.getLiveModule()
                                                    .getCurrentUserId())) {
                                        LinkedList<SeatUser> seats = audioShow
                                                .getSeats();
                                        // A reply without seats is stored as an empty list, so
                                        // joiningUsers is never set to null by this path.
                                        if (seats == null) {
                                            seats = new LinkedList<SeatUser>();
                                        }

                                        Modules.getGiftRecordModule().joiningUsers = seats;
                                        Modules.getGiftRecordModule()
                                                .updateSeats();

                                        LivePlayNotifier
                                                .notifyAudioStart();
                                    }
                                }
                            }
                        }
                    });
                    if (wealth != null) {
                        RoomNotifier.notifyRoomAvEvent(
                                RoomEnums.ResultCode.SUCCESS, wealth);
                        return;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                RoomNotifier.notifyRoomAvEvent(RoomEnums.ResultCode.FAILED,
                        null);
                return;
            }
            // Reached when status is not 1 or when UserWealth.parseUserWealth returned null.
            RoomNotifier.notifyRoomAvEvent(RoomEnums.ResultCode.FAILED,
                    null);
            return;
        }
        RoomNotifier.notifyRoomAvEvent(RoomEnums.ResultCode.FAILED,
                null);
    }

    /**
     * The handler keeps no fields, so reset has nothing to clear.
     */
    @Override
    protected void reset() {

    }

}
