/*
 * Parses a page of users into LiveRoom objects and reports them through notifyRoomPage. Success
 * needs "status" to be "1", and entries come from "userliststr". Each user's "rid" becomes both
 * the numeric id and the text room id, and the nickname is URL-decoded. An empty or missing array
 * still reports SUCCESS, with a null list.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveRoom;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListParser extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            OnlineListNotifier.notifyRoomPage(HallConstants.ResultCode.FAILED,null);
            return;
        }
        String currentText = null;
        try {
            currentText = new String(response.data,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyRoomPage(HallConstants.ResultCode.FAILED,null);
            return;
        }
        try {
            JSONObject json=new JSONObject(currentText);
            String curentStatus=json.optString("status", "");
            if(curentStatus.equals("1")){
                JSONArray jsonArray=json.optJSONArray("userliststr");
                ArrayList<LiveRoom> userlistpagenew=null;
                if (jsonArray != null && jsonArray.length() > 0) {
                    userlistpagenew=new ArrayList<LiveRoom>();
                    for(int i=0;i<jsonArray.length();i++){
                        // getJSONObject throws JSONException for a non-object entry. The whole
                        // page is then reported FAILED, and entries built so far are dropped.
                        JSONObject jsonObj=jsonArray.getJSONObject(i);
                        LiveRoom userInfoTemp=new LiveRoom();
                        // optLong returns 0 when "rid" is absent or not numeric.
                        userInfoTemp.setId(jsonObj.optLong("rid"));
                        // A malformed percent escape in the nickname makes decode throw
                        // IllegalArgumentException, which the catch below reports as FAILED.
                        userInfoTemp.setNickname(URLDecoder.decode(jsonObj.optString("nickname","")));
                        userInfoTemp.setRid(jsonObj.optString("rid",""));
                        userInfoTemp.setLogo(jsonObj.optString("pic",""));
                        // "richlvl" is stored as the room title and "singerlvl" as the singer
                        // level text, as the setters stand.
                        userInfoTemp.setRoomTitle(jsonObj.optString("richlvl",""));
                        userInfoTemp.setSingerLevelText(jsonObj.optString("singerlvl", ""));
                        userInfoTemp.setStartTm(jsonObj.optString("starttm", ""));
                        userInfoTemp.setLiveStatus(jsonObj.optString("livestatus", ""));
                        userlistpagenew.add(userInfoTemp);
                    }
                }
                OnlineListNotifier.notifyRoomPage(HallConstants.ResultCode.SUCCESS,userlistpagenew);
            } else {
                OnlineListNotifier.notifyRoomPage(HallConstants.ResultCode.FAILED,null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyRoomPage(HallConstants.ResultCode.FAILED,null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyRoomPage(HallConstants.ResultCode.FAILED,null);
        }
    }

    @Override
    protected void onFinish() {
    }
}
