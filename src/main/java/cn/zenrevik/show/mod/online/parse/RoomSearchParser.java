/*
 * Parses room search results into LiveRoom objects and reports them through notifyRoomList.
 * Success requires "stat" to equal "1" and a "jsdata" array to be present. Unlike the sibling
 * parsers, an empty array gives SUCCESS with an empty list, while a missing array gives FAILED. No
 * field is URL-decoded here.
 */
package cn.zenrevik.show.mod.online.parse;

import android.text.TextUtils;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveRoom;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomSearchParser extends ResponseHandler{
	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			OnlineListNotifier.notifyRoomList(HallConstants.ResultCode.FAILED,null);
			return;
		}
        String currentStr;
        try {
            currentStr = new String(response.data,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyRoomList(HallConstants.ResultCode.FAILED,null);
            return;
        }
        try {
             JSONObject json=new JSONObject(currentStr);
             String curentStatus=json.optString("stat", "");
            // A missing "stat" defaults to an empty string and is reported as FAILED.
            if(curentStatus.equals("1")){
                JSONArray jsonArray=json.optJSONArray("jsdata");
                if(jsonArray!=null){
                    ArrayList<LiveRoom> roomlistnew=new ArrayList<LiveRoom>();
                    for(int i=0;i<jsonArray.length();i++){
                         LiveRoom info=new LiveRoom();
                         // getJSONObject throws JSONException for a non-object entry, and the
                         // whole search is then reported FAILED.
                         JSONObject jsonObj=jsonArray.getJSONObject(i);
                         info.setNickname(jsonObj.optString("nickName",""));
                         // roomId falls back to -1 when absent, so rooms without an id are still
                         // added to the list.
                         info.setId(jsonObj.optLong("roomId",-1));
                         // An empty "logo" falls back to "pic"; when both are missing, the logo is
                         // an empty string.
                         String logo=jsonObj.optString("logo","");
                         if(TextUtils.isEmpty(logo)){
                             logo=jsonObj.optString("pic","");
                         }
                         info.setLogo(logo);
                         // As the setters stand, "richLevel" goes into the singer level text and
                         // "singerLevel" into the room title.
                         info.setSingerLevelText(jsonObj.optString("richLevel",""));
                         info.setRoomTitle(jsonObj.optString("singerLevel",""));
                         roomlistnew.add(info);
                    }
                    OnlineListNotifier.notifyRoomList(HallConstants.ResultCode.SUCCESS,roomlistnew);
                }else{
                    OnlineListNotifier.notifyRoomList(HallConstants.ResultCode.FAILED,null);
                }
            }else{
                OnlineListNotifier.notifyRoomList(HallConstants.ResultCode.FAILED,null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyRoomList(HallConstants.ResultCode.FAILED,null);
        }
	}

    @Override
    protected void onFinish() {
    }
}
