/*
 * Handles the reply to sending a feather. The body is parsed as JSON and the session-expiry check
 * runs on it. The status is then mapped to a success flag and message for showResult. showResult
 * posts work through ObserverManager that reads the room module's flower count and lowers it by
 * one on success. It then notifies listeners with the resulting count under the "plumes" tag.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.ui.chat.gift.GiftPopupWindow2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/* 羽毛送出结果
 * 
 */
public class FeatherSendCallback extends ResponseCallback{
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			
			showResult(false, "送礼失败，请重试!");
			return;
		}

		String result = null;
		try {
			result = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

			showResult(false, "羽毛送出失败，请重试!");
			return;
		}

		LogMgr.d("show", "send plumes return=" + result);

		try {
			JSONObject obj = new JSONObject(result);
			// Called on every parsed reply, before the status is checked.
			BaseResult.handleSessionExpired(obj);
			String status = obj.getString("status");
			if ("1".equals(status)) {

				showResult(true, "羽毛送出成功");
			} else 	if("12".equals(status)){
				showResult(false, "羽毛已送光");
			}
			else{
				String error = obj.optString("statusdesc", "羽毛送出失败，请重试!");
				error = URLDecoder.decode(error, "utf-8");
				showResult(false, error);
			}
		} catch (Exception e) {
			e.printStackTrace();

			showResult(false, "羽毛送出失败，请重试!");
			return;
		}
	}

	@Override
	protected void onFinish() {

	}
	
	/**
	 * msg is passed on as given; the count is worked out later inside the posted callback, not
	 * here.
	 */
	private void showResult(final boolean success, final String msg){
		
		ObserverManager.post(new ObserverManager.Callback2() {
			
			@Override
			public void execute() {
				
				// Without a room module nothing is updated or notified, so this result is dropped.
				UserInfo2 ui = Modules.getLiveModule().getRoomModule();
	    		if(ui == null){
	    			return;
	    		}
				
				int count = 0;
				// VIP level two or higher reads and writes the gold flower count; everyone else
				// uses the plain flower count. A non-numeric count leaves count at 0.
				boolean isVipAtLeastTwo = GiftPopupWindow2.isVipAtLeastTwo();
				
				if(isVipAtLeastTwo){
					
					if(StringUtils.isNumeric(ui.getGoldFlowerCount())){
			    		count =  Integer.parseInt(ui.getGoldFlowerCount());
			    	}
				}
				else{
					
					if(StringUtils.isNumeric(ui.getFlowerCount())){
			    		count =  Integer.parseInt(ui.getFlowerCount());
			    	}
				}
				
				// Decrements only on success with a positive count, so the stored value never goes
				// below 0. For example "3" becomes "2", while "0" stays and is reported as 0.
				if(success && count > 0){
					
					count--;
					if(isVipAtLeastTwo){
						
						ui.setGoldFlowerCount(String.valueOf(count));
					}
					else{
						
						ui.setFlowerCount(String.valueOf(count));
					}
				}
				
				// A failure still reports the current, unchanged count.
				UserInfoNotifier.notifyUserDetail(success, "", count, msg, "plumes");
			}
		});
		
	}
}
