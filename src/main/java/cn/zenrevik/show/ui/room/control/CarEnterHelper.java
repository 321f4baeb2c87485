/*
 * Turns a user's room-entry JSON into a car-entrance message when the user is online with a car,
 * through one lazily created shared instance. buildCarEnterMessage copies the input and tags it
 * with cmd notifyentercar. It adds the car name from the room module's gift list, and adds the
 * local car resource directory when that resource is current.
 */
package cn.zenrevik.show.ui.room.control;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.CarResourceManager;

import org.json.JSONException;
import org.json.JSONObject;

//车进场时构建车的信息
public class CarEnterHelper {

    private static CarEnterHelper instance;

    private CarEnterHelper() {
    }

    public static CarEnterHelper getInstance(){
        if(instance == null){
            instance = new CarEnterHelper();
        }
        return instance;
    }

    public JSONObject buildCarEnterMessage(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        String onlineStatus = jsonObject.optString("onlinestatus");
        String carId = jsonObject.optString("car");

        // Returns null unless onlinestatus is not "0" and car is neither empty nor "0"; a null
        // input also gives null.
        if (!"0".equals(onlineStatus) && StringUtils.isNotEmpty(carId) && !"0".equals(carId)) {
            try {
                // Copying through toString leaves the caller's object unchanged.
                JSONObject newInfo = new JSONObject(jsonObject.toString());

                newInfo.put("cmd", "notifyentercar");

                // car must parse as an int; only JSONException is caught, so a
                // NumberFormatException reaches the caller.
                GiftInfo info = Modules.getRoomModule().getGiftById(Integer.parseInt(carId));
                if (info != null) {
                    newInfo.put("carname", info.getName());
                }

                // An outdated or missing resource starts a download, and the message goes out
                // without cardir.
                if (CarResourceManager.isLatest(carId)) {
                    newInfo.put("cardir", CarResourceManager.getCarDir(carId));
                } else {
                    CarResourceManager.getInstance().download(carId, true);
                }

                return newInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
