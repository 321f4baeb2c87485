/*
 * Converts a JSON room list into LiveRoom objects and reports them through notifyRoomListStatus,
 * which takes a boolean status rather than a result code. onResponse accepts a "status" of "200",
 * URL-decodes each room name and sets every room's live status to "2". decodeUrl is a standalone
 * helper that decodes as UTF-8 and returns null for null input or for any decoding error.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveRoom;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomListParser extends ResponseHandler {
	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			OnlineListNotifier.notifyRoomListStatus(false,null,null);
			return;
		}
        String currentStr;
        try {
            currentStr = new String(response.data,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyRoomListStatus(false,null,null);
            return;
        }
        try {
             JSONObject json=new JSONObject(currentStr);
             String curentStatus = json.optString("status","");
            // A missing or empty "data" array leaves roomlistnew null, so success is reported with
            // a null list.
            if(curentStatus.equals("200")){
                 JSONArray jsonArray=json.optJSONArray("data");
                ArrayList<LiveRoom> roomlistnew=null;
                if(jsonArray!=null && jsonArray.length()>0){
                    roomlistnew=new ArrayList<LiveRoom>();
                    for(int i=0;i<jsonArray.length();i++){
                        // getJSONObject throws JSONException for an entry that is not an object,
                        // and the whole reply then fails.
                        JSONObject jsonObj=jsonArray.getJSONObject(i);
                        LiveRoom info=new LiveRoom();
                        // "rid" is read twice: optLong gives the numeric id (0 when absent or not
                        // a number), and optString keeps the text form.
                        info.setId(jsonObj.optLong("rid"));
                        // The one-argument decode throws IllegalArgumentException on a malformed
                        // percent escape; the second catch reports that as a failure.
                        info.setNickname(URLDecoder.decode(jsonObj.optString("name","")));
                        info.setRid(jsonObj.optString("rid",""));
                        info.setPic(jsonObj.optString("pic", ""));
                        info.setOwnerId(jsonObj.optString("ownerid", ""));
                        info.setOnlineCnt(jsonObj.optString("onlinecnt", ""));
                        info.setLiveStatus("2");
                        info.setTag(jsonObj.optString("fans",""));
                        roomlistnew.add(info);
                    }
                }
                OnlineListNotifier.notifyRoomListStatus(true,roomlistnew,null);
            }else{
                OnlineListNotifier.notifyRoomListStatus(false,null,null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyRoomListStatus(false,null,null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyRoomListStatus(false,null,null);
        }
	}

    public static String decodeUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url,"UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onFinish() {
    }
}
