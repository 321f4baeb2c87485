/*
 * Turns a list response into ConsumeRecord objects and hands them to
 * UserInfoNotifier.notifyRankList. onResponse decodes the body as UTF-8 and passes the text to
 * parseList, which checks the stat field and builds the list. Each path shown ends in exactly one
 * notifyRankList call.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.ConsumeRecord;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListCallback extends ResponseCallback{

	@Override
	public void onResponse(HttpResponse response) {
		if (response != null && response.isSuccess() && response.data != null) {
			String status = null;
			try {
				status = new String(response.data,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				UserInfoNotifier.notifyRankList(false, null, null);
				e.printStackTrace();
				return;
			}
			parseList(status);
		} else {
			UserInfoNotifier.notifyRankList(false, null, "获取失败");
		}
	}

	/**
	 * Only a stat of exactly "200" counts as success. The list is created lazily on the first
	 * record that fromJson accepts, so {"stat":"200","data":[]} reports success with a null list
	 * and no text.
	 */
	public void parseList(String status) {
		try {
			JSONObject jsonObject = new JSONObject(status);
			String bStatus = jsonObject.optString("stat", "");
			if("200".equals(bStatus)){
				JSONArray jsonArray = jsonObject.optJSONArray("data");// 如果没有返回就是null
				ArrayList<ConsumeRecord> consumeRecords = null;
				ConsumeRecord consumeRecord = null;
				if (jsonArray != null) {
					// getJSONObject throws if an element is not an object. That exception lands in
					// the catch below and fails the whole list, even if earlier records were read.
					for (int i = 0; i < jsonArray.length(); i++) {
						consumeRecord = ConsumeRecord.fromJson(jsonArray.getJSONObject(i));
						if (consumeRecord != null) {
							if(consumeRecords==null){
								consumeRecords = new ArrayList<ConsumeRecord>();
							}
							consumeRecords.add(consumeRecord);
						}
					}
					UserInfoNotifier.notifyRankList(true, consumeRecords, null);
				}else{
					// A missing data array is still reported as success, with a null list and the
					// no-records text.
					UserInfoNotifier.notifyRankList(true, null, "没有记录");
				}
			}else{
				UserInfoNotifier.notifyRankList(false, null, "获取失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyRankList(false, null, "获取失败");
		}
	
	}

	@Override
	protected void onFinish() {
		
	}
	
}
