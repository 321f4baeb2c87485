/*
 * Turns a gift-record reply into a list of MediaCard objects and delivers it through
 * UserInfoNotifier.notifyFollowList. Each entry of the "jsdata" array fills one card, and the list
 * is then reversed. Only a "stat" of "1" produces a success call. Other stats pass the decoded
 * "statdesc", parse failures pass a null message, and a missing or unsuccessful response passes
 * "暂无记录". formatTime turns each record's timestamp, given in seconds, into an hour:minute label.
 */
package cn.zenrevik.show.mod.response2;

import android.text.TextUtils;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.MediaCard;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftRecordHandler extends ResponseCallback {

	@Override
	public void onResponse(HttpResponse response) {
		if(response!=null&&response.isSuccess()&&response.data!=null){
	            //解析Json返回错误码
	            String json = null;
	            try {
	                json = new String(response.data, "UTF-8");
	            } catch (UnsupportedEncodingException e) {
	                e.printStackTrace();
	                UserInfoNotifier.notifyFollowList(false, null,
	                        null);
	                return;
	            }
	            // Filled only when stat is "1". A JSONException in any entry drops the whole list
	            // and reports failure, so no partial list is ever delivered.
	            List<MediaCard> mediacards = new ArrayList<MediaCard>();
	            try {
	                JSONObject result = new JSONObject(json);
	                String stat = result.optString("stat", "");
	                String statsdesc = URLDecoder.decode(result.optString("statdesc",
	                        ""));
	                if ("1".equals(stat)) {
	                    JSONArray datasArr = result.getJSONArray("jsdata");
	                    for (int i = 0; i < datasArr.length(); i++) {
	                    	MediaCard mediacard = new MediaCard();

	                        JSONObject data = datasArr.getJSONObject(i);
	                        // The "tuser" and "gift" objects and the "coin" value are read with
	                        // throwing getters, so a record missing any of them ends parsing
	                        // through the JSONException branch. The other fields fall back to
	                        // empty strings.
	                        JSONObject tuser = data.getJSONObject("tuser");
	                        JSONObject gift = data.getJSONObject("gift");
	                        String nickName = tuser.optString("nickName", "");
	                        String giftName = gift.optString("name", "");
	                        String giftNum = data.optString("cnt", "");
	                        String giftTicket = data.getString("coin");
	                        String giftImgId = data.optString("id", "");
	                        String time = formatTime(data.optString("time", ""));

	                        // MediaCard fields are used as display slots: the nickname goes in
	                        // subtitle, the gift name in cover, the count in tag, the coin value
	                        // in title, the formatted time in link and the record id in thumb. An
	                        // empty value leaves that card field untouched.
	                        if (!TextUtils.isEmpty(nickName)) {
	                        	mediacard.setSubtitle( nickName);
	                        }
	                        if (!TextUtils.isEmpty(giftName)) {
	                        	mediacard.setCover( giftName);
	                        }
	                        if (!TextUtils.isEmpty(giftNum)) {
	                            mediacard.setTag(giftNum);
	                        }
	                        if (!TextUtils.isEmpty(giftTicket)) {
	                            mediacard.setTitle(giftTicket);
	                        }
	                        if (!TextUtils.isEmpty(time)) {
	                            mediacard.setLink(time);
	                        }
	                        if (!TextUtils.isEmpty(giftImgId)) {
	                            mediacard.setThumb(giftImgId);
	                        }
	                        mediacards.add(mediacard);
	                    }
	                    // Reversing delivers the records in the opposite order to the server
	                    // array, so the last record received comes first.
	                    Collections.reverse(mediacards);
	                    UserInfoNotifier.notifyFollowList(true, mediacards, null);
	                    return;
	                }else{
	                	UserInfoNotifier.notifyFollowList(false, null, statsdesc);
	                    return;
	                }

	            } catch (JSONException e) {
	                e.printStackTrace();
	                UserInfoNotifier.notifyFollowList(false, null,
	                        null);
	                return;
	            }
	            
	        }
	        
	        UserInfoNotifier.notifyFollowList(false, null,
	                "暂无记录");
	        return;
	}
	
	
	 /**
	  * Expects a decimal count of seconds and multiplies it by 1000 for Date. For example, "3600"
	  * becomes 3600000 ms and prints as the hour and minute of that instant in the device's
	  * default time zone. An empty input returns "", so the card's link stays unset.
	  */
	 private static String formatTime(String giftTime) {
		 	// 记录没有时间时不显示时间
		 	if (TextUtils.isEmpty(giftTime)) {
		 		return "";
		 	}
		 	SimpleDateFormat format = new SimpleDateFormat("HH:mm");
	        long time_long = Long.parseLong(giftTime) * 1000;
	        return format.format(new Date(time_long));
	    }

	@Override
	protected void onFinish() {
		
	}
}
