/*
 * Handles the reply to a gift send. After the JSON body is parsed and the session-expiry check
 * runs, status "1" records success statistics and reports the new coin value. Other statuses show
 * and report the decoded statusdesc. The constructor captures the count, type, warehouse flag and
 * all-in choice of the send, so playSuccessSound can pick which statistics events to record. Every
 * outcome ends in one notifyUserDetail call tagged "gift" with a count of 0.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/* 送礼物结果
 * 
 */
public class GiftSendCallback extends ResponseCallback{
	private String giftCountTag; // 礼物个数标签
	private String giftTypeTag; // 礼物类型
	private String warehouseFlag; // 仓库标志：为1时从仓库送
	private boolean allIn; // 是否礼物全送出
	/**
	 * Values are kept as given; a null or empty tag simply skips its statistics branch.
	 */
	public GiftSendCallback(String warehouseFlag, String giftCount, String giftType, boolean allIn){
		this.warehouseFlag = warehouseFlag;
		this.giftCountTag = giftCount;
		this.giftTypeTag = giftType;
		this.allIn = allIn;
	}
	public void onResponse(HttpResponse response) {

		if (response == null || !response.isSuccess() || response.data == null) {
			
			UserInfoNotifier.notifyUserDetail(false, "", 0, "送礼失败，请重试!", "gift");
			return;
		}

		String result = null;
		try {
			result = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

			UserInfoNotifier.notifyUserDetail(false, "", 0, "送礼失败，请重试!","gift");
			return;
		}

		LogMgr.d("show", result);

		try {
			JSONObject obj = new JSONObject(result);
			BaseResult.handleSessionExpired(obj);
			
			String status = obj.getString("status");
			if ("1".equals(status)) {
				// Statistics are recorded before the coin fields are read. A reply missing
				// user.coin therefore still records success events, but then reports failure
				// through the catch.
				playSuccessSound();
				JSONObject userJson = obj.getJSONObject("user");
				JSONObject coinJson = userJson.getJSONObject("coin");

				String value = coinJson.getString("value");
				LogMgr.d("show", "value=" + value);

				UserInfoNotifier.notifyUserDetail(true, value, 0, null,"gift");
			} else {
				// An empty or missing statusdesc shows no toast and is reported as an empty
				// message.
				String error = obj.optString("statusdesc", "");
				if (StringUtils.isNotEmpty(error)) {
					error = URLDecoder.decode(error);
					ToastUtil2.showToast(error);
				}
				UserInfoNotifier.notifyUserDetail(false, "", 0, error,"gift");
			}
		} catch (Exception e) {
			e.printStackTrace();

			UserInfoNotifier.notifyUserDetail(false, "", 0, "送礼失败，请重试!","gift");
			return;
		}
	}

	@Override
	protected void onFinish() {
		
	}
	/** 根据返回情况记录礼物发送成功统计 */
	private void playSuccessSound() {
		
		// Records up to three events per send: one for the count, one for the type and one for the
		// warehouse flag. For example, count "520", allIn false, type "4" and flag "1" record
		// gift_520_success, gift_luxurious_success and gift_warehouse_success.
		if (StringUtils.isNotEmpty(giftCountTag)) {
			// 送礼个数
			if (allIn) {
				// 礼物全送出
				StatUtils.onTrack("gift_allin_success");
				// The all-in case returns here, so its type and warehouse events are never
				// recorded.
				return;
			} else {
				if("1".equals(giftCountTag)){
					StatUtils.onTrack("gift_1_success");
					
				}else if("10".equals(giftCountTag)){
					StatUtils.onTrack("gift_10_success");
					
				}else if ("50".equals(giftCountTag)) {
					StatUtils.onTrack("gift_50_success");
					
				}else if ("99".equals(giftCountTag)) {
					StatUtils.onTrack("gift_99_success");
					
				}else if ("300".equals(giftCountTag)) {
					StatUtils.onTrack("gift_300_success");
					
				}else if ("520".equals(giftCountTag)) {
					StatUtils.onTrack("gift_520_success");
					
				}else if ("999".equals(giftCountTag)) {
					StatUtils.onTrack("gift_999_success");
					
				}else if ("1314".equals(giftCountTag)) {
					StatUtils.onTrack("gift_1314_success");
				}else if ("3344".equals(giftCountTag)) {
					StatUtils.onTrack("gift_3344_success");
				}else if ("9999".equals(giftCountTag)) {
					StatUtils.onTrack("gift_9999_success");
					
				}else{
					// Any count not in the preset list, such as "7", is tracked as custom.
					StatUtils.onTrack("gift_custom_success");
				}
			}
			
		}
		// Type codes outside the listed ones, such as "3", record no type event.
		if(StringUtils.isNotEmpty(giftTypeTag)){
			if("1".equals(giftTypeTag)){
				StatUtils.onTrack("gift_ordinary_success");
			}else if("2".equals(giftTypeTag)){
				StatUtils.onTrack("gift_articles_success");
			}else if("4".equals(giftTypeTag)){
				StatUtils.onTrack("gift_luxurious_success");
			}else if("5".equals(giftTypeTag)){
				StatUtils.onTrack("gift_luxury_success");
			}else if("6".equals(giftTypeTag)){
				StatUtils.onTrack("gift_romantic_success");
			}else if("18".equals(giftTypeTag)){
				StatUtils.onTrack("gift_exclusive_success");
			}else if("19".equals(giftTypeTag)){
				StatUtils.onTrack("gift_lucky_success");
			}else if("60".equals(giftTypeTag)){
				StatUtils.onTrack("gift_interest_success");
			}
		}
		if ("1".equals(warehouseFlag)) {
			StatUtils.onTrack("gift_warehouse_success");
		}
	}
}
